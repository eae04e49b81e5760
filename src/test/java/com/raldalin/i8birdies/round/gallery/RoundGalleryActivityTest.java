package com.raldalin.i8birdies.round.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.round.ScoringContext;
import com.selvoza.golf.common.bean.domain.round.Round;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A round's gallery and the editor of a photo just taken for it, opened as the round screens open them. */
@RunWith(RobolectricTestRunner.class)
public class RoundGalleryActivityTest {

    private Round round;
    private GameListActivity caller;

    @Before
    public void roundBeingScored() {
        ActivityTracker.markInitialized();
        round = RoundFixture.saved("r-gallery");
        caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
    }

    @Test
    public void galleryHeaderOffersToAddMedia() {
        ScoringContext context = new ScoringContext();
        context.round = round;
        RoundGalleryActivity.startWithScoringContext(caller, context, 0, null);

        RoundGalleryActivity screen = Robolectric.buildActivity(RoundGalleryActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.header).findViewById(R.id.add_media_button).hasOnClickListeners());
    }

    @Test
    public void newPhotoEditorShowsItsHoleAndAnUncheckedShareToClub() {
        RoundGalleryEditActivity.startNewMediaCapture(caller, "/tmp/photo.jpg", true, 2, round);

        RoundGalleryEditActivity screen = Robolectric.buildActivity(RoundGalleryEditActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.holeNumberFormat, "3"),
                ((TextView) screen.findViewById(R.id.holeText)).getText().toString());
        assertFalse(((CompoundButton) screen.findViewById(R.id.shareToClubCheck)).isChecked());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
