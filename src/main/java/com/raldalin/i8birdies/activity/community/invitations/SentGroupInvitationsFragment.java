/*
 * Lists group invitations the user has sent. The view-creation step wires an adapter derived from
 * the shared SentInvitationAdapter to the list and sends one request. Its callback swaps in the
 * returned entries only while the fragment is still added.
 */
package com.raldalin.i8birdies.activity.community.invitations;

import android.app.Activity;
import com.raldalin.i8birdies.community.adapter.SentInvitationAdapter;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.user.GetGroupInvitationSentResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import android.os.Bundle;
import android.view.View;

import com.selvoza.golf.common.bean.request.user.GetGroupInvitationSentRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;

public class SentGroupInvitationsFragment extends BaseFragment {
	
	SentGroupInvitationAdapter adapter;
	private MyListView listView;
	
	@Override
	protected void onCreateFragment(Bundle savedInstanceState) {
		super.onCreateFragment(savedInstanceState);
		// The layout is set during creation; the list is looked up in it once the view exists.
		setLayout(R.layout.simple_list);
	}
	
	@Override
	protected void onFragmentViewCreated(View view, Bundle savedInstanceState) {
		adapter = new SentGroupInvitationAdapter(activity);
		// The "sent" empty text shows while no entries are held, both before the reply and after
		// an empty one.
		adapter.setEmptyView(new TextEmptyView(activity, R.string.text_empty_list_invitation_sent));
		listView = (MyListView) findView(R.id.list);
		listView.setAdapter(adapter);
		// The request runs each time the view is created, with the title bar host as the progress
		// indicator.
		ApiClient.send(new GetGroupInvitationSentRequestData(), new SentGroupInvitationsCallback(this, getTitleBarHost(), adapter));
	}

	/** The group invitations the user sent, each row with its invitation status. */
	static class SentGroupInvitationAdapter extends SentInvitationAdapter {
		/**
		 * Only narrows SentInvitationAdapter to the type that this fragment and its callback use.
		 */
		SentGroupInvitationAdapter(Activity context) {
			super(context);
		}
	}

	/** Fills the list with the group invitations the user sent; the indicator shows while the request runs. */
	static class SentGroupInvitationsCallback extends ActivityApiCallback {
		private final SentGroupInvitationsFragment fragment;
		private final SentGroupInvitationAdapter adapter;

		SentGroupInvitationsCallback(SentGroupInvitationsFragment fragment, ProgressIndicator indicator, SentGroupInvitationAdapter adapter) {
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
			GetGroupInvitationSentResponseData data = response.getApiResponseData();
			// Replaces the adapter's contents, so a reload does not duplicate rows.
			adapter.setList(data.getEntries());
		}
	}
}
