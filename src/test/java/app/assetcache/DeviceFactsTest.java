/*
 * Checks the small device and asset helpers under Robolectric: screen size, resource lookup by
 * name, rounded division, the large-screen test, two network-type readers, reading text from the
 * app's assets, and the event reporter, whose output goes to a swappable static hook on
 * ServiceLocator.
 */
package app.assetcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import com.yx.hglxx.nearme.gamecenter.R;

import app.core.cache.message.locator.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {

    @Test
    public void deviceManifestAndAssetFactsAndReportedEvents() {
        Context context = RuntimeEnvironment.getApplication();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        assertEquals(new Size(metrics.widthPixels, metrics.heightPixels), DeviceInfoProvider.getScreenSize(context));
        assertEquals(R.drawable.app_icon, ManifestReader.getResourceId(context, "app_icon", "drawable"));
        // 10 / 3 kept to 2 decimals gives 3.33.
        assertEquals(3.33, ManifestReader.divide(10, 3, 2), 0);
        // Robolectric's default screen doesn't count as large.
        assertFalse(ManifestReader.isLargeScreen(context));

        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // Subtype 13 is LTE on a connected mobile network; mTypeName is set directly so that
        // getTypeName answers MOBILE.
        NetworkInfo lte = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(lte, "mTypeName", "MOBILE");
        shadowOf(connectivity).setActiveNetworkInfo(lte);
        assertEquals("s199", ManifestReader.getNetworkType(context));
        assertEquals("s114", DeviceInfoProvider.getNetworkType(context));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("", ManifestReader.getNetworkType(context));
        // With no active network, ManifestReader gives an empty string while DeviceInfoProvider
        // gives its own code.
        assertEquals("s30", DeviceInfoProvider.getNetworkType(context));

        assertTrue(ZipTextReader.read("settings.xml", context).contains("<title>Game</title>"));
        // A missing asset reads as an empty string, not an exception.
        assertEquals("", ZipTextReader.read("missing.xml", context));

        List<String> reported = new ArrayList<>();
        // The hook records each event's type and its params sorted by a TreeMap, so the expected
        // strings have a fixed order; it is reset to null afterwards.
        ServiceLocator.reporter = (ctx, type, params) -> reported.add(type + " " + new java.util.TreeMap<>(params));
        EventReporter.report(context, "open", new HashMap<>());
        EventReporter.reportWithFlag(context, "pay");
        EventReporter.reportWithFlag(context, "pay");
        ServiceLocator.reporter = null;
        // reportWithFlag adds a counter under s106 that goes from 0 to 1 for the repeated pay
        // event.
        assertEquals(List.of("s200 {s236=open}", "s229 {s106=0, s229=pay}", "s229 {s106=1, s229=pay}"), reported);
    }
}
