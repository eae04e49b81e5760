/*
 * Shows the group invitations the user has sent, loaded once when the views are built. The list
 * uses SentInvitationAdapter with an empty view for the no-invitations case, and the adapter is
 * also passed to the RetryableApiCallback that handles the request.
 */
package com.raldalin.i8birdies.community.fragment;

import android.os.Bundle;
import android.view.View;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.user.GetGroupInvitationSentRequestData;
import com.selvoza.golf.common.bean.request.user.GetGroupInvitationSentResponseData;
import com.selvoza.golf.common.bean.request.user.GroupInvitationEntry;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.api.RetryableApiCallback;
import com.raldalin.i8birdies.community.adapter.SentInvitationAdapter;
import com.raldalin.i8birdies.round.BaseFragment;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.EmptyView2;

import com.raldalin.i8birdies.R;

import java.util.List;


public class SentGroupInvitationsFragment extends BaseFragment {

    private MyListView listView;
    
    private SentInvitationAdapter adapter;
    
    private List<GroupInvitationEntry> groupInvitations;
    
    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        setLightStatusBar(true);
        setLayoutRes(R.layout.fragment_invitations);
    }
    
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        view.setBackgroundResource(R.color.page_background);
        // Top padding of 10 dp is converted to pixels for the current density, for example 30 px
        // at density 3.
        view.setPadding(0, AppUtil.dpToPx(10.0F), 0, 0);

        adapter = new SentInvitationAdapter(activity);
        // The empty view shows the no_sent_invitations text when the adapter has no entries.
        adapter.setEmptyView(new EmptyView2(activity, R.string.no_sent_invitations));
        
        listView = (MyListView) findView(R.id.list);
        listView.setAdapter(adapter);

        ApiManager.sendRequest(new GetGroupInvitationSentRequestData(), new RetryableApiCallback(getCallbackOwner(), adapter) {
            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                GetGroupInvitationSentResponseData responseData = (GetGroupInvitationSentResponseData) response.getApiResponseData();
                // The fetched entries are kept in a field and handed to the adapter. Nothing here
                // reloads them, so they stay until the views are built again.
                SentGroupInvitationsFragment.this.groupInvitations = responseData.getEntries();
                SentGroupInvitationsFragment.this.adapter.setList(SentGroupInvitationsFragment.this.groupInvitations);
            }
        });

        registerScrollableView(R.id.list);
    }
}
