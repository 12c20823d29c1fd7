/*
 * Tracks a monthly spending total in SharedPreferences and decides whether a new payment is
 * allowed. load must run first, because addUsage, readUsage, onReward and resetIfNewMonth all use
 * the preferences it opens. onReward adds a completed payment, stamps the time and syncs with the
 * usage service. tryConsume checks a requested amount against per-tier single and monthly caps and
 * calls showMessage when it refuses. usedAmount and tier are shared across these calls, and tier
 * is read once and then cached.
 */
package app.config.xml;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.hglxx.nearme.gamecenter.R;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.config.remote.RemoteConfig;
import app.core.base.base.app.FeatureSwitch;
import app.boot.config.setup.report.AppHolder;
import app.assetcache.BackgroundExecutor;
import app.assetcache.LogHelper;
import app.assetcache.PreferenceStore;
import app.core.base.util.assetcache.ScreenInfo;
import app.core.cache.message.locator.ServiceLocator;
import app.core.base.util.usage.service.UsageService;
import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.StringDecoder;

public class QuotaManager {
    /**
     * Null until load runs, so any method that touches it before then throws NullPointerException.
     */
    public SharedPreferences prefs = null;
    /**
     * -1 means not read yet; tryConsume parses it once and reuses it, though a stored -1 makes it
     * re-read on every call.
     */
    public int tier = -1;
    // used amount this month.
    public int usedAmount = 0;

    public void addUsage(int val) {
        usedAmount += val;
        // The in-memory total is raised first so this write stores the new sum; the next write
        // keeps a separate running counter that resetIfNewMonth never clears.
        prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 131),  getUsedAmount()).apply();
        prefs.edit().putInt(DecryptKt.decrypt2(new byte[]{}, 21), readUsage() + val).apply();
    }

    public int readUsage() {
        // Returns 0 when the counter has never been written.
        return prefs.getInt(DecryptKt.decrypt2(new byte[]{}, 21), 0);
    }

    public final void showMessage(String msg) {
        // The dialog work is posted to the main thread, so showMessage can be called from any
        // thread.
        BackgroundExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(AppHolder.getApp().getContext(),  R.style.qk9);
                dialog.setCancelable(true);
                // Back closes the dialog but a touch outside does not.
                dialog.setCanceledOnTouchOutside(false);
                Window win = dialog.getWindow();
                if (win != null) {
                    win.setBackgroundDrawable(null);
                    WindowManager.LayoutParams params = win.getAttributes();
                    if (params != null) {
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.CENTER;
                    }
                    win.setAttributes(params);
                }
                LinearLayout v = (LinearLayout) LayoutInflater.from(AppHolder.getApp().getContext()).inflate(R.layout.wi, null);
                final TextView tvMessage = (TextView) v.findViewById(R.id.tv_content);
                final TextView tvOk = (TextView) v.findViewById(R.id.tv_OK);
                int width = ScreenInfo.getInstance(AppHolder.getApp().getContext()).getWidth();
                // The content is four fifths of the screen width, so a 1080-pixel screen gives
                // 864.
                dialog.setContentView(v, new LinearLayout.LayoutParams(width*4/5,  LinearLayout.LayoutParams.WRAP_CONTENT));
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                tvMessage.setText(msg);
                dialog.show();
            }
        });
    }

    public int getUsedAmount () {
        return usedAmount;
    }

    public void onReward(PayResult result){
        // Resetting first makes a payment early in a new month count toward the new month rather
        // than the old total.
        resetIfNewMonth();
        // Only results of type 0 are counted; any other type changes nothing.
        if (result.getType() == 0) {
            addUsage(result.getAmount());
            // resetIfNewMonth compares against this timestamp.
            prefs.edit().putLong(StringDecoder.decode(new byte[]{}, 100), System.currentTimeMillis()).apply();
            try {
                UsageService service = ServiceLocator.usageService;
                if (service != null) {
                    service.record(result.getAmount());
                    // When the service is present, its remaining() value replaces the local total;
                    // errors are swallowed and the locally added amount stays.
                    usedAmount = ServiceLocator.usageService.remaining();
                }
            } catch (Throwable e) {
            }
        }
    }

    // Returns true when the payment is refused and a notice has been shown.
    public boolean tryConsume(int amount) {
        String switcher = RemoteConfig.getValue(DecryptKt.decrypt2(new byte[]{}, 182));
        // If the remote value is empty or matches the decoded value and the feature switch is off,
        // every payment passes unchecked; any other remote value goes on to the limits.
        if (TextUtils.isEmpty(switcher) || switcher.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 245)) ) {
            if (!FeatureSwitch.getInstance().isEnabled()) {
                return false;
            }
        }

        try {
            UsageService service = ServiceLocator.usageService;
            if (service != null) {
                // Refreshes the total from the service if present; on failure the previous value
                // stays.
                usedAmount = service.remaining();
            }
        } catch (Throwable e) {
        }
        if (tier == -1) {
            String tierKey;
            String defaultTier;
            // The key and default depend on whether another stored string is empty; a non-numeric
            // stored value makes parseInt throw NumberFormatException, which is not caught here.
            if (TextUtils.isEmpty(PreferenceStore.getString(DecryptKt.decrypt2(new byte[]{}, 198), ""))) {
                tierKey = DecryptKt.decrypt2(new byte[]{}, 146);
                defaultTier = DecryptKt.decrypt2(new byte[]{}, 253);
            } else {
                tierKey = DecryptKt.decrypt2(new byte[]{}, 246);
                defaultTier = StringDecoder.decode(new byte[]{}, 187);
            }
            tier = Integer.parseInt(PreferenceStore.getString(tierKey, defaultTier));
        }

        LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 128) + usedAmount + StringDecoder.decode(new byte[]{}, 141) + tier);

        String alertMessage;
        // Limits on a single payment and on the monthly total depend on the tier.
        if (tier < 0) {
            // Negative tiers and tiers 0 to 7 refuse every amount, each with its own message.
            alertMessage = StringDecoder.decode(new byte[]{}, 241);
        } else if (tier < 8) {
            alertMessage = StringDecoder.decode(new byte[]{}, 177);
        } else if (tier < 16) {
            // Refused if one payment is over 5000 or the month would pass 20000; for example,
            // 18000 used plus 3000 gives 21000, so the notice shows the 2000 left, divided by 100
            // as 20.
            if (amount > 5000 || usedAmount + amount > 20000) {
                int resetAmount = 20000-usedAmount;
                if (resetAmount < 0) {
                    // A total already over the cap would give a negative remainder, so 0 is shown
                    // instead.
                    resetAmount = 0;
                }
                alertMessage = StringDecoder.decode(new byte[]{}, 29) + new DecimalFormat(StringDecoder.decode(new byte[]{}, 46)).format(resetAmount / 100.0f)
                        + StringDecoder.decode(new byte[]{}, 127);
            } else {
                return false;
            }
        } else if (tier < 18) {
            // The same check with doubled caps: 10000 per payment and 40000 per month.
            if (amount > 10000 || usedAmount + amount > 40000) {
                int resetAmount = 40000-usedAmount;
                if (resetAmount < 0) {
                    resetAmount = 0;
                }
                alertMessage = StringDecoder.decode(new byte[]{}, 251) + new DecimalFormat(StringDecoder.decode(new byte[]{}, 151)).format(resetAmount / 100.0f)
                        + DecryptKt.decrypt2(new byte[]{}, 8);
            } else {
                return false;
            }
        } else {
            // Tier 18 and above has no limits.
            return false;
        }

        showMessage(alertMessage);
        return true;
    }

    public void load(String mysite) {
        // Opens the preferences file named by the argument in private mode; every later read and
        // write here depends on it.
        prefs = AppHolder.getInstance().getApplication().getApplicationContext().getSharedPreferences(mysite, Context.MODE_PRIVATE);
        usedAmount = prefs.getInt(StringDecoder.decode(new byte[]{}, 131), 0);
        // The month check runs after the stored total is loaded, so a total left from an earlier
        // month is zeroed at once.
        resetIfNewMonth();
    }

    public void resetIfNewMonth() {
        Calendar calendar = Calendar.getInstance();
        long currentTime = System.currentTimeMillis();
        calendar.setTimeInMillis(currentTime);
        int monthNow = calendar.get(Calendar.MONTH);
        int yearNow = calendar.get(Calendar.YEAR);
        // With no stored timestamp the default is now, so nothing resets until onReward has
        // recorded one.
        long ts = prefs.getLong(StringDecoder.decode(new byte[]{}, 100), currentTime);
        calendar.setTimeInMillis(ts);
        int monthLast = calendar.get(Calendar.MONTH);
        // The year is compared too, so the same month a year later still resets.
        if (monthNow != monthLast || yearNow != calendar.get(Calendar.YEAR)) {
            prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 131), 0).apply();
            usedAmount = 0;
        }
    }
}
