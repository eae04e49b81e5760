/*
 * An editable row of tappable stars bound to one CourseRatingData. Tapping a star writes its
 * 1-based position into the bound data as the score, redraws the stars, posts a rating-input event
 * and notifies the optional listener. setData picks a Style and decides whether the title and
 * subtitle show based on the rating type, then draws the stored score. Views are inflated only
 * outside edit mode, so in edit mode the view fields stay null.
 */
package com.raldalin.i8birdies.clubprofile.review;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds4;
import com.selvoza.framework.ViewIds;

import app.util.ViewUtils;

import app.event.EventBus2;

public class RatingEditViewMini extends RelativeLayout implements View.OnClickListener {
    private TextView titleText;
    private TextView subtitleText;
    private LinearLayout starContainer;

    private CourseRatingData data;
    private Style style;

    private RatingChangeListener ratingListener;

    public RatingEditViewMini(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Tags every star with its 1-based position, so that onClick and setRating can read the star's
     * value straight from the tag.
     */
    private void initViews(Context context) {
        if (!isInEditMode()) {
            View.inflate(context, LayoutIds.rating_edit_view_mini, this);
            titleText = (TextView) ViewUtils.findChildView(RatingEditViewMini.this, ViewIds.rating_title);
            subtitleText = (TextView) ViewUtils.findChildView(RatingEditViewMini.this, ViewIds.rating_subtitle);
            starContainer = (LinearLayout) ViewUtils.findChildView(RatingEditViewMini.this, ViewIds.rating_stars);

            for (int i = 0; i < starContainer.getChildCount(); i++) {
                ImageView star = (ImageView) starContainer.getChildAt(i);
                star.setTag(i + 1);
                star.setOnClickListener(RatingEditViewMini.this);
            }
        }
    }

    /**
     * The new score is written into the bound data before the stars are redrawn, so the caller's
     * CourseRatingData object sees it. This method needs both data and style to be set; setData
     * sets them for every type except REVIEWS. A score of 2.5 lights stars 1 and 2.
     */
    private void setRating(double rating) {
        data.setScore(rating);
        for (int i = 0; i < starContainer.getChildCount(); i++) {
            ImageView star = (ImageView) starContainer.getChildAt(i);
            int tag = (Integer) star.getTag();
            if (tag <= rating) {
                star.setImageResource(style.resIdEnabled);
            } else {
                star.setImageResource(style.resIdDisabled);
            }
        }
    }

    /**
     * REVIEWS falls to the default branch and returns before drawing, which leaves style and the
     * stars as they were. On a fresh view, style then stays null, and onClick ignores taps. Green
     * speed and pace of play show two end labels taken from the level-2 and level-4 strings; the
     * other four categories hide both labels.
     */
    public void setData(CourseRatingData data) {
        this.data = data;
        switch (data.getType()) {

            case DIFFICULTY:
            case VALUE:
            case OVERALL:
            case CONDITION:
                style = Style.STAR;
                titleText.setVisibility(GONE);
                subtitleText.setVisibility(GONE);
                break;
            case GREED_SPEED:
                style = Style.STAR;
                titleText.setText(ResourceIds4.rating_level_2);
                titleText.setVisibility(VISIBLE);
                subtitleText.setText(ResourceIds4.rating_level_4);
                subtitleText.setVisibility(VISIBLE);
                break;
            case PACE_OF_PLAY:
                style = Style.STAR;
                titleText.setText(ResourceIds4.rating_level_2);
                titleText.setVisibility(VISIBLE);
                subtitleText.setText(ResourceIds4.rating_level_4);
                subtitleText.setVisibility(VISIBLE);
                break;
            default:
                return;
        }
        setRating(data.getScore());
    }

    /** setData under the name the rating editor uses. */
    public void bind(CourseRatingData data) {
        setData(data);
    }

    public CourseRatingData getData() {
        return data;
    }

    /**
     * setRating runs before the event and the listener fire, so any handler that reads getData
     * already sees the new score.
     */
    @Override
    public void onClick(View v) {
        if (style == null) {
            return;
        }
        int rate = (int) v.getTag();
        setRating(rate);
        EventBus2.instance.post("EVENT_RATING_INPUT");
        if (ratingListener != null) {
            ratingListener.onRatingChanged(rate);
        }
    }

    public void setOnRatingChangeListener(RatingChangeListener listener) {
        this.ratingListener = listener;
    }

    /**
     * Pairs the drawable for a lit star with the drawable for an unlit one.
     */
    public enum Style {
        STAR(ResourceIds.star_enabled, ResourceIds.star_disabled);

        private int resIdEnabled;
        private int resIdDisabled;

        Style(int resIdEnabled, int resIdDisabled) {
            this.resIdEnabled = resIdEnabled;
            this.resIdDisabled = resIdDisabled;
        }
    }

    public interface RatingChangeListener {
        void onRatingChanged(int rating);
    }
}
