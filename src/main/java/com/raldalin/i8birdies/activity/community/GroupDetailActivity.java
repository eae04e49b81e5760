/*
 * Shows one group's header and members, and lets the user leave the group or, as its creator,
 * remove members and end the group. It starts either with a full Group from the intent and loads
 * members at once, or with only a GroupId, in which case GroupInfoCallback fetches the group and
 * then calls loadMembers. loadMembers asks for name cards of the member ids, and
 * GroupMembersCallback orders them with filterCards before showMembers fills the adapter and
 * installs the click handlers. Changes go through sendGroupChange, which posts bus events; onEvent
 * edits the list on member events and refetches the group on the followed-groups event, including
 * the ones this activity posts itself. The group field is shared by the callbacks and listeners,
 * so it must be set before any of them run.
 */
package com.raldalin.i8birdies.activity.community;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.event.EventBus;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.user.QuitGroupRequestData;
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData;
import com.selvoza.golf.common.bean.request.user.GetGroupsRequestData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.MemberListAdapter;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.profile.PlayerProfileActivity;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData;
import com.selvoza.golf.common.bean.request.user.GetGroupsResponseData;
import android.widget.AdapterView;
import com.raldalin.i8birdies.util.GroupManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.GroupUtil.ActionType;
import com.raldalin.i8birdies.util.GroupUtil.GroupMemberEvent;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.community.CommunityGroupDetailHeaderView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

public class GroupDetailActivity extends BaseActivity {

    /**
     * Opens the screen with a full group, so members load without a group fetch; a null group
     * makes checkNotNull throw NullPointerException.
     */
    public static void launch(Activity activity, Group group) {
        Preconditions.checkNotNull(group);
        Intent launcher = new Intent(activity, GroupDetailActivity.class);
        launcher.putExtra("EXTRA_NAME_GROUP", group);
        activity.startActivity(launcher);
    }

    /**
     * Opens by id and marks a new invitation, which makes showMembers skip the creator check and
     * the tip, so isCreator stays false.
     */
    public static void launchForNewInvitation(Activity activity, GroupId groupId) {
        Preconditions.checkNotNull(groupId);
        Intent launcher = new Intent(activity, GroupDetailActivity.class);
        launcher.putExtra("EXTRA_NAME_GROUP_ID", groupId);
        launcher.putExtra("EXTRA_NAME_IS_NEW_INVITATION", true);
        activity.startActivity(launcher);
    }

    /**
     * Opens by id only; the group is fetched in onActivityCreate.
     */
    public static void launchById(Activity activity, GroupId groupId) {
        Preconditions.checkNotNull(groupId);
        Intent launcher = new Intent(activity, GroupDetailActivity.class);
        launcher.putExtra("EXTRA_NAME_GROUP_ID", groupId);
        activity.startActivity(launcher);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        isNewInvitation = getIntent().getBooleanExtra("EXTRA_NAME_IS_NEW_INVITATION", false);
        // Null when launched by id, since only launch puts this extra.
        group = (Group) getIntent().getSerializableExtra("EXTRA_NAME_GROUP");
        // The id comes from the group when present, otherwise from the id extra.
        GroupId groupId = group != null ? group.getId()
                : (GroupId) getIntent().getSerializableExtra("EXTRA_NAME_GROUP_ID");
        if (group != null) {
            // The title button resource follows creator status; onTitleBarItemClick matches the
            // same two ids to choose a menu.
            isCreator = UserManager.instance.isMe(group.getCreatorId());
            titleBarItem = TitleBarButton.of(isCreator
                    ? 2131166291 : 2131165889);
            setTitle(getString(2131166106),
                    new TitleBarButton[] { TitleBarButton.BACK, titleBarItem });
            initViews();
            // Created before loadMembers so that loadMembers updates it with setGroup instead of
            // creating another.
            headerView = CommunityGroupDetailHeaderView.create(this, group);
            loadMembers();
        } else {
            // The creator is not known yet, so a third button resource is shown;
            // onTitleBarItemClick matches neither branch for it until showTip changes it.
            titleBarItem = TitleBarButton.of(2131165806);
            setTitle(getString(2131166106),
                    new TitleBarButton[] { TitleBarButton.BACK, titleBarItem });
            initViews();
            loadGroup(groupId);
        }
        // Subscribed on both paths; onEvent ignores events until a group is set.
        subscribe("EVENT_GROUP_MEMBER_CHANGED");
        subscribe("EVENT_FOLLOWING_GROUPS_CHANGED");
    }

    private void initViews() {
        // The layout must be set before the list and tip views are looked up; the tip stays hidden
        // until showMembers.
        setContentView(2130968663);
        hideTip();
        listView = (MyListView) findViewById(R.id.list_view);
        adapter = new MemberListAdapter(this);
        listView.setAdapter(adapter);
    }

    private void hideTip() {
        findView(R.id.text_tip).setVisibility(View.GONE);
    }

    private void showTip(int resId) {
        TextView tipView = findView(R.id.text_tip);
        tipView.setText(resId);
        // The title button takes the same resource id, so after a load by id onTitleBarItemClick
        // picks the creator or member menu from it.
        this.titleBarItem.resId = resId;
        tipView.setVisibility(View.VISIBLE);
    }

    private void loadGroup(GroupId groupId) {
        Preconditions.checkNotNull(groupId);
        // Asks for one group; GroupInfoCallback uses only the first group returned.
        GetGroupsRequestData data = new GetGroupsRequestData(Lists.newArrayList(groupId));
        ApiClient.send(data, new GroupInfoCallback(this, getProgressHost(), adapter));
    }

    final void loadMembers() {
        // Runs again after every group refetch, so an existing header is updated rather than
        // recreated.
        if (headerView != null) headerView.setGroup(group);
        else headerView = CommunityGroupDetailHeaderView.create(this, group);
        // The header is added only when the list reports exactly one header view; once added the
        // count is two, so reloads do not add it again.
        if (listView.getHeaderViewsCount() == 1) {
            listView.addHeaderView(headerView);
        }
        // A copy of the ids, so onEvent's later edits to the group's own list do not change the
        // order the callback uses.
        List<PlayerId> memberIds = Lists.newArrayList();
        memberIds.addAll(group.getMemberIds());
        GetPlayersRequestData data = GetPlayersRequestData.ofPlayerIds(memberIds);
        ApiClient.send(data, new GroupMembersCallback(this, getProgressHost(), adapter, memberIds));
    }

    /**
     * Orders cards by playerIds: for each id the first card with an equal id is taken, and ids
     * with no card are dropped. Example: ids [B, A, D] and cards [A, B, C] give [B, A]. Returns an
     * empty list when CollectionUtil reports either input empty.
     */
    private List<NameCard> filterCards(List<NameCard> cards, List<PlayerId> playerIds) {
        List<NameCard> result = Lists.newArrayList();
        if (CollectionUtil.isEmpty(cards) || CollectionUtil.isEmpty(playerIds)) {
            return result;
        }
        for (PlayerId playerId : playerIds) {
            for (NameCard card : cards) {
                if (card.getId().equals(playerId)) {
                    result.add(card);
                    break;
                }
            }
        }
        return result;
    }

    private void showMembers(List<NameCard> members) {
        // For a new invitation isCreator is left as it was, false on that path, so the invite view
        // stays hidden and no long-click removal is set.
        if (!isNewInvitation) {
            isCreator = UserManager.instance.isMe(group.getCreatorId());
            showTip(isCreator ? 2131166291
                    : 2131165889);
        }
        headerView.setInviteViewVisibility(isCreator ? View.VISIBLE : View.GONE);
        // The owner card comes from GroupManager's cache by creator id, not from the loaded
        // members.
        adapter.setOwner((NameCard) GroupManager.instance.getNameCard(group.getCreatorId()));
        adapter.replaceItems(members);
        listView.setOnItemClickListener(new MemberClickListener(this));
        // Only the creator can remove members by long tap.
        if (isCreator) {
            listView.setOnItemLongClickListener(new MemberLongClickListener(this, this));
        }
    }

    @Override
    protected void onEvent(String eventName, Bundle arguments) {
        super.onEvent(eventName, arguments);
        // Until the group fetch returns there is no group to compare or reload; that fetch brings it.
        if (group == null) return;
        if ("EVENT_GROUP_MEMBER_CHANGED".equals(eventName)) {
            GroupMemberEvent event = (GroupMemberEvent) arguments
                    .get("EVENT_BUNDLE_GROUP_MEMBER_EVENT");
            if (event == null) return;
            GroupId groupId = event.groupId;
            // Events about other groups are ignored.
            if (!groupId.equals(group.getId())) return;
            // An added member updates the adapter, the id list and GroupManager's cache together.
            if (event.actionType == ActionType.ADD_MEMBER_TO_GROUP) {
                adapter.addMember(event.member);
                group.getMemberIds().add(event.member.getId());
                GroupManager.instance.update(group);
            } else if (event.actionType == ActionType.KICK_MEMBER_FROM_GROUP) {
                adapter.removeMember(event.member);
                group.getMemberIds().remove(event.member.getId());
                // This activity also receives this event, so a removal ends in a group refetch
                // through loadGroup.
                EventBus.post("EVENT_FOLLOWING_GROUPS_CHANGED");
            }
        } else if ("EVENT_FOLLOWING_GROUPS_CHANGED".equals(eventName)) {
            // The refetch reruns loadMembers through GroupInfoCallback.
            loadGroup(group.getId());
        }
    }

    @Override
    public void onTitleBarItemClick(TitleBarButton title) {
        super.onTitleBarItemClick(title);
        // The creator's menu has three options, of which MemberOptionsListener acts only on the
        // third; the member's menu has one.
        if (2131166291 == title.resId) {
            DialogUtil.showDialog(this, new CharSequence[] { getString(2131165497),
                    getString(2131165498), getString(2131165479) }, new int[] {
                    2131492881, 2131492881, 2131492979 }, new MemberOptionsListener(this, this));
        } else if (2131165889 == title.resId) {
            DialogUtil.showDialog(this, -1, new int[] { 2131166130 },
                    new int[] { 2131492979 }, new KickMemberListener(this, this));
        }
    }

    boolean isNewInvitation;
    /**
     * Shared with the callbacks and listeners below.
     */
    Group group;
    private boolean isCreator;
    MyListView listView;
    MemberListAdapter adapter;
    private CommunityGroupDetailHeaderView headerView;
    private TitleBarButton titleBarItem;

    /** The fetched group is kept, then its members are loaded. */
    private static class GroupInfoCallback extends ActivityApiCallback {
        private final GroupDetailActivity activity;
        private final MemberListAdapter adapter;

        GroupInfoCallback(GroupDetailActivity activity, ProgressIndicator progress, MemberListAdapter adapter) {
            super(progress);
            this.activity = activity;
            this.adapter = adapter;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetGroupsResponseData data = (GetGroupsResponseData) response.getApiResponseData();
            if (!CollectionUtil.isEmpty(data.getGroups())) {
                // An empty result leaves the group null and no members load.
                activity.group = data.getGroups().get(0);
                activity.loadMembers();
            }
        }
    }

    /** Shows the loaded members in the order of the group's member ids. */
    private static class GroupMembersCallback extends ActivityApiCallback {
        private final GroupDetailActivity activity;
        private final MemberListAdapter adapter;
        private final List<PlayerId> memberIds;

        GroupMembersCallback(GroupDetailActivity activity, ProgressIndicator progress, MemberListAdapter adapter,
                List<PlayerId> memberIds) {
            super(progress);
            this.activity = activity;
            this.adapter = adapter;
            this.memberIds = memberIds;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetPlayersResponseData data = (GetPlayersResponseData) response.getApiResponseData();
            // memberIds is the copy taken when the request was sent, so the order matches that
            // moment.
            activity.showMembers(activity.filterCards(data.getNameCards(), memberIds));
        }
    }

    /** A tapped member opens that player's profile; header rows are skipped. */
    private static class MemberClickListener implements AdapterView.OnItemClickListener {
        private final GroupDetailActivity activity;

        MemberClickListener(GroupDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            // Header rows do not return a NameCard, so taps on them do nothing.
            if (item instanceof NameCard) {
                PlayerProfileActivity.startWithPlayerId(activity, ((NameCard) item).getId());
            }
        }
    }

    /** Sends the group request; when it succeeds the change is posted as the given event. */
    final void sendGroupChange(QuitGroupRequestData data, final NameCard member, final boolean leave) {
        ApiClient.send(data, new ActivityApiCallback(getProgressHost()) {
            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                if (member != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EVENT_BUNDLE_GROUP_MEMBER_EVENT",
                            new GroupMemberEvent(group.getId(), member, ActionType.KICK_MEMBER_FROM_GROUP));
                    EventBus.post("EVENT_GROUP_MEMBER_CHANGED", bundle);
                }
                if (leave) {
                    EventBus.post("EVENT_FOLLOWING_GROUPS_CHANGED");
                    finish();
                }
            }
        });
    }

    /** The creator's long tap on a member removes that member from the group. */
    private static class MemberLongClickListener implements AdapterView.OnItemLongClickListener {
        private final GroupDetailActivity activity;

        MemberLongClickListener(GroupDetailActivity activity, Activity host) {
            this.activity = activity;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            // Returning false for header rows leaves the long press unhandled.
            if (!(item instanceof NameCard)) {
                return false;
            }
            NameCard member = (NameCard) item;
            List<UserId> userIds = Lists.newArrayList();
            userIds.add(member.getId());
            // leave is false so the screen stays open and shows the removal.
            activity.sendGroupChange(QuitGroupRequestData.kickMembers(activity.group.getId(), userIds), member, false);
            return true;
        }
    }

    /** The creator's menu: its last option ends the group; the others have no action here. */
    private static class MemberOptionsListener implements DialogInterface.OnClickListener {
        private final GroupDetailActivity activity;

        MemberOptionsListener(GroupDetailActivity activity, Activity host) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Index 2 is the third option; taps on the other two do nothing here.
            if (which == 2) {
                activity.sendGroupChange(QuitGroupRequestData.dismissGroup(activity.group.getId()), null, true);
            }
        }
    }

    /** A member's menu: its one option leaves the group. */
    private static class KickMemberListener implements DialogInterface.OnClickListener {
        private final GroupDetailActivity activity;

        KickMemberListener(GroupDetailActivity activity, Activity host) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is not checked, so any option leaves the group and closes the screen.
            activity.sendGroupChange(QuitGroupRequestData.quitGroup(activity.group.getId()), null, true);
        }
    }
}
