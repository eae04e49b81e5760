/*
 * Starts HelpActivity with a page address in its targetUrl extra. It checks, through Robolectric's
 * WebView shadow, that this exact address was the last one the screen's WebView loaded.
 */
package com.raldalin.i8birdies.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The help screen (settings, tee-time cancellation): it opens the help page it is given. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void theGivenHelpPageIsLoaded() {
        ActivityTracker.markInitialized();
        String page = "https://help.example.com/tee-times";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("targetUrl", page);
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow records the requested address without fetching anything, so equality shows
        // the extra was passed through unchanged.
        assertEquals(page, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
