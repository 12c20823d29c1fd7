/*
 * Shows a text-entry dialog with an OK and a cancel button, sized to a share of the screen width
 * and dismissible by tapping outside. Dialog.onCreate, which runs when the dialog is first shown,
 * calls initView to inflate the layout, wire both buttons to onClick and install the content, and
 * only then sets the window size. On OK with non-empty text the entered string goes to the
 * registered InputListener and the dialog stays open; cancel dismisses it.
 */
package app.deeplink;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.core.device.crypto.DecryptKt;

import com.yx.hglxx.nearme.gamecenter.R;

/**
 * 弹窗-输入框，可供用户进行输入
 */
public class InputDialog extends Dialog implements View.OnClickListener {

    /**
     * Assigned in initView, so these views are null until onCreate has run.
     */
    public ImageView btnCancel;
    public ImageView btnOk;
    public LayoutInflater inflater;
    public InputListener listener;
    public EditText inputField;


    /**
     * The style is passed straight to Dialog as the theme for the dialog window.
     */
    public InputDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Runs after initView because the width is applied to the window attributes once the
        // content view is installed.
        setWidthRatio(0.9f); // 设置宽度占屏幕 90%
        setCanceledOnTouchOutside(true);// 外部点击可取消
    }

    /**
     * With a 1080-pixel-wide display and ratio 0.9 the width becomes 972 pixels; the int cast
     * truncates any fraction, and the height always wraps the content.
     */
    public void setWidthRatio(float ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Context context = getContext();
        double screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = (int) (screenWidth * ratio); // 动态计算宽度
        window.setAttributes(params);
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The fade from transparent to opaque over 300 ms runs before the id check, so both
        // buttons get the same tap feedback.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1.0f);
        animator.setDuration(300);
        animator.start();

        if (view.getId() == R.id.s75) {
            String code = inputField.getText().toString();
            // Empty input shows a toast and returns without reaching the listener.
            if(TextUtils.isEmpty(code)) {
                Toast.makeText(getContext(), DecryptKt.decrypt2(new byte[]{}, 107), Toast.LENGTH_SHORT).show();
                return;
            }
            // With no listener set, an OK tap with text only plays the animation; dismissing after
            // OK is up to the listener.
            if (listener != null) {
                listener.onInput(code);
            }
        } else if (view.getId() == R.id.bao) {
            dismiss();
        }

    }

    public void initView() {
        Context context = getContext();
        context.getPackageName();
        inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's layout parameters from XML are not applied; the
        // window size comes from setWidthRatio instead.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.w52, null);
        btnCancel = viewGroup.findViewById(R.id.bao);
        inputField = viewGroup.findViewById(R.id.fvn);
        btnOk = viewGroup.findViewById(R.id.s75);

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        setContentView(viewGroup);
        // Clears the default window background so only the inflated layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * onInput receives only non-empty text from the input field.
     */
    public interface InputListener {
        void onInput(String code);
    }
}
