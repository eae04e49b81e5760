/*
 * Shows a static premium services screen with a back button in the title bar.
 */
package com.raldalin.i8birdies.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class PremiumServiceActivity extends BaseActivity {

    /**
     * Opens the screen with a plain intent from the given activity.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, PremiumServiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setupTitleBar(getString(R.string.premium_services), TitleBarButton.BACK);
        // The layout is shown as is, with no data loaded into it.
        setContentView(R.layout.premium_service);
    }
}
