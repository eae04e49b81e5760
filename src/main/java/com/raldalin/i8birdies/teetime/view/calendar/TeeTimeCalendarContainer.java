/*
 * Pairs a horizontal 15-day strip with a calendar icon that opens a date picker, and keeps one
 * focus date as a yyyy-MM-dd string. A date can come from a caller through setFocusDate, from a
 * tapped cell or from the picker. updateDate stores it, gives its time to the adapter, moves the
 * highlight and scrolls the strip. Tapped cells and picked dates are reported to the optional
 * OnDateSelectedListener; setFocusDate is not.
 */
package com.raldalin.i8birdies.teetime.view.calendar;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.framework.view.IViewHelper;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.teetime.view.calendar.DensityUtil;
import com.raldalin.i8birdies.util.DateUtil;
import com.raldalin.i8birdies.view.BaseCustomView;

import java.util.Calendar;

public class TeeTimeCalendarContainer extends BaseCustomView {

    public interface OnDateSelectedListener {
        void onDateSelected(String focusDate);
    }

    private TeeTimeCalendarAdapter adapter;

    private TeeTimeCalendarView calendarView;

    private String focusDate;

    private OnDateSelectedListener listener;

    public TeeTimeCalendarContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeeTimeCalendarContainer(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFocusDate(String date) {
        long selectedTime = DateUtil.parseToMillis(date);
        updateDate(date, selectedTime);
    }

    public void setTeeTimeCalendarListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Picks the cell from the number of days between today and focusDate, then scrolls so that
     * cell sits third from the left. For example, 5 days ahead selects cell 5 and scrolls to cell
     * 3, and 20 days ahead falls back to cell 7 and scrolls to 5. Tomorrow gives a scroll position
     * of -1, which scrollToPosition raises to 0.
     */
    public void updateDate(String date, long dateTime) {
        focusDate = date;
        adapter.setSelectedTime(dateTime);
        int selectedPos = DateUtil.getDaysFromToday(focusDate);
        // Positions past the last cell fall back to cell 7.
        if (selectedPos > 2
                && selectedPos >= 15) {
            selectedPos = 7;
        }
        adapter.setSelectedPosition(selectedPos);

        scrollToPosition(selectedPos - 2);
    }

    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(LayoutIds.tee_time_calendar_container, this, true);
        initViews(context);
    }

    /**
     * The Calendar keeps the current time of day; only its date fields are replaced. The picker's
     * month is zero-based, the same base Calendar uses, so no shift is needed. The listener is
     * told only after the strip has been updated.
     */
    private void applyDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        String date = DateUtil.format(
                cal.getTimeInMillis(), "yyyy-MM-dd");
        updateDate(date, cal.getTimeInMillis());
        if (listener != null) {
            listener.onDateSelected(date);
        }
    }

    private void initViews(final Context context) {
        // One width serves both the icon and every adapter cell, so the icon lines up with the day
        // cells.
        final int orderIconWidth = DensityUtil.getItemWidth(context, 6);
        ImageView calendarIcon = (ImageView) findChild(ViewIds.calendar_icon);
        calendarIcon.setOnClickListener(
                view -> onCalendarIconClick(context, view));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) calendarIcon.getLayoutParams();
        params.width = orderIconWidth;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        calendarIcon.setLayoutParams(params);

        calendarView = (TeeTimeCalendarView) findChild(ViewIds.calendar_view);
        calendarView.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                        false));
        adapter = new TeeTimeCalendarAdapter(context, orderIconWidth);
        calendarView.setAdapter(adapter);
        calendarView.setOnItemClickListener(
                (view, position) -> onItemClick(view, position));
    }

    private void onCalendarIconClick(Context context, View view) {
        showDatePicker(context);
    }

    /**
     * The highlight always moves, but focusDate is rewritten from the cell's calendar only when a
     * listener is registered.
     */
    private void onItemClick(View view, int position) {
        adapter.setSelectedPosition(position);
        if (listener != null) {
            long dateTime = adapter.getCalendar(position).getTimeInMillis();
            focusDate = DateUtil.format(dateTime,
                    "yyyy-MM-dd");
            listener.onDateSelected(focusDate);
        }
    }

    private void onDateSet(DatePicker view, int year, int month, int day) {
        applyDate(year, month, day);
    }

    /**
     * Negative positions, which updateDate produces for the first two cells, are clamped to 0.
     */
    private void scrollToPosition(int position) {
        if (position < 0) {
            position = 0;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) calendarView
                .getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Opens on focusDate, which must already hold a yyyy-MM-dd date.
     */
    private void showDatePicker(Context context) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtil.parse(focusDate, "yyyy-MM-dd"));
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dlg = new DatePickerDialog(context, (view, year1, month1, day1) ->
                onDateSet(view, year1, month1, day1), year, month, day);
        dlg.setTitle("Select date");
        Calendar now = Calendar.getInstance();
        // The minimum is one second before now, so today can still be picked and earlier days
        // cannot.
        dlg.getDatePicker().setMinDate(now.getTimeInMillis() - 1000L);
        dlg.show();
    }
}
