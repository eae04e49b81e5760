/*
 * Tests the tournament creation screens, each started with a TournamentEntry under the
 * TOURNAMENT_ENTRY extra. open builds a screen and advances the main looper by a second. choose
 * taps the view tagged with a given value and returns the intent that tap started. entryOf reads
 * the entry back out, so one screen's output can be handed to the next. The flow tests check which
 * screen follows each visibility and format choice. The remaining tests cover the handicap
 * percentages on the others-setting screen, an oversized member limit and a stableford rule label.
 */
package com.raldalin.i8birdies.tournament2.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

import app.lifecycle.ActivityTracker;

import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.tournament.StablefordRuleType;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** Creating a tournament: visibility, then format, each step passing the entry on to the next screen. */
@RunWith(RobolectricTestRunner.class)
public class TournamentCreationFlowTest {

    @Before
    public void appStarted() {
        // Runs before every test, so each screen is built as after app startup.
        ActivityTracker.markInitialized();
    }

    /** A new tournament as the app starts one (no id yet, default settings). */
    private static TournamentEntry newEntry() {
        // The no-argument constructor leaves the id unset; settings and an empty duration are
        // added so the screens have them to read.
        Tournament tournament = new Tournament();
        tournament.setTournamentSetting(TournamentSetting.createByDefaultForClient());
        tournament.setDuration(new TimeRange());
        return new TournamentEntry(tournament);
    }

    private static Activity open(Class<? extends Activity> type, TournamentEntry entry) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("TOURNAMENT_ENTRY", entry);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // idleFor advances the looper's clock by a second, so work posted with a delay during
        // setup also runs, not only work already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** Taps the row tagged with the choice and returns the screen it starts. */
    private static Intent choose(Activity activity, Object choice) {
        // findViewWithTag matches tags with equals, so the enum constant finds the row the screen
        // tagged with it; a tag no view carries gives null and throws here.
        activity.getWindow().getDecorView().findViewWithTag(choice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the most recent intent the shadow recorded and removes it, or null if the tap
        // started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static TournamentEntry entryOf(Intent intent) {
        return (TournamentEntry) intent.getSerializableExtra("TOURNAMENT_ENTRY");
    }

    @Test
    public void privateTournamentAsksForTheCourseTypeAfterTheFormat() {
        Activity mode = open(SelectTournamentModeActivity.class, newEntry());
        Intent toFormat = choose(mode, Tournament.TournamentVisibility.PRIVATE);
        assertEquals(SelectTournamentFormatActivity.class.getName(), toFormat.getComponent().getClassName());
        TournamentEntry entry = entryOf(toFormat);
        assertEquals(Tournament.TournamentVisibility.PRIVATE, entry.getTournament().getVisibility());
        // A private tournament's course type is still unset at this step; the next screen after
        // the format is the type screen.
        assertNull(entry.getTournament().getTournamentSetting().getCourseType());

        Activity format = open(SelectTournamentFormatActivity.class, entry);
        Intent next = choose(format, TournamentSetting.Format.BEST_BALL);
        assertEquals(SelectTournamentTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TournamentSetting.Format.BEST_BALL, entryOf(next).getTournament().getTournamentSetting().getFormat());
    }

    @Test
    public void publicTournamentIsSingleCourseAndGoesStraightToRounds() {
        Activity mode = open(SelectTournamentModeActivity.class, newEntry());
        TournamentEntry entry = entryOf(choose(mode, Tournament.TournamentVisibility.PUBLIC));
        // Choosing public fills in a single course at once, which is why its format step below
        // skips the type screen.
        assertEquals(TournamentSetting.CourseType.SINGLE, entry.getTournament().getTournamentSetting().getCourseType());

        Activity format = open(SelectTournamentFormatActivity.class, entry);
        Intent next = choose(format, TournamentSetting.Format.STABLEFORD);
        assertEquals(SetupTournamentRoundsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TournamentSetting.Format.STABLEFORD, entryOf(next).getTournament().getTournamentSetting().getFormat());
    }

    @Test
    public void othersSettingShowsTheHandicapPercentagesOfTheEntry() {
        TournamentEntry entry = newEntry();
        TournamentSetting setting = entry.getTournament().getTournamentSetting();
        setting.setHandicapType(TournamentSetting.HandicapType.PERCENTAGE);
        setting.setHandicapPercentageForMen(80);
        setting.setHandicapPercentageForWomen(90);
        // Built by hand rather than with open, in order to add the has-round flag as false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTournamentOthersSettingActivity.class)
                .putExtra("TOURNAMENT_ENTRY", entry).putExtra("EXTRA_TOURNAMENT_HAS_ROUND", false);
        Activity activity = Robolectric.buildActivity(CreateTournamentOthersSettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View handicap = activity.findViewById(R.id.handicapLayout);
        // isShown requires the view and all of its ancestors to be visible, so the percentage
        // block must show inside a visible handicap layout.
        assertTrue(handicap.findViewById(R.id.percentageLayout).isShown());
        // Both seek bars are read as ProgressBar, their superclass, and must hold the entry's 80
        // for men and 90 for women.
        assertEquals(80, ((ProgressBar) handicap.findViewById(R.id.seekbar)).getProgress());
        assertEquals(90, ((ProgressBar) handicap.findViewById(R.id.seekbarTwo)).getProgress());
        assertEquals(activity.getString(R.string.set_custom_percentage),
                ((TextView) handicap.findViewById(R.id.handicapTypTv)).getText().toString());
    }

    @Test
    public void aMemberLimitTooBigForANumberDoesNotCrashTheSave() {
        TournamentEntry entry = newEntry();
        entry.getTournament().setName("Spring Cup");
        CreateTournamentOthersSettingActivity activity =
                (CreateTournamentOthersSettingActivity) open(CreateTournamentOthersSettingActivity.class, entry);
        ((TextView) activity.findViewById(R.id.limitMemberET)).setText("99999999999");
        // Eleven digits exceed the int maximum of 2147483647, so the text cannot parse as an int;
        // after the tap the member limit must still be 0.
        activity.findViewById(R.id.nextTv).performClick();
        assertEquals(0, activity.getTournamentEntry().getTournament().getMemberLimit());
    }

    @Test
    public void theBirdiesStablefordRuleIsLabelledBirdies() {
        // Kotlin top-level functions are reached from Java through the file's Kt class; this one
        // maps a rule type to a string resource id.
        assertEquals(R.string.birdies, TournamentSettingsBindingsKt.getStablefordRuleLabelRes(StablefordRuleType.BIRDIES));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
