// Stand-in part of the heytap ad SDK: posts callbacks on the main looper and shows an ad as a
// full-screen dialog holding a plain view that reports clicks.
package com.heytap.msp.mobad.api.ad;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class AdWindow {
    static final long PLAY_MILLIS = 5000L;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Dialog dialog;
    private boolean released;

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** The ad's material: a coloured box with a word on it. */
    static TextView adView(Context context, String text, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(40, 90, 160));
        view.setOnClickListener(onClick);
        return view;
    }

    /** Shows the content; a close by the user (back, or the SDK's own timer) calls onClose, a release does not. */
    void show(Context context, View content, Runnable onShow, Runnable onClose) {
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setOnShowListener(d -> onShow.run());
        dialog.setOnDismissListener(d -> {
            if (!released) {
                onClose.run();
            }
        });
        dialog.show();
    }

    void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    void release() {
        released = true;
        dismiss();
    }
}
