/*
 * Exercises a spending cap that reads the user's tier from PreferenceStore and refuses amounts
 * over a per-purchase or monthly limit, showing a dialog notice when it does. The month's spending
 * is kept in the "quota" shared preferences, and it resets when the stored timestamp falls in
 * another month or year. Each call to the loaded helper builds a fresh manager from those
 * preferences, so reloading checks what onReward persisted. tryConsume returns true when it
 * refuses, and false when the spend may go ahead.
 */
package app.config.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.yx.hglxx.nearme.gamecenter.R;

import app.assetcache.PreferenceStore;
import app.config.remote.RemoteConfig;
import app.core.base.base.app.FeatureSwitch;

@RunWith(RobolectricTestRunner.class)
public class QuotaManagerTest {

    private static QuotaManager loaded() {
        QuotaManager quota = new QuotaManager();
        quota.load("quota");
        return quota;
    }

    /**
     * Returns the shown notice's text, then checks that tapping OK dismisses it, so each call uses
     * up one notice.
     */
    private static String notice() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        dialog.findViewById(R.id.tv_OK).performClick();
        assertFalse(dialog.isShowing());
        return text;
    }

    @Test
    public void monthlyCapRefusesWithANoticeKeepsTheSpendingAndResetsNextMonth() {
        // The remote switch from the bundled config is on; tier 10 may spend 50 at once, 200 a month.
        PreferenceStore.putString("s146", "10");
        QuotaManager quota = loaded();
        // Amounts are in hundredths. 5000 is exactly the 50 per-purchase limit and passes without
        // a dialog, while 5001 is over it and is refused.
        assertFalse(quota.tryConsume(5000));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(quota.tryConsume(5001));
        assertEquals("s29s46200s127", notice());

        // Only the result whose first argument is 0 adds to the spending: after both calls the
        // reloaded total is 19000, so the 500 with status 1 was not counted.
        quota.onReward(new PayResult(0, 19000));
        quota.onReward(new PayResult(1, 500));
        QuotaManager reloaded = loaded();
        assertEquals(19000, reloaded.getUsedAmount());
        assertEquals(19000, reloaded.readUsage());
        // 19000 used plus 1000 reaches the 20000 monthly cap exactly and passes, while 1001 goes
        // over by one and is refused with the monthly notice.
        assertFalse(reloaded.tryConsume(1000));
        assertTrue(reloaded.tryConsume(1001));
        assertEquals("s29s4610s127", notice());

        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // Backdating the stored timestamp by a month makes the next load treat the saved spending
        // as old and start again from zero.
        RuntimeEnvironment.getApplication().getSharedPreferences("quota", Context.MODE_PRIVATE).edit()
                .putLong("s100", lastMonth.getTimeInMillis()).commit();
        assertEquals(0, loaded().getUsedAmount());

        // The same month of an earlier year resets too.
        quota.onReward(new PayResult(0, 300));
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        RuntimeEnvironment.getApplication().getSharedPreferences("quota", Context.MODE_PRIVATE).edit()
                .putLong("s100", lastYear.getTimeInMillis()).commit();
        assertEquals(0, loaded().getUsedAmount());
    }

    @Test
    public void tierAndSwitchesDecide() {
        // Tier 5 is refused even for 1, with a different notice. Tier 17 allows 10000 at once but
        // not 10001, and tier 18 still accepts 100000.
        PreferenceStore.putString("s146", "5");
        assertTrue(loaded().tryConsume(1));
        assertEquals("s177", notice());
        PreferenceStore.putString("s146", "17");
        assertFalse(loaded().tryConsume(10000));
        assertTrue(loaded().tryConsume(10001));
        PreferenceStore.putString("s146", "18");
        assertFalse(loaded().tryConsume(100000));

        // With the remote switch off only the local feature switch turns the cap on.
        RemoteConfig.cachedJson = "{\"s182\":\"s245\"}";
        PreferenceStore.putString("s146", "5");
        assertFalse(loaded().tryConsume(1));
        // FeatureSwitch is a shared singleton, so it is turned back off before the test ends.
        FeatureSwitch.getInstance().enabled = true;
        assertTrue(loaded().tryConsume(1));
        FeatureSwitch.getInstance().enabled = false;
    }
}
