/*
 * Lists friend invitations the user has sent. When the fragment's view is created, it attaches an
 * adapter with a "sent" empty view to the list and sends one request. The callback replaces the
 * adapter's items with the returned entries unless the fragment has been detached by then. Rows
 * are bound through FriendItemBinder with a recommendation source of none, and unlike the received
 * list, nothing here removes rows.
 */
package com.raldalin.i8birdies.activity.community.invitations;

import android.app.Activity;
import android.view.ViewGroup;
import app.ui.binding.RemoteAvatarBinding;
import com.selvoza.golf.common.bean.request.user.FriendInvitationEntry;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.community.adapter.FriendItemBinder;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.user.GetFriendInvitationSentResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import android.os.Bundle;
import android.view.View;

import com.selvoza.golf.common.bean.request.user.GetFriendInvitationSentRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;

public class SentFriendInvitationsFragment extends BaseFragment {
	
	SentFriendInvitationAdapter adapter;
	private MyListView listView;
	
	@Override
	protected void onCreateFragment(Bundle savedInstanceState) {
		super.onCreateFragment(savedInstanceState);
		// The layout is set while the fragment is created; the list view is looked up from it once
		// the view exists.
		setLayout(R.layout.simple_list);
	}
	
	@Override
	protected void onFragmentViewCreated(View view, Bundle savedInstanceState) {
		adapter = new SentFriendInvitationAdapter(activity);
		// Shown while the adapter is empty, both before the reply and after an empty one.
		adapter.setEmptyView(new TextEmptyView(activity, R.string.text_empty_list_invitation_sent));
		listView = (MyListView) findView(R.id.list);
		listView.setAdapter(adapter);
		// Unlike the received lists, no unread count is cleared here; the request is sent each
		// time the view is built.
		ApiClient.send(new GetFriendInvitationSentRequestData(), new SentFriendInvitationsCallback(this, getTitleBarHost(), adapter));
	}

	/** Fills the list with the friend invitations the user sent; the indicator shows while the request runs. */
	static class SentFriendInvitationsCallback extends ActivityApiCallback {
		private final SentFriendInvitationsFragment fragment;
		private final SentFriendInvitationAdapter adapter;

		SentFriendInvitationsCallback(SentFriendInvitationsFragment fragment, ProgressIndicator indicator, SentFriendInvitationAdapter adapter) {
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
			GetFriendInvitationSentResponseData data = response.getApiResponseData();
			// The whole list is replaced, so a reload never duplicates rows.
			adapter.setList(data.getEntries());
		}
	}

	/** The friend invitations the user sent, one row each. */
	static class SentFriendInvitationAdapter extends MyListView.GenericListAdapter<FriendInvitationEntry> {
		SentFriendInvitationAdapter(Activity context) {
			super(context);
		}

		@Override
		protected View getItemView(int position, View convertView, ViewGroup parent) {
			FriendInvitationEntry item = getItem(position);
			RemoteAvatarBinding binding;
			// A recycled row is reused only when its tag is a RemoteAvatarBinding; a fresh row
			// stores its binding as its tag so that the next reuse finds it.
			if (convertView != null && convertView.getTag() instanceof RemoteAvatarBinding) {
				binding = (RemoteAvatarBinding) convertView.getTag();
			} else {
				binding = RemoteAvatarBinding.inflate(inflater, parent, false);
				binding.getRoot().setTag(binding);
			}
			// The boolean is true for all rows except the last; with 4 rows it is true at
			// positions 0 to 2.
			FriendItemBinder.bindSentInvitation(binding, (BaseActivity) context, item,
					position < getCount() - 1, StatisticsUtil.FriendRecommendSource.none);
			return binding.getRoot();
		}
	}
}
