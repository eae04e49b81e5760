package com.raldalin.i8birdies.round.scoring;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.round.BaseScoringActivity;
import com.raldalin.i8birdies.round.HoleDisplayHelper;
import com.raldalin.i8birdies.view.MyGridView;

import java.io.Serializable;

/**
 * Overlay for picking one player's score on one hole, placed over that player's score box. It can
 * switch to a club list.
 */
public class ScorePickerActivity extends BaseScoringActivity {

    ScoreWrapper scoreWrapper;

    private View pickerContainer, clearContainer;

    static void start(BaseActivity activity,
            ScoreWrapper scoreWrapper,
            LocalRoundId localRoundId) {
        Intent intent = new Intent(activity, ScorePickerActivity.class);
        intent.putExtra("EXTRA_BUNDLE_NAME_SCORE_WRAPPER", scoreWrapper);
        intent.putExtra("EXTRA_NAME_LOCAL_ROUND_ID", localRoundId);
        // Uses request code 2, separate from the handicap screen's 1.
        activity.startForResult(intent, 2);
    }

    /**
     * Passed as a serialized intent extra. The fixed serialVersionUID keeps the serialized form
     * compatible when fields change.
     */
    public static class ScoreWrapper implements Serializable{
        private static final long serialVersionUID = 1L;
        int playerIndex;
        int holeIndex;
        int par;
        public static final int CLEAR = 0;
        public ScoreWrapper(int playerIndex, int holeIndex, int par) {
            this.playerIndex = playerIndex;
            this.holeIndex = holeIndex;
            this.par = par;
        }
    }

    @Override
    protected boolean isScoringEnabled() {
        return false;
    }

    @Override
    protected void onCreateScoring(Bundle savedInstanceState) {
        scoreWrapper = (ScoreWrapper) getIntent().getSerializableExtra("EXTRA_BUNDLE_NAME_SCORE_WRAPPER");
        // A wrapper must be present and par must be positive.
        Preconditions.checkArgument(scoreWrapper != null && scoreWrapper.par > 0);

        setClickableViewIds(new int[] { R.id.club_list_header });
        setContentView(R.layout.activity_score_picker);
        pickerContainer = findViewById(R.id.score_picker);
        clearContainer = findViewById(R.id.club_list_header);

        MyGridView grid = (MyGridView) ViewHelper.findView(this, R.id.score_gridview);
        ScoreAdapter adapter = new ScoreAdapter(this);
        grid.setAdapter(adapter);
        adapter.setData(scoreWrapper, scoreListener);
        pickerContainer.setOnClickListener(new PickerClickListener(this));

        refreshScoringData();
    }

    private void refreshScoringData() {
        final Resources res = getResources();
        // Score box top is scorecard title height plus hole title height plus 12dp, minus the
        // status bar height when not full screen.
        int scoreBoxTop = res.getDimensionPixelOffset(R.dimen.scorecard_title_height)
                + res.getDimensionPixelOffset(R.dimen.hole_title_height)
                + ViewHelper.dpToPx(this, 12.0F);
        // Left margin is the content margin plus half an item width, minus one score box and 7dp.
        int leftMargin = res.getDimensionPixelOffset(R.dimen.hole_main_content_margin) +
                res.getDimensionPixelOffset(R.dimen.hole_item_width) / 2
                - res.getDimensionPixelOffset(R.dimen.score_box_size) - ViewHelper.dpToPx(this, 7.0F);

        scoreBoxTop -= ViewHelper.isFullScreen(this) ? 0 : ViewHelper.getStatusBarHeight(this);
        // The fifth player row (index 4) is raised another 12dp.
        if (scoreWrapper.playerIndex == 4) {
            scoreBoxTop -= ViewHelper.dpToPx(this, 12.0F);
        }

        final int rowHeight = HoleDisplayHelper.getRowHeight(this);
        // Padding counts playerIndex + 1 rows, so for index 0 the picker starts at scoreBoxTop +
        // rowHeight.
        pickerContainer.setPadding(0, scoreBoxTop + rowHeight * (scoreWrapper.playerIndex + 1), 0, 0);
        View clubScore = findViewById(R.id.club_score_container);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)clubScore.getLayoutParams();
        params.leftMargin = leftMargin;
        clubScore.setLayoutParams(params);
    }

    private ScoreListener scoreListener = new PickedScoreListener(this);

    final void loadClub() {
        // Switching to clubs swaps visibility, and the club grid reuses the same wrapper and
        // listener.
        clearContainer.setVisibility(View.VISIBLE);
        pickerContainer.setVisibility(View.GONE);
        MyGridView grid = (MyGridView) ViewHelper.findView(this, R.id.club_list);
        ClubAdapter adapter = new ClubAdapter(this);
        grid.setAdapter(adapter);
        adapter.setData(scoreWrapper, scoreListener);

        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
    }

}
