/*
 * Hosts the three leaderboard tabs, friends, groups and courses, under one segmented control.
 * onCreateActivity creates all three fragments once, labels the segments in that order and
 * registers the change listener. It then shows the friends tab with addFragment. Each later
 * segment change swaps the content area to the matching fragment with setFragment, so the same
 * fragment instances are reused every time their tab is chosen.
 */
package com.raldalin.i8birdies.activity.leaderboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.view.SegmentView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class LeaderboardActivity extends BaseActivity
{
    /**
     * Package-visible so SegmentChangeListener can reach it; created once and reused on every
     * switch to its segment.
     */
    FriendLeaderboardFragment friendFragment;
    GroupsLeaderboardFragment groupsFragment;
    CoursesLeaderboardFragment coursesFragment;
    
    private SegmentView segmentView;
    
    public static void start(Activity activity)
    {
        Intent i = new Intent(activity, LeaderboardActivity.class);
        activity.startActivity(i);
    }
    
    @Override
    protected void onCreateActivity(Bundle savedInstanceState)
    {
        super.onCreateActivity(savedInstanceState);
        setTitle(getString(R.string.leaderboard), new TitleBarButton[]{TitleBarButton.DEFAULT});
        setContentView(R.layout.leader_board_activity);
        friendFragment = new FriendLeaderboardFragment();
        groupsFragment = new GroupsLeaderboardFragment();
        coursesFragment = new CoursesLeaderboardFragment();
        segmentView = (SegmentView) findViewById(R.id.segment_view);
        segmentView.setText(R.string.friends, R.string.groups, R.string.courses);
        segmentView.setOnSegmentChangedListener(new SegmentChangeListener(this));
        // Only the first tab is added here; every later switch goes through setFragment in the
        // listener.
        addFragment(R.id.content, friendFragment);
    }

    /** Shows the tab of the chosen segment: friends (left), groups (middle), courses (right). */
    static final class SegmentChangeListener implements SegmentView.OnSegmentChangedListener {

        /**
         * Holds the activity to reach its three fragment fields and setFragment.
         */
        private final LeaderboardActivity activity;

        SegmentChangeListener(LeaderboardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSegmentChanged(SegmentView.Segment newSegment, SegmentView.Segment oldSegment) {
            if (newSegment == SegmentView.Segment.left) {
                activity.setFragment(R.id.content, activity.friendFragment);
            } else if (newSegment == SegmentView.Segment.right) {
                activity.setFragment(R.id.content, activity.coursesFragment);
            } else {
                activity.setFragment(R.id.content, activity.groupsFragment);
            }
        }
    }
}
