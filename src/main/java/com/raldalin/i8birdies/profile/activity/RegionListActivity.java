/*
 * Lets the user pick a region or city inside a country or region and hands the choice back to the
 * caller as an activity result. start checks the ids and launches the screen for a result. onInit2
 * reads the extras, sets the title, wires the list and the alphabet index, then calls loadRegions,
 * which fetches the children of baseId. The response's regions are preferred over its cities.
 * Tapping any row that is not a letter header returns its raw id and name with RESULT_OK.
 */
package com.raldalin.i8birdies.profile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.raldalin.i8birdies.R;

import com.google.common.base.Preconditions;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.WithName;
import com.selvoza.golf.common.bean.domain.course.CityId;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.course.RegionId;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.request.course.GetCountryRegionsRequestData;
import com.selvoza.golf.common.bean.request.course.GetCountryRegionsResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.api.RetryableApiCallback;
import com.raldalin.i8birdies.payment.view.AlphabetSelectView;
import com.raldalin.i8birdies.view.MyListView;
import titlebar.TitlebarItem;

import java.util.List;

public class RegionListActivity extends BaseActivity {

	private String countryName;
	
    private List<? extends WithName> regions;

	private MyListView listView;

	private RegionListAdapter adapter;

	private AlphabetSelectView alphabetView;
	
	private BaseId baseId;

	private BaseId selectedId;
	
	private String regionName;
	
	
	/**
	 * baseId must be a non-null RegionId or CountryId and regionName must be non-null; selectedId
	 * is optional, but if given it must be a RegionId or CityId. A failed check throws before
	 * startActivityForResult, so nothing launches.
	 */
	public static void start(Activity context, BaseId baseId, String regionName
			, BaseId selectedId, int requestCode) {
		Intent intent = new Intent(context, RegionListActivity.class);
		intent.putExtra("BASE_ID", baseId);
		intent.putExtra("EXTRA_NAME_REGION_NAME", regionName);
		if (selectedId != null) {
			Preconditions.checkArgument(selectedId instanceof RegionId
        			|| selectedId instanceof CityId);
			intent.putExtra("EXTRA_CURRENT_SELECTED_ID", selectedId);
		}
		intent.putExtra("request_code", requestCode);
		Preconditions.checkNotNull(baseId);
		Preconditions.checkNotNull(regionName);
		Preconditions.checkArgument(baseId instanceof RegionId || baseId instanceof CountryId);
		
		context.startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onInit2(Bundle savedInstanceState) {
		super.onInit2(savedInstanceState);
		baseId = (BaseId) getIntent().getSerializableExtra("BASE_ID");
		regionName = (String) getIntent().getStringExtra("EXTRA_NAME_REGION_NAME");
		if (getIntent().hasExtra("EXTRA_CURRENT_SELECTED_ID")) {
			selectedId = (BaseId) getIntent().getSerializableExtra("EXTRA_CURRENT_SELECTED_ID"); 
		}
		
    	countryName = (String) getIntent().getStringExtra("EXTRA_NAME_COUNTRY_NAME");
        // The title is regionName, or the EXTRA_NAME_COUNTRY_NAME extra when regionName is null or
        // empty.
        setTitlebarWithButtons(TextUtils.isEmpty(regionName) ? countryName : regionName,
                TitlebarItem.BACK);
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        
        setContentView(R.layout.region_list);
        
    	listView = (MyListView) findViewById(R.id.region_list_view);
    	adapter = new RegionListAdapter(this);
		listView.setAdapter(adapter);
		
		alphabetView = (AlphabetSelectView) findViewById(R.id.region_alphabet_widget);
		// Touching an index letter scrolls the list to that letter's section, as resolved by the
		// adapter.
		alphabetView.setOnTouchingLetterChangedListener(
				letter -> listView.setSelection(adapter.getPositionForLetter(letter)));
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				RegionListAdapter.RegionItem region = (RegionListAdapter.RegionItem) parent.getItemAtPosition(position);
			    // Letter headers are not selectable
			    if (!(region instanceof RegionListAdapter.HeaderItem)) {
			    	Intent result = new Intent();
			    	// Returns the raw value from getId(), not the BaseId object itself.
			    	result.putExtra("id", region.id.getId());
			    	result.putExtra("name", region.name);
			    	setResult(RESULT_OK, result);
			    	finish();
			    }
			}
		});
		
		loadRegions();
	}
	
	private void loadRegions() {
	    GetCountryRegionsRequestData requestData = new GetCountryRegionsRequestData();
	    // The casts match the types allowed in start: a CountryId queries by country, and a
	    // RegionId queries by region.
	    if (isCountryLevel()) {
	    	requestData.setCountryId((CountryId) baseId);
	    } else {
	    	requestData.setRegionId((RegionId) baseId);
	    }
	    
	    ApiManager.sendRequest(requestData, new RetryableApiCallback(getSecondaryPresenter(), 
                adapter) {
	        @Override
	        protected void onSuccess(ApiRequest request, ApiResponse response) {
	            GetCountryRegionsResponseData data = (GetCountryRegionsResponseData) 
                        response.getApiResponseData();

                // If the response has neither regions nor cities, the regions field keeps its
                // earlier value.
                if (data.getRegions() != null) {
	            	regions = data.getRegions();
	            } else if (data.getCities() != null) {
	            	regions = data.getCities();
	            }
	            adapter.setRegions(regions);
	            // Read after setRegions, because that call rebuilds the adapter's section letters.
	            alphabetView.setLetters(adapter.getSectionLetters());
	            if (selectedId != null) {
	            	// From here on, only the row whose id equals selectedId shows the check icon.
	            	adapter.setSelectedId(selectedId);
	            }
	            alphabetView.setVisibility(View.VISIBLE);
	        }

	        @Override
	        protected void onError(ApiRequest request, AbsException ex) {
	        	super.onError(request, ex);
	        	// The alphabet index becomes visible only after a successful load and is hidden on
	        	// an error.
	        	alphabetView.setVisibility(View.GONE);
	        }
	    });
	}
	
	private boolean isCountryLevel() {
		return baseId instanceof CountryId;
	}
}
