package com.raldalin.i8birdies.teetime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The hot tee-time deals near the geoPoint argument (teeTime and redeem arguments as the hot-deals screen passes them).
 * The page holds an empty container; its arguments are set by the hosting screen.
 */
public class TeeTimeHotDealsFragment extends Fragment {

    public static TeeTimeHotDealsFragment newInstance() {
        return new TeeTimeHotDealsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
