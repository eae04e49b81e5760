/*
 * Hosts the community groups screen inside a fragment container with a white titlebar. Callers
 * open it plainly or with a create-group flag; createFragment reads that flag from the launching
 * intent and, when true, tells the new CommunityFragment a create click is pending. Opening the
 * screen also clears the following-group manager's new-notification marker.
 */
package com.raldalin.i8birdies.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.resources.ResourceIds4;

import com.raldalin.i8birdies.activity.FragmentContainerActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.community.fragment.CommunityFragment;
import com.raldalin.i8birdies.manager.FollowingGroupManager;

import titlebar.TitlebarItem;

public class GroupsActivity extends FragmentContainerActivity {

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, GroupsActivity.class));
  }

  public static void startWithCreateGroup(Activity activity, boolean createGroup) {
    Intent intent = new Intent(activity, GroupsActivity.class);
    // Read back under the same key in createFragment; start() omits the extra, which there
    // defaults to false.
    intent.putExtra("CREATE_GROUP", createGroup);
    activity.startActivity(intent);
  }

  @Override
  protected void onInit2(Bundle savedInstanceState) {
    setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
    setTitlebarWithButtons(getString(ResourceIds4.Groups), TitlebarItem.WHITE_BUTTONS);
    super.onInit2(savedInstanceState);
    FollowingGroupManager.INSTANCE.clearNewNotification();
  }

  @Override
  protected boolean isTitlebarShown() {
    return true;
  }

  @Override
  protected Fragment createFragment(String className) {
    // The className argument is ignored, so this container always supplies a CommunityFragment.
    boolean markPendingCreateClicked = getIntent().getBooleanExtra("CREATE_GROUP", false);
    CommunityFragment fragment = new CommunityFragment();
    if (markPendingCreateClicked) {
      fragment.markPendingCreateClick();
    }

    return fragment;
  }

  @Override
  protected boolean useToolbar() {
    return false;
  }
}
