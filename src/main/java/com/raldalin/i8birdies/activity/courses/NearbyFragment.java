package com.raldalin.i8birdies.activity.courses;

import android.os.Bundle;
import android.view.View;

import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.course.SearchNearestClub2sRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.adapter.ClubAdapter;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.location.LocationManager;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;

public class NearbyFragment extends BaseFragment {

    int nearbyCount;

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);
        setContentLayout(R.layout.nearby);
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        setupList();
    }

    private void setupList() {
        // Expected to be non-null: an unknown position is signalled by isUnKnown(), not by null.
        GeoPoint location = LocationManager.instance.getLastLocation();
        MyListView listView = (MyListView) findView(
                R.id.nearby_list);
        ClubAdapter adapter = new ClubAdapter(getActivity());
        adapter.setEmptyView(new TextEmptyView(getActivity(), R.string.no_nearby_clubs,
                R.string.frowning_face));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NearbyClubClickListener(this, adapter, listView));

        // Set before the first query, with the starting location, whether or not that location is
        // known.
        listView.setCallback(new LocationChangeCallback(this, location, adapter, listView));
        if (!location.isUnKnown()) {
            // No request is sent without a position; the adapter gets null items instead.
            ApiClient.send(new SearchNearestClub2sRequestData(location, 0),
                    new NearbyClubsCallback(this, getTitleBarHost(), adapter, adapter, listView));
        } else {
            adapter.setItems(null);
        }
    }

}
