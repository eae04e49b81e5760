package com.raldalin.i8birdies.activity;

import android.os.Bundle;

import com.raldalin.i8birdies.util.AppUtil;

/**
 * Shows the keyboard on create and hides it on pause.
 */
public class AppLifecycleActivity extends BaseActivity {
    /**
     * onInit2 runs on every entry, so the keyboard is requested each time the screen opens.
     */
    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);

        // always show keyboard on entering activity
        AppUtil.showKeyboard(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // always hide keyboard before pausing
        AppUtil.hideKeyboard(this);
    }
}
