/*
 * Lists group invitations the user has received. On view creation it clears the group
 * unread-invitation count and attaches an adapter built on the shared ReceivedInvitationAdapter to
 * the list. It then sends a single request whose callback puts the returned entries into that
 * adapter. A reply that arrives after the fragment is detached is ignored.
 */
package com.raldalin.i8birdies.activity.community.invitations;

import android.app.Activity;
import com.raldalin.i8birdies.community.adapter.ReceivedInvitationAdapter;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.user.GetGroupInvitationsResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import android.os.Bundle;
import android.view.View;

import com.selvoza.golf.common.bean.request.user.GetGroupInvitationsRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.util.GroupManager;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;

public class ReceivedGroupInvitationsFragment extends BaseFragment {
	
	ReceivedGroupInvitationAdapter adapter;
	private MyListView listView;
	
	@Override
	protected void onCreateFragment(Bundle savedInstanceState) {
		super.onCreateFragment(savedInstanceState);
		// The layout is set during creation; the list inside it is found once the view exists.
		setLayout(R.layout.simple_list);
	}
	
	@Override
	protected void onFragmentViewCreated(View view, Bundle savedInstanceState) {
		// Viewing the list marks all received group invitations as read, before the request
		// completes.
		GroupManager.instance.clearUnreadInvitations();
		adapter = new ReceivedGroupInvitationAdapter(activity);
		// This text shows while the adapter holds no entries, before the reply arrives as well as
		// after an empty one.
		adapter.setEmptyView(new TextEmptyView(activity, R.string.text_empty_list_invitation_received));
		listView = (MyListView) findView(R.id.list);
		listView.setAdapter(adapter);
		// Sent each time the view is created, so the list reloads whenever the view is rebuilt;
		// the title bar host shows progress.
		ApiClient.send(new GetGroupInvitationsRequestData(), new ReceivedGroupInvitationsCallback(this, getTitleBarHost(), adapter));
	}

	/** The received group invitations, each row with its invitation status. */
	static class ReceivedGroupInvitationAdapter extends ReceivedInvitationAdapter {
		/**
		 * Adds nothing to ReceivedInvitationAdapter beyond its own type, which is the type the
		 * callback takes.
		 */
		ReceivedGroupInvitationAdapter(Activity context) {
			super(context);
		}
	}

	/** Fills the list with the received group invitations; the indicator shows while the request runs. */
	static class ReceivedGroupInvitationsCallback extends ActivityApiCallback {
		private final ReceivedGroupInvitationsFragment fragment;
		private final ReceivedGroupInvitationAdapter adapter;

		ReceivedGroupInvitationsCallback(ReceivedGroupInvitationsFragment fragment, ProgressIndicator indicator, ReceivedGroupInvitationAdapter adapter) {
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
			GetGroupInvitationsResponseData data = response.getApiResponseData();
			// Replaces the adapter's contents with the returned entries, so a repeated load shows
			// no duplicates.
			adapter.setList(data.getEntries());
		}
	}
}
