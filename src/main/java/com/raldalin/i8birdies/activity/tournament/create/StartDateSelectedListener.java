package com.raldalin.i8birdies.activity.tournament.create;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.raldalin.i8birdies.activity.tournament.HandicapFormat;

import java.util.Calendar;

/**
 * Takes the picked day as the start date of the schedule, keeping the time of day.
 */
class StartDateSelectedListener implements DatePickerDialog.OnDateSetListener {

    private final CreateTournamentScheduleActivity activity;

    StartDateSelectedListener(CreateTournamentScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(activity.startTime);
        calendar.set(year, month, dayOfMonth);
        activity.startTime = calendar.getTimeInMillis();
        activity.startDateView.setText(HandicapFormat.formatDate(activity.startTime));
        // The end follows the new start by the selected number of rounds.
        activity.selectRound(activity.selectedRound);
    }
}
