/*
 * Checks, under Robolectric, how the cutout helpers detect a display cutout and work out the safe
 * area. One test injects an 80 px top cutout into the window's insets state, checks that the safe
 * rect shrinks from the top only, and then forces API level 28. Another turns the default display
 * through its rotations to see which edge a 40 px inset lands on. The last checks that each vendor
 * strategy reports support only from its own source and falls back to "not supported" or an empty
 * rect when reflection finds nothing.
 */
package ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.InsetsController;
import android.view.InsetsState;
import android.view.Surface;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DisplayCutoutHelperTest {

    @Test
    public void safeInsetsAreTheVisibleFrameLessTheCutout() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // With no cutout the safe insets are the whole visible frame, which is kept for the
        // comparisons below.
        assertFalse(DisplayCutoutHelper.hasDisplayCutout(activity));
        Rect frame = DisplayCutoutHelper.INSTANCE.getVisibleFrame(activity);
        assertEquals(frame, DisplayCutoutHelper.getSafeInsets(activity));
        assertTrue(frame.width() > 0);

        // a cutout of 80 px at the top, carried by the window's insets state
        InsetsController controller = activity.getWindow().getDecorView().getViewRootImpl().getInsetsController();
        // Works on a copy of the controller's current state, so the cutout is the only change that
        // gets dispatched.
        InsetsState state = new InsetsState(controller.getState(), true);
        state.setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(0, 0, 100, 80), null, null));
        controller.onStateChanged(state);
        // Idling the main looper runs whatever the state change posted before the helper is asked
        // again.
        ShadowLooper.idleMainLooper();
        assertTrue(DisplayCutoutHelper.hasDisplayCutout(activity));
        Rect safe = DisplayCutoutHelper.getSafeInsets(activity);
        // Only the top edge moves: a frame top of 0 gives a safe top of 80, and the bottom is
        // unchanged.
        assertEquals(frame.top + 80, safe.top);
        assertEquals(frame.bottom, safe.bottom);
        // API 28 has the platform cutout too, whatever the brand
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertTrue(DisplayCutoutHelper.hasDisplayCutout(activity));
            assertEquals(safe, DisplayCutoutHelper.getSafeInsets(activity));
        } finally {
            // SDK_INT is put back to 35 in finally, so later tests don't run at 28 even if an
            // assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    /**
     * hasDisplayCutout reads the activity without a null check, so null ends in a
     * NullPointerException.
     */
    @Test(expected = NullPointerException.class)
    public void nullActivityIsRejected() throws Exception {
        DisplayCutoutHelper.hasDisplayCutout(null);
    }

    @Test
    public void insetGoesToTheEdgeTheRotationTurnsUp() {
        Context context = RuntimeEnvironment.getApplication();
        DisplayInsets insets = new DisplayInsets();
        // At rotation 0 the inset goes on top; getInsets with no cutout in place is an empty rect.
        assertEquals(new Rect(0, 40, 0, 0), insets.computeInsets(context, 40));
        assertEquals(new Rect(0, 0, 0, 0), insets.getInsets(context));

        android.view.Display display = context.getSystemService(WindowManager.class).getDefaultDisplay();
        Shadows.shadowOf(display).setRotation(Surface.ROTATION_90);
        assertEquals(new Rect(40, 0, 0, 0), insets.computeInsets(context, 40));
        Shadows.shadowOf(display).setRotation(Surface.ROTATION_270);
        assertEquals(new Rect(0, 0, 40, 0), insets.computeInsets(context, 40));
        Shadows.shadowOf(display).setRotation(Surface.ROTATION_180);
        // Rotation 180 puts the inset on no edge at all and gives an empty rect, not a bottom
        // inset.
        assertEquals(new Rect(), insets.computeInsets(context, 40));
    }

    @Test
    public void vendorStrategiesAnswerFromTheirOwnSources() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FeatureCutoutStrategy feature = new FeatureCutoutStrategy();
        assertFalse(feature.isSupported(context));
        PackageManager pm = context.getPackageManager();
        // The feature strategy turns to supported only once the package manager reports the system
        // feature under that key.
        Shadows.shadowOf(pm).setSystemFeature("s3", true);
        assertTrue(feature.isSupported(context));

        // The reflective vendor classes are absent here: each strategy falls back to "not supported".
        assertFalse(new HiddenApiFlags().isSupported(context));
        assertFalse(new ReflectiveCutoutStrategy().isSupported(context));
        ResourceInsets resourceInsets = new ResourceInsets();
        // When the reflective lookup fails, invokeStringMethod returns the default it was given.
        assertEquals("fallback", resourceInsets.invokeStringMethod("key", "fallback"));
        assertFalse(resourceInsets.isSupported(context));
        assertEquals(new Rect(), new ReflectiveCutoutStrategy().getInsets(context));
    }
}
