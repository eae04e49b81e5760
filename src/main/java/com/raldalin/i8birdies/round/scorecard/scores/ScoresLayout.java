/*
 * Scores page header for a round: it shows the round's start date and a name line, which is the
 * division for a finished tournament round and the course or club otherwise. setRound sets the
 * date once, while onRoundChanged only refreshes the name line and the edit button, which reopens
 * ScoringActivity for the bound round.
 */
package com.raldalin.i8birdies.round.scorecard.scores;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.HoleDisplayHelper;
import com.raldalin.i8birdies.round.RoundData;
import com.raldalin.i8birdies.round.scorecard.BaseLayout;
import com.raldalin.i8birdies.round.scorecard.HoleTitleView;
import com.raldalin.i8birdies.round.scoring.ScoringActivity;
import com.raldalin.i8birdies.util.AppUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ScoresLayout extends BaseLayout {

    private TextView nameText;
    private TextView editButton;

    public ScoresLayout(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        inflate(getContext(), R.layout.scores_layout, this);
        HoleTitleView p1 = (HoleTitleView) findViewById(R.id.main_header_p1);
        p1.setType(0);
        HoleTitleView p2 = (HoleTitleView) findViewById(R.id.main_header_p2);
        p2.setType(1);
        HoleTitleView p3 =  (HoleTitleView) findViewById(R.id.main_header_p3);
        p3.setType(2);
    }

    @Override
    public void setRound(RoundData round) {
        super.setRound(round);

        // The start timestamp is formatted as M/d/yy: month and day with no leading zero and a
        // two-digit year, in the device's default locale and time zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(round.round.getStartTimestamp());
        ((TextView) ViewHelper.findView(this, R.id.round_date)).setText(new SimpleDateFormat("M/d/yy").format(c.getTime()));

        updateHeader(round);
    }

    @Override
    public void onRoundChanged(RoundData newData) {
        updateHeader(newData);
    }

    private void updateHeader(RoundData newData) {
        // The views are looked up and the listener attached on the first call only, since both
        // setRound and onRoundChanged come through here.
        if (nameText == null) {
            nameText = (TextView) ViewHelper.findView(this, R.id.tournament_name);
            editButton = (TextView) ViewHelper.findView(this, R.id.edit_button);
            editButton.setOnClickListener(new EditClickListener(this));
        }

        // Hidden on each update, then shown only for a finished tournament round whose scores
        // HoleDisplayHelper allows editing.
        editButton.setVisibility(View.GONE);
        if (newData.round.isFinished() && newData.round.getTournamentId() != null) {
            nameText.setText(newData.division != null ? newData.division.getName() : AppUtil.getString(R.string.no_divison));
            if (HoleDisplayHelper.canEditScores(newData.round)) {
                editButton.setVisibility(View.VISIBLE);
            }
        } else if (newData.club != null) {
            Course2 course = newData.club.getCourse(newData.round.getCourseId());
            nameText.setText(course != null ? course.getName() : newData.club.getName());
        }
    }

    /** The edit button of a finished tournament round: reopens the round's scoring screen to edit its scores. */
    static final class EditClickListener implements View.OnClickListener {

        private final ScoresLayout layout;

        EditClickListener(ScoresLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onClick(View v) {
            ScoringActivity.start((Activity) layout.getContext(), layout.round.round.getLocalId());
        }
    }
}
