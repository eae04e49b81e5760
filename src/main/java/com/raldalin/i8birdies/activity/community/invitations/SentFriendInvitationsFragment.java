package com.raldalin.i8birdies.activity.community.invitations;

import android.os.Bundle;
import android.view.View;

import com.selvoza.golf.common.bean.request.user.GetFriendInvitationSentRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;

/**
 * List of friend invitations the user has sent. It does not touch the unread count.
 */
public class SentFriendInvitationsFragment extends BaseFragment {
	
	SentFriendInvitationAdapter adapter;
	private MyListView listView;
	
	@Override
	protected void onCreateFragment(Bundle savedInstanceState) {
		super.onCreateFragment(savedInstanceState);
		setLayout(R.layout.simple_list);
	}
	
	@Override
	protected void onFragmentViewCreated(View view, Bundle savedInstanceState) {
		adapter = new SentFriendInvitationAdapter(activity);
		adapter.setEmptyView(new TextEmptyView(activity, R.string.text_empty_list_invitation_sent));
		listView = (MyListView) findView(R.id.list);
		// The adapter is attached before the request, and the empty view covers a reply with no
		// invitations.
		listView.setAdapter(adapter);
		ApiClient.send(new GetFriendInvitationSentRequestData(), new SentFriendInvitationsCallback(this, getTitleBarHost(), adapter));
	}
}
