package com.raldalin.i8birdies.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.MyListView;
import com.selvoza.golf.common.bean.domain.feed.MessageNotification;

import java.util.List;

/** The feed notifications, one row each showing the notification's text. */
public class NotificationAdapter extends MyListView.GenericListAdapter<MessageNotification> {

    private int loadFailedMessage;
    private int invalidCursorMessage;

    public NotificationAdapter(Activity context) {
        super(context);
    }

    /** The texts told when the list cannot load, and when a further page cannot. */
    public void setMessages(int loadFailedMessage, int invalidCursorMessage) {
        this.loadFailedMessage = loadFailedMessage;
        this.invalidCursorMessage = invalidCursorMessage;
    }

    public List<MessageNotification> getItems() {
        return getList();
    }

    /** The first page failed: its text is told and the retry page shows. */
    public void onLoadFailed() {
        ToastUtil.show(loadFailedMessage);
        onFailure();
    }

    /** A further page failed: its text is told; the rows stay. */
    public void onLoadMoreFailed() {
        ToastUtil.show(invalidCursorMessage);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : createRow();
        row.setText(getItem(position).getContent());
        return row;
    }

    private TextView createRow() {
        TextView row = new TextView(context);
        int padding = AppUtil.dpToPx(16f);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }
}
