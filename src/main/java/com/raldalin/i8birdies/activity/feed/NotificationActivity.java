/*
 * Shows the user's message notifications as a paged list. The first page is fetched on create and
 * on each pull-to-refresh, and it replaces the adapter's list. Reaching the end of the list sends
 * the saved cursor and appends the next page. Both paths go through readPage, which copies the
 * page, drops UNKNOWN entries, stores the next cursor and tells the list whether more pages exist.
 * An "EVENT_DELETE_POST" event removes the notification for the deleted message.
 */
package com.raldalin.i8birdies.activity.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.request.feed.GetMessageNotificationsResponseData;

import com.selvoza.framework.api.ApiService;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.MessageNotification;
import com.selvoza.golf.common.bean.request.feed.GetMessageNotificationsRequestData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.NotificationAdapter;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotificationActivity extends BaseActivity {

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, NotificationActivity.class));
	}

    /**
     * The next-page token from the latest page read; readPage overwrites it on refreshes as well
     * as on further loads, so a refresh restarts paging from the first page's token.
     */
    String cursor;
	MyListView listView;
	NotificationAdapter adapter;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        setTitle(getString(R.string.notification), new TitleBarButton[]{TitleBarButton.BACK});
        setContentView(R.layout.activity_notification);

        registerEvent("EVENT_DELETE_POST");

        initList();
        loadNotifications();
    }

	private void initList() {
		listView = (MyListView) findViewById(R.id.notification_list);
		adapter = new NotificationAdapter(this);
		TextEmptyView emptyView = new TextEmptyView(this, R.string.no_data);
		adapter.setEmptyView(emptyView);
		adapter.setMessages(R.string.load_number_of_notifications_failed,
                R.string.invalid_cursor);
		listView.setAdapter(adapter);
		listView.setCallback(new ListCallback(this));
	}

	private void loadNotifications() {
		// Only the first-page load shows the progress indicator and receives the adapter
		// explicitly; loadMore uses neither.
		ApiService.instance.execute(ApiClient.buildRequest(new GetMessageNotificationsRequestData()),
                new NotificationsResponseListener(this, getProgressCallback(), adapter));
	}

	/**
	 * Sends whatever cursor the latest readPage stored.
	 */
	final void loadMore() {
        GetMessageNotificationsRequestData data = new GetMessageNotificationsRequestData(
                cursor);
        ApiClient.sendRequest(data, new LoadMoreListener(this));
	}

    @Override
    protected void onEvent(String eventName, Bundle data) {
        super.onEvent(eventName, data);
        if ("EVENT_DELETE_POST".equals(eventName)) {
            Message message = (Message) data.getSerializable(
                    "EVENT_BUNDLE_MESSAGE");
            if (removeNotificationFor(adapter.getItems(), message.getId())) {
                adapter.notifyDataSetChanged();
            }
        }
    }

	/**
	 * Removes through the iterator so the list can shrink while it is walked; a null or empty list
	 * returns at once.
	 */
	private void removeUnknownNotifications(List<MessageNotification> notifications) {
		if (CollectionUtil.isEmpty(notifications)) return;

		Iterator<MessageNotification> itr = notifications.iterator();
		while (itr.hasNext()) {
			MessageNotification notification = itr.next();
			if (notification.getType().equals(MessageNotification.Type.UNKNOWN)) {
				itr.remove();
			}
		}
	}

	/**
	 * Removes only the first notification whose message id matches and returns true; returns false
	 * when none matches or the list is null or empty.
	 */
	private boolean removeNotificationFor(List<MessageNotification> nots, MessageId messageId) {
		if (CollectionUtil.isEmpty(nots)) return false;

		Iterator<MessageNotification> itr = nots.iterator();
		while (itr.hasNext()) {
			MessageNotification notification = itr.next();
			if (notification.getMessageId().equals(messageId)) {
				itr.remove();
				return true;
			}
		}
		return false;
	}

	/** The notifications of a page; unknown kinds are left out. */
	final List<MessageNotification> readPage(ApiResponse response) {
		GetMessageNotificationsResponseData data = (GetMessageNotificationsResponseData) response.getApiResponseData();
		// Copying into a fresh list keeps the removal away from the response's own list and turns
		// a missing list into an empty one.
		List<MessageNotification> notifications = new ArrayList<>();
		if (data.getMessageNotifications() != null) {
			notifications.addAll(data.getMessageNotifications());
		}
		removeUnknownNotifications(notifications);
		// The cursor and the has-more flag are set as side effects, so every call advances paging.
		cursor = data.getNextPage();
		listView.setHasMore(data.hasMore());
		return notifications;
	}

	/** Pulling reloads the list; its end loads the next page. */
	private static class ListCallback implements MyListView.Callback {
		private final NotificationActivity activity;

		ListCallback(NotificationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			activity.loadNotifications();
		}

		@Override
		public void onLoadMore() {
			activity.loadMore();
		}
	}

	/** The first page fills the list. */
	private static class NotificationsResponseListener extends ActivityApiCallback {
		private final NotificationActivity activity;
		private final NotificationAdapter adapter;

		NotificationsResponseListener(NotificationActivity activity, ProgressIndicator progress, NotificationAdapter adapter) {
			super(progress);
			this.activity = activity;
			this.adapter = adapter;
		}

		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			// The new page replaces the whole list, and the refresh indicator stops on success and
			// on error alike.
			adapter.setList(activity.readPage(response));
			adapter.onSuccess();
			activity.listView.finishRefresh();
		}

		@Override
		protected void onError(ApiRequest request, AbsException e) {
			super.onError(request, e);
			adapter.onLoadFailed();
			activity.listView.finishRefresh();
		}
	}

	/** A further page is added at the end. */
	private static class LoadMoreListener extends ActivityApiCallback {
		private final NotificationActivity activity;

		LoadMoreListener(NotificationActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			// The page is appended after the existing items; the loading footer stops on success
			// and on error alike.
			activity.adapter.addList(activity.readPage(response));
			activity.listView.finishLoading();
		}

		@Override
		protected void onError(ApiRequest request, AbsException e) {
			super.onError(request, e);
			activity.adapter.onLoadMoreFailed();
			activity.listView.finishLoading();
		}
	}
}
