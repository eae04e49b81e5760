/*
 * A screen with a two-segment switch that swaps between two invitation fragments inside one
 * container. Both fragments are created once per onInit2 call and reused on every switch, so each
 * one keeps its instance when it is swapped back in. The left-segment fragment is added at
 * startup, and later segment changes replace the container's content.
 */
package com.raldalin.i8birdies.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.resources.DimenRes;
import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds4;
import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.community.fragment.FriendInvitationFragment;
import com.raldalin.i8birdies.community.fragment.FriendInvitationsFragment;
import com.raldalin.i8birdies.view.SegmentView2;

import titlebar.TitlebarItem;

public class FriendInvitationsActivity extends BaseActivity {

    /**
     * A plain launch with no extras; this screen reads nothing from its intent.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FriendInvitationsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setTitlebarWithButtons(getString(ResourceIds4.friend_invitations_title), TitlebarItem.BACK);
        setExcludedViewIds(-1);
        setContentView(LayoutIds.activity_friend_invitations);

        // These are held as final locals so the listener closure hands back the same two instances
        // every time the segment changes.
        final FriendInvitationsFragment invitationsFragment = new FriendInvitationsFragment();
        final FriendInvitationFragment invitationFragment = new FriendInvitationFragment();

        SegmentView2 segmentView = (SegmentView2) findViewById(ViewIds.invitations_segment);
        segmentView.setSegmentHeight(DimenRes.segment_height);
        segmentView.setLeftRightTextResources(ResourceIds4.invitations_left_segment, ResourceIds4.invitations_right_segment);
        segmentView.setOnSegmentChangedListener(new SegmentView2.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(SegmentView2.Segment segment, SegmentView2.Segment lastSegment) {
                // Any segment other than left shows the second fragment.
                if (segment == SegmentView2.Segment.left) {
                    replaceFragment(ViewIds.invitations_container, invitationsFragment);
                } else {
                    replaceFragment(ViewIds.invitations_container, invitationFragment);
                }
            }
        });
        // Only the initial fragment is added here; every later change goes through replaceFragment
        // in the listener above.
        addFragment(ViewIds.invitations_container, invitationsFragment);
    }

    @Override
    protected boolean isTitlebarShown() {
        return true;
    }
}
