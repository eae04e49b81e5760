package com.raldalin.i8birdies.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.raldalin.i8birdies.data.CoursePrivilegeBrief;
import com.raldalin.i8birdies.view.ListAdapterBase;

/**
 * Rows of the user's clubs on the privileges screen: the club name, then the phone (only once
 * the agreement is signed), the best offer and the credit reward, each line only when present.
 * The placeholder brief (no name) gives an empty row.
 */
public class CoursePrivilegeAdapter extends ListAdapterBase<CoursePrivilegeBrief> {

    public CoursePrivilegeAdapter(Activity context) {
        super(context);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < 4; i++) {
                row.addView(new TextView(context));
            }
        }
        CoursePrivilegeBrief brief = getItem(position);
        setLine((TextView) row.getChildAt(0), brief.getName());
        setLine((TextView) row.getChildAt(1), brief.getPhone());
        setLine((TextView) row.getChildAt(2), brief.getOffer());
        setLine((TextView) row.getChildAt(3), brief.getReward());
        return row;
    }

    private static void setLine(TextView view, String text) {
        view.setText(text);
        view.setVisibility(Strings.isNullOrEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
