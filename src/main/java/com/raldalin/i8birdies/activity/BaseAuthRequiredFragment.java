package com.raldalin.i8birdies.activity;

import android.os.Bundle;

import com.selvoza.framework.activity.EventRunnable;

/**
 * Joins BaseFragment with EventRunnable: the fragment's onEvent is the runnable's, made public.
 */
public abstract class BaseAuthRequiredFragment extends BaseFragment
  implements EventRunnable {

  @Override
  public void onEvent(String event, Bundle bundle) {
    super.onEvent(event, bundle);
  }
}
