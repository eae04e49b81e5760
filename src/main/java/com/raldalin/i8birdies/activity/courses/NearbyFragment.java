/*
 * Lists the golf clubs near the device's last known location, one page at a time. setupList sends
 * the first request; afterwards the list's refresh and load-more callbacks ask for more pages, and
 * NearbyClubsCallback either replaces or appends what comes back. The field nearbyCount, shared by
 * these classes, is the index of the next page: 0 makes an answer replace the list, and any higher
 * value makes it append. The location is read once at setup, so every later refresh searches
 * around that same point.
 */
package com.raldalin.i8birdies.activity.courses;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.course.SearchNearestClub2sRequestData;
import com.selvoza.golf.common.bean.request.course.SearchNearestClub2sResponseData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.adapter.ClubAdapter;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity;
import com.raldalin.i8birdies.location.LocationManager;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;

public class NearbyFragment extends BaseFragment {

    /**
     * Pages loaded so far, and therefore the page index of the next request; refresh sets it to 0
     * and each successful answer raises it by one.
     */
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
        // Read once; LocationChangeCallback keeps this same point, so later refreshes do not pick
        // up a newer location.
        GeoPoint location = LocationManager.instance.getLastLocation();
        MyListView listView = (MyListView) findView(
                R.id.nearby_list);
        ClubAdapter adapter = new ClubAdapter(getActivity());
        adapter.setEmptyView(new TextEmptyView(getActivity(), R.string.no_nearby_clubs,
                R.string.frowning_face));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NearbyClubClickListener(this, adapter, listView));

        listView.setCallback(new LocationChangeCallback(this, location, adapter, listView));
        if (!location.isUnKnown()) {
            // First page, index 0; only this request passes the title bar host as progress
            // indicator, while the paging requests pass none.
            ApiClient.send(new SearchNearestClub2sRequestData(location, 0),
                    new NearbyClubsCallback(this, getTitleBarHost(), adapter, adapter, listView));
        } else {
            adapter.setItems(null);
        }
    }

    /** A club of the list opens its profile. */
    private static final class NearbyClubClickListener implements AdapterView.OnItemClickListener {
        private final NearbyFragment fragment;
        private final ClubAdapter adapter;
        private final MyListView listView;

        NearbyClubClickListener(NearbyFragment fragment, ClubAdapter adapter, MyListView listView) {
            this.fragment = fragment;
            this.adapter = adapter;
            this.listView = listView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions count the header views; the adapter's do not.
            int index = position - listView.getHeaderViewsCount();
            // Also returns when the fragment is detached, because getActivity() is then null and
            // no profile could be started; with one header, position 0 gives index -1 and is
            // ignored.
            if (index < 0 || index >= adapter.getCount() || fragment.getActivity() == null) {
                return;
            }
            Object item = adapter.getItem(index);
            if (item instanceof ClubBrief2) {
                ClubProfileNewActivity.Companion.startByBrief(fragment.getActivity(), (ClubBrief2) item, null);
            }
        }
    }

    /**
     * Pages of the clubs near the location the list was set up with: a refresh asks for the first
     * page again, the footer for the page after the last one loaded.
     */
    private static final class LocationChangeCallback implements MyListView.Callback {
        private final NearbyFragment fragment;
        private final GeoPoint location;
        private final ClubAdapter adapter;
        private final MyListView listView;

        LocationChangeCallback(NearbyFragment fragment, GeoPoint location, ClubAdapter adapter, MyListView listView) {
            this.fragment = fragment;
            this.location = location;
            this.adapter = adapter;
            this.listView = listView;
        }

        @Override
        public void onRefresh() {
            // Resetting to 0 makes the coming answer replace the list instead of being appended to
            // it.
            fragment.nearbyCount = 0;
            request();
        }

        @Override
        public void onLoadMore() {
            // nearbyCount is left as is, so this asks for the page after the last one loaded;
            // after two loaded pages it requests page 2.
            request();
        }

        private void request() {
            // Without a position there is nothing to ask for.
            if (location.isUnKnown()) {
                listView.finishLoading();
                return;
            }
            // When send reports false, the loading state is ended right here instead of waiting
            // for the callback's onFinish.
            boolean sent = ApiClient.send(new SearchNearestClub2sRequestData(location, fragment.nearbyCount),
                    new NearbyClubsCallback(fragment, null, adapter, adapter, listView));
            if (!sent) {
                listView.finishLoading();
            }
        }
    }

    /**
     * A page of nearby clubs: the first replaces the list, later ones are appended; nearbyCount
     * counts the pages loaded, so it is the index of the next one.
     */
    private static final class NearbyClubsCallback extends ApiCallback {
        private final NearbyFragment fragment;
        private final ClubAdapter adapter;
        /**
         * Both places in this file that build this callback pass the same adapter twice, so
         * replacing and appending act on one list.
         */
        private final ClubAdapter pageAdapter;
        private final MyListView listView;

        NearbyClubsCallback(NearbyFragment fragment, ProgressIndicator progress, ClubAdapter adapter,
                ClubAdapter pageAdapter, MyListView listView) {
            super(progress);
            this.fragment = fragment;
            this.adapter = adapter;
            this.pageAdapter = pageAdapter;
            this.listView = listView;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            SearchNearestClub2sResponseData data = response.getApiResponseData();
            // Example: with nearbyCount 0 the answer replaces the items and the count becomes 1; a
            // load-more then asks for page 1, the answer is appended and the count becomes 2.
            if (fragment.nearbyCount == 0) {
                adapter.setItems(data.getClubBriefs());
            } else {
                pageAdapter.appendItems(data.getClubBriefs());
            }
            fragment.nearbyCount++;
            // The server's flag tells the list whether further pages exist.
            listView.setHasMore(data.hasMore());
        }

        @Override
        protected void onFinish(ApiRequest request, ApiResponse response) {
            // Ends the refresh or load-more state whose end the list waits for.
            listView.finishLoading();
        }
    }

}
