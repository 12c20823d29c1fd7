/*
 * Tests ImageLoadHelper.loadImage on ads. It downloads the first page URL, records the bitmap's
 * width and height as string properties, measures a bitmap the ad already has, and sets the error
 * state on an ad with no page and on a banner slot. It then shows a configured banner through
 * ConfigReporter and checks that ViewLayoutHelper.maxWidth takes the laid-out view's width.
 * Helpers from AdViewsTest build the PNG and wait for the bitmap.
 */
package app.image.core.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.manager.core.AdSlot;
import app.ad.banner.AdViewsTest;
import app.ad.core.widget.AdData;
import app.core.ui.ad.banner.ConfigReporter;
import app.sdk.ad.core.AdState;
import sdk.SdkActivity;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadHelperTest {

    @Test
    public void preloadsTheAdsImageRecordsItsSizeAndTheBannersViewReportsItsWidth() throws Exception {
        SdkActivity activity = Robolectric.buildActivity(SdkActivity.class).setup().get();
        MockWebServer server = new MockWebServer();
        server.enqueue(AdViewsTest.png(64, 32));
        AdData ad = new AdData(AdSlot.TYPE_NATIVE, "1", "77");
        // The ad has only a page URL and no bitmap, so loadImage must download it.
        ad.pages = Collections.singletonList(server.url("/a.png").toString());
        ImageLoadHelper.loadImage(ad);
        AdViewsTest.awaitBitmap(ad);
        server.shutdown();
        // The width 64 is stored under s84 and the height 32 under s32, both as strings.
        assertEquals(Arrays.asList("64", "32"), Arrays.asList(ad.getProperty("s84"), ad.getProperty("s32")));

        // a bitmap the ad already has is measured under the same keys
        AdData cached = new AdData(AdSlot.TYPE_NATIVE, "1", "78");
        cached.bitmap = Bitmap.createBitmap(10, 5, Bitmap.Config.ARGB_8888);
        ImageLoadHelper.loadImage(cached);
        assertEquals(Arrays.asList("10", "5"), Arrays.asList(cached.getProperty("s84"), cached.getProperty("s32")));
        // nothing to load, or not a self-rendered ad: an error
        AdData empty = new AdData(AdSlot.TYPE_NATIVE, "1", "79");
        ImageLoadHelper.loadImage(empty);
        AdSlot banner = new AdSlot(AdSlot.TYPE_BANNER, "1", "80");
        ImageLoadHelper.loadImage(banner);
        assertEquals(Arrays.asList(AdState.STATE_ERROR, AdState.STATE_ERROR), Arrays.asList(empty.getState(), banner.getState()));

        // the configured banner's own view reports its width once laid out
        AdData shown = new AdData("s12", "1", "81");
        shown.view = new View(activity);
        shown.displayType = "s10";
        // Sets these four properties to 100 so ConfigReporter has sizes for laying out the view.
        for (String key : new String[]{"s58", "s107", "s232", "s49"}) {
            shown.setProperty(key, "100");
        }
        ConfigReporter configured = new ConfigReporter(activity, shown);
        configured.onShow(() -> activity);
        // Layout runs on the main looper, and draining it gives the view a nonzero width.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.view.getWidth() > 0);
        assertEquals(shown.view.getWidth(), ViewLayoutHelper.maxWidth);
    }
}
