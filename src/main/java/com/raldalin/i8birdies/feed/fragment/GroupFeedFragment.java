/*
 * Shows the feed of one group. newInstance stores the group id under "BASE_ID", and onInitialize
 * looks it up among the followed groups and keeps the result in group. A group that was not found
 * still gets a fallback title, and onResume then presses back.
 */
package com.raldalin.i8birdies.feed.fragment;

import android.os.Bundle;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;

import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.raldalin.i8birdies.manager.FollowingGroupManager;

import feed.util.FeedUtil;
import titlebar.TitlebarItem;

public class GroupFeedFragment extends BaseFeedFragment {
    /**
     * Null when the id is not among the followed groups; onResume checks it each time the fragment
     * resumes.
     */
    private Group group;

    public static GroupFeedFragment newInstance(GroupId groupId) {
        GroupFeedFragment fragment = new GroupFeedFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("BASE_ID", groupId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.group == null) {
            this.activity.onBackPressed();
        }
    }

    @Override
    protected void onInitialize(Bundle bundle) {
        super.onInitialize(bundle);
        BaseId baseId = (BaseId) getArguments().getSerializable("BASE_ID");
        // The stored BaseId is cast to GroupId, so the arguments must have been written by
        // newInstance.
        Group group = FollowingGroupManager.INSTANCE.getGroup((GroupId) baseId);
        this.group = group;
        // FeedUtil.truncateText shortens the group name with a limit of 15; a missing group shows
        // the fallback title string instead.
        setTitleWithItems(group == null ? getString(StringIds.groupFallbackTitle) : FeedUtil.truncateText(group.getName(), 15), TitlebarItem.GROUP_ITEMS);
        setLayoutRes(LayoutIds.groupFeed);
        setFeedType(FeedType.GROUP);
    }
}
