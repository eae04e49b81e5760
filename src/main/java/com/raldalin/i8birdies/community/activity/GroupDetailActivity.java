/*
 * Shows one group: its name, its members as name cards, an invite entry for the creator, and a
 * titlebar menu for info, rename, dismiss or quit. It can start from a full Group or from just a
 * GroupId. In the second case loadGroup fetches the group first, and both paths end in
 * loadMembers, which fetches the members' cards and passes them to bindMembers. The group and
 * groupId fields are shared by these steps, the menu handlers and the event handler. The event
 * handler patches the member list in place when members are added or kicked, and reloads the whole
 * group when the followed-group list changes.
 */
package com.raldalin.i8birdies.community.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.EditTextDialog;
import app.dialog2.ItemClickListener;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.ResourceIds4;
import com.raldalin.i8birdies.R;
import app.util2.CollectionUtils;
import titlebar.TitlebarItem;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData;
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData;
import com.selvoza.golf.common.bean.request.user.GetGroupsRequestData;
import com.selvoza.golf.common.bean.request.user.GetGroupsResponseData;
import com.selvoza.golf.common.bean.request.user.QuitGroupRequestData;
import com.selvoza.golf.common.bean.request.user.QuitGroupResponseData;
import com.selvoza.golf.common.bean.request.user.UpdateGroupRequestData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.api.RetryableApiCallback;
import com.raldalin.i8birdies.community.adapter.NameCardAdapter;
import com.raldalin.i8birdies.manager.FollowingGroupManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.GroupUtil;
import com.raldalin.i8birdies.view.DefaultView;

import app.event.EventBus2;

import java.util.List;

public class GroupDetailActivity extends BaseActivity {

    /**
     * Null until known. It is set from the intent when the screen starts with a full group, and
     * otherwise filled in by loadGroup's success callback. The menu actions and the invite button
     * read it, so they assume it has been loaded.
     */
    private Group group;

    /**
     * Held separately so the group can still be reloaded by id while no Group object is held yet.
     */
    private GroupId groupId;

    /**
     * isCreator decides which menu the more button opens and whether the invite row shows.
     * isNewInvitation keeps the right titlebar item hidden in the load callbacks, until
     * bindMembers decides by membership.
     */
    private boolean isCreator, isNewInvitation;

    /**
     * Passes the whole group, so the detail screen skips the group fetch and goes straight to
     * loading members.
     */
    public static void start(Activity context, Group group) {
        Preconditions.checkNotNull(group);
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("GROUP", group);
        context.startActivity(intent);
    }

    public static void startWithId(Activity context, GroupId groupId) {
        Preconditions.checkNotNull(groupId);
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("GROUP_ID", groupId);
        context.startActivity(intent);
    }

    /**
     * Like startWithId, but marks the screen as opened from an invitation.
     */
    public static void startForInvitation(Activity context, GroupId groupId) {
        Preconditions.checkNotNull(groupId);
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("GROUP_ID", groupId);
        intent.putExtra("EXTRA_NAME_IS_NEW_INVITATION", true);
        context.startActivity(intent);
    }

    private RecyclerView memberList;
    private NameCardAdapter memberAdapter;
    private View headerView, inviteView;
    private TextView groupNameText;
    private SmartRefreshLayout refreshLayout;
    private DefaultView emptyView;

    @Override
    protected void onInit2(Bundle extras) {
        super.onInit2(extras);

        isNewInvitation = getIntent().getBooleanExtra("EXTRA_NAME_IS_NEW_INVITATION", false);

        group = (Group) getIntent().getSerializableExtra("GROUP");
        // A Group extra takes precedence over a GroupId extra. The start methods always supply one
        // of the two.
        groupId = group != null ? group.getId() : (GroupId) getIntent().getSerializableExtra("GROUP_ID");

        // Kept in a field because onTitlebarItemClick recognises the more button by identity with
        // this object.
        moreAction = TitlebarItem.ofIcon(ResourceIds.ic_more);
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setTitlebarWithButtons(getString(ResourceIds4.group_detail), TitlebarItem.BACK, moreAction);

        // initViews runs before any load in both branches, because the callbacks built in
        // loadGroup and loadMembers capture emptyView when they are created.
        if (group != null) {
            // isCreator is only computed here for a passed-in group; on the id path, bindMembers
            // sets it later.
            isCreator = UserManager.INSTANCE.isMe2(group.getCreatorId());
            initViews();
            loadMembers();
        } else {
            initViews();
            loadGroup(groupId);
        }

        registerActivityEvent("EVENT_GROUP_MEMBER_CHANGED");
        registerActivityEvent("EVENT_FOLLOWING_GROUPS_CHANGED");
    }

    private void loadGroup(GroupId groupId) {
        Preconditions.checkNotNull(groupId);

        // Requests a list holding just this one id and uses the first group returned.
        ApiManager.sendRequest(new GetGroupsRequestData(Lists.newArrayList(groupId)),
                new RetryableApiCallback(getSecondaryPresenter(), emptyView) {

                    @Override
                    protected void onError(ApiRequest request, AbsException exception) {
                        super.onError(request, exception);
                        // Shows the empty view after the base callback's own error handling.
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onSuccess(ApiRequest request, ApiResponse response) {
                        emptyView.setVisibility(View.GONE);
                        // The right titlebar item is shown unless this is a new invitation.
                        // bindMembers sets it again later from membership.
                        setTitlebarColors(ResourceIds2.titlebar_right, isNewInvitation ? View.GONE : View.VISIBLE);
                        GetGroupsResponseData responseData = (GetGroupsResponseData) response.getApiResponseData();
                        // An empty result means no group came back for the id. An alert is shown,
                        // and the screen closes when the alert is tapped.
                        if (CollectionUtils.isEmpty(responseData.getGroups())) {
                            DialogUtil.showAlert(GroupDetailActivity.this, ResourceIds4.group_not_found, new ItemClickListener() {
                                @Override
                                public void onItemClick(Dialog dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        } else {
                            group = responseData.getGroups().get(0);
                            loadMembers();
                        }
                    }
                });
    }

    private void loadMembers() {
        // Copies the member ids, so matching uses the group's order at request time even if events
        // change group.getMemberIds() before the response arrives.
        final List<PlayerId> memberIds = Lists.newArrayList();
        memberIds.addAll(group.getMemberIds());

        ApiManager.sendRequest(GetPlayersRequestData.ofPlayerIds(memberIds),
                new RetryableApiCallback(getSecondaryPresenter(), emptyView) {

                    @Override
                    protected void onError(ApiRequest request, AbsException exception) {
                        super.onError(request, exception);
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onSuccess(ApiRequest request, ApiResponse response) {
                        emptyView.setVisibility(View.GONE);
                        setTitlebarColors(ResourceIds2.titlebar_right, isNewInvitation ? View.GONE : View.VISIBLE);
                        GetPlayersResponseData responseData = (GetPlayersResponseData) response.getApiResponseData();
                        // Cards are reordered to follow memberIds, and members the server returned
                        // no card for are left out.
                        List<NameCard> members = matchNameCards(responseData.getNameCards(), memberIds);
                        // Saved before bindMembers, which looks up the creator's card through the
                        // same manager.
                        FollowingGroupManager.INSTANCE.savePlayers(members);
                        bindMembers(members);
                    }
                });
    }

    private void initViews() {
        setExcludedViewIds(ResourceIds2.member_list);
        setContentView(ResourceIds3.activity_group_detail);
        // The right titlebar item stays hidden until a load succeeds.
        setTitlebarColors(ResourceIds2.titlebar_right, View.GONE);

        memberList = (RecyclerView) findViewById(ResourceIds2.member_list);
        memberList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        memberList.setAdapter(memberAdapter = new NameCardAdapter(this));

        // Inflated without a parent; the adapter receives it as its header in bindMembers.
        headerView = LayoutInflater.from(this).inflate(ResourceIds3.header_group_detail, null);
        inviteView = headerView.findViewById(ResourceIds2.invite_container);
        ((ImageView) headerView.findViewById(ResourceIds2.invite_icon)).setImageResource(ResourceIds.ic_invite);
        ((TextView) headerView.findViewById(ResourceIds2.invite_text)).setText(ResourceIds4.invite_members);
        // Opens the invite screen with the group as held at tap time, using request code 1.
        inviteView.setOnClickListener(e -> {
            Intent intent = new Intent(this, GroupInviteMemberActivity.class);
            intent.putExtra("GROUP", group);
            startActivityWithAnimation(intent, 1);
        });
        // Stays hidden until bindMembers finds that the current user is the creator.
        inviteView.setVisibility(View.GONE);
        groupNameText = (TextView) headerView.findViewById(ResourceIds2.group_name);

        refreshLayout = (SmartRefreshLayout) findViewById(ResourceIds2.refresh_layout);
        // Pull-to-refresh and load-more are both turned off, so the layout only wraps the list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        emptyView = (DefaultView) findViewById(ResourceIds2.default_view);
    }

    private void bindMembers(List<NameCard> members) {
        // Recomputed on every bind, which also covers the id path where onInit2 could not set it.
        isCreator = UserManager.INSTANCE.isMe2(group.getCreatorId());
        boolean isMember = group.getMemberIds().contains(UserManager.INSTANCE.getUserId());
        // The menu button is shown only to members, replacing whatever the load callback set just
        // before this call.
        setTitlebarColors(ResourceIds2.titlebar_right, isMember ? View.VISIBLE : View.GONE);

        inviteView.setVisibility(isCreator ? View.VISIBLE : View.GONE);
        groupNameText.setText(group.getName());

        memberAdapter.setHeaderView(headerView);
        memberAdapter.setSelfCard((NameCard) FollowingGroupManager.INSTANCE.getPlayer(group.getCreatorId()));
        memberAdapter.setGroup(group);
        memberAdapter.replaceAll(members);
    }

    /**
     * Returns cards in the order of playerIds. For each id it takes the first card whose id equals
     * it, and skips ids that have no card. For example, ids [A, B, C] with cards [C, A] give [A,
     * C]. If either list is null or empty, the result is an empty list.
     */
    private List<NameCard> matchNameCards(List<NameCard> nameCards, List<PlayerId> playerIds) {
        List<NameCard> matchedCards = Lists.newArrayList();
        if (CollectionUtils.isEmpty(nameCards) || CollectionUtils.isEmpty(playerIds)) return matchedCards;

        for (PlayerId id : playerIds) {
            for (NameCard nameCard : nameCards) {
                if (nameCard.getId().equals(id)) {
                    matchedCards.add(nameCard);
                    break;
                }
            }
        }

        return matchedCards;
    }

    private TitlebarItem moreAction;

    @Override
    public void onTitlebarItemClick(TitlebarItem item) {
        super.onTitlebarItemClick(item);

        // Only the more button is handled here; every item is first passed to the base class
        // above.
        if (item == moreAction) {
            if (isCreator) {
                final CharSequence[] options;
                final int[] colors;
                // Groups tied to a tournament or a league offer only the info entry, so switch
                // cases 1 and 2 below can only be reached for other groups.
                if (group.getTournamentId() != null || group.getLeague2Id() != null) {
                    options = new CharSequence[]{
                            getString(ResourceIds4.group_info),
                    };
                    colors = new int[]{R.color.text_normal};
                } else {
                    options = new CharSequence[]{
                            getString(ResourceIds4.group_info),
                            getString(ResourceIds4.rename_group),
                            getString(ResourceIds4.dismiss_group),
                    };
                    // Color ids match the options by position, with dismiss shown in the warning
                    // color.
                    colors = new int[]{R.color.text_normal, R.color.text_normal, R.color.text_warning};
                }
                DialogUtil.showOptions(this, options, colors, new ItemClickListener() {
                    @Override
                    public void onItemClick(Dialog dialog, int which) {
                        // which is the tapped index in options.
                        switch (which) {
                            case 0:
                                DialogUtil.showMessage(GroupDetailActivity.this, ResourceIds4.group_info_message);
                                break;
                            case 1:
                                // The rename dialog is prefilled with the current group name.
                                DialogUtil.showEditTextDialog(GroupDetailActivity.this, getString(ResourceIds4.rename_group), null,
                                        getString(ResourceIds4.group_name_hint), getString(R.string.cancel),
                                        getString(ResourceIds4.ok), getString(ResourceIds4.group_name_required),
                                        group.getName(), new EditTextDialog.OnTextSubmitListener() {
                                            @Override
                                            public void onTextSubmitted(final String newName) {
                                                ApiManager.sendRequest(new UpdateGroupRequestData(group.getId(), newName),
                                                        new ActivityApiCallback(getSecondaryPresenter()) {
                                                            @Override
                                                            protected void onSuccess(ApiRequest request, ApiResponse response) {
                                                                // The local group is renamed only after the server
                                                                // accepts the new name.
                                                                group.setName(newName);
                                                                FollowingGroupManager.INSTANCE.removeGroup(group);
                                                            }
                                                        });
                                            }
                                        });
                                break;
                            case 2:
                                DialogUtil.showConfirm(GroupDetailActivity.this, getString(ResourceIds4.dismiss_group_confirm),
                                        getString(R.string.cancel), getString(ResourceIds4.dismiss),
                                        new ItemClickListener() {
                                            @Override
                                            public void onItemClick(Dialog dialog, int which) {
                                                dialog.dismiss();
                                                // Index 1 is the confirming button, the second label
                                                // passed to showConfirm.
                                                if (which == 1) {
                                                    ApiManager.sendRequest(QuitGroupRequestData.dismissGroup(group.getId()),
                                                            new ActivityApiCallback(getSecondaryPresenter()) {
                                                                @Override
                                                                protected void onSuccess(ApiRequest request, ApiResponse response) {
                                                                    QuitGroupResponseData responseData = (QuitGroupResponseData) response.getApiResponseData();
                                                                    // The group is removed from the followed list and
                                                                    // the screen closes only when the response reports
                                                                    // success.
                                                                    if (responseData.isSuccess()) {
                                                                        FollowingGroupManager.INSTANCE.removeFollowedGroup(group.getId());
                                                                        finish();
                                                                    }
                                                                }
                                                            });
                                                }
                                            }
                                        });
                                break;
                        }
                        // Closes the option list after whichever follow-up dialog was picked has
                        // been opened.
                        dialog.dismiss();
                    }
                });
            } else {
                // Non-creators get a single quit entry, so any item tap leads straight to the quit
                // confirmation.
                DialogUtil.showOptionList(GroupDetailActivity.this, -1, new int[]{ResourceIds4.quit_group},
                        new int[]{R.color.text_warning}, new ItemClickListener() {
                            @Override
                            public void onItemClick(Dialog dialog, int which) {
                                dialog.dismiss();

                                DialogUtil.showConfirm(GroupDetailActivity.this, getString(ResourceIds4.quit_group_confirm),
                                        getString(R.string.cancel), getString(ResourceIds4.quit),
                                        new ItemClickListener() {
                                            @Override
                                            public void onItemClick(Dialog dialog, int which) {
                                                dialog.dismiss();
                                                if (which == 1) {
                                                    // Same flow as dismissing, but it sends the quit
                                                    // form of the request.
                                                    ApiManager.sendRequest(QuitGroupRequestData.quitGroup(group.getId()),
                                                            new ActivityApiCallback(getSecondaryPresenter()) {
                                                                @Override
                                                                protected void onSuccess(ApiRequest request, ApiResponse response) {
                                                                    QuitGroupResponseData responseData = (QuitGroupResponseData) response.getApiResponseData();
                                                                    if (responseData.isSuccess()) {
                                                                        FollowingGroupManager.INSTANCE.removeFollowedGroup(group.getId());
                                                                        finish();
                                                                    }
                                                                }
                                                            });
                                                }
                                            }
                                        });
                            }
                        });
            }
        }
    }

    @Override
    protected void onActivityEvent2(String event, Bundle data) {
        super.onActivityEvent2(event, data);

        if ("EVENT_GROUP_MEMBER_CHANGED".equals(event)) {
            GroupUtil.GroupMemberEvent memberEvent = (GroupUtil.GroupMemberEvent) data.get("EVENT_BUNDLE_GROUP_MEMBER_EVENT");
            // Only events for this group are applied, and none before the group has loaded.
            if (memberEvent != null && group != null && memberEvent.groupId.equals(group.getId())) {
                if (memberEvent.actionType == GroupUtil.ActionType.ADD_MEMBER_TO_GROUP) {
                    // The card is added to the adapter and the id to the group's own member list,
                    // so later reads such as loadMembers see the new member without a refetch.
                    memberAdapter.addCard(memberEvent.member);
                    group.getMemberIds().add(memberEvent.member.getId());
                    FollowingGroupManager.INSTANCE.removeGroup(group);
                } else if (memberEvent.actionType == GroupUtil.ActionType.KICK_MEMBER_FROM_GROUP) {
                    memberAdapter.removeCard(memberEvent.member);
                    group.getMemberIds().remove(memberEvent.member.getId());
                    // Announces the change through the followed-groups event, which this screen is
                    // also registered for.
                    EventBus2.INSTANCE.post("EVENT_FOLLOWING_GROUPS_CHANGED");
                    // If the kicked member is the current user, this screen closes.
                    if (UserManager.INSTANCE.isMe2(memberEvent.member.getId())) {
                        finish();
                    }
                }
            }
        } else if ("EVENT_FOLLOWING_GROUPS_CHANGED".equals(event)) {
            // Reloads from the stored id when no group has been loaded yet.
            loadGroup(group == null ? groupId : group.getId());
        }
    }
}
