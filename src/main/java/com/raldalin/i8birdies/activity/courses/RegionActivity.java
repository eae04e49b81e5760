/*
 * Shows the subdivisions of a country or of a region and lets the user go one level deeper. The
 * intent carries a BaseId, checked in start to be a CountryId or a RegionId, and a title. The id's
 * type decides both which field the request sets and which list the callback reads from the
 * answer: regions for a country, cities for a region. Tapping a Region row starts another
 * RegionActivity for it, so the same screen serves each level.
 */
package com.raldalin.i8birdies.activity.courses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.WithName;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.course.RegionId;
import com.selvoza.golf.common.bean.request.course.GetCountryRegionsRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.GenericListAdapter;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.Region;
import com.selvoza.golf.common.bean.request.course.GetCountryRegionsResponseData;
import android.view.View;
import android.widget.AdapterView;
import com.raldalin.i8birdies.view.course.ViewFactory;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

public class RegionActivity extends BaseActivity {
    
    GenericListAdapter regionAdapter;
    /**
     * A CountryId or a RegionId, as start checks; isCountry reads its type.
     */
    private BaseId baseId;
    /**
     * The list from the last answer, replaced by the callback each time one arrives.
     */
    List<? extends WithName> regions;


    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        // Read without checks; the id's type is checked in start, and requestRegions casts it to
        // one of the two types.
        baseId = (BaseId) getIntent().getSerializableExtra("BASE_ID");
        setTitleBar(getIntent().getStringExtra("EXTRA_NAME_REGION_NAME"),
                new TitleBarButton[]{TitleBarButton.BACK});
        setContentView(R.layout.region_list);

        setupList();
        // Must follow setupList, because requestRegions hands regionAdapter to the callback and it
        // would still be null before.
        requestRegions();
    }

    /**
     * True for a CountryId; false for a RegionId and also for null, since instanceof never matches
     * null.
     */
    final boolean isCountry() {
        return baseId instanceof CountryId;
    }

    private void setupList() {
        regionAdapter = new GenericListAdapter(this);

        regionAdapter.setEmptyView(ViewFactory.createEmptyView(this, R.string.no_regions));
        regionAdapter.setItemLayout(R.layout.list_item_region, R.id.region_textview);

        MyListView regionListView = (MyListView) findViewById(R.id.main_list);
        regionListView.setOnItemClickListener(new RegionClickListener(this,
                regionListView));
        regionListView.setAdapter(regionAdapter);
    }

    private void requestRegions() {
        GetCountryRegionsRequestData request = new GetCountryRegionsRequestData();
        // Example: a Country tapped in LocationFragment arrives as a CountryId, so the country id
        // is set; a region tapped here then starts a new screen with a RegionId, which sets the
        // region id instead.
        if (isCountry()) {
            request.setCountryId((CountryId) baseId);
        } else {
            request.setRegionId((RegionId) baseId);
        }
        ApiClient.send(request, new CountryRegionsCallback(this,
                getProgressHost(), regionAdapter));
    }
    
    public static void start(Activity activity, BaseId baseId, String name){
        Intent intent = new Intent(activity, RegionActivity.class);
        intent.putExtra("BASE_ID", baseId);
        intent.putExtra("EXTRA_NAME_REGION_NAME", name);
        // The extras are put first, but the activity starts only if all three checks pass; a null
        // argument throws NullPointerException and any other id type throws IllegalStateException.
        Preconditions.checkNotNull(baseId);
        Preconditions.checkNotNull(name);
        Preconditions.checkState(baseId instanceof RegionId || baseId instanceof CountryId);
        activity.startActivity(intent);
    }

    /** A region of a country opens the next level, the places of that region. */
    private static final class RegionClickListener implements AdapterView.OnItemClickListener {
        private final RegionActivity activity;
        private final MyListView listView;

        RegionClickListener(RegionActivity activity, MyListView listView) {
            this.activity = activity;
            this.listView = listView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is resolved through the list view, so header rows and rows that are not
            // a Region fail the check and do nothing.
            Object item = parent.getItemAtPosition(position);
            if (item instanceof Region) {
                Region region = (Region) item;
                RegionActivity.start(activity, region.getId(), region.getName());
            }
        }
    }

    /** Fills the list: the regions of a country, or the cities of a region. */
    private static final class CountryRegionsCallback extends ApiCallback {
        private final RegionActivity activity;
        private final GenericListAdapter adapter;

        CountryRegionsCallback(RegionActivity activity, ProgressIndicator progress, GenericListAdapter adapter) {
            super(progress);
            this.activity = activity;
            this.adapter = adapter;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetCountryRegionsResponseData data = response.getApiResponseData();
            // Repeats the isCountry test the request was built with, so the list read from the
            // answer matches what was asked for.
            activity.regions = activity.isCountry() ? data.getRegions() : data.getCities();
            adapter.setItems(activity.regions);
        }
    }
}
