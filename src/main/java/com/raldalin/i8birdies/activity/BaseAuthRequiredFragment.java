package com.raldalin.i8birdies.activity;

import com.selvoza.framework.activity.EventRunnable;

/**
 * Declares no members; it only joins BaseFragment with EventRunnable.
 */
public abstract class BaseAuthRequiredFragment extends BaseFragment
  implements EventRunnable {

}
