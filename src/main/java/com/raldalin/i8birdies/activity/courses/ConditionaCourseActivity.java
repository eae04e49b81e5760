/*
 * Searches clubs by city or by keyword and shows the results in a paged list whose items open club
 * profiles. Each start method puts one kind of criterion in the intent. onCreateActivity reads the
 * keyword first and looks at the city only when there is none; search() then picks the request
 * kind from whichever field is set. The shared page field drives paging: a refresh resets it to 0,
 * and each successful reply either replaces or appends the list and then advances it for the next
 * search. Only the first page passes the loading controller.
 */
package com.raldalin.i8birdies.activity.courses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.common.base.Preconditions;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.CityId;
import com.selvoza.golf.common.bean.request.course.SearchClub2sConditionalRequestData;
import com.selvoza.golf.common.bean.request.course.SearchClub2sConditionalResponseData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.adapter.ClubAdapter;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.course.ViewFactory;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class ConditionaCourseActivity extends BaseActivity {
	
	private static final String EXTRA_NAME_CITY_ID = "EXTRA_NAME_CITY_ID";
	private static final String EXTRA_NAME_REGION_NAME = "EXTRA_NAME_REGION_NAME";
	private static final String EXTRA_NAME_KEYWORD = "EXTRA_NAME_KEYWORD";
	
	public static void startByCity(Activity activity, CityId cityId, String regionName) {
		Intent intent = new Intent(activity, ConditionaCourseActivity.class);
		intent.putExtra(EXTRA_NAME_CITY_ID, cityId);
		intent.putExtra(EXTRA_NAME_REGION_NAME, regionName);
		// The extras are put before these checks, but a null city or region name still throws
		// before the activity is started.
		Preconditions.checkNotNull(cityId);
		Preconditions.checkNotNull(regionName);
		activity.startActivity(intent);
	}
	
	public static void startByKeyword(Activity activity, String keyword) {
		Intent intent = new Intent(activity, ConditionaCourseActivity.class);
		intent.putExtra(EXTRA_NAME_KEYWORD, keyword);
		// A null or empty keyword throws, because onCreateActivity tells the two modes apart by
		// whether a keyword is present.
		Preconditions.checkState(!TextUtils.isEmpty(keyword));
		activity.startActivity(intent);
	}
	
	private String keyword;
	private CityId cityId;
	ClubAdapter adapter;
	MyListView listView;
	/**
	 * Page number of the next request, starting at 0; the search callback advances it on success
	 * and a refresh resets it.
	 */
	int page = 0;

    @Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);
		keyword = getIntent().getStringExtra(EXTRA_NAME_KEYWORD);
		// A keyword in the intent takes precedence; the city extra is read only when there is
		// none, so cityId stays null in keyword mode.
		if (keyword != null) {
			setTitleBar(getString(R.string.title_course_by_keyword), new TitleBarButton[]{TitleBarButton.BACK});
		} else {
			cityId = (CityId)getIntent().getSerializableExtra(EXTRA_NAME_CITY_ID);
			setTitleBar(getIntent().getStringExtra(EXTRA_NAME_REGION_NAME), new TitleBarButton[]{TitleBarButton.BACK});
		}
		setContentView(R.layout.conditional_course);
		// The adapter and list must exist before the first search, since its callback writes into
		// both.
		initList();
		search();
	}

	private void initList() {
		adapter = new ClubAdapter(this);
		adapter.setEmptyView(ViewFactory.createEmptyView(this, R.string.text_empty_list_club));
		adapter.setEmptyPrompt(R.string.text_no_club_found_by_address_prompt, R.string.text_no_club_found_by_address_suggestion);
		listView = (MyListView)findViewById(R.id.club_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ConditionaCourseItemClickListener(this));
		listView.setCallback(new ConditionaCourseListCallback(this));
	}

	// Searches by city when one was given, otherwise by zip code or address keyword
	final void search() {
		// With cityId null and a keyword that AppUtil.isZipCode accepts, a zip-code search is
		// sent, otherwise an address search; only page 0 passes the loading controller, and later
		// pages pass no progress indicator.
		ApiClient.send(cityId != null? SearchClub2sConditionalRequestData.city(cityId, page) : AppUtil.isZipCode(keyword)? SearchClub2sConditionalRequestData.zipCode(keyword, page) : SearchClub2sConditionalRequestData.address(keyword, page), new ConditionaCourseSearchCallback(this, page == 0? getLoadingController() : null, adapter));
	}

	/** A club of the list opens its profile. */
	private static final class ConditionaCourseItemClickListener implements AdapterView.OnItemClickListener {
		private final ConditionaCourseActivity activity;

		ConditionaCourseItemClickListener(ConditionaCourseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object item = parent.getItemAtPosition(position);
			// Only items that are ClubBrief2 open a profile; any other item, or null, is ignored.
			if (item instanceof ClubBrief2) {
				ClubProfileNewActivity.Companion.startByBrief(activity, (ClubBrief2) item, null);
			}
		}
	}

	/** A refresh searches the first page again; the footer asks for the next page. */
	private static final class ConditionaCourseListCallback implements MyListView.Callback {
		private final ConditionaCourseActivity activity;

		ConditionaCourseListCallback(ConditionaCourseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			// Reset before searching so the reply replaces the list instead of appending to it.
			activity.page = 0;
			activity.search();
		}

		@Override
		public void onLoadMore() {
			// Uses the current page, which has already been advanced past the last page that
			// loaded.
			activity.search();
		}
	}

	/**
	 * The first page replaces the list, later pages are appended; page then moves on to the next
	 * one, so a failed page is asked for again.
	 */
	private static final class ConditionaCourseSearchCallback extends ApiCallback {
		private final ConditionaCourseActivity activity;
		private final ClubAdapter adapter;

		ConditionaCourseSearchCallback(ConditionaCourseActivity activity, ProgressIndicator progress, ClubAdapter adapter) {
			super(progress);
			this.activity = activity;
			this.adapter = adapter;
		}

		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			SearchClub2sConditionalResponseData data = response.getApiResponseData();
			// Page 0 means a first load or a refresh, so the items are replaced; any later page is
			// added to the end.
			if (activity.page == 0) {
				adapter.setItems(data.getClubBriefs());
			} else {
				adapter.appendItems(data.getClubBriefs());
			}
			// After page 0 succeeds, page becomes 1, so the next load-more asks for page 1.
			activity.page++;
			// The server's hasMore flag decides whether the list keeps offering to load another
			// page.
			activity.listView.setHasMore(data.hasMore());
		}

		@Override
		protected void onFinish(ApiRequest request, ApiResponse response) {
			// Ends the list's loading state once the request is done.
			activity.listView.finishLoading();
		}
	}
}
