/*
 * Hosts the hole-by-hole scoring screen for one round. Once the base activity binds the round, the
 * screen closes at once if the round cannot be scored. Otherwise it wires a ViewPager with one
 * page per hole, plus previous and next buttons. The buttons, swipes and result handling all move
 * the pager, and its page-change listener then calls showHole. showHole keeps currentHole, the
 * arrows, the title, the bottom tab bar and the automatic last-hole Pointers doubling in step. The
 * base activity's single scoring view is moved into whichever page becomes primary. Screens
 * started from here report back through onActivityResult: the tutorial result resumes the delayed
 * handicap check, request 1000 opens the GPS screen and request 1006 jumps to the last recorded
 * hole.
 */
package com.raldalin.i8birdies.round.scoring;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raldalin.i8birdies.round.stats.summary.MessageActions.ResultCallback;
import com.selvoza.framework.util.UiHandler;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.game.result.PointersProcessor;
import com.raldalin.i8birdies.gps.ScoringGpsActivity;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.round.BaseScoringActivity;
import com.raldalin.i8birdies.round.HoleDisplayHelper;
import com.raldalin.i8birdies.round.RoundData;
import com.raldalin.i8birdies.round.TutorialsActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

/**
 * The scoring activity
 */
public class ScoringActivity extends BaseScoringActivity {
    /**
     * Set only while the tutorial launched from bindRound is open. onActivityResult calls it once
     * for request code 2000 and then clears it, so a repeated result cannot refresh the scoring
     * data twice.
     */
    private ResultCallback tutorialListener;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setupTitleBar(getString(2131165718), new TitleBarButton[]{TitleBarButton.MENU});
        setContentView(2130968698);
        // The bottom tab bar must be looked up here, before bindRound runs, because showHole hands
        // it the current hole.
        bottomTabView = (ScoringBottomTabView) ViewHelper.findView(this, R.id.layout_tab_scoring);
    }

    /**
     * Always sets the verify flag, so refreshScoringData may schedule the handicap check. When
     * handicapIsInitialized is true, ProfileLoadCallback still skips the prompt.
     */
    public static void start(Activity activity, LocalRoundId roundId, Tournament tournament, boolean handicapIsInitialized) {
        Intent intent = new Intent(activity, ScoringActivity.class);
        intent.putExtra("EXTRA_NAME_LOCAL_ROUND_ID", roundId);
        intent.putExtra("EXTRA_NAME_VERIFY_HANDICAP", true);
        intent.putExtra("TOURNAMENT", tournament);
        intent.putExtra("EXTRA_NAME_HANDICAP_ASSIGNED", handicapIsInitialized);
        activity.startActivity(intent);
    }

    /**
     * Opens the round without the verify flag, so refreshScoringData never schedules the handicap
     * check.
     */
    public static void start(Activity activity, LocalRoundId roundId) {
        Intent intent = new Intent(activity, ScoringActivity.class);
        intent.putExtra("EXTRA_NAME_LOCAL_ROUND_ID", roundId);
        activity.startActivity(intent);
    }

    /**
     * Like start without the verify flag, but goes through the caller's launchForResult with
     * request code 0.
     */
    public static void startForResult(BaseActivity activity, LocalRoundId roundId) {
        Intent intent = new Intent(activity, ScoringActivity.class);
        intent.putExtra("EXTRA_NAME_LOCAL_ROUND_ID", roundId);
        activity.launchForResult(intent, 0);
    }

    /**
     * holePager, the arrow buttons and currentHole are package-visible so the static nested
     * listeners can reach them. They stay null or zero until bindRound wires them.
     */
    ViewPager holePager;
    View prevHoleButton;
    View nextHoleButton;
    /**
     * Zero-based pager position of the shown hole, not the printed hole number; showHole maps it
     * to the number for the title.
     */
    int currentHole;
    private ScoringBottomTabView bottomTabView;

    @Override
    public void bindRound(RoundData state) {
        super.bindRound(state);

        // ignoredRound is inherited. When it is false and the round cannot be scored, the local
        // round is deleted and the screen finishes before any view is wired.
        if (!ignoredRound && !HoleDisplayHelper.canScore(state.round)) {
            RoundManager.instance.deleteRound(scoringState.round.getLocalId());
            finish();
            return;
        }

        scoringController.refresh();
        prevHoleButton = findViewById(R.id.imageview_prev_hole_button);
        nextHoleButton = findViewById(R.id.imageview_next_hole_button);
        holePager = (ViewPager) ViewHelper.findView(this, R.id.viewpager_holes);
        prevHoleButton.setOnClickListener(new PrevHoleClickListener(this));
        nextHoleButton.setOnClickListener(new NextHoleClickListener(this));
        ViewHelper.runAfterLayout(prevHoleButton, new PrevHoleLayoutCallback(this));
        holePager.setAdapter(new HolePagerAdapter(this));
        holePager.addOnPageChangeListener(new HolePageChangeListener(this));
        // showHole is called directly, so the first hole's title, arrows and tab bar are set
        // whether or not the pager reports a selection for this initial item.
        final int startHole = HoleDisplayHelper.getCurrentHoleIndex(state.round);
        holePager.setCurrentItem(startHole);
        showHole(startHole);

        // While the intro tutorial is due, the handicap check waits for the tutorial's result
        // under request code 2000. Otherwise it is considered right away.
        if (TutorialsActivity.shouldShowIntro()) {
            tutorialListener = new TutorialCallback(this);
            TutorialsActivity.launch(this, 2000);
        } else {
            refreshScoringData();
        }
    }

    final void refreshScoringData() {
        // Rounds that are being followed or are already finished never prompt for a handicap. For
        // all other rounds, the intent's verify flag decides.
        boolean isFollowRound = HoleDisplayHelper.isFollowing(scoringState.round) || scoringState.round.isFinished();
        boolean needVerifyHandicap = !isFollowRound && getIntent().getBooleanExtra("EXTRA_NAME_VERIFY_HANDICAP", false);
        if (needVerifyHandicap) {
            // Posted 500 ms later, which is why ProfileLoadCallback checks again that the screen
            // is still alive before reading the round.
            UiHandler.postDelayed(new ProfileLoadCallback(this), 500L);
        }
    }

    /**
     * Makes position the shown hole. The arrows hide at the ends: with 18 holes, position 0 hides
     * previous and 17 hides next. The title number is derived from the starting hole, the hole
     * count and the nine-hole flag, so it can differ from position + 1. loadClub may then double
     * the last hole.
     */
    private void showHole(int position) {
        currentHole = position;
        prevHoleButton.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        nextHoleButton.setVisibility(position < scoringState.round.getHoleCount() - 1 ? View.VISIBLE : View.INVISIBLE);
        setTitleText(getString(2131165727, HoleDisplayHelper.getHoleNumber(
                scoringState.round.getStartingHoleIndex(),
                scoringState.round.getHoleCount(),
                scoringState.round.isPlay9Holes(),
                position)));
        loadClub();
        bottomTabView.setCurrentHole(currentHole);
    }
    
    @Override
    public void updateRound(RoundData state) {
        // A changed round resets the scoring controller before refreshing it, so the controller
        // rebuilds from the new state.
        super.updateRound(state);
        scoringController.reset();
        scoringController.refresh();
    }

    @Override
    protected void onRoundIdResolved(LocalRoundId roundId) {
        // A null id leaves the screen untouched. Otherwise the placeholder view is made visible
        // before loadRound switches it to loading.
        if (roundId != null) {
            final DefaultView defaultView = (DefaultView) findViewById(R.id.view_default);
            defaultView.setVisibility(View.VISIBLE);
            loadRound(roundId, defaultView);
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // This check is not part of the else chain below, so request 1000 opens the GPS screen at
        // the shown hole on its own.
        if (reqCode == 1000) {
            openGpsActivity(this, scoringState.round, currentHole);
        }

        // Tutorials activity launched
        if (reqCode == 2000 && tutorialListener != null) {
            tutorialListener.onResult(true);
            tutorialListener = null;

        } else if (reqCode == 1006 && HoleDisplayHelper.hasRecords(scoringState.round)) {
            // Move to the last hole that has a record, or to the first hole if none has one
            int holeIndex = scoringState.round.getHoleCount() - 1;
            // The loop scans from the last hole down. With 18 holes and records on holes 0 to 5,
            // it stops at 5. getOrDefault yields null for indexes beyond a shorter record list.
            for (; holeIndex >= 0; --holeIndex) {
                HoleRecord record = CollectionUtil.getOrDefault(scoringState.round.getHoleRecords(), holeIndex, null);
                if (record != null && record.hasRecord()) {
                    break;
                }
            }
            if (holeIndex < 0) {
                holeIndex = 0;
            }
            // Moving the pager fires HolePageChangeListener, which updates currentHole through
            // showHole.
            if (holeIndex != currentHole) {
                holePager.setCurrentItem(holeIndex);
            }

        }
    }

    /**
     * Set once the last hole has been doubled automatically in this activity instance, so
     * revisiting that hole does not apply the mutator again.
     */
    private boolean pointersDoubledSet = false;

    /**
     * Acts only when all of these hold: the last hole is shown; the round has the Pointers game;
     * the game's last continuity hole is the one just before it; the setting to double the last
     * hole is on; and that hole is neither already doubled nor scored.
     */
    private void loadClub() {
        // if last doubled this condition should not be met. and if already double, auto-doubled should not be set
        int lastIndex = scoringState.round.getHoleCount() - 1;
        if (currentHole == lastIndex)
            if (HoleDisplayHelper.hasGame(scoringState.round, com.selvoza.golf.common.bean.domain.play.Game.POINTERS)) {
                if (scoringState.gameManager.getLastContinutyGameHoleIndex() == lastIndex - 1) {

                    HoleRecord holeRecord = scoringState.round.getHoleRecord(lastIndex);
                    if (!pointersDoubledSet) {
                        if (scoringState.round.getGameSettings().getPointersSetting().isEnableDoubleLastHole() && !holeRecord.isPointersDoubleOrNothing()) {
                            if (!holeRecord.hasRecord()) {
                                PointersProcessor.PointersDetail pointersDetail = (PointersProcessor.PointersDetail) scoringState.gameManager.getGameDetail(com.selvoza.golf.common.bean.domain.play.Game.POINTERS);

                                // multiplier is the multiplier on this hole, and trunPoint is the
                                // points total before it. The hole is doubled only when the
                                // multiplier does not exceed that total: multiplier 2 with total 5
                                // doubles it, while multiplier 6 with total 5 does not.
                                int multiplier = pointersDetail.getMultiplierAtHole(currentHole);
                                int trunPoint = pointersDetail.getTotalPointBeforeHole(currentHole);
                                if (multiplier <= trunPoint) {
                                    pointersDoubledSet = true;
                                    // The record is changed in memory, the same change is applied
                                    // to the stored round through RoundManager with the current
                                    // time, and the game detail's last-hole multiplier becomes the
                                    // total. With total 5, the multiplier becomes 5.
                                    holeRecord.setPointersDoubleOrNothing(true);
                                    UpdateRounds2RequestData.PointersDoubleOrNothingMutator doubleOrNothingMutator = new UpdateRounds2RequestData.PointersDoubleOrNothingMutator(System.currentTimeMillis(), lastIndex, true);
                                    RoundManager.instance.applyMutator(scoringState.round.getLocalId(), doubleOrNothingMutator);
                                    pointersDetail.setMultiplierAtHole(lastIndex, trunPoint);
                                }
                            }
                        }
                    }

                }
            }

    }
    /**
     * For a scoreable round, a position at or before the last recorded hole moves to the hole
     * after it, or to the last hole when that hole is recorded. With 18 holes and hole 6 last
     * recorded, position 3 becomes 7, position 10 stays, and if hole 17 is recorded any position
     * becomes 17. Other rounds pass position through unchanged.
     */
    private void openGpsActivity(BaseActivity context, Round round, int position) {
        StatisticsUtil.trackEvent("tgwnca");

        LocalRoundId roundId = round.getLocalId();
        if (HoleDisplayHelper.canScore(round)) {
            // Find the last hole with a record; -1 when there is none
            int lastRecorded = round.getHoleCount() - 1;
            for (; lastRecorded >= 0; --lastRecorded) {
                HoleRecord record = CollectionUtil.getOrDefault(round.getHoleRecords(), lastRecorded, null);
                if (record != null && record.hasRecord()) {
                    break;
                }
            }
            // lastRecorded is -1 only when no hole has a record, and it then passes this test only
            // for a negative position, which becomes 0.
            if (position <= lastRecorded) {
                if (lastRecorded == -1) {
                    position = 0;
                } else if (lastRecorded == round.getHoleCount() - 1) {
                    position = round.getHoleCount() - 1;
                } else {
                    position = lastRecorded + 1;
                }
            }
        }
        ScoringGpsActivity.startForRound(context, roundId, position);
    }

    /** Shows the loading page and fetches the round, which is not stored on the device. */
    private void loadRound(LocalRoundId roundId, DefaultView defaultView) {
        defaultView.showLoading();
        fetchRoundWithCallback(roundId, null);
    }

    /** Once the previous-hole button is laid out, it shows or hides for the shown hole. */
    static final class PrevHoleLayoutCallback implements Runnable {

        private final ScoringActivity activity;

        PrevHoleLayoutCallback(ScoringActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Reads currentHole when it runs, so a hole change made before layout finished is
            // reflected.
            activity.prevHoleButton.setVisibility(activity.currentHole > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * One page per hole of the round; the page shown holds the screen's scoring view, told the
     * hole it shows.
     */
    static final class HolePagerAdapter extends PagerAdapter {

        private final ScoringActivity activity;

        HolePagerAdapter(ScoringActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // The pager has no pages until a round state exists; after that there is one page per
            // hole.
            return activity.scoringState == null ? 0 : activity.scoringState.round.getHoleCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages start empty. setPrimaryItem later moves the shared scoring view into whichever
            // page becomes primary.
            FrameLayout page = new FrameLayout(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            ScoringView scoringView = activity.scoringView;
            // Nothing happens before the base activity has a scoring view, or when the primary
            // page already holds it.
            if (scoringView == null || scoringView.getParent() == object) {
                return;
            }
            // A view can have only one parent, so it is detached from its previous page before it
            // is added here.
            if (scoringView.getParent() instanceof ViewGroup) {
                ((ViewGroup) scoringView.getParent()).removeView(scoringView);
            }
            ((FrameLayout) object).addView(scoringView);
            // The position passed on is the zero-based hole index the page stands for.
            scoringView.setHoleIndex(position);
        }
    }

    /** After the tutorial the scoring data is refreshed, as when none is shown. */
    static final class TutorialCallback implements ResultCallback {

        private final ScoringActivity activity;

        TutorialCallback(ScoringActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(boolean success) {
            activity.refreshScoringData();
        }
    }

    /**
     * The handicap check: a user in the round whose handicap is not given yet is asked for it (for
     * the tournament in a tournament round).
     */
    static final class ProfileLoadCallback implements Runnable {

        private final ScoringActivity activity;

        ProfileLoadCallback(ScoringActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs 500 ms after being posted, so the activity may already be finishing or may have
            // no round state.
            if (activity.isFinishing() || activity.scoringState == null) {
                return;
            }
            Round round = activity.scoringState.round;
            int playerIndex = round.getPlayerIndex(AppUtil.getPlayerId());
            // A user not in the round (index below 0) skips the prompt, and so does any launch
            // that marked the handicap as assigned.
            if (playerIndex < 0 || activity.getIntent().getBooleanExtra("EXTRA_NAME_HANDICAP_ASSIGNED", false)) {
                return;
            }
            // A missing handicap list, a list shorter than the player index, a null entry and an
            // empty string all count as no handicap.
            String handicap = round.getHandicaps() == null || playerIndex >= round.getHandicaps().size()
                    ? null : round.getHandicaps().get(playerIndex);
            if (handicap == null || handicap.isEmpty()) {
                if (round.getTournamentId() != null) {
                    EditHandicapActivity.startForTournament(activity, round.getLocalId(), playerIndex);
                } else {
                    EditHandicapActivity.startForPlayer(activity, round.getLocalId(), playerIndex);
                }
            }
        }
    }

    /** The previous-hole button: the pager moves one hole back. */
    static final class PrevHoleClickListener implements View.OnClickListener {

        private final ScoringActivity activity;

        PrevHoleClickListener(ScoringActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The bound stops the pager from moving before the first page.
            if (activity.currentHole > 0) {
                activity.holePager.setCurrentItem(activity.currentHole - 1);
            }
        }
    }

    /** The next-hole button: the pager moves one hole on. */
    static final class NextHoleClickListener implements View.OnClickListener {

        private final ScoringActivity activity;

        NextHoleClickListener(ScoringActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.currentHole < activity.scoringState.round.getHoleCount() - 1) {
                activity.holePager.setCurrentItem(activity.currentHole + 1);
            }
        }
    }

    /** A hole paged to becomes the shown hole. */
    static final class HolePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        private final ScoringActivity activity;

        HolePageChangeListener(ScoringActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            // Every pager move, whether from the buttons, a swipe or onActivityResult, reaches
            // showHole here.
            activity.showHole(position);
        }
    }
}
