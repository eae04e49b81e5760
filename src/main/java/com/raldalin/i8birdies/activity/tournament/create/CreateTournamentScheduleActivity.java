/*
 * Sets the number of rounds and the start and end dates of a tournament. loadData reads the
 * timestamps and round count, and swaps the placeholder timestamps of a new tournament for the
 * current time. onCreateContent wires four round buttons and two date views. Picking a round
 * recomputes the end as one day per round after the start, and Next or Done stores the values
 * rounded to whole days. For an existing tournament the schedule controls are disabled, and Done
 * only forwards a changed end date to HandicapFormat.
 */
package com.raldalin.i8birdies.activity.tournament.create;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.tournament.CreateTournamentRequestData;
import app.util2.Clock;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.tournament.HandicapFormat;
import com.raldalin.i8birdies.manager.TournamentManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.TimeZone;

public class CreateTournamentScheduleActivity extends CreateTournamentBaseActivity implements
        View.OnClickListener{

    /**
     * One view per round choice, taken from the first four children of tournament_duration_layout;
     * index i stands for i + 1 rounds.
     */
    private TextView[] dayViews = new TextView[4];
    TextView startDateView;
    TextView endDateView;
    /**
     * Zero-based index into dayViews, saved as selectedRound + 1 rounds.
     */
    int selectedRound = 0;
    /**
     * Millisecond timestamps as picked; they are rounded to the start and end of a day only when
     * saved.
     */
    long endTime;
    long startTime;

    public CreateTournamentScheduleActivity() {
    }

    public static void start(BaseActivity activity, CreateTournamentRequestData requestData) {
        Intent intent = new Intent(activity, CreateTournamentScheduleActivity.class);
        intent.putExtra("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA", requestData);
        activity.startActivity(intent);
    }

    public static void startFromSummary(BaseActivity activity, TournamentEntry originalTournament,
            CreateTournamentRequestData tournamentRequest) {
        Intent intent = new Intent(activity, CreateTournamentScheduleActivity.class);
        intent.putExtra("TOURNAMENT_ENTRY", originalTournament);
        intent.putExtra("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA",
                tournamentRequest);
        intent.putExtra("EXTRA_NAME_FROM_SUMMARY", true);
        activity.startForResult(intent, 1);
    }

    @Override
    public void onTitleBarClick(TitleBarButton button) {
        super.onTitleBarClick(button);
        if (button == TitleBarButton.NEXT) {
            // Example: with the third button selected, 3 rounds are saved and the end is stored as
            // the last second of its day.
            saveSchedule(selectedRound + 1, startTime, endTime);
            CreateTournamentCourseSettingActivity.startNearestClubSearch(this, tournament);
        } else if (button == TitleBarButton.DONE) {
            // The end-of-day of the chosen end is compared with the original tournament's stored
            // end. If they differ, HandicapFormat.updateEndTime takes over and the method returns
            // before saveSchedule and saveRequestData.
            long end = toEndOfDay(endTime);
            if (originalTournament != null) {
                long originalEnd = originalTournament.getTournament().getDuration().getEnd();
                if (end != originalEnd) {
                    HandicapFormat.updateEndTime(originalTournament, this, end);
                    return;
                }
            }
            saveSchedule(selectedRound + 1, startTime, endTime);
            TournamentManager.INSTANCE.saveRequestData(tournament);
            finish();
        }
    }

    /**
     * The start moves to the start of its day and the end to the last second of its day, both in
     * the default time zone. The round count goes into the setting obtained through
     * TournamentManager.
     */
    private void saveSchedule(int newRoundNum, long startTime, long endTime) {
        tournament.setStartTimestamp(toStartOfDay(startTime));
        tournament.setEndTimestamp(toEndOfDay(endTime));
        TournamentManager.INSTANCE.getTournamentSetting(tournament).setNumberOfRounds(newRoundNum);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        initTitleBar("", new TitleBarButton[] { (fromSummary ? TitleBarButton.CANCEL :TitleBarButton.BACK),
                 (fromSummary ? TitleBarButton.DONE : TitleBarButton.NEXT),});
        setContentView(R.layout.activity_tournament_create_schedule);
        startDateView = (TextView) ViewHelper.findView(this, R.id.create_tournament_start_date);
        endDateView = (TextView) ViewHelper.findView(this, R.id.create_tournament_end_date);
        LinearLayout layout = (LinearLayout) ViewHelper.findView(this, R.id.tournament_duration_layout);
        for (int i = 0; i < dayViews.length; ++i) {
            dayViews[i] = (TextView) layout.getChildAt(i);
            dayViews[i].setTag(i);
            dayViews[i].setOnClickListener(this);
        }
        // selectRound overwrites endTime from startTime, so in summary mode the stored end
        // timestamp is restored and shown right after it.
        selectRound(selectedRound);
        
        startDateView.setText(HandicapFormat.formatDate(startTime));
        startDateView.setOnClickListener(this);
        if (fromSummary) {
            endTime = tournament.getEndTimestamp();
            endDateView.setText(HandicapFormat.formatDate(endTime));
        }
        endDateView.setOnClickListener(this);
        
        // An existing tournament keeps its rounds and start date; only the end date view stays
        // clickable.
        if (hasExistingTournament()) {
            disableScheduleEditing();
        }
    }

    @Override
    protected void loadData() {
        startTime = tournament.getStartTimestamp();
        // placeholder start timestamp of a new tournament
        if (startTime == 800000000000L) {
            startTime = now();
        }
        endTime = tournament.getEndTimestamp();
        // placeholder end timestamp of a new tournament
        if (endTime == 800604800000L) {
            endTime = now();
        }
        // Rounds are stored one-based. A count of zero or less is clamped to index 0, so the first
        // button is selected.
        selectedRound = tournament.getTournamentSetting().getNumberOfRounds() - 1;
        if (selectedRound < 0) {
            selectedRound = 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.create_tournament_start_date) {
            HandicapFormat.showDatePicker(this, R.string.create_tournament_select_start_date_dialog_title,
                    startTime, new StartDateSelectedListener(this));
        } else if (v.getId() == R.id.create_tournament_end_date) {
            // The picker's minimum is the stored end, or the start date while the stored end is
            // still the placeholder. Below API 21 it is lowered to at most one second before now.
            long min = tournament.getEndTimestamp();
            if (min == 800604800000L) {
                min = startTime;
            }
            long max;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                min = Math.min(min, System.currentTimeMillis() - 1000L);
            }
            // at most one year after the start date
            max = Math.max(min, Math.min(startTime, System.currentTimeMillis()) + 31536000000L);
            // Example: with the start after now, the upper limit is now + 365 days; with the start
            // before now, it is start + 365 days. Either way it is raised to min if min is later.
            HandicapFormat.showDatePickerWithLimits(this, R.string.create_tournament_select_end_date_dialog_title,
                    endTime, min, max, new EndDateSelectedListener(this));
        } else {
            // Any other clicked view is a round button, and its tag, set in onCreateContent, is
            // its index.
            selectRound((Integer) v.getTag());
        }
    }
    
    /**
     * Highlights only the chosen button, then sets the end date from the start date. Example:
     * index 2 gives startTime + 2 × 86,400,000 ms, two days later. If that reaches now + 366 days,
     * that limit becomes the end instead.
     */
    void selectRound(int roundIndex) {
        selectedRound = roundIndex;
        dayViews[roundIndex].getPaint().setFakeBoldText(true);
        for (int i = 0; i < dayViews.length; ++i) {
            int backgroundResId = roundIndex == i ? R.drawable.button_default_blue_left
                    : R.drawable.button_white_center;
            dayViews[i].setBackgroundResource(backgroundResId);
            dayViews[i].setTextColor(roundIndex == i ? AppUtil.textColorLight : AppUtil.textColorDark);
            dayViews[i].getPaint().setFakeBoldText(roundIndex == i);
        }
        
        // one day per round, capped at one year and one day from now
        endTime = startTime + roundIndex * 86400000L;
        long maxEndTime = (System.currentTimeMillis() + 31536000000L + 86400000L);
        if (endTime >= maxEndTime) {
           endTime = maxEndTime; 
        }
        endDateView.setText(HandicapFormat.formatDate(endTime));
    }

    private boolean hasExistingTournament() {
        return originalTournament != null;
    }
    
    /**
     * Every round button is disabled and the selected one gets the disabled background. The start
     * date view is disabled and the schedule form is made visible.
     */
    private void disableScheduleEditing() {
        for (int i = 0; i < dayViews.length; ++i) {
            if (i == selectedRound) {
                dayViews[i].setBackgroundResource(R.drawable.default_disabled_button);
                dayViews[i].setTextColor(AppUtil.textColorDark);
            }
            dayViews[i].setEnabled(false);
        }
        startDateView.setEnabled(false);
        startDateView.setBackgroundResource(R.drawable.default_disabled_button);
        startDateView.setTextColor(AppUtil.textColorDark);
        findViewById(R.id.create_tournament_schedule_form).setVisibility(View.VISIBLE);
    }

    private long now() {
        return System.currentTimeMillis();
    }
    
    /**
     * Multiplies the day index from Clock by one day in milliseconds and subtracts the default
     * zone's raw offset.
     */
    private long toStartOfDay(long time) {
        return Clock.getDayIndex(time, TimeZone.getDefault()) * 86400000L
                - TimeZone.getDefault().getRawOffset();
    }

    /**
     * One day minus one second after the start of the day, so the result is the last whole second
     * of that day.
     */
    private long toEndOfDay(long time) {
        return toStartOfDay(time) + 86400000L - 1000L;
    }
}
