/*
 * Checks how ErrorCodeHandler shows the error codes of a refused profile update. Three codes are
 * shown in turn over one plain screen. The first two are expected as text in the screen's window,
 * with UNKNOWN falling back to the generic message. The image format error is expected in a
 * dialog. At the end only one dialog has been shown in all.
 */
package com.raldalin.i8birdies.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.PlainTextActivity;
import com.selvoza.golf.common.bean.request.user.UpdateMeResponseData.ErrorCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A profile update the server refuses: each error code shows its message, in a dialog where the code asks for one. */
@RunWith(RobolectricTestRunner.class)
public class ErrorCodeHandlerTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void updateMeErrorsShowTheirMessages() {
        // Marked before the screen is built, since this class has no @Before.
        ActivityTracker.markInitialized();
        PlainTextActivity screen = Robolectric.buildActivity(PlainTextActivity.class,
                new Intent().putExtra("TITLE", R.string.request_failed)).setup().get();
        // The decor view is the root of the screen's whole window, so messages added anywhere in
        // that window are found by searching it.
        View content = screen.getWindow().getDecorView();

        ErrorCodeHandler.showUpdateMeError(ErrorCode.EMAIL_FORMAT_ERROR);
        // Each call is followed by a looper drain so any work it posted has run before the search.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasText(content, screen.getString(R.string.emailFormatError)));

        ErrorCodeHandler.showUpdateMeError(ErrorCode.UNKNOWN);
        shadowOf(Looper.getMainLooper()).idle();
        // UNKNOWN has no message of its own and falls back to the generic error text.
        assertTrue("no message of its own", hasText(content, screen.getString(R.string.genericError)));

        // No idle is needed here: the dialog is already showing when the call returns.
        ErrorCodeHandler.showUpdateMeError(ErrorCode.IMAGE_FORMAT_ERROR);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(hasText(dialog.getWindow().getDecorView(), screen.getString(R.string.imageFormatError)));
        // One dialog in total across the three codes, so the first two did not open one.
        assertEquals("the other codes are toasts", 1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Same exact-text depth-first search as in the API client test: true at the first TextView
     * whose text equals the string.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
