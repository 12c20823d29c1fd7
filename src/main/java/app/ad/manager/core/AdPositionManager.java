package app.ad.manager.core;

import android.util.SparseArray;

import ad.manager.core.AdSlot;

/**
 * The ad positions by id, as the ad manager registers them.
 */
public class AdPositionManager {
    private static final AdPositionManager manager = new AdPositionManager();
    private final SparseArray<AdSlot> slots = new SparseArray<>();

    public static AdPositionManager getManager() {
        return manager;
    }

    public void register(AdSlot slot) {
        slots.put(slot.getSlotId(), slot);
    }

    public AdSlot getAdById(int id) {
        return slots.get(id);
    }
}
