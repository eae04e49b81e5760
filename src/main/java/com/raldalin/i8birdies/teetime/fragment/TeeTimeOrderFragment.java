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
 * One tee-time order: the paymentEntry, clubBrief and reservation_id arguments of the order screen.
 * The page holds an empty container; its arguments are set by the hosting screen.
 */
public class TeeTimeOrderFragment extends Fragment {

    public static TeeTimeOrderFragment newInstance() {
        return new TeeTimeOrderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
