/*
 * Provides the horizontal day strip: a RecyclerView whose adapters extend CalendarAdapter and
 * which passes cell taps to one OnItemClickListener.
 */
package com.raldalin.i8birdies.teetime.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.view.MyRecyclerView;

import java.util.Calendar;

public class TeeTimeCalendarView extends MyRecyclerView {

    public static abstract class CalendarAdapter
            extends RecyclerView.Adapter {

        /**
         * 0 means no date has been chosen yet; getSelectedTime then returns the current time
         * instead.
         */
        private long selectedTime;

        CalendarAdapter() {
        }

        public long getSelectedTime() {
            if (selectedTime == 0) {
                return Calendar.getInstance().getTimeInMillis();
            }
            return selectedTime;
        }

        public void setSelectedTime(long selectedTime) {
            this.selectedTime = selectedTime;
        }

        /**
         * Fixed at 15 cells, positions 0 to 14; the container maps days from today onto these
         * positions.
         */
        @Override
        public int getItemCount() {
            return 15;
        }
    }

    public static class DayViewHolder
            extends RecyclerView.ViewHolder
    {

        public DayViewHolder(View itemView) {
            super(itemView);
        }
    }

    public TeeTimeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A tap on a day cell. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Only one listener is held; performItemClick drops taps while it is null, and taps whose
     * position is NO_POSITION.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Called by the strip's adapter when a cell is tapped. */
    void performItemClick(View view, int position) {
        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(view, position);
        }
    }
}
