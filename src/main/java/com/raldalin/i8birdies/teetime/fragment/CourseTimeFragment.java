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
 * The courses of the searched club, to pick one before its tee times (search_item, dateTime, teetimeRate, hotDeal arguments).
 * The page holds an empty container; its arguments are set by the hosting screen.
 */
public class CourseTimeFragment extends Fragment {

    public static CourseTimeFragment newInstance() {
        return new CourseTimeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
