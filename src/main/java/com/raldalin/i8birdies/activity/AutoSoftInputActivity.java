package com.raldalin.i8birdies.activity;

import android.os.Bundle;

import com.raldalin.i8birdies.util.AppUtil;

/**
 * An activity that enables the automatic soft input when it is set up and disables it again on pause.
 */
public class AutoSoftInputActivity extends BaseActivity {

  @Override
  protected void onSetup(Bundle savedInstanceState) {
    super.onSetup(savedInstanceState);
    // Runs after the base setup; onPause below undoes it on every pause.
    AppUtil.enableAutoSoftInput(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    AppUtil.disableAutoSoftInput(this);
  }

}
