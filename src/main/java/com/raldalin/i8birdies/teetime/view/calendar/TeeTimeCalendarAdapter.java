package com.raldalin.i8birdies.teetime.view.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The day strip's cells, from today on: the weekday and the day of the month, the selected cell
 * marked. Each cell is itemWidth wide; a tap goes to the strip's item click listener.
 */
public class TeeTimeCalendarAdapter extends TeeTimeCalendarView.CalendarAdapter {

    private final Context context;
    private final int itemWidth;
    private int selectedPosition = -1;

    public TeeTimeCalendarAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /** The day of a cell: today plus position days. */
    public Calendar getCalendar(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, position);
        return calendar;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new TeeTimeCalendarView.DayViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        Calendar calendar = getCalendar(position);
        textView.setText(new SimpleDateFormat("EEE", Locale.getDefault()).format(calendar.getTime())
                + "\n" + calendar.get(Calendar.DAY_OF_MONTH));
        textView.setSelected(position == selectedPosition);
        textView.setOnClickListener(v -> {
            if (v.getParent() instanceof TeeTimeCalendarView) {
                ((TeeTimeCalendarView) v.getParent()).performItemClick(v, holder.getAdapterPosition());
            }
        });
    }
}
