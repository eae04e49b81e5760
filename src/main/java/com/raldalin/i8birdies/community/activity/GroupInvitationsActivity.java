/*
 * Shows a titled screen with a two-segment switch labelled received and sent that swaps one of two
 * invitation fragments into the content container. Both fragments are created once in onInit2 and
 * reused by the segment listener, and the received-invitations fragment is added first as the
 * initial page. After the layout is built it may ask for notification permission for the
 * group-invitation scenario.
 */
package com.raldalin.i8birdies.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.ResourceIds4;

import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.community.fragment.GroupInvitationFragment;
import com.raldalin.i8birdies.community.fragment.SentGroupInvitationsFragment;
import com.raldalin.i8birdies.util.permission.PermissionUtils;
import com.raldalin.i8birdies.view.SegmentView2;

import titlebar.TitlebarItem;

public class GroupInvitationsActivity extends BaseActivity {

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, GroupInvitationsActivity.class));
  }

  @Override
  protected void onInit2(Bundle savedInstanceState) {
    super.onInit2(savedInstanceState);
    setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
    setExcludedViewIds(View.NO_ID);
    setTitlebarWithButtons(getString(ResourceIds4.invites), TitlebarItem.WHITE_BUTTONS);

    // The segment layout must be set before findViewById below, which looks up the segment view
    // inside it.
    setContentView(ResourceIds3.segment);

    // Created once and captured by the listener, so switching segments back and forth replaces the
    // container with these same instances rather than new ones.
    final GroupInvitationFragment invitationFragment = new GroupInvitationFragment();
    final SentGroupInvitationsFragment sentFragment = new SentGroupInvitationsFragment();
    SegmentView2 sv = findViewById(ResourceIds2.segment_view);
    sv.setLeftRightTextResources(ResourceIds4.Received, ResourceIds4.Sent);
    sv.setOnSegmentChangedListener(
        (oldValue, newValue) -> {
          if (oldValue == SegmentView2.Segment.left) {
            replaceFragment(ResourceIds2.content, invitationFragment);
          } else {
            replaceFragment(ResourceIds2.content, sentFragment);
          }
        });

    // The initial page is added here; after this, pages change only through the listener's
    // replaceFragment calls.
    addFragment(ResourceIds2.content, invitationFragment);
    PermissionUtils.maybeRequestNotification(
        this, PermissionUtils.NotificationScenario.GroupInvitation);
  }
}
