/*
 * Handles the end-date picker by merging the picked day into the activity's endTime and showing
 * the result in its end-date label.
 */
package com.raldalin.i8birdies.activity.tournament.create;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.raldalin.i8birdies.activity.tournament.HandicapFormat;

import java.util.Calendar;

/**
 * Takes the picked day as the end date of the schedule, keeping the time of day.
 */
class EndDateSelectedListener implements DatePickerDialog.OnDateSetListener {

    private final CreateTournamentScheduleActivity activity;

    EndDateSelectedListener(CreateTournamentScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Seeding from endTime keeps its time of day; set then replaces only the date, with the
        // month zero-based as the picker gives it.
        calendar.setTimeInMillis(activity.endTime);
        calendar.set(year, month, dayOfMonth);
        activity.endTime = calendar.getTimeInMillis();
        activity.endDateView.setText(HandicapFormat.formatDate(activity.endTime));
    }
}
