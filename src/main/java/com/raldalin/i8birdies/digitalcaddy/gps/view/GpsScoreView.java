/*
 * A rounded tile for scoring one hole for one player on the GPS screen, holding a stroke score
 * view, a hole-number label, side icons and an action hint. bindHole works out three conditions
 * from the scoring context: whether the hole has strokes, whether tracking is disabled, and
 * whether the round is shared. From these it sets which label carries the hole number, the
 * visibility of the icons and the action, the padding, the background colour and the click
 * handling. In shared mode the tile has no click listener. Otherwise a tap on the tile is
 * forwarded to the score view, whose listener in stroke-gained mode opens the score entry dialog.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ClickExtensionsKt;
import com.raldalin.i8birdies.R;
import ext.ResourceExtensionsKt;
import app.util.AppUtils;
import app.util.ViewUtils;

import com.selvoza.framework.view.RoundedRelativeLayout;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.StrokeTextView;
import com.raldalin.i8birdies.scoring.ScoringContextKt;
import com.raldalin.i8birdies.scoring.score.ScoreEntryDialog;
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTracking;
import com.raldalin.i8birdies.util.DimensionCache;

public class GpsScoreView extends RoundedRelativeLayout {

    private final ImageView leftIcon;
    private final ImageView rightIcon;
    private final TextView labelView;
    private final TextView subLabelView;
    private final TextView actionView;
    private final StrokeTextView scoreView;
    /**
     * This points at either labelView or subLabelView, chosen again on every bindHole, and is null
     * before the first bind.
     */
    private TextView holeNumberView;

    public GpsScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GpsScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.gpsScore, this);

        leftIcon = (ImageView) findViewById(R.id.gpsScoreLeftIcon);
        rightIcon = (ImageView) findViewById(R.id.gpsScoreRightIcon);
        scoreView = (StrokeTextView) findViewById(R.id.gpsScoreStrokes);
        scoreView.setTextColor(R.color.neutralText);
        scoreView.setStyle(StrokeTextView.Style.WHITE_36x36);
        scoreView.setScoreTextSize(0, DimensionCache.scoreTextSize);

        labelView = (TextView) findViewById(R.id.gpsScoreLabel);
        subLabelView = (TextView) findViewById(R.id.gpsScoreSubLabel);
        actionView = (TextView) findViewById(R.id.gpsScoreAction);

        this.setCornerRadius(ViewUtils.dpToPx(context, 12.0F));
    }

    private void setHoleNumberTvLayoutParam(int height) {
        ViewGroup.LayoutParams lp = holeNumberView.getLayoutParams();
        // If the label's params are not RelativeLayout params, new wrap-content params pinned to
        // the parent's top replace them before the height is set.
        if (!(lp instanceof RelativeLayout.LayoutParams)) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        lp.height = height;
        holeNumberView.setLayoutParams(lp);
    }

    public void bindHole(final ScoringContext scoringContext, final int hole, final int playerIndex) {
        // The score view is bound first, before its getShowView() is read further down.
        ScoringContextKt.bindStrokeTextView(scoreView, scoringContext, hole, playerIndex, () -> null,
                () -> null);

        boolean inStrokeTracking = ScoringContextKt.isStrokeGainedMode(scoringContext);
        boolean hasStrokes = RoundUtil.getStrokes(scoringContext.round, hole, playerIndex) > 0;

        // Tracking counts as disabled when the context says so, or in stroke-gained mode for a
        // hole that has no strokes yet.
        boolean isTrackingDisable = ScoringContextKt.isTrackingDisabled(scoringContext)
                || (inStrokeTracking && !hasStrokes);

        // A hole with strokes always uses the sub-label. An unscored hole uses the main label,
        // except in shared mode with tracking enabled.
        boolean showLabel = !hasStrokes && (!scoringContext.isSharedMode() || isTrackingDisable);

        if (showLabel) {
            holeNumberView = labelView;
            subLabelView.setVisibility(View.GONE);
        } else {
            holeNumberView = subLabelView;
            labelView.setVisibility(View.GONE);
        }
        // labelView is limited to one line whether or not it is the label in use.
        labelView.setMaxLines(1);
        holeNumberView.setVisibility(View.VISIBLE);

        int holeNumber = RoundUtil.getHoleNumber(scoringContext.round, hole);

        // The hole number is filled into one of two string resources, depending on whether the
        // hole has been scored.
        String text = hasStrokes ?
                getContext().getString(R.string.holeLabelWithStrokes, holeNumber) :
                getContext().getString(R.string.holeLabelPlain, holeNumber);

        holeNumberView.setText(text);

        if (scoringContext.isSharedMode()) {
            setOnClickListener(null);
            // In shared mode the action hint never shows: it is GONE (freeing its space) when
            // tracking is disabled, and INVISIBLE (keeping its space) otherwise. The left icon
            // shows only while the score view is not shown.
            actionView.setVisibility(isTrackingDisable ? View.GONE : View.INVISIBLE);
            leftIcon.setVisibility(isTrackingDisable ? View.GONE :
                    scoreView.getShowView() ? View.INVISIBLE : View.VISIBLE);
        } else {
            // Outside shared mode the roles swap: the left icon never shows, and the action hint
            // appears while the score view is not shown.
            leftIcon.setVisibility(isTrackingDisable ? View.GONE : View.INVISIBLE);
            actionView.setVisibility(isTrackingDisable ? View.GONE :
                    scoreView.getShowView() ? View.INVISIBLE : View.VISIBLE);
            setOnClickListener(v -> GpsScoreView.this.scoreView.callOnClick());
        }

        // A disabled, unscored hole gets a label that fills the tile's height with no top padding;
        // otherwise the label wraps its content with 2 px of top padding.
        holeNumberView.setPadding(0, isTrackingDisable && !hasStrokes ? 0 : 2, 0, 0);
        setHoleNumberTvLayoutParam(isTrackingDisable && !hasStrokes ? RelativeLayout.LayoutParams.MATCH_PARENT :
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // This is the base colour; in stroke-gained mode an unscored hole overrides it just below.
        setBackgroundColor(ResourceExtensionsKt.getColorCompat(
                isTrackingDisable ? R.color.disabledBackground : R.color.activeBackground, getContext()));

        if (inStrokeTracking) {
            if (!hasStrokes) {
                // The colour depends on whether SmartTracking.showHoleNumber returns true, and the
                // action hint is hidden in either case.
                setBackgroundColor(SmartTracking.INSTANCE.showHoleNumber(labelView, scoringContext, hole) ?
                        ResourceExtensionsKt.getColorCompat(R.color.activeBackground, getContext()) :
                        ResourceExtensionsKt.getColorCompat(R.color.disabledBackground, getContext()));
                actionView.setVisibility(View.GONE);
            }

            // The score view's listener is replaced only in stroke-gained mode, so there the
            // forwarded tap opens the dialog. Open distance arcs are closed first, and the cast
            // expects a MapView under R.id.mapView in the root. No dialog is shown if no activity
            // is found.
            ClickExtensionsKt.setClickListener(scoreView, (v) -> {
                ((MapView) getRootView().findViewById(R.id.mapView)).closeDistanceArcsIfOpen();

                BaseActivity activity = (BaseActivity) AppUtils.findActivity(getContext());
                if (activity == null) {
                    return null;
                }
                ScoreEntryDialog.show(activity, scoringContext, playerIndex, hole);
                return null;
            });
        }
    }

}
