/*
 * Lists the group invitations the user has received and asks the server to mark them read while
 * loading. It then keeps each row in step with accept or decline results broadcast as
 * "EVENT_GROUP_INVITATION_UPDATE". initViews creates the adapter before loading, because the
 * retryable callback and onSuccess both use it, and then registers for the event. onEvent finds
 * the entry whose group id matches the event's bundle and records the response on the adapter. It
 * always redraws the list, whether or not an entry matched.
 */
package com.raldalin.i8birdies.community.fragment;

import android.os.Bundle;
import android.view.View;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.activity.EventRunnable;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.request.user.GetGroupInvitationsRequestData;
import com.selvoza.golf.common.bean.request.user.GetGroupInvitationsResponseData;
import com.selvoza.golf.common.bean.request.user.GroupInvitationEntry;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.api.RetryableApiCallback;
import com.raldalin.i8birdies.community.CommunityManager;
import com.raldalin.i8birdies.community.adapter.ReceivedInvitationAdapter;
import com.raldalin.i8birdies.notification.NotificationFragment;
import com.raldalin.i8birdies.round.BaseFragment;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.EmptyView2;
import com.raldalin.i8birdies.view.MyListView;


import java.util.List;

public class GroupInvitationFragment extends BaseFragment implements EventRunnable {
    
    private MyListView listView;
    
    private ReceivedInvitationAdapter adapter;
    
    /**
     * Load group invitations and mark them as read.
     */
    private void loadAndMarkInvitationsRead() {
        GetGroupInvitationsRequestData request = new GetGroupInvitationsRequestData();
        // The read flag goes with the fetch, so opening this list is what marks the invitations
        // read on the server.
        request.setMarkGroupInvitationRead(true);
        // The adapter is given to the retryable callback, so it must already exist when this runs.
        ApiManager.sendRequest(request, new RetryableApiCallback(getHostActivity().getMainPresenter(), adapter) {
            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                GetGroupInvitationsResponseData responseData = (GetGroupInvitationsResponseData) response
                        .getApiResponseData();
                // The whole adapter list is replaced with the server entries.
                GroupInvitationFragment.this.adapter.setList(responseData.getEntries());
                // The notification side is updated only after a successful load, not when the
                // request fails.
                NotificationFragment.Companion.markGroupInvitationsAsRead();
            }
        });
    }
    
    /**
     * @see EventRunnable#getOccurType()
     */
    @Override
    public EventRunnable.EventOccurType getOccurType() {
        return EventRunnable.EventOccurType.IMMEDIATELY;
    }
    
    /**
     * @see EventRunnable#onEvent(String, Bundle)
     */
    @Override
    public void onEvent(String eventName, Bundle data) {
        if ("EVENT_GROUP_INVITATION_UPDATE".equals(eventName)) {
            GroupId groupId = null;
            CommunityManager.StatusType status = null;
            // A missing bundle skips the lookup, so such an event only redraws the list.
            if (data != null) {
                groupId = (GroupId)data.getSerializable("EVENT_BUNDLE_GROUP_ID");
                status = (CommunityManager.StatusType)data.getSerializable("EVENT_BUNDLE_INVITATION_STATUS");
                List<GroupInvitationEntry> entries = adapter.getList();
                if (entries != null && entries.size() > 0) {
                    for (GroupInvitationEntry entry : entries) {
                        // equals is called on the entry's id, so a null groupId from the bundle
                        // simply matches nothing.
                        if (entry.getGroup().getId().equals(groupId)) {
                            // A decline records true and an accept records false; any other status
                            // leaves the entry unchanged.
                            if (status == CommunityManager.StatusType.RCV_DECLINE) {
                                adapter.recordResponse(entry, true);
                            } else if (status == CommunityManager.StatusType.RCV_ACCEPT) {
                                adapter.recordResponse(entry, false);
                            }
                            // The loop stops at the first entry for that group, so only one entry
                            // is updated even if more share the id.
                            break;
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * @see BaseFragment#onInitialize(Bundle)
     */
    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        
        setLayoutRes(R.layout.fragment_group_invitations);
        
        setLightStatusBar(true);
    }
    
    /**
     * @see BaseFragment#initViews(View, Bundle)
     */
    @Override
    protected void initViews(View fragmentRoot, Bundle savedInstanceState) {
        fragmentRoot.setBackgroundResource(R.color.pageBackground);
        // The list starts 10 dp below the top of the fragment.
        fragmentRoot.setPadding(0, AppUtil.dpToPx(10.0F), 0, 0);
        
        adapter = new ReceivedInvitationAdapter(activity);
        // The empty view is set on the adapter before the first load, so an empty result shows it.
        adapter.setEmptyView(new EmptyView2(activity, R.string.empty_notification));
        
        listView = (MyListView) findView(R.id.listView);
        listView.setAdapter(adapter);
        
        loadAndMarkInvitationsRead();
        
        // The listener is registered after the load starts. Accept or decline results posted from
        // the rows' buttons reach onEvent.
        registerEvent("EVENT_GROUP_INVITATION_UPDATE", this);
        
        setIgnoredViewIds(R.id.listView);
    }
}
