/*
 * Drives the community tab: a list of the user's followed groups under a header that holds a
 * create-group button, a preview of the first pending invitation, and tournament and league
 * counts. loadMyGroups fetches groups from the server and stores them in FollowingGroupManager.
 * refreshGroupLists then splits them into league, tournament and other lists, and only the other
 * list feeds the adapter. refreshInvitations asks CommunityManager for invitations and then
 * redraws the header badge. Pull-to-refresh, event-bus events and initViews all start these two
 * paths, and the resumed flag keeps badge updates off the views while the fragment is paused.
 */
package com.raldalin.i8birdies.community.fragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvoza.framework.activity.EventRunnable;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.request.user.CreateGroupRequestData;
import com.selvoza.golf.common.bean.request.user.CreateGroupResponseData;
import com.selvoza.golf.common.bean.request.user.GetMyGroupsRequestData;
import com.selvoza.golf.common.bean.request.user.GetMyGroupsResponseData;
import com.selvoza.golf.common.bean.request.user.GroupInvitationEntry;
import com.raldalin.i8birdies.activity.TitleBarFragment;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.community.CommunityManager;
import com.raldalin.i8birdies.community.activity.GroupDetailActivity;
import com.raldalin.i8birdies.community.activity.GroupInvitationsActivity;
import com.raldalin.i8birdies.community.activity.TournamentGroupsActivity;
import com.raldalin.i8birdies.community.adapter.GroupListAdapter;
import com.raldalin.i8birdies.community.view.CommunityInvitationView;
import com.raldalin.i8birdies.feed.activity.FeedActivity;
import com.raldalin.i8birdies.manager.FollowingGroupManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.EmptyView2;

import com.raldalin.i8birdies.R;

import app.dialog2.EditTextDialog;

import app.event.EventBus2;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.refresh.header.ArrowRefreshHeader;


import app.util.ThreadUtils;

public class CommunityFragment extends TitleBarFragment implements EventRunnable {
    
    private View headerView;
    
    private View tournamentRow;
    private View createGroupButton;
    private ImageView groupsIcon;

    private TextView tournamentCountText;
    private TextView invitationCountText;
    private View leagueRow;
    private View groupsSection;

    /**
     * Set by markPendingCreateClick and consumed by onResume, which clicks the create button once
     * and then clears the flag.
     */
    private boolean pendingCreateClick;

    private GroupListAdapter groupAdapter;
    private CommunityInvitationView invitationView;
    private PtrFrameLayout refreshLayout;
    private ArrowRefreshHeader refreshHeader;
    
    /**
     * Rebuilt as fresh lists on every splitGroups call; these stay null until refreshGroupLists
     * first runs.
     */
    private List<Group> tournamentGroups;
    private List<Group> leagueGroups;
    private List<Group> otherGroups;

    /**
     * True between onResume and onPause. refreshInvitationBadge touches the header views only
     * while it is set.
     */
    private boolean resumed;
    
    /**
     * Kept so that a second tap while the dialog is showing does not open another one.
     */
    private Dialog createGroupDialog;
    private TextView leagueCountText;
    private EmptyView2 emptyView;
    
    /**
     * Wires the pull-to-refresh frame: the arrow header both draws the pull and follows its state,
     * and a pull reloads groups and invitations together. Must run after the layout is inflated,
     * since it looks up refresh_layout.
     */
    private void initRefresh() {
        refreshLayout = (PtrFrameLayout) findView(R.id.refresh_layout);
        AppUtil.configurePullToRefresh(refreshLayout);
        refreshHeader = new ArrowRefreshHeader(activity);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMyGroups();
                refreshInvitations();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View view, View view2) {
                // A refresh may start only when the content can be pulled down, which is the
                // library's default top-of-content check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, view, view2);
            }
        });
    }

    /**
     * The loaded value is ignored. The callback only triggers a badge refresh, which reads the
     * invitations CommunityManager holds at that point.
     */
    public void refreshInvitations() {
        CommunityManager.INSTANCE.fetchGroupInvitations(loaded -> refreshInvitationBadge(), false);
    }

    private void refreshInvitationBadge() {
        
        // The tab-status event is posted before the resumed check, so listeners to that event hear
        // of the change even while this fragment is paused.
        EventBus2.instance.post("EVENT_UPDATE_COMMUNITY_TAB_STATUS");

        if (!resumed) {
            return;
        }

        // With at least one invitation, the count badge shows the total and the card previews the
        // first entry as pending; for example, three invitations show 3 and the first one. With
        // none, or a null list, the badge is emptied and the card hidden.
        if (CommunityManager.groupInvitations != null && CommunityManager.groupInvitations.size() > 0) {
            GroupInvitationEntry entry = CommunityManager.groupInvitations.get(0);
            invitationCountText.setText(CommunityManager.groupInvitations.size() + "");

            invitationView.setVisibility(View.VISIBLE);
            invitationView.bindInvitation(entry, CommunityManager.StatusType.RCV_PENDING);
        } else {
            invitationCountText.setText("");
            invitationView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the followed groups cached in FollowingGroupManager rather than the network, so it can
     * run on local changes without a request.
     */
    private void refreshGroupLists() {
        FollowingGroupManager m = FollowingGroupManager.INSTANCE;
        splitGroups(m.getFollowingGroups());

        tournamentCountText.setText(tournamentGroups.size() + "");
        leagueCountText.setText(leagueGroups.size() + "");
        // Only the other groups go into the adapter; tournament and league groups appear only as
        // counts.
        groupAdapter.setList(otherGroups);
        
        // The groups section and its icon depend only on the other groups, while the empty view
        // depends on all followed groups. So a user with only tournament groups sees neither the
        // section nor the empty view.
        groupsSection.setVisibility(otherGroups.size() > 0 ? View.VISIBLE : View.GONE);
        groupsIcon.setVisibility(otherGroups.size() > 0 ? View.VISIBLE : View.GONE);
        
        emptyView.setVisibility(m.getFollowingGroups().size() > 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The league id is tested before the tournament id, so a group with both goes to the league
     * list only. Each group lands in exactly one list.
     */
    private void splitGroups(List<Group> myGroups) {
        tournamentGroups = new ArrayList<Group>();
        leagueGroups = new ArrayList<Group>();
        otherGroups = new ArrayList<Group>();
        
        for (Group g : myGroups){
            if (g.getLeague2Id() != null) {
                leagueGroups.add(g);
            } else if (g.getTournamentId() != null) {
                tournamentGroups.add(g);
            } else {
                otherGroups.add(g);
            }
        }
    }

    private void loadMyGroups() {        
        ApiManager.sendRequest(new GetMyGroupsRequestData(), new ActivityApiCallback() {

            @Override
            protected void onComplete(ApiRequest request, ApiResponse response) {
                super.onComplete(request, response);
                // Rebuilds the lists from FollowingGroupManager, into which onSuccess stores the
                // fetched groups, then ends the pull-to-refresh animation.
                refreshGroupLists();
                refreshLayout.refreshComplete();
            }

            @Override
            protected void onError(ApiRequest request, AbsException ex) {
                super.onError(request, ex);
                // On error the refresh header shows its failure state instead of completion.
                refreshHeader.showFail();
            }

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                GetMyGroupsResponseData responseData = (GetMyGroupsResponseData) response.getApiResponseData();
                // Replaces the cached following groups with the server's list before the header
                // reports completion.
                FollowingGroupManager.INSTANCE.setFollowingGroups(responseData.getGroups());
                refreshHeader.showComplete();
            }
            
        });
    }

    public void markPendingCreateClick() {
        pendingCreateClick = true;
    }
    
    /**
     * Maps bus events to refresh paths: invitation events refetch invitations, following-group
     * changes rebuild the lists from the cache, and member changes reload groups from the server.
     */
    @Override
    public void onEvent(String event, Bundle extra) {
        if ("EVENT_NEW_GROUP_INVITATION_UPDATE".equals(event)) {
            refreshInvitations();
        } else if ("EVENT_FOLLOWING_GROUPS_CHANGED".equals(event)) {
            refreshGroupLists();
            refreshInvitations();
        } else if ("EVENT_FOLLOWING_GROUPS_REMOVED".equals(event)) {
            refreshGroupLists();
        } else if ("EVENT_GROUP_MEMBER_CHANGED".equals(event)) {
            loadMyGroups();
        } else if ("EVENT_GROUP_INVITATION_UPDATE".equals(event)) {
            // A group-invitation update with no extras only redraws the badge from the invitations
            // already held. With extras, it refetches them first.
            if (extra == null) {
                refreshInvitationBadge();
            } else {
                refreshInvitations();
            }
        }
    }
    
    @Override
    public EventOccurType getOccurType() {
        return EventRunnable.EventOccurType.IMMEDIATELY;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }
    
    @Override
    public void onResume() {
        super.onResume();

        // Screen tracking runs only while the fragment is attached to an activity.
        if (getActivity() != null) {
            FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), CommunityFragment.class.getSimpleName(), null);
        }

        // replays a create-group request made before the fragment was shown
        ThreadUtils.postDelayed(new Runnable(){
            @Override
            public void run() {
                // The check runs 200 ms after resume. The flag is cleared right after the click,
                // so each request opens the dialog once.
                if (pendingCreateClick) {
                    createGroupButton.performClick();
                    pendingCreateClick = false;
                }
            }
        }, 200L);
        
        resumed = true;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        setLayoutRes(R.layout.fragment_community);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        final MyListView groupList = (MyListView) findView(R.id.list_groups);
        final CommunityFragment self = this;
        
        // The header is inflated without a parent because the list adopts it through addHeaderView
        // below.
        headerView = LayoutInflater.from(activity).inflate(R.layout.community_list_header, null);
        
        ImageView btnCreateIcon = (ImageView) headerView.findViewById(R.id.icon);
        btnCreateIcon.setImageResource(R.drawable.quick_action_group_create);
        
        TextView btnCreateText = (TextView) headerView.findViewById(R.id.label);
        btnCreateText.setText(R.string.create_group_label);
        
        createGroupButton = headerView.findViewById(R.id.create_group);
        createGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (createGroupDialog != null && createGroupDialog.isShowing()) { 
                    return;
                }

                // showTextInputDialog returns the dialog, which is kept in createGroupDialog for
                // the open check above.
                createGroupDialog = DialogUtil.showTextInputDialog(activity,
                        activity.getString(R.string.create_group_title), null, activity.getString(R.string.create_group_hint),
                        activity.getString(R.string.cancel),
                        activity.getString(R.string.create_group_confirm), activity.getString(R.string.create_group_error), null,
                        new EditTextDialog.OnTextSubmitListener() {
                    @Override
                    public void onTextSubmitted(String text) {
                        ApiManager.sendRequest(new CreateGroupRequestData(text), new ActivityApiCallback(getCallbackOwner()) {
                            @Override
                            protected void onSuccess(ApiRequest request, ApiResponse response) {
                                CreateGroupResponseData responseData = (CreateGroupResponseData) response.getApiResponseData();
                                // Follows the created group locally and marks it selected in the
                                // adapter before opening its detail page.
                                FollowingGroupManager.INSTANCE.follow(responseData.getGroup());
                                groupAdapter.addSelectedGroupId(responseData.getGroup().getId());
                                GroupDetailActivity.start(CommunityFragment.this.activity, responseData.getGroup());
                            }
                        });
                    }
                });
            }
        });
        
        headerView.findViewById(R.id.view_invitations)
            .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupInvitationsActivity.start(activity);
            }
        });
        
        TextView invTitle = (TextView) headerView.findViewById(R.id.invitation_title);
        invTitle.setText(R.string.group_invitations);
        
        invitationCountText = (TextView) headerView.findViewById(R.id.invitation_count);
        // invitationView previews the first invitation and invitationCountText holds the count;
        // refreshInvitationBadge fills both.
        invitationView = (CommunityInvitationView) headerView.findViewById(R.id.invitation);

        tournamentRow = headerView.findViewById(R.id.tournament_row);
        tournamentRow.setVisibility(View.GONE);
        tournamentRow.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                TournamentGroupsActivity.start(activity);
            }
        });
        tournamentCountText = (TextView) headerView.findViewById(R.id.tournament_count);
        
        leagueRow = headerView.findViewById(R.id.league_row);
        leagueRow.setVisibility(View.GONE);

        leagueRow.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            }
        });
        leagueCountText = (TextView) headerView.findViewById(R.id.league_count);

        groupsSection = headerView.findViewById(R.id.groups_section);

        TextView groupsTitle = (TextView) headerView.findViewById(R.id.groups_title);
        groupsTitle.setText(R.string.my_groups);
        // The groups section starts INVISIBLE and is switched to VISIBLE or GONE once
        // refreshGroupLists has data.
        groupsSection.setVisibility(View.INVISIBLE);

        headerView.findViewById(R.id.rankings_section).setVisibility(View.GONE);
        
        groupsIcon = (ImageView) headerView.findViewById(R.id.groups_icon);

        groupList.addHeaderView(headerView);
        
        groupAdapter = new GroupListAdapter(activity);
        emptyView = new EmptyView2(activity);
        SpannableString spannableString = new SpannableString(getString(R.string.no_group_desc));
        emptyView.setEmptyText(spannableString);
        // The empty view is handed to the adapter, and refreshGroupLists toggles its visibility
        // from the full followed-group count.
        groupAdapter.setEmptyView(emptyView);
        groupList.setAdapter(groupAdapter);
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Group group = (Group) groupList.getItemAtPosition(position);
                // the header row carries no group
                if (group == null) {
                    return;
                }
                // Marks the tapped group selected in the adapter before opening its feed.
                groupAdapter.addSelectedGroupId(group.getId());
                FeedActivity.startGroupFeed(activity, group.getId());
            }
                
        });
        
        initRefresh();
        
        // Events are registered before the first loads are sent, so changes posted while those
        // requests run are still handled.
        registerEvent("EVENT_FOLLOWING_GROUPS_CHANGED", self);
        registerEvent("EVENT_FOLLOWING_GROUPS_REMOVED", self);
        registerEvent("EVENT_NEW_GROUP_INVITATION_UPDATE", self);
        registerEvent("EVENT_GROUP_MEMBER_CHANGED", self);
        registerEvent("EVENT_GROUP_INVITATION_UPDATE", self);
        
        refreshInvitations();
        loadMyGroups();

        // Turns on nested scrolling for the group list so it can scroll together with a scrolling
        // parent.
        androidx.core.view.ViewCompat.setNestedScrollingEnabled(findViewById(R.id.list_groups), true);
    }
}
