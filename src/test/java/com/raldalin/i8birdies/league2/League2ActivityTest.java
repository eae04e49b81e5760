package com.raldalin.i8birdies.league2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.BackgroundWork;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The leagues tab sends its list request through the API client and renders the answer. */
@RunWith(RobolectricTestRunner.class)
public class League2ActivityTest {

    @Test
    public void leagueListRequestIsAnswered() throws Exception {
        ActivityTracker.markInitialized();
        League2Activity activity = Robolectric.buildActivity(League2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), League2Activity.class)).setup().get();
        for (int i = 0; i < 50; i++) {
            BackgroundWork.waitForExecutors();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.isFinishing());
        // The answer (an error: no backend here) came back and the leagues were rendered: the state
        // view stands ready for the next pull, its message hidden (GONE before any answer).
        DefaultView state = find(activity.getWindow().getDecorView());
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(View.INVISIBLE, state.getChildAt(0).getVisibility());
    }

    private static DefaultView find(View view) {
        if (view instanceof DefaultView) return (DefaultView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DefaultView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
