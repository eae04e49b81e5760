/*
 * Lists friend invitations the user has received and lets each one be answered in its row. When
 * the fragment's view is created, it clears the friend unread-invitation count and attaches an
 * empty adapter to the list view. It then sends one request whose callback fills the adapter with
 * the returned entries, unless the fragment has been detached by then. Rows are bound through
 * FriendItemBinder, and each row's answer callback removes that entry from the adapter, so the
 * list shrinks as invitations are handled.
 */
package com.raldalin.i8birdies.activity.community.invitations;

import android.app.Activity;
import android.view.ViewGroup;
import app.ui.binding.AvatarCardBinding2;
import com.selvoza.golf.common.bean.request.user.FriendInvitationEntry;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.community.adapter.FriendItemBinder;
import kotlin.Unit;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.user.GetFriendInvitationsResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import android.os.Bundle;
import android.view.View;

import com.selvoza.golf.common.bean.request.user.GetFriendInvitationsRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.manager.FriendManager;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;

public class ReceivedFriendInvitationsFragment extends BaseFragment {
	
	ReceivedFriendInvitationAdapter adapter;
	private MyListView listView;
	
	@Override
	protected void onCreateFragment(Bundle savedInstanceState) {
		super.onCreateFragment(savedInstanceState);
		// The layout is set while the fragment is created; the list view is looked up in it later,
		// once the view exists.
		setLayout(R.layout.simple_list);
	}
	
	@Override
	protected void onFragmentViewCreated(View view, Bundle savedInstanceState) {
		// Opening the list counts as reading every received friend invitation, so the count is
		// cleared before the request has even returned.
		FriendManager.instance.clearUnreadInvitations();
		adapter = new ReceivedFriendInvitationAdapter(activity);
		adapter.setEmptyView(new TextEmptyView(activity, R.string.text_empty_list_invitation_received));
		listView = (MyListView) findView(R.id.list);
		listView.setAdapter(adapter);
		// The request is sent each time the view is created, so a rebuilt view reloads the list;
		// the title bar host serves as the progress indicator.
		ApiClient.send(new GetFriendInvitationsRequestData(), new ReceivedFriendInvitationsCallback(this, getTitleBarHost(), adapter));
	}

	/** Fills the list with the received friend invitations; the indicator shows while the request runs. */
	static class ReceivedFriendInvitationsCallback extends ActivityApiCallback {
		private final ReceivedFriendInvitationsFragment fragment;
		private final ReceivedFriendInvitationAdapter adapter;

		ReceivedFriendInvitationsCallback(ReceivedFriendInvitationsFragment fragment, ProgressIndicator indicator, ReceivedFriendInvitationAdapter adapter) {
			super(indicator);
			this.fragment = fragment;
			this.adapter = adapter;
		}

		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			// A reply for a fragment that has gone away is dropped.
			if (!fragment.isAdded()) {
				return;
			}
			GetFriendInvitationsResponseData data = response.getApiResponseData();
			// Replaces whatever the adapter held with the server's entries, so a reload never
			// duplicates rows.
			adapter.setList(data.getEntries());
		}
	}

	/**
	 * The received friend invitations. A row leaves the list once it is accepted or declined.
	 */
	static class ReceivedFriendInvitationAdapter extends MyListView.GenericListAdapter<FriendInvitationEntry> {
		ReceivedFriendInvitationAdapter(Activity context) {
			super(context);
		}

		@Override
		protected View getItemView(int position, View convertView, ViewGroup parent) {
			// Final so that the answer lambda below captures this row's exact entry.
			final FriendInvitationEntry item = getItem(position);
			AvatarCardBinding2 binding;
			// A recycled row is reused only when its tag holds this binding type; otherwise a new
			// row is inflated and stores its binding as its tag for the next reuse.
			if (convertView != null && convertView.getTag() instanceof AvatarCardBinding2) {
				binding = (AvatarCardBinding2) convertView.getTag();
			} else {
				binding = AvatarCardBinding2.inflate(inflater, parent, false);
				binding.getRoot().setTag(binding);
			}
			// The boolean is true for every row but the last; with 3 rows it is true at positions
			// 0 and 1 and false at 2.
			FriendItemBinder.bindFriendInvitation(binding, (BaseActivity) context, item,
					position < getCount() - 1, "friend_request_single", accepted -> {
						// Removes by the captured entry, not by position, and does so whatever the
						// accepted flag says; the lambda returns Unit because the binder takes a
						// Kotlin function.
						remove(item);
						return Unit.INSTANCE;
					});
			return binding.getRoot();
		}
	}
}
