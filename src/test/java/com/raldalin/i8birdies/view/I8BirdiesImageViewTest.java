package com.raldalin.i8birdies.view;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.PlainTextActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The app's image view that loads a picture by address or image id. */
@RunWith(RobolectricTestRunner.class)
public class I8BirdiesImageViewTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void aLoadOnAPhoneStartsAndShowsItsPlaceholder() {
        ActivityTracker.markInitialized();
        // The tests run on a phone's screen (w360dp).
        PlainTextActivity screen = Robolectric.buildActivity(PlainTextActivity.class,
                new Intent().putExtra("TITLE", R.string.request_failed)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        I8BirdiesImageView view = new I8BirdiesImageView(screen);
        ColorDrawable placeholder = new ColorDrawable(Color.GRAY);

        // A local file, and a view not yet measured: the request waits for a size and fetches nothing.
        view.loadImage("file://" + new File(screen.getCacheDir(), "photo.jpg").getPath(), placeholder, true, false);

        assertSame(placeholder, view.getDrawable());
    }
}
