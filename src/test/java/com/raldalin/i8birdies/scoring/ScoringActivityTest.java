/*
 * Tests the GPS scoring screen. Both tests save a round through RoundFixture, call
 * ScoringActivity.start from a PlainTextActivity and build the screen from the intent that call
 * recorded. The first checks the map binding, then walks the view tree to check the trackShot
 * button labels and the wind control's label. The second opens the score entry dialog, types a
 * lone minus, confirms, and checks that the stroke stays 0. collect and views do depth-first
 * searches of the view tree; @After drains background work and signs the test user out.
 */
package com.raldalin.i8birdies.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.PlainTextActivity;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.scoring.score.ScoreEntryDialog;
import com.raldalin.i8birdies.scoring.strokegained.widget.WindControlView;
import com.selvoza.golf.common.bean.domain.round.Round;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/** The GPS scoring screen, opened for a stored round the way ScoringActivity.start does: map, scoreboard and tools. */
@RunWith(RobolectricTestRunner.class)
public class ScoringActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }

    @Test
    public void opensTheRoundOnTheMapWithTrackShotAndWindLabels() {
        ActivityTracker.markInitialized();
        Round round = RoundFixture.saved("r-gps");
        // The caller only records the intent that start sends; its TITLE extra is a string
        // resource id.
        PlainTextActivity caller = Robolectric.buildActivity(PlainTextActivity.class,
                new Intent().putExtra("TITLE", R.string.request_failed)).setup().get();
        ScoringActivity.start(caller, round.getLocalId());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // The class name check shows start targeted ScoringActivity before the test builds it from
        // the same intent.
        assertEquals(ScoringActivity.class.getName(), intent.getComponent().getClassName());

        ScoringActivity screen = Robolectric.buildActivity(ScoringActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        assertNotNull(screen.getBinding().map);
        // The track shot buttons lead with the plus icon (a drawable, not a string id).
        List<TextView> trackShot = new ArrayList<>();
        // collect gathers every TextView with this id, and the loop checks each one, so every copy
        // of the id in the tree must pass.
        collect(screen.getWindow().getDecorView(), R.id.trackShot, trackShot);
        assertFalse(trackShot.isEmpty());
        for (TextView button : trackShot) {
            // The assertion message is the label itself, so a failure shows the text that was
            // actually there.
            assertTrue(button.getText().toString(), button.getText().toString().endsWith("Track shot"));
            // getSpans(0, 1, ...) looks only at the first character, and exactly one ImageSpan
            // must cover it.
            ImageSpan[] icons = ((Spanned) button.getText()).getSpans(0, 1, ImageSpan.class);
            assertEquals(1, icons.length);
            assertNotNull(icons[0].getDrawable());
        }
        // The wind tool's label is its title text, then the wind icon.
        List<TextView> labels = new ArrayList<>();
        // views finds every WindControlView in the tree, and collect then takes contentText views
        // from inside each one, so labels elsewhere are ignored.
        for (View wind : views(screen.getWindow().getDecorView(), WindControlView.class)) {
            collect(wind, R.id.contentText, labels);
        }
        assertFalse(labels.isEmpty());
        // Only the first wind label is checked: it must begin with the title string plus one
        // space.
        assertTrue(labels.get(0).getText().toString().startsWith(screen.getString(R.string.wind_control_title) + " "));
    }

    @Test
    public void aLoneMinusSignInTheScoreSheetIsIgnoredOnConfirm() {
        ActivityTracker.markInitialized();
        Round round = RoundFixture.saved("r-minus");
        PlainTextActivity caller = Robolectric.buildActivity(PlainTextActivity.class,
                new Intent().putExtra("TITLE", R.string.request_failed)).setup().get();
        ScoringActivity.start(caller, round.getLocalId());
        ScoringActivity screen = Robolectric.buildActivity(ScoringActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the score sheet the screen opens for its first player on the current hole
        ScoreEntryDialog.showScoringDialog(screen, screen.scoringContext, 0, 0);
        // getLatestDialog returns the most recently shown dialog, so it must run right after
        // showScoringDialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.score)).setText("-");
        // past the confirm button's 500 ms double-tap guard
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        sheet.findViewById(R.id.confirm).performClick();

        // A closed sheet shows that confirm went through despite the input.
        assertFalse(sheet.isShowing());
        // A stroke of 0 means the lone minus was not stored as a number for player 0 on hole 0.
        assertEquals(0, screen.scoringContext.round.getStroke(0, 0));
    }

    /**
     * Checks the view itself first, then recurses into each child of a ViewGroup, so matches are
     * added in tree order; views with the id that are not TextViews are skipped.
     */
    private static void collect(View view, int id, List<TextView> out) {
        if (view.getId() == id && view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /**
     * Returns instances of the given class in pre-order, building a new list at each level and
     * adding the children's results; a match nested inside another match is included too.
     */
    private static List<View> views(View view, Class<?> type) {
        List<View> out = new ArrayList<>();
        if (type.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return out;
    }
}
