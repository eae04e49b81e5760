package com.raldalin.i8birdies.adapter;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.data.PrivilegeHistory;
import com.raldalin.i8birdies.view.ListAdapterBase;

import java.util.List;

/**
 * Rows of the credit history: the reason, the date and the signed credit change. With no rows the
 * empty view is the only row, except while the history is loading: as a ProgressIndicator the
 * adapter keeps the empty view back until the request is over.
 */
public class PrivilegeHistoryAdapter extends ListAdapterBase<PrivilegeHistory> implements ProgressIndicator {

    private View emptyView;
    private boolean loading;

    public PrivilegeHistoryAdapter(Activity context) {
        super(context);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setData(List<PrivilegeHistory> data) {
        setItems(data);
    }

    private boolean showsEmptyView() {
        return items.isEmpty() && !loading && emptyView != null;
    }

    @Override
    public int getCount() {
        return showsEmptyView() ? 1 : super.getCount();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? 1 : 0;
    }

    @Override
    public PrivilegeHistory getItem(int position) {
        return showsEmptyView() ? null : super.getItem(position);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (showsEmptyView()) {
            return emptyView;
        }
        LinearLayout row;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < 3; i++) {
                row.addView(new TextView(context));
            }
        }
        PrivilegeHistory history = getItem(position);
        ((TextView) row.getChildAt(0)).setText(history.title);
        ((TextView) row.getChildAt(1)).setText(DateFormat.getDateFormat(context).format(history.time));
        ((TextView) row.getChildAt(2)).setText(history.points > 0 ? "+" + history.points : String.valueOf(history.points));
        return row;
    }

    @Override
    public boolean isShowing() {
        return loading;
    }

    @Override
    public void show() {
        loading = true;
        notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        loading = false;
        notifyDataSetChanged();
    }
}
