/*
 * Checks several JSON-backed models. AdData and ConfigResponse read numbers, rectangles, named
 * groups and keyed lists from JSON objects. A prefs cache stores ints and byte arrays by index,
 * and ShareModel survives a round trip through a Parcel. Each assertion ties a value in the input
 * JSON to the accessor that exposes it.
 */
package app.json.models.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import gamesdk.core.module.ui.launcher.ShareModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.service.data.ConfigResponse;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Test
    public void modelsParseJsonStoreValuesAndParcel() throws Exception {
        AdData page = new AdData(new JSONObject("{\"s210\":3,\"s180\":640,\"s203\":{\"s246\":4},\"s146\":{\"s243\":5},"
                + "\"s100\":[{\"s214\":\"top\",\"s33\":\"g\"}],\"s178\":[{\"s33\":\"coin\",\"s162\":7}]}"));
        assertEquals(3, page.getPageCount());
        assertEquals(640, page.getPageWidth());
        // The object under s203 becomes a rectangle whose bottom is 4, and the one under s146
        // gives margins with left 5.
        assertEquals(4, page.getBounds().bottom);
        assertEquals(5, page.getMargins().left);
        // List entries are indexed by their s214 value, so "top" finds the group whose item key is
        // "g".
        assertEquals("g", page.getGroups().groupsByName.get("top").item.key);
        assertEquals(7, page.itemsByName.get("coin").srcX);

        ConfigResponse config = new ConfigResponse(new JSONObject("{\"s34\":2,\"s199\":5,\"s105\":{\"s42\":1},"
                + "\"s101\":{\"s188\":9},\"s230\":[{\"s28\":\"tier\",\"s87\":10}],\"s51\":[{\"s104\":\"k\",\"s88\":3}]}"));
        assertEquals(2, config.getVersion());
        assertEquals(5, config.getLevel());
        assertEquals(1, config.getPrimary().left);
        assertEquals(9, config.getSecondary().bottom);
        assertEquals(10, config.getSectionList().sectionsByName.get("tier").maxValue);
        assertEquals(3, config.itemsByKey.get("k").weight);

        // The fully qualified name reaches the other class called AdData, not the one in this
        // package.
        app.data.storage.prefs.setting.cache.AdData.saveInt(12, 7);
        assertEquals(7, app.data.storage.prefs.setting.cache.AdData.loadInt(12));
        app.data.storage.prefs.setting.cache.AdData.saveBytes(20, new byte[] {0, 1, (byte) 0xff});
        assertArrayEquals(new byte[] {0, 1, (byte) 0xff}, app.data.storage.prefs.setting.cache.AdData.loadBytes(20));
        // Index 21 was never saved, so loadBytes answers an empty array rather than null.
        assertEquals(0, app.data.storage.prefs.setting.cache.AdData.loadBytes(21).length);

        ShareModel model = new ShareModel();
        model.url = "http://localhost/invite";
        model.path = "/sdcard/shot.png";
        model.level = 3;
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Writing left the position at the end of the parcel, so it is rewound before reading.
        parcel.setDataPosition(0);
        ShareModel copy = ShareModel.CREATOR.createFromParcel(parcel);
        assertEquals(model.url, copy.url);
        assertEquals(model.path, copy.path);
        // title was never set, so the copy must match the original's unset value.
        assertEquals(model.title, copy.title);
        assertEquals(3, copy.level);
    }
}
