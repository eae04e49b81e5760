/*
 * Shows a group feed inside the tournament page, but only for a group the user follows; otherwise
 * it hides the list and progress bar and adds an empty-state message. The group id comes in
 * through the arguments. onContentViewCreated runs the base feed setup only when initList finds
 * the group followed. A following-groups-removed event runs the check again, so the empty state
 * can replace a feed that is already showing.
 */
package com.raldalin.i8birdies.activity.tournament.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.feed.BaseFeedFragment;
import com.raldalin.i8birdies.activity.feed.FeedType;
import com.raldalin.i8birdies.manager.DataManager;
import com.raldalin.i8birdies.util.GroupManager;
import com.raldalin.i8birdies.view.course.ViewFactory;
import com.raldalin.i8birdies.util.GroupUtil;

public class TournamentFeedFragment extends BaseFeedFragment {

  /**
   * Stores the group id under the key that onContentViewCreated reads back into baseId.
   */
  static TournamentFeedFragment newInstance(GroupId groupId) {
    TournamentFeedFragment result = new TournamentFeedFragment();
    Bundle args = new Bundle();
    args.putSerializable("BASE_ID", groupId);
    result.setArguments(args);
    return result;
  }
  
  /**
   * Called by the tournament page when it is destroyed, as FeedActivity does: the feed cache is
   * dropped unless another feed still shows.
   */
  void release() {
    clearCacheIfUnused();
  }

  @Override
  protected void onPrepare(Bundle savedInstanceState) {
    super.onPrepare(savedInstanceState);
    setLayoutId(R.layout.fragment_getfeed_group);
    setFeedType(FeedType.GROUP);
  }
  
  @Override
  protected void onContentViewCreated(View view, Bundle savedInstanceState) {
    // baseId must be set before initList runs, because initList reads it to find the group.
    baseId = (BaseId) getArguments().getSerializable("BASE_ID");
    if (!initList()) {
      super.onContentViewCreated(view, savedInstanceState);
      // The background is set only when the real feed is built, not on the empty-state path.
      view.setBackgroundResource(R.color.splash);
    }
  }
  
  @Override
  public void onEvent(String eventType, Bundle bundle) {
    super.onEvent(eventType, bundle);
    // After an unfollow, initList hides the feed already on screen and adds the empty view in its
    // place.
    if ("EVENT_FOLLOWING_GROUPS_REMOVED".equals(eventType)) {
      initList();
    }
  }
  
  // Replaces the feed with an empty-state view unless the group is followed; returns true if it did.
  private boolean initList() {
    // The first message is kept when there is no group id or the group is unknown both locally and
    // in DataManager. The second is used when the group is known but not followed. A value of -1
    // marks a followed group and means the feed is shown.
    int emptyStringId = 2131165675;
    GroupId groupId = baseId == null ? null : (GroupId) baseId;
    if (groupId != null) {
      Group group = GroupManager.INSTANCE.getGroup(groupId);
      if (group == null) {
        if (DataManager.INSTANCE.getGroupInfo(groupId) != null) {
          emptyStringId = 2131165687;
        }
      } else if (!GroupUtil.isFollowing(group)) {
        emptyStringId = 2131165687;
      } else {
        emptyStringId = -1;
      }
    }
    boolean result = emptyStringId != -1;
    if (result) {
      View lvFeeds = findView(R.id.ptr_recycler_view_fragment_content);
      lvFeeds.setVisibility(View.GONE);
      findView(R.id.feed_progress_fragment_progress_bar).setVisibility(View.GONE);
      ViewGroup parent = (ViewGroup) lvFeeds.getParent();
      // The tag stops a second empty view being added when initList runs again after an event.
      if (parent.findViewWithTag("tournament_feed_empty_view") == null) {
        View emptyView = ViewFactory.createEmptyView(activity, emptyStringId);
        emptyView.setTag("tournament_feed_empty_view");
        parent.addView(emptyView);
      }
    }
    return result;
  }    
}
