/*
 * Draws the scoring title for the shown hole. It shows a hole line with par, stroke index and
 * score, the course name, and labels that switch between playing and following a round. Binding,
 * updating and changing the hole all run updateHeader, which re-reads everything from roundState
 * and from the hosting activity's scoring controller. Tournament rounds get shorter rows and an
 * extra frame. A divider and status line appear only when the round has a tee time.
 */
package com.raldalin.i8birdies.round.scoring;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity;
import com.raldalin.i8birdies.round.BaseScoringActivity;
import com.raldalin.i8birdies.round.HoleDisplayHelper;
import com.raldalin.i8birdies.round.RoundData;
import com.raldalin.i8birdies.round.listener.HoleSelectable;
import com.raldalin.i8birdies.round.listener.RoundBindable;
import com.raldalin.i8birdies.round.listener.RoundRefreshable;

/**
 * Scoring title view
 */
public class ScoringTitleView extends LinearLayout
        implements
            HoleSelectable,
            RoundBindable<RoundData>,
            RoundRefreshable<RoundData> {

    /**
     * Zero-based index of the shown hole; it selects both the hole info and the score.
     */
    private int holeIndex;
    private TextView holeNumberText;
    private TextView courseNameText;
    private TextView scoreLabelText;
    private TextView infoText;
    private TextView statusText;
    private View divider;
    private LinearLayout headerLayout;
    private FrameLayout frameContainer;
    private LinearLayout courseNameLayout;
    private LinearLayout courseNameEmptyLayout;

    public ScoringTitleView(Context context) {
        super(context);
        init(context);
    }

    public ScoringTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ScoringTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void setCurrentHole(int index) {
        // bindRound must have run first, because updateHeader reads roundState.
        holeIndex = index;
        updateHeader();
    }

    RoundData roundState;

    private void init(Context context) {
        inflate(context, 2130968943, this);
        setOrientation(VERTICAL);
        holeNumberText = (TextView) ViewHelper.findView(this,  R.id.textview_scoring_title_hole_number);
        courseNameText = (TextView) ViewHelper.findView(this, R.id.textview_scoring_title_course_name);
        scoreLabelText = (TextView) ViewHelper.findView(this, R.id.textview_scoring_title_score_label);
        infoText = (TextView) ViewHelper.findView(this, R.id.textview_scoring_title_info);
        statusText = (TextView) ViewHelper.findView(this, R.id.textview_scoring_title_status);
        divider = ViewHelper.findView(this, R.id.view_scoring_title_divider);
        headerLayout = (LinearLayout) ViewHelper.findView(this, R.id.layout_scoring_title_header);
        frameContainer = (FrameLayout) ViewHelper.findView(this, R.id.frame);
        courseNameLayout = (LinearLayout) ViewHelper.findView(this, R.id.framelayout_scoring_title_course_name);
        courseNameEmptyLayout = (LinearLayout) ViewHelper.findView(this, R.id.framelayout_scoring_title_course_name_empty);
        courseNameEmptyLayout.setOnClickListener(new CourseNameClickListener(this));
    }

    @Override
    public void bindRound(RoundData state) {
        roundState = state;
        updateHeader();
    }

    @Override
    public void updateRound(RoundData state) {
        roundState = state;
        updateHeader();
    }

    private void updateCourseName() {
        // The club may be missing from the state. A null or empty name shows as blank text.
        final String courseName = roundState.club != null ? roundState.club.getName() : null;
        courseNameText.setText(Strings.isNullOrEmpty(courseName) ? "" : courseName);
        if (Strings.isNullOrEmpty(courseName)){
            courseNameLayout.setVisibility(View.VISIBLE);
            courseNameEmptyLayout.setVisibility(View.GONE);
        }
        else{
            courseNameLayout.setVisibility(View.GONE);
            courseNameEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateHeader() {
        // An index beyond the hole info list yields null info, which is passed on to the helpers
        // as it is.
        HoleInfo info = CollectionUtil.getOrDefault(roundState.round.getHoleInfos(), holeIndex, null);
        String parText = HoleDisplayHelper.getParText(info, roundState.round);
        String strokeIndexText = HoleDisplayHelper.getStrokeIndexText(info, roundState.round);
        boolean isTournament = roundState.round.getTournamentId() != null;
        boolean isFollow = HoleDisplayHelper.isFollowing(roundState.round);
        boolean isTee = HoleDisplayHelper.hasTeeTime(roundState);
        // The score comes from the hosting activity's controller, so this view works only inside a
        // BaseScoringActivity.
        int scoreValue = ((BaseScoringActivity) getContext()).scoringController.getHoleScore(holeIndex);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holeNumberText.getLayoutParams();
        // The hole line is 24 dp tall in tournament rounds and 44 dp otherwise; the header below
        // is likewise 26 dp or 32 dp.
        params.height = ViewHelper.dpToPx(getContext(), isTournament ? 24.0F : 44.0F);
        holeNumberText.setLayoutParams(params);

        String text = String.format(getResources().getString(2131166231)
                , parText, strokeIndexText, scoreValue);

        // The values are separated by double spaces; each value follows its label after a single space
        int firstDoubleSpace = text.indexOf("  ");
        int lastDoubleSpace = text.lastIndexOf("  ");
        int firstSpace = text.indexOf(" ");
        int lastSpace = text.lastIndexOf(" ");
        // For a text such as "Par 4  SI 7  Score 5", firstSpace is 3 and firstDoubleSpace is 5, so
        // the first span covers "4". The search for secondValueSpace starts at 7 and finds the
        // space at 9, so the second span runs from 10 up to the last double space at 11, covering
        // "7".
        int secondValueSpace = text.indexOf(" ", firstDoubleSpace + 2);

        SpannableString spanText = new SpannableString(text);
        // The formatted text must contain a double space with a single space before it, or some
        // offsets are -1 and setSpan rejects the range.
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(2131492920)), firstSpace + 1, firstDoubleSpace, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(2131492920)), secondValueSpace + 1, lastDoubleSpace, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The third span runs from just after the last double space up to the last single space.
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(2131492920)), lastDoubleSpace + 2, lastSpace, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A score of 0 or less cuts the text at the last double space, dropping the last part.
        // subSequence keeps the spans that fall inside the kept range.
        holeNumberText.setText((scoreValue > 0) ? spanText : spanText.subSequence(0, lastDoubleSpace));

        frameContainer.setVisibility(isTournament ? View.VISIBLE : View.GONE);
        updateCourseName();
        params = (LinearLayout.LayoutParams)headerLayout.getLayoutParams();
        params.height = ViewHelper.dpToPx(getContext(), isTournament ? 26.0F : 32.0F);
        headerLayout.setLayoutParams(params);
        // When the round is being followed, both labels switch to their follow variants.
        scoreLabelText.setText(isFollow ? getContext().getString(2131166228)
                : getContext().getString(2131166226));
        infoText.setText(isFollow ? getContext().getString(2131166229)
                : getContext().getString(2131166227));
        infoText.setLineSpacing(0.0F, 0.85F);
        // The divider and status line are shown or hidden together, depending only on whether the
        // round has a tee time.
        divider.setVisibility(isTee ? View.VISIBLE : View.GONE);
        statusText.setVisibility(isTee ? View.VISIBLE : View.GONE);
    }

    /** Tapping the course name opens the profile of the round's club. */
    static class CourseNameClickListener implements View.OnClickListener {
        private final ScoringTitleView owner;

        CourseNameClickListener(ScoringTitleView owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            if (owner.roundState != null && owner.roundState.club != null) {
                ClubProfileNewActivity.Companion.startByBrief((Activity) owner.getContext(), owner.roundState.club, null);
            }
        }
    }
}
