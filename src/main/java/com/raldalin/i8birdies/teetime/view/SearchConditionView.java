/*
 * Shows the search location hint and a date line for a tee-time search, keeping the chosen date as
 * a string. On creation the date comes from BookingState's default date and is rendered by
 * refreshDateText. setDate renders through a different, simpler format. getDateStr returns the
 * stored string, which setDate may have replaced.
 */
package com.raldalin.i8birdies.teetime.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.framework.view.IViewHelper;
import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.teetime.manager.TeeTimeSearchItem;
import com.raldalin.i8birdies.util.DateUtil;
import com.raldalin.i8birdies.view.BaseView;

import java.util.Calendar;

import booking.BookingState;
import com.raldalin.i8birdies.R;

public class SearchConditionView extends BaseView implements View.OnClickListener, DialogInterface.OnCancelListener {
    private TextView locationView;
    private TextView dateView;

    /**
     * Kept in yyyy-MM-dd form, as the parse and convert calls here assume.
     */
    private String dateStr;
    private TeeTimeSearchItem searchItem;

    public interface SearchConditionListener {
    }

    public SearchConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(LayoutIds.view_search_condition, this, true);

        this.locationView = (TextView) findView(ViewIds.location_text);
        this.locationView.setOnClickListener(this);

        this.dateView = (TextView) findView(ViewIds.date_text);
        this.dateView.setOnClickListener(this);

        // Runs after the views are found, since refreshDateText writes to dateView.
        setDateToToday();
    }

    public void setSearchConditionListener(SearchConditionListener searchConditionListener) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    public void setSearchItem(TeeTimeSearchItem searchItem) {
        this.searchItem = searchItem;
    }

    @Override
    public void onClick(View view) {
    }

    private boolean isMorning() {
        // Hours 0 through 13 count as morning, so the switch happens at 14:00.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 13;
    }

    private void refreshDateText() {
        String todayChinese = DateUtil.getDayLabel(dateStr);
        StringBuilder dateStrBuilder = new StringBuilder(todayChinese);
        dateStrBuilder.append(".  ");
        // Before 14:00 the line is the day label, ".  " and a string resource. Later it is the
        // label, ".  " and the date as M/d/yy, with the label colored.
        if (isMorning()) {
            dateStrBuilder.append(getResources().getString(StringIds.search_condition_date));
            dateView.setText(dateStrBuilder.toString());
        } else {
            dateStrBuilder
                    .append(DateUtil.convertFormat(dateStr, "yyyy-MM-dd", "M/d/yy"));
            SpannableStringBuilder spanText = new SpannableStringBuilder(dateStrBuilder.toString());
            // highlight the day label in front of the date
            spanText.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.date_highlight)), 0,
                    todayChinese.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            dateView.setText(spanText);
        }
    }

    public void setDate(String dateStr) {
        this.dateStr = dateStr;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.parse(this.dateStr, "yyyy-MM-dd"));
        // A date equal to today is replaced by BookingState's default date string, so getDateStr
        // may afterwards differ from the argument.
        if (DateUtil.compareWithToday(calendar) == 0) {
            BookingState bookingState = BookingState.INSTANCE;
            this.dateStr = bookingState.getDefaultDateStr();
            calendar.setTime(DateUtil.parse(this.dateStr, "yyyy-MM-dd"));
        }
        // This path sets plain text in "E.  M/d/yy" form, without the highlight span or morning
        // phrase that refreshDateText uses.
        this.dateView.setText(DateUtil.format(calendar.getTimeInMillis(), "E.  M/d/yy"));
    }

    public void setDateToToday() {
        BookingState bookingState = BookingState.INSTANCE;
        this.dateStr = bookingState.getDefaultDateStr();
        refreshDateText();
    }

    public void setLocationHint(String teeTimeCriteria) {
        this.locationView.setHint(teeTimeCriteria);
    }

    public String getDateStr() {
        return this.dateStr;
    }
}
