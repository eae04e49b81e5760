/*
 * Hosts the hot-deals fragment in a full-screen container with a light status bar, forwarding the
 * "geoPoint", "teeTime" and "redeem" Intent extras to the fragment as arguments.
 */
package com.raldalin.i8birdies.teetime.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.teetime.TeeTime;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.LayoutIds;

import com.raldalin.i8birdies.activity.FragmentContainerActivity;

import com.raldalin.i8birdies.teetime.fragment.TeeTimeHotDealsFragment;

public class TeeTimeHotDealsActivity extends FragmentContainerActivity {

    /**
     * Puts no extras on the Intent, so onInit2 hands the fragment null location and tee time and a
     * false redeem flag.
     */
    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, TeeTimeHotDealsActivity.class);
        activity.exitToActivity(intent, 4);
    }

    @Override
    protected boolean isLightStatusBar() {
        return true;
    }

    @Override
    protected int getFragmentContainerId() {
        return ViewIds.fragment_container;
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);

        setImmersibleViews(ViewIds.immersible_header);
        setContentView(LayoutIds.activity_tee_time_hot_deals);

        GeoPoint geoPoint = (GeoPoint) getIntent().getSerializableExtra("geoPoint");
        TeeTime teeTime = (TeeTime) getIntent().getSerializableExtra("teeTime");
        boolean redeem = getIntent().getBooleanExtra("redeem", false);

        // Arguments are attached before showFragment so the fragment can read them when it is
        // created.
        Fragment fragment = TeeTimeHotDealsFragment.newInstance();
        Bundle argument = new Bundle();
        argument.putSerializable("geoPoint", geoPoint);
        argument.putSerializable("teeTime", teeTime);
        argument.putBoolean("redeem", redeem);
        fragment.setArguments(argument);
        showFragment(fragment);
    }

}
