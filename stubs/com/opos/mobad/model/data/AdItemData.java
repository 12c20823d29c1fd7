// Stand-in for the OPPO ad SDK's ad item: its id, its materials and a string form.
package com.opos.mobad.model.data;

import java.util.List;

public class AdItemData {
    private final String id;
    private final List<MaterialData> materials;

    public AdItemData(String id, List<MaterialData> materials) {
        this.id = id;
        this.materials = materials;
    }

    public String g() {
        return id;
    }

    public List<MaterialData> i() {
        return materials;
    }

    @Override
    public String toString() {
        return "AdItemData{id='" + id + "', materials=" + materials.size() + "}";
    }
}
