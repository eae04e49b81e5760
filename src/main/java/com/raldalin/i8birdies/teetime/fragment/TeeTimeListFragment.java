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
 * The tee times of the searched club or course for the dateTime argument (search_item, teetimeRate, hotDeal arguments).
 * The page holds an empty container; its arguments are set by the hosting screen.
 */
public class TeeTimeListFragment extends Fragment {

    public static TeeTimeListFragment newInstance() {
        return new TeeTimeListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
