/*
 * Opens the chat member picker with an empty player list and a logged-in user, and checks that the
 * title bar's Done button is shown with its label but disabled, since nothing is selected yet.
 */
package com.raldalin.i8birdies.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Picking chat members: the title bar's Done starts disabled until a player is selected. */
@RunWith(RobolectricTestRunner.class)
public class EditChatterActivityTest {

    @Test
    public void doneWaitsForASelectedPlayer() {
        ActivityTracker.markInitialized();
        // The picker needs a logged-in user; the @After step logs out again.
        TestLogin.logIn("u1");
        // An empty PLAYERS list means no player can be selected at start.
        Intent intent = new Intent().putExtra("PLAYERS", new ArrayList<>());
        EditChatterActivity activity = Robolectric.buildActivity(EditChatterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        // Done is the title bar's right-hand view.
        TextView done = activity.findViewById(R.id.rightViewId);
        assertTrue(done.isShown());
        assertEquals(activity.getString(R.string.done), done.getText().toString());
        assertFalse(done.isEnabled());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Logs out first and drains background work after, so nothing the screen queued runs while
        // a user is still logged in.
        TestLogin.logOut();
        BackgroundWork.drain();
    }
}
