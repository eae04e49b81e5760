/*
 * Robolectric tests for StrokeGainedUtil and for the round's strokes-gained result. Strokes are
 * plain StrokeRecord objects with a lie and a penalty count. Rounds are 18-hole, single-player
 * Round objects whose scoring mode contextWithMode either sets or leaves unset. The tests cover
 * stroke numbering with penalties, which contexts count as strokes-gained mode, distance text in
 * the user's unit, the result column of the scoring sheet dialog, and the value given to shots on
 * a hole left without holing out.
 */
package com.raldalin.i8birdies.scoring.strokegained;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;
import app.ui.binding.BindingsAToPlTest;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.SettingManager;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.scoring.ScoringState;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord;
import com.selvoza.golf.common.bean.domain.play.LocalStrokeId;
import com.selvoza.golf.common.bean.domain.play.StrokeRecord;
import com.selvoza.golf.common.bean.domain.play.strokegain.RealtimeComputedStrokeValueResult;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** Strokes-gained scoring rules: stroke numbers with penalties, the mode a round is scored in, shot distances. */
@RunWith(RobolectricTestRunner.class)
public class StrokeGainedUtilTest {

    /**
     * The Kotlin object's single instance, so its methods can be called from Java.
     */
    private static final StrokeGainedUtil SG = StrokeGainedUtil.INSTANCE;
    private static final UserId USER = new UserId("player");

    private static StrokeRecord stroke(String id, ShotLie lie, int penalties) {
        StrokeRecord record = new StrokeRecord(new LocalStrokeId(id));
        record.setShotLie(lie);
        record.setPenalties(penalties);
        return record;
    }

    /**
     * A null mode leaves the round's scoring mode unset, which the classic-default case in
     * roundScoringModeDecidesStrokesGained relies on.
     */
    private static ScoringContext contextWithMode(Round.ScoringMode mode) {
        List<HoleInfo> holes = Lists.newArrayList();
        for (int i = 0; i < 18; i++) holes.add(new HoleInfo(4, 4, i + 1, i + 1));
        ScoringContext context = new ScoringContext();
        context.round = new Round(new LocalRoundId("sg"), new ClubId("club"), new CourseId("course"), "Blue", null,
                113, 72.0, 72, Gender.MALE, 1, 0, false, holes, Lists.<PlayerId>newArrayList(USER),
                Lists.newArrayList("10"), 1000L, null);
        // The sharer is the round's only player.
        context.sharerId = USER;
        if (mode != null) context.round.setScoringMode(0, mode);
        return context;
    }

    @Test
    public void strokeNumbersCountThePenaltiesBeforeThem() {
        StrokeRecord tee = stroke("1", ShotLie.TEE, 0);
        StrokeRecord fairway = stroke("2", ShotLie.FAIRWAY, 1);
        StrokeRecord putt = stroke("3", ShotLie.GREEN, 0);
        List<StrokeRecord> hole = Arrays.asList(tee, fairway, putt);
        // A stroke's number counts the earlier strokes plus their penalties. The tee shot is 1.
        // The fairway shot is 2, because its own penalty comes after it. That penalty takes 3, so
        // the putt is 4.
        assertEquals(1, SG.getStrokeNumber(tee, hole));
        assertEquals(2, SG.getStrokeNumber(fairway, hole));
        assertEquals(4, SG.getStrokeNumber(putt, hole));
        // A stroke that is not in the hole's list gets 0, not a number past the end.
        assertEquals(0, SG.getStrokeNumber(stroke("9", ShotLie.TEE, 0), hole));
        assertTrue(SG.isPuttStroke(putt));
        assertFalse(SG.isPuttStroke(fairway));
        // Lies map to short codes; ShotLie.UNKNOWN has its own code rather than an empty one.
        assertEquals("G", SG.getShotLieAbbreviation(ShotLie.GREEN));
        assertEquals("Rc", SG.getShotLieAbbreviation(ShotLie.UNKNOWN));
    }

    @Test
    public void roundScoringModeDecidesStrokesGained() {
        assertTrue(SG.isStrokeGainMode(contextWithMode(Round.ScoringMode.STROKE_GAINED)));
        assertFalse(SG.isStrokeGainMode(contextWithMode(Round.ScoringMode.CLASSIC)));
        // no mode set and no stroke records: classic
        assertFalse(SG.isStrokeGainMode(contextWithMode(null)));
        // without a round the premium check stays in force (billing answers unpaid)
        assertFalse(SG.isStrokeGainMode(null));
        // A classic-mode round is also not a strokes-gained review round.
        assertFalse(SG.isStrokeGainReviewRound(contextWithMode(Round.ScoringMode.CLASSIC)));
    }

    @Test
    public void shotDistanceShowsInTheUsersUnit() {
        Setting setting = Setting.createByDefault();
        setting.setDistanceUnit(Setting.DistanceUnit.YARDS);
        // The setting is loaded into the shared SettingManager, so the unit chosen here holds for
        // every later formatDistance call until it is changed.
        SettingManager.instance.loadSetting(setting);
        GeoPoint from = new GeoPoint(-122.0, 37.0);
        // One degree of latitude is about 111,195 metres on a sphere of Earth's mean radius, so
        // this point lies about 149.5 metres due north of from.
        GeoPoint to = new GeoPoint(-122.0, 37.0 + 149.5 / 111195.0);
        // An unknown or null end point yields the given placeholder "-" instead of a number.
        assertEquals("-", SG.formatDistance(from, GeoPoint.UNKNOWN, 14, 11, " ", "-", null).toString());
        assertEquals("-", SG.formatDistance(null, to, 14, 11, " ", "-", null).toString());
        // About 149.5 metres is about 163.5 yards, shown as 164 followed by the given separator.
        assertTrue(SG.formatDistance(from, to, 14, 11, " ", "-", null).toString().startsWith("164 "));
        setting.setDistanceUnit(Setting.DistanceUnit.METERS);
        // The same shot shows as 150 in metres; only the unit setting changed between the two
        // calls.
        assertTrue(SG.formatDistance(from, to, 14, 11, " ", "-", null).toString().startsWith("150 "));
    }

    @Test
    public void theShotListShowsTheHolesResultAgainstPar() {
        ActivityTracker.markInitialized();
        ScoringContext context = contextWithMode(Round.ScoringMode.STROKE_GAINED);
        // 5 strokes on the par-4 first hole
        context.round.getHoleRecord(0).setStroke(0, 5);
        // Any BaseActivity can host the sheet, so the host activity from the bindings tests is
        // reused here.
        BaseActivity screen = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        // Opens the sheet for hole index 0 in the strokes-gained state. It appears as a dialog,
        // which is found below through ShadowDialog.
        SG.showScoringSheetOf(screen, context, 0, ScoringState.STROKE_GAINED);
        shadowOf(Looper.getMainLooper()).idle();

        // score, result and strokes gained, each its title over its value
        ViewGroup titles = ShadowDialog.getLatestDialog().findViewById(R.id.titleLayout);
        // Child 1 is the result column: 5 strokes against par 4 gives 5 - 4 = +1 after the line
        // break.
        String result = ((TextView) titles.getChildAt(1)).getText().toString();
        assertTrue(result, result.endsWith("\n+1"));
    }

    @Test
    public void aHoleLeftWithoutHolingOutGivesItsLastShotNoStrokesGained() {
        // Picked up after two shots (tee 4.0 strokes to go, then 2.5): only the tee shot counts, 4.0 - 2.5 - 1
        ScoringContext context = contextWithMode(Round.ScoringMode.STROKE_GAINED);
        StrokeRecord tee = stroke("1", ShotLie.TEE, 0);
        // Each baseline is the expected number of strokes to hole out from that shot's spot.
        tee.setAbsBaselineValue(4.0f);
        StrokeRecord fairway = stroke("2", ShotLie.FAIRWAY, 0);
        fairway.setAbsBaselineValue(2.5f);
        HoleStrokeRecord hole = context.round.getHoleRecord(0).getHoleStrokeRecord(0);
        hole.setStrokeRecords(Lists.newArrayList(tee, fairway));
        // ABNORMAL_FINISH marks the hole as ended without holing out, so the last shot has no
        // following spot to measure against.
        hole.setStrokeFinishType(HoleStrokeRecord.StrokeFinishType.ABNORMAL_FINISH);

        RealtimeComputedStrokeValueResult result =
                context.round.getRealtimeComputedStrokeValueResult(0, StrokeGainHandicapBaselineType.PGA_PLAYERS);
        // The fairway shot gets the invalid marker value, not 0.
        assertEquals(StrokeRecord.INVALID_STROKE_GAIN_VALUE, result.getRealtimeComputedStrokeValue(fairway.getLocalStrokeId()), 0.001f);
        // The total counts only the tee shot: 4.0 - 2.5 - 1 = 0.5. The invalid value is left out
        // of the sum rather than added to it.
        assertEquals(0.5f, result.getTotalHoleStrokeGainValue(0), 0.001f);
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
