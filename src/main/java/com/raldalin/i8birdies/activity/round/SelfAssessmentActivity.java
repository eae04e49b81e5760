/*
 * Edits the current user's self-assessment for one hole of a stored round: GIR, fairway hit,
 * putts, penalties, chip shots and sand shots. onCreateActivity finds the round, the player index
 * and the hole index. loadAssessments then makes sure the round has a slot for that player and
 * hole, creating null-filled lists as needed, and fills the layouts from it. The content appears
 * after a 200 ms delay. Back, or a tap on the transparent layer, starts the exit and saves, and
 * RoundManager is updated only when a value changed.
 */
package com.raldalin.i8birdies.activity.round;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.util.UiHandler;
import com.selvoza.golf.common.bean.domain.play.SelfAssessment;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.view.round.SelfAssessmentBooleanLayout;
import com.raldalin.i8birdies.view.round.SelfAssessmentNumbersLayout;

import java.util.List;

public class SelfAssessmentActivity extends BaseActivity {

    /**
     * Fails at launch if the round id is unknown, because onCreateActivity looks the round up again
     * and uses it without a null check.
     */
    public static void launch(BaseActivity activity, LocalRoundId roundId, int holeIndex) {
        Preconditions.checkNotNull(RoundManager.instance.getRound(roundId));
        Intent intent = new Intent(activity, SelfAssessmentActivity.class);
        intent.putExtra("EXTRA_NAME_HOLE_INDEX", holeIndex);
        intent.putExtra("EXTRA_NAME_LOCAL_ROUND_ID", roundId);
        activity.launchActivity(intent, 2);
    }

    private int             holeIndex;
    private Round           round;
    private int             playerIndex;
    private static final long DEFAULT_DELAY_TIME = 200;
    View contentView;
    private SelfAssessmentBooleanLayout girLayout;
    private SelfAssessmentBooleanLayout fairwayHitLayout;
    SelfAssessmentNumbersLayout puttsLayout;
    SelfAssessmentNumbersLayout penaltiesLayout;
    SelfAssessmentNumbersLayout chipShotsLayout;
    SelfAssessmentNumbersLayout sandShotsLayout;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);

        // The -1 default is rejected by checkArgument below; the round lookup and player index run
        // before that check.
        holeIndex = getIntent().getIntExtra("EXTRA_NAME_HOLE_INDEX", -1);
        round = RoundManager.instance.getRound((LocalRoundId) getIntent().getSerializableExtra("EXTRA_NAME_LOCAL_ROUND_ID"));
        playerIndex = round.getPlayerIndex(UserManager.instance.getMyPlayerId());
        Preconditions.checkArgument(holeIndex >= 0);

        setContentView(2130968701);

        contentView = findViewById(R.id.content_layout);
        findViewById(R.id.transparent_layer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        girLayout = (SelfAssessmentBooleanLayout) findViewById(R.id.gir);
        fairwayHitLayout = (SelfAssessmentBooleanLayout) findViewById(R.id.fairway_hit);
        puttsLayout = (SelfAssessmentNumbersLayout) findViewById(R.id.putts);
        // Putts can be chosen only from 0 to 4.
        puttsLayout.setMinAndMaxNumber(0, 4);
        penaltiesLayout = (SelfAssessmentNumbersLayout) findViewById(R.id.penalties);
        chipShotsLayout = (SelfAssessmentNumbersLayout) findViewById(R.id.chips_shot);
        sandShotsLayout = (SelfAssessmentNumbersLayout) findViewById(R.id.sand_shots);

        // Par-3 holes have no fairway to hit, so that row is hidden.
        if (isPar3Hole()) {
            fairwayHitLayout.setVisibility(View.GONE);
        }
        loadAssessments();
        transitionTo(TransitionState.ENTERING);

    }

    /**
     * True only when the hole's men's par is 3; an empty or missing hole list counts as not par 3.
     */
    private boolean isPar3Hole() {
        List<HoleInfo> holeInfos = round.getHoleInfos();
        if (!CollectionUtil.isEmpty(holeInfos)) {
            HoleInfo holeInfo = holeInfos.get(holeIndex);
            if (holeInfo != null && holeInfo.getMenPar() == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes sure a slot exists at the player and hole in the round's nested lists and mutates the
     * round in place. If no assessments exist at all, it builds a null-filled player list and hole
     * list holding one new assessment. For a round with 2 players and 18 holes, playerIndex 1 and
     * holeIndex 4 give [null, list], where the list has the assessment at 4 and nulls elsewhere. A
     * missing player list gets a new hole list, and a null hole slot gets a new assessment.
     */
    private void loadAssessments() {
        SelfAssessment assessment;
        if (!CollectionUtil.isEmpty(round.getSelfAssessments())) {
            List<SelfAssessment> playerAssessments = CollectionUtil.getItem(round.getSelfAssessments(), playerIndex, null);
            if (!CollectionUtil.isEmpty(playerAssessments)) {
                assessment = CollectionUtil.getItem(playerAssessments, holeIndex, null);
                if (assessment == null) {
                    assessment = SelfAssessment.createSelfAssessment();
                    CollectionUtil.setItem(playerAssessments, holeIndex, assessment, null);
                }
            } else {
                assessment = SelfAssessment.createSelfAssessment();
                playerAssessments = newHoleAssessments();
                CollectionUtil.setItem(playerAssessments, holeIndex, assessment, null);
                round.setSelfAssessments(playerIndex, playerAssessments);
            }
        } else {
            assessment = SelfAssessment.createSelfAssessment();
            List<SelfAssessment> holeAssessments = newHoleAssessments();
            CollectionUtil.setItem(holeAssessments, holeIndex, assessment, null);
            List<List<SelfAssessment>> playerAssessments = newPlayerAssessments();
            CollectionUtil.setItem(playerAssessments, playerIndex, holeAssessments, null);
            round.setSelfAssessments(playerAssessments);
        }
        girLayout.setValue(assessment.getGir());
        fairwayHitLayout.setValue(assessment.getFairwayHit());
        puttsLayout.setValue(assessment.getPutts());
        penaltiesLayout.setValue(assessment.getPenalties());
        chipShotsLayout.setValue(assessment.getChipShots());
        sandShotsLayout.setValue(assessment.getGreenSideSandShots());
    }

    private void saveAssessments() {
        // Lists.newArrayList copies the player's list, so the round's stored list is not changed
        // here. The copy goes to RoundManager.updateSelfAssessments only when the values differ.
        List<SelfAssessment> playerAssessments = Lists.newArrayList(round.getSelfAssessments(playerIndex));
        SelfAssessment assessment = CollectionUtil.getItem(playerAssessments, holeIndex, null);
        SelfAssessment currentAssessment = SelfAssessment.createSelfAssessment();
        currentAssessment.setGir(girLayout.getValue());
        currentAssessment.setFairwayHit(fairwayHitLayout.getValue());
        currentAssessment.setPutts(puttsLayout.getValue());
        currentAssessment.setPenalties(penaltiesLayout.getValue());
        currentAssessment.setChipShots(chipShotsLayout.getValue());
        currentAssessment.setGreenSideSandShots(sandShotsLayout.getValue());

        // The stored assessment exists because loadAssessments created it; equal values skip the
        // update.
        if (!assessment.equals(currentAssessment)) {
            CollectionUtil.setItem(playerAssessments, holeIndex, currentAssessment, null);
            RoundManager.instance.updateSelfAssessments(round.getLocalId(), playerAssessments);
        }
    }

    /**
     * Null-filled to the hole count so setItem can put an assessment at any hole index.
     */
    private List<SelfAssessment> newHoleAssessments() {
        List<SelfAssessment> result = Lists.newArrayListWithCapacity(round.getHoleCount());
        for (int i = 0; i < round.getHoleCount(); i++) {
            result.add(null);
        }
        return result;
    }

    /**
     * Null-filled to the player count so setItem can place any player's hole list.
     */
    private List<List<SelfAssessment>> newPlayerAssessments() {
        List<List<SelfAssessment>> result = Lists.newArrayListWithCapacity(round.getPlayerCount());
        for (int i = 0; i < round.getPlayerCount(); i++) {
            result.add(null);
        }
        return result;
    }

    /**
     * Entering shows the content after DEFAULT_DELAY_TIME. Exiting hides it and finishes on a
     * zero-delay post, so the finish runs after the current call returns.
     */
    private void transitionTo(final TransitionState transition) {
        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentView.setVisibility(transition == TransitionState.ENTERING ? View.VISIBLE
                        : View.INVISIBLE);
                if (transition == TransitionState.EXITING) {
                    finish();
                }
            }
        }, transition == TransitionState.ENTERING ? DEFAULT_DELAY_TIME : 0);
    }

    @Override
    public void onBackPressed() {
        // The exit is only posted, so saveAssessments runs before finish(), while the layouts
        // still hold the edited values.
        transitionTo(TransitionState.EXITING);
        saveAssessments();
    }

    /** Whether the screen's content is coming in or going out. */
    enum TransitionState {
        ENTERING,
        EXITING
    }
}
