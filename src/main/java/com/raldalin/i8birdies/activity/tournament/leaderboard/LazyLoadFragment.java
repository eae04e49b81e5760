/*
 * Delays building a fragment's content until its view exists and, unless a subclass turns the
 * check off, until it is visible to the user. It builds at most once per instance.
 * setUserVisibleHint and onViewCreated both call the same check, because either may come first.
 */
package com.raldalin.i8birdies.activity.tournament.leaderboard;

import android.os.Bundle;
import android.view.View;

import com.raldalin.i8birdies.activity.BaseFragment;

public abstract class LazyLoadFragment extends BaseFragment {
  
  /**
   * Starts true, so a fragment that never gets a visibility hint still loads once its view is
   * visible.
   */
  private boolean userVisible = true;
  private boolean loaded = false;
  private View rootView;
  private Bundle savedState;

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    this.userVisible = isVisibleToUser;
    loadIfReady();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    this.rootView = view;
    this.savedState = savedInstanceState;
    loadIfReady();
  }

  // Builds the content once, as soon as the view exists and it is visible (or visibility is not required).
  private void loadIfReady() {
    if (((userVisible && isVisible()) || !requiresUserVisible())
        && rootView != null && !loaded) {
      loaded = true;
      onContentViewCreated(rootView, savedState);
    }
  }
  
  protected boolean requiresUserVisible() {
    return true;
  }
}
