/*
 * Checks the input dialog shown over SdkActivity. Confirming with an empty field shows a toast and
 * calls no listener, confirming with text hands it to the listener and leaves the dialog open, and
 * cancel dismisses it. It ends by checking that LogConfig forwards a new enabled state to its
 * listener.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ImageView;

import com.yx.hglxx.nearme.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sdk.SdkActivity;

@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {

    @Test
    public void emptyInputToastsTextGoesToTheListenerCancelCloses() {
        SdkActivity game = Robolectric.buildActivity(SdkActivity.class).setup().get();
        InputDialog dialog = new InputDialog(game, R.style.InputDialog);
        List<String> inputs = new ArrayList<>();
        dialog.setListener(inputs::add);
        dialog.show();
        // cancel and confirm show their placeholder art
        assertNotNull(((ImageView) dialog.findViewById(R.id.bao)).getDrawable());
        assertNotNull(((ImageView) dialog.findViewById(R.id.s75)).getDrawable());

        // The text field is still empty, so confirm only toasts and the listener hears nothing.
        dialog.findViewById(R.id.s75).performClick();
        assertEquals("s107", ShadowToast.getTextOfLatestToast());
        assertTrue(inputs.isEmpty());

        ((EditText) dialog.findViewById(R.id.fvn)).setText("CODE42");
        dialog.findViewById(R.id.s75).performClick();
        assertEquals(List.of("CODE42"), inputs);
        // Confirming does not close the dialog; only the cancel control closes it.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.bao).performClick();
        assertFalse(dialog.isShowing());

        List<Boolean> switches = new ArrayList<>();
        // The listener receives each value passed to setEnabled, so one call yields a single true.
        LogConfig.getInstance().setListener(switches::add);
        LogConfig.getInstance().setEnabled(true);
        assertEquals(List.of(true), switches);
    }
}
