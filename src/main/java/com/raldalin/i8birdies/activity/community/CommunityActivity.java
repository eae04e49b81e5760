/*
 * Hosts the community screen, which has three tabs: friends, private groups and favorite courses.
 * A segment view switches between them. Each static starter puts a StartType in the intent under
 * EXTRA_NAME_START_TYPE. onCreateActivity reads it back, builds the three fragments once and
 * decides what opens first. SegmentChangedListener then swaps those same three instances in the
 * single container as the segment changes. A back press refreshes the friend and group managers
 * before the default handling runs.
 */
package com.raldalin.i8birdies.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.FriendManager;
import com.raldalin.i8birdies.util.GroupManager;
import com.raldalin.i8birdies.view.SegmentView;
import com.raldalin.i8birdies.view.SegmentView.Segment;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class CommunityActivity extends BaseActivity {

    private SegmentView segmentView;
    private StartType startType;

    public static void startNormal(Activity hostActivity) {
        Intent intent = new Intent(hostActivity, CommunityActivity.class);
        intent.putExtra("EXTRA_NAME_START_TYPE", StartType.NORMAL);
        hostActivity.startActivity(intent);
    }

    /**
     * Through the switch in onCreateActivity, this start also calls the friends fragment's
     * getTitleBarController before that fragment is added.
     */
    public static void startAddFriends(Activity hostActivity) {
        Intent intent = new Intent(hostActivity, CommunityActivity.class);
        intent.putExtra("EXTRA_NAME_START_TYPE", StartType.ADD_FRIENDS);
        hostActivity.startActivity(intent);
    }

    public static void startCreateGroup(Activity hostActivity) {
        Intent intent = new Intent(hostActivity, CommunityActivity.class);
        intent.putExtra("EXTRA_NAME_START_TYPE", StartType.CREATE_GROUP);
        hostActivity.startActivity(intent);
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        // There is no null check here. The switch below needs a StartType, so the intent must
        // carry this extra, as the three starters do. A switch on a null enum throws
        // NullPointerException.
        startType = (StartType) getIntent()
                .getSerializableExtra("EXTRA_NAME_START_TYPE");
        setTitle(getString(R.string.community_title),
                new TitleBarButton[]{TitleBarButton.BACK});
        setContentView(R.layout.activity_community);
        // All three fragments are made up front, so the segment listener switches between the same
        // instances instead of new ones.
        friendsFragment = new FriendsFragment();
        privateGroupsFragment = new PrivateGroupsFragment();
        favoriteCoursesFragment = new FavoriteCoursesFragment();
        segmentView = (SegmentView) findViewById(R.id.community_view_segment);
        segmentView.setText(R.string.community_tab_friends,
                R.string.community_tab_groups, R.string.community_tab_courses);
        segmentView.setOnSegmentChangedListener(new SegmentChangedListener(this));
        // Only ADD_FRIENDS and NORMAL add a fragment here.
        switch (startType) {
        case ADD_FRIENDS:
            friendsFragment.getTitleBarController();
            // falls through: the friends tab is shown as well
        case NORMAL:
            addFragment(R.id.community_container_fragment, friendsFragment);
            break;
        // No fragment is added directly for CREATE_GROUP. The middle segment is selected on the
        // segment view instead.
        case CREATE_GROUP:
            privateGroupsFragment.getTitleBarController();
            segmentView.setSegment(SegmentView.Segment.middle);
            break;
        default:
            break;
        }
    }


    @Override
    public void onBackPressed() {
        // Both managers are refreshed on every back press, before the superclass handles it.
        FriendManager.instance.refresh();
        GroupManager.instance.refresh();
        super.onBackPressed();
    }

    /**
     * These are package-visible so the static SegmentChangedListener can reach them. They are set
     * once, in onCreateActivity.
     */
    FriendsFragment friendsFragment;
    PrivateGroupsFragment privateGroupsFragment;
    FavoriteCoursesFragment favoriteCoursesFragment;

    /** What the screen opens on: the friends tab, the friends tab adding friends, or creating a group. */
    enum StartType {
        NORMAL,
        ADD_FRIENDS,
        CREATE_GROUP
    }

    /** Shows the friends, groups or courses tab for the segment picked. */
    static class SegmentChangedListener implements SegmentView.OnSegmentChangedListener {
        private final CommunityActivity activity;

        SegmentChangedListener(CommunityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSegmentChanged(SegmentView.Segment newSegment, SegmentView.Segment oldSegment) {
            // left maps to friends and middle to groups. Any other segment maps to courses.
            if (newSegment == SegmentView.Segment.left) {
                activity.replaceFragment(R.id.community_container_fragment, activity.friendsFragment);
            } else if (newSegment == SegmentView.Segment.middle) {
                activity.replaceFragment(R.id.community_container_fragment, activity.privateGroupsFragment);
            } else {
                activity.replaceFragment(R.id.community_container_fragment, activity.favoriteCoursesFragment);
            }
        }
    }
}
