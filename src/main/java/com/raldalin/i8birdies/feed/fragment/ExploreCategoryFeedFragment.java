/*
 * Shows the feed for one explore category, with a header adapter that each loaded page fills and a
 * title taken from the category. One of two factories puts either the full category or only its id
 * into the arguments. onInit titles the bar from the full category when there is one, onInitViews
 * creates the header adapter, and onPageLoaded fills that adapter and installs it as the feed
 * adapter the first time. Fine location is requested while views are set up. If it is still
 * missing at a pause and is granted by the next resume, location is turned on then.
 */
package com.raldalin.i8birdies.feed.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;

import titlebar.TitlebarItem;

import com.selvoza.framework.loader.LoadedFrom;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategory;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategoryId;
import com.selvoza.golf.common.bean.request.BasePageResponseData;
import com.selvoza.golf.common.bean.request.explore.GetExploreCategoryInfoResponseData;
import com.selvoza.framework.LayoutIds;
import com.raldalin.i8birdies.explore.category.ExploreTopEntryData;
import com.raldalin.i8birdies.util.permission.PermissionRequestBuilder;
import com.raldalin.i8birdies.util.permission.PermissionUtils;

import com.raldalin.i8birdies.explore.category.ExploreTopEntryAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ExploreCategoryFeedFragment extends BaseFeedFragment {
	
	/**
	 * Set at every pause to whether fine location was missing at that moment. It is cleared when a
	 * resume finds the permission granted, so that resume calls locationPermissionAllow once.
	 */
	private boolean locationPermissionPending = false;
	
	/**
	 * Kept through code shrinking. It turns location on for the feed and is reached both from the
	 * permission dialog callback and from onResume.
	 */
	@Keep
	public void locationPermissionAllow() {
		setLocationEnabled(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		// remember a missing permission so it can be picked up when the user comes back
		locationPermissionPending = !PermissionUtils.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION");
	}


	@Override
	public void onResume() {
		super.onResume();
		// Acts only when the permission was missing at the last pause and is present now, so a
		// permission that was granted all along does not re-enable location on every resume.
		if(this.locationPermissionPending && PermissionUtils.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION")) {
			this.locationPermissionPending = false;
			locationPermissionAllow();
		}
	}

	/**
	 * Stores the full category, which gives the title before any page loads, and its id under
	 * BASE_ID; getId is called here, so a null category throws.
	 */
	public static ExploreCategoryFeedFragment newWithCategory(ExploreCategory category) {
		ExploreCategoryFeedFragment f = new ExploreCategoryFeedFragment();
		Bundle b = new Bundle();
		b.putSerializable("EXPLORE_CATEGORY", category);
		b.putSerializable("BASE_ID", category.getId());
		f.setArguments(b);
		return f;
	}
	
	/**
	 * Only the id is stored, so onInit finds no EXPLORE_CATEGORY and shows an empty title until
	 * onPageLoaded sets the category name.
	 */
	public static ExploreCategoryFeedFragment newWithCategoryId(ExploreCategoryId categoryId) {
		ExploreCategoryFeedFragment f = new ExploreCategoryFeedFragment();
		Bundle b = new Bundle();
		b.putSerializable("BASE_ID", categoryId);
		f.setArguments(b);
		return f;
	}
	
	/**
	 * Created in onInitViews; onPageLoaded relies on it already existing.
	 */
	private ExploreTopEntryAdapter exploreTopEntryAdapter;
	
	@Override
	protected void onPageLoaded(BasePageResponseData pageData, LoadedFrom from) {
		super.onPageLoaded(pageData, from);
		GetExploreCategoryInfoResponseData data = (GetExploreCategoryInfoResponseData)pageData;
		// A null page leaves the title and the header untouched.
		if(pageData != null) {
			ExploreTopEntryData topEntryData = new ExploreTopEntryData(data.getCategory(), data.getTopMessages(), data.getAuthorIds());
			setTitle(data.getCategory().getName());
			exploreTopEntryAdapter.setEntryData(topEntryData);
			// The header adapter is installed only once; later pages just replace its entry data.
			if(!hasFeedAdapter()) {
				setFeedAdapter(exploreTopEntryAdapter);
			}
		}
	}
	
	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);

		ExploreCategory category = (ExploreCategory)this.getArgument("EXPLORE_CATEGORY");
		// Falls back to an empty title when the fragment was built from an id alone.
		setTitleBar(category != null ? category.getName() : "", TitlebarItem.DEFAULT);
		
		setContentView(LayoutIds.exploreCategoryFeed);
		setFeedType(FeedType.EXPLORE_CATEGORY);
	}

	@Override
	protected void onInitViews(View view, Bundle savedInstanceState) {
		super.onInitViews(view, savedInstanceState);
		exploreTopEntryAdapter = new ExploreTopEntryAdapter(activity);
		// The dialog is shown with request code 100 only when fine location is not yet granted,
		// and its callback turns location on only if the user allows it.
		if(!PermissionUtils.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION")) {
			new PermissionRequestBuilder(activity, 100,
					this, 0, new Function1<Boolean, Unit>() {
				@Override
				public Unit invoke(Boolean allow) {
					if(allow) {
						locationPermissionAllow();
					}
					return null;
				}
			}).build().show();
		}
	}

}
