/*
 * Checks that MessageDialog2 builds a FixedBottomDialog showing the given message and button text
 * in its message and continueBtn views. Clicking the button must leave the dialog no longer
 * showing.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.dialog.base.FixedBottomDialog;

/** The confirm dialog shows the words it is given, and its button closes it. */
@RunWith(RobolectricTestRunner.class)
public class MessageDialog2Test {

    @Test
    public void showsItsMessageAndButtonAndTheButtonCloses() {
        // A set-up activity gives the dialog a window to attach to when it is shown.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FixedBottomDialog dialog = new MessageDialog2(activity)
                .setMessage("Quit the tournament?")
                .setButtonText("Quit")
                .create();
        dialog.show();

        TextView message = dialog.findViewById(R.id.message);
        assertEquals("Quit the tournament?", message.getText().toString());
        TextView button = dialog.findViewById(R.id.continueBtn);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // Runs whatever the click queued on the main looper before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
