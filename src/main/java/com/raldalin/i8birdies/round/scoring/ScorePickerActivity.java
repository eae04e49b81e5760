/*
 * Overlay for picking one player's score on one hole: the caller passes a ScoreWrapper, and a grid
 * offers scores from CLEAR up to twice the par plus one more cell, which swaps in a second grid of
 * higher scores. A pick from either grid goes through PickedScoreListener, which returns the
 * wrapper and score with RESULT_OK and closes the screen. refreshScoringData shifts the grid down
 * by the player's row and in by a hole column, and a tap on the surrounding overlay closes the
 * screen without setting a result.
 */
package com.raldalin.i8birdies.round.scoring;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.round.BaseScoringActivity;
import com.raldalin.i8birdies.round.HoleDisplayHelper;
import com.raldalin.i8birdies.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScorePickerActivity extends BaseScoringActivity {

    ScoreWrapper scoreWrapper;

    private View pickerContainer, clearContainer;

    /**
     * Opens the picker for a result with request code 2; the wrapper travels as a Serializable
     * extra and comes back in the result intent.
     */
    static void start(BaseActivity activity,
            ScoreWrapper scoreWrapper,
            LocalRoundId localRoundId) {
        Intent intent = new Intent(activity, ScorePickerActivity.class);
        intent.putExtra("EXTRA_BUNDLE_NAME_SCORE_WRAPPER", scoreWrapper);
        intent.putExtra("EXTRA_NAME_LOCAL_ROUND_ID", localRoundId);
        activity.startForResult(intent, 2);
    }

    /**
     * Player, hole and par of the score being picked; a score of CLEAR (0) is shown as "-" and
     * stands for no score.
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
    protected void setupLayout(Bundle savedInstanceState) {
        scoreWrapper = (ScoreWrapper) getIntent().getSerializableExtra("EXTRA_BUNDLE_NAME_SCORE_WRAPPER");
        // The par must be positive, since both grids are sized from it; otherwise
        // IllegalArgumentException is thrown.
        Preconditions.checkArgument(scoreWrapper != null && scoreWrapper.par > 0);

        // Called before setContentView, which is why setClickableViewIds posts its lookup.
        setClickableViewIds(new int[] { R.id.club_list_header });
        setContentView(R.layout.activity_score_picker);
        pickerContainer = findViewById(R.id.score_picker);
        clearContainer = findViewById(R.id.club_list_header);

        MyGridView grid = (MyGridView) ViewHelper.findView(this, R.id.score_gridview);
        ScoreAdapter adapter = new ScoreAdapter(this);
        grid.setAdapter(adapter);
        // Data is set after the adapter is attached; setValues calls notifyDataSetChanged, so the
        // grid fills either way.
        adapter.setData(scoreWrapper, scoreListener);
        pickerContainer.setOnClickListener(new PickerClickListener(this));

        refreshScoringData();
    }

    private void refreshScoringData() {
        final Resources res = getResources();
        // The top offset stacks the scorecard title height, the hole title height and 12dp; the
        // left margin is the content margin plus half a hole item width, minus one score box size
        // and 7dp.
        int scoreBoxTop = res.getDimensionPixelOffset(R.dimen.scorecard_title_height)
                + res.getDimensionPixelOffset(R.dimen.hole_title_height)
                + ViewHelper.dpToPx(this, 12.0F);
        int leftMargin = res.getDimensionPixelOffset(R.dimen.hole_main_content_margin) +
                res.getDimensionPixelOffset(R.dimen.hole_item_width) / 2
                - res.getDimensionPixelOffset(R.dimen.score_box_size) - ViewHelper.dpToPx(this, 7.0F);

        // When the window is not full screen, the status bar height is taken off the top offset.
        scoreBoxTop -= ViewHelper.isFullScreen(this) ? 0 : ViewHelper.getStatusBarHeight(this);
        // Player index 4 is raised a further 12dp.
        if (scoreWrapper.playerIndex == 4) {
            scoreBoxTop -= ViewHelper.dpToPx(this, 12.0F);
        }

        final int rowHeight = HoleDisplayHelper.getRowHeight(this);
        // The picker starts one row below the player's row: for player index 2 the top padding is
        // the offset plus three row heights.
        pickerContainer.setPadding(0, scoreBoxTop + rowHeight * (scoreWrapper.playerIndex + 1), 0, 0);
        View clubScore = findViewById(R.id.club_score_container);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)clubScore.getLayoutParams();
        params.leftMargin = leftMargin;
        clubScore.setLayoutParams(params);
    }

    private ScoreListener scoreListener = new PickedScoreListener(this);

    /** The views of these ids take their own clicks, once the content is laid out. */
    private void setClickableViewIds(final int[] viewIds) {
        getWindow().getDecorView().post(new Runnable() {
            // Posting to the decor view defers the lookup to a later pass of the main thread,
            // after setContentView has run; ids not found are skipped.
            @Override
            public void run() {
                for (int id : viewIds) {
                    View view = findViewById(id);
                    if (view != null) {
                        view.setClickable(true);
                    }
                }
            }
        });
    }

    /** Hears the value picked for the wrapper's player and hole (CLEAR: no score). */
    interface ScoreListener {
        void onScorePicked(ScoreWrapper scoreWrapper, int score);
    }

    /** A pick is handed back to the scoring screen (request code 2) and the overlay closes. */
    static final class PickedScoreListener implements ScoreListener {
        private final ScorePickerActivity activity;

        PickedScoreListener(ScorePickerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScorePicked(ScoreWrapper scoreWrapper, int score) {
            // The same wrapper comes back with the score, so the caller knows which player and
            // hole it belongs to.
            Intent data = new Intent();
            data.putExtra("EXTRA_BUNDLE_NAME_SCORE_WRAPPER", scoreWrapper);
            data.putExtra("EXTRA_NAME_SCORE", score);
            activity.setResult(RESULT_OK, data);
            activity.finish();
        }
    }

    /** A grid of numbers from first to last; a tap picks the number. */
    static class NumberAdapter extends BaseAdapter {
        final ScorePickerActivity activity;
        final List<Integer> values = new ArrayList<Integer>();
        ScoreWrapper scoreWrapper;
        ScoreListener listener;

        NumberAdapter(ScorePickerActivity activity) {
            this.activity = activity;
        }

        void setValues(ScoreWrapper scoreWrapper, ScoreListener listener, int first, int last) {
            this.scoreWrapper = scoreWrapper;
            this.listener = listener;
            values.clear();
            // Values run from first to last inclusive; when first is greater than last the grid is
            // empty.
            for (int value = first; value <= last; value++) {
                values.add(value);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return values.size();
        }

        @Override
        public Object getItem(int position) {
            return values.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView is reused; anything else is replaced by a new TextView.
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            final int value = values.get(position);
            cell.setGravity(Gravity.CENTER);
            cell.setText(value == ScoreWrapper.CLEAR ? "-" : String.valueOf(value));
            // Each binding sets a new click listener for that cell's value, replacing the one from
            // its previous position.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicked(value);
                }
            });
            return cell;
        }

        void onPicked(int value) {
            listener.onScorePicked(scoreWrapper, value);
        }
    }

    /**
     * The scores up to twice the par, after CLEAR; the cell past the last one opens the grid of
     * higher scores (loadClub).
     */
    static final class ScoreAdapter extends NumberAdapter {
        ScoreAdapter(ScorePickerActivity activity) {
            super(activity);
        }

        void setData(ScoreWrapper scoreWrapper, ScoreListener listener) {
            // For par 4 the values are 0 to 9: ten cells, with 0 shown as "-" and 9 as the cell
            // that opens the higher scores.
            setValues(scoreWrapper, listener, ScoreWrapper.CLEAR, scoreWrapper.par * 2 + 1);
        }

        @Override
        void onPicked(int value) {
            // Only the last cell is above twice the par; for par 4, tapping 9 opens the
            // ClubAdapter grid instead of picking.
            if (value > scoreWrapper.par * 2) {
                activity.loadClub();
            } else {
                super.onPicked(value);
            }
        }
    }

    /** The higher scores: from twice the par on, to three times the par. */
    static final class ClubAdapter extends NumberAdapter {
        ClubAdapter(ScorePickerActivity activity) {
            super(activity);
        }

        void setData(ScoreWrapper scoreWrapper, ScoreListener listener) {
            // For par 4 the higher scores are 9 to 12, so 9 is pickable here.
            setValues(scoreWrapper, listener, scoreWrapper.par * 2 + 1, scoreWrapper.par * 3);
        }
    }

    /** A tap on the overlay around the grid closes it without a pick. */
    static final class PickerClickListener implements View.OnClickListener {
        private final ScorePickerActivity activity;

        PickerClickListener(ScorePickerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** Back from the higher scores to the score grid. */
    static final class BackClickListener implements View.OnClickListener {
        private final ScorePickerActivity activity;

        BackClickListener(ScorePickerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Shows the first grid again; the second grid keeps its adapter until loadClub
            // replaces it.
            activity.clearContainer.setVisibility(View.GONE);
            activity.pickerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the score grid for the higher-score grid; each call builds a new ClubAdapter and sets
     * the back listener again.
     */
    final void loadClub() {
        clearContainer.setVisibility(View.VISIBLE);
        pickerContainer.setVisibility(View.GONE);
        MyGridView grid = (MyGridView) ViewHelper.findView(this, R.id.club_list);
        ClubAdapter adapter = new ClubAdapter(this);
        grid.setAdapter(adapter);
        adapter.setData(scoreWrapper, scoreListener);

        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
    }

}
