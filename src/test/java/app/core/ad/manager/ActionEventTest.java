/*
 * Tests how ActionEvent routes ad callbacks to listeners and how it parses a query-style string
 * into a PageView. The first test loads, shows, clicks and closes an interstitial under
 * SdkActivity, draining the main looper after each step because the callbacks are posted there. It
 * then compares the ordered list of callback names the shared listener recorded. The second test
 * checks that buildInfo needs one particular key.
 */
package app.core.ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ad.manager.core.AdErrorInfo;
import ad.manager.core.AdManager;
import ad.manager.core.AdSlot;
import sdk.SdkActivity;

@RunWith(RobolectricTestRunner.class)
public class ActionEventTest {
    /**
     * Holds each callback in arrival order. The test compares the whole list, so an extra or a
     * missing callback fails it.
     */
    private final List<String> heard = new ArrayList<>();
    private final ActionEvent.AdListener listener = new ActionEvent.AdListener() {
        public void onLoad(AdSlot slot) {
            heard.add("load " + slot.getCodeId());
        }

        public void onShow(AdSlot slot) {
            heard.add("show");
        }

        public void onClick(AdSlot slot) {
            heard.add("click");
        }

        public void onClose(AdSlot slot) {
            heard.add("close");
        }

        public void onError(AdSlot slot, AdErrorInfo error) {
            heard.add("error " + error.message);
        }
    };

    /**
     * Runs everything posted to the main looper, where the ad callbacks are delivered.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dispatchesEachSlotsEventsToItsListenerByIdThenByKey() {
        Robolectric.buildActivity(SdkActivity.class).setup();
        AdManager ads = AdManager.getManager();
        AdSlot slot = new AdSlot(AdSlot.TYPE_INTERSTITIAL, "1", "91");
        ads.load(slot, listener);
        idle();
        // the listener for the slot's load is dropped once told; the one for its key hears the rest
        ads.load(slot);
        idle();
        ads.setListener("91", listener);
        ads.show(slot);
        idle();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().cancel();
        idle();
        // An empty position id makes the load fail, and the error message reaches the listener
        // passed with that load.
        ads.load(new AdSlot(AdSlot.TYPE_INTERSTITIAL, "1", ""), listener);
        idle();
        assertEquals(Arrays.asList("load 91", "show", "click", "close", "error no position id"), heard);
    }

    @Test
    public void pageViewTakesParamsWithItsRequiredKey() {
        // The input is split on & and =. Without the s239 key, or on empty input, buildInfo
        // returns null, and a parameter that is absent answers "" rather than null.
        PageView info = ActionEvent.getInstance().buildInfo("s239=1&s6=Name&s41=Label");
        assertEquals(Arrays.asList("Name", "Label", ""), Arrays.asList(info.getName(), info.getLabel(), info.getParam("x")));
        assertNull(ActionEvent.getInstance().buildInfo("s6=Name"));
        assertNull(ActionEvent.getInstance().buildInfo(""));
    }
}
