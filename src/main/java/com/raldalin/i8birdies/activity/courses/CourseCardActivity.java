/*
 * Shows a card for one course of a club, with nine-hole tabs, tee-group tabs, a tee picker, and
 * links to the club detail and a course map. The card is filled either from a club and course
 * index in the intent, or by finding the club nearest the current location. That second path shows
 * a controller while it searches and then fetches the first result's full club; no location, no
 * result, no club or an error sends the player to course search instead. showCourse wires every
 * listener for the shown club, and those listeners then update the shared tab, tee index and tee
 * name fields.
 */
package com.raldalin.i8birdies.activity.courses;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.course.SearchNearestClub2sRequestData;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData;
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData;
import com.selvoza.golf.common.bean.request.course.SearchNearestClub2sResponseData;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.course2.CourseMapActivity;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.CourseCardController;
import com.raldalin.i8birdies.activity.round.CourseSearchActivity;
import com.raldalin.i8birdies.activity.round.CourseSearchActivity.CourseSearchOrigin;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.data.ClubDataUtils;
import com.raldalin.i8birdies.data.CourseTeeOptions;
import com.raldalin.i8birdies.location.LocationManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

public class CourseCardActivity extends BaseActivity {

	private static final String EXTRA_NAME_CLUB = "CLUB";
	private static final String EXTRA_NAME_COURSE_INDEX = "COURSE_INDEX";
	private static final String EXTRA_NAME_SEARCH_NEAREST_CLUB = "SEARCH_NEAREST_CLUB";
	
	/**
	 * Passes the club itself and a course index; showCourse clamps an index that is past the last
	 * course.
	 */
	public static void start(BaseActivity activity, Club2 club, int courseIndex) {
		Intent intent = new Intent(activity, CourseCardActivity.class);
		intent.putExtra(EXTRA_NAME_CLUB, club);
		intent.putExtra(EXTRA_NAME_COURSE_INDEX, courseIndex);
		activity.launchActivity(intent, 1);
	}

	/**
	 * Only a flag goes into the intent; the club is found from the current location in
	 * onCreateActivity.
	 */
	public static void startNearest(BaseActivity activity) {
		Intent intent = new Intent(activity, CourseCardActivity.class);
		intent.putExtra(EXTRA_NAME_SEARCH_NEAREST_CLUB, true);
		activity.launchActivityForResult(intent, 1);
	}

	/**
	 * Index of the shown course, already clamped to the club's course count; together with the
	 * club it decides whether showCourse does any work.
	 */
	int courseIndex;
	/**
	 * True for courses of nine holes or fewer; it decides which nine-hole tab starts selected.
	 */
	boolean nineHoles = false;
	/**
	 * Selected tee-group tab, written by the three tab listeners and set back to 0 for each newly
	 * shown course.
	 */
	int tabIndex = 0;
	/**
	 * Index into the tee options; only the tee dialog sets it.
	 */
	int teeIndex = 0;
	/**
	 * Name of the chosen tee, set to the first option whenever a shown club has tees.
	 */
	CharSequence teeName;
	
	/**
	 * Non-null only after openCard; the intent path never creates one, so dismissCard checks for
	 * null.
	 */
	private CourseCardController controller;
	private Club2 club;
	
	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);
		setTitleBar(getString(R.string.title_course_card), new TitleBarButton[]{TitleBarButton.CLOSE});
		setContentView(R.layout.course_card_activity);
		// The flag selects a nearest-club search; otherwise the club and course come from the
		// intent.
		if (getIntent().getBooleanExtra(EXTRA_NAME_SEARCH_NEAREST_CLUB, false)) {
			searchNearestClub();
		} else {
			handleIntent(getIntent());
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// A reused instance loads the club of the new intent the same way it does at creation.
		super.onNewIntent(intent);
		handleIntent(intent);
	}
	
	@Override
	public void onBackPressed() {
		// The controller is dismissed before the default back handling runs.
		dismissCard();
		super.onBackPressed();
	}
	
	final void dismissCard() {
		if (controller != null) {
			controller.dismiss();
		}
	}
	
	private void openCard() {
		// A new controller replaces any reference already held; the card content stays invisible
		// until showCourse makes it visible again.
		controller = createController();
		controller.show();
		findViewById(R.id.course_card_content).setVisibility(View.INVISIBLE);
	}
	
	private void searchNearestClub() {
		GeoPoint currentLocation = LocationManager.instance.getCurrentLocation();
		// Without a known location, no request is sent and course search opens at once.
		if (currentLocation == null || currentLocation.isUnKnown()) {
			fallbackToCourseSearch();
		} else {
			// The controller is shown before the request so it covers the wait; the club callback
			// dismisses it.
			openCard();
			ApiClient.send(SearchNearestClub2sRequestData.oneNearestClub(currentLocation), new NearestClubCallback(this));
		}
	}
	
	final void fallbackToCourseSearch() {
		// When the activity is already finishing, only the controller is dismissed and course
		// search is not opened.
		if (isFinishing()) {
			dismissCard();
		} else {
			dismissCard();
			CourseSearchActivity.launchForResult(this, CourseSearchOrigin.FROM_COURSE_CARD);
		}
	}
	
	private void handleIntent(Intent intent) {
		// A missing course index defaults to 0; a missing club fails the argument check in
		// showCourse.
		showCourse((Club2)intent.getSerializableExtra(EXTRA_NAME_CLUB), intent.getIntExtra(EXTRA_NAME_COURSE_INDEX, 0));
	}
	
	private void showCourse(Club2 club, int courseIndex) {
		// Nothing to do when the same club and course are already shown
		if (this.club == null || club == null || !this.club.getId().equals(club.getId()) || this.courseIndex != courseIndex) {
			Preconditions.checkArgument(club != null);
			Preconditions.checkArgument(courseIndex >= 0);
			this.club = club;
			// Clamps to the last course, so 2 courses and index 3 give 1.
			this.courseIndex = Math.min(club.getCourses().size() - 1, courseIndex);
			int holes = ClubDataUtils.getHoleCount(club, this.courseIndex);
			// For example, 9 holes give true and 18 give false.
			nineHoles = holes <= 9;
			// Undoes the INVISIBLE that openCard set.
			findViewById(R.id.course_card_content).setVisibility(View.VISIBLE);
			TextView extraLink = (TextView) ViewHelper.findView(this, R.id.course_extra_link);
			AppUtil.setTextWithImage(extraLink, "& " + getString(R.string.menu_item_text_view_on_map), R.drawable.course_map_link_composite_selector);
			extraLink.setOnClickListener(new ExtraLinkClickListener(this));
			TextView name = (TextView) ViewHelper.findView(this, R.id.course_card_name);
			TextView subname = (TextView) ViewHelper.findView(this, R.id.course_card_subname);
			name.setText(club.getName());
			// The course sub-name shows only when the club has more than one course.
			if (club.getCourses().size() > 1) {
				subname.setVisibility(View.VISIBLE);
				subname.setText(ClubDataUtils.getCourseName(club.getCourses().get(this.courseIndex)));
			} else {
				subname.setVisibility(View.GONE);
			}
			findViewById(R.id.course_card_club_name_and_subname).setOnClickListener(new ClubNameClickListener(this, club));
			TextView firstNine = (TextView) ViewHelper.findView(this, R.id.course_card_first_nine_holes);
			TextView backNine = (TextView) ViewHelper.findView(this, R.id.course_card_back_nine_holes);
			firstNine.setOnClickListener(new FirstTabListener(this, firstNine, backNine));
			backNine.setOnClickListener(new SecondTabListener(this, backNine, firstNine));
			(nineHoles? backNine : firstNine).performClick();
			final TextView allTabs = (TextView) ViewHelper.findView(this, R.id.course_card_all_tabs);
			final TextView male = (TextView) ViewHelper.findView(this, R.id.course_card_male);
			final TextView female = (TextView) ViewHelper.findView(this, R.id.course_card_female);
			allTabs.setOnClickListener(new AllTabListener(this, allTabs, male, female));
			male.setOnClickListener(new FrontTabListener(this, male, allTabs, female));
			// The click highlights the all-tees tab, and the next line sets tabIndex to 0 again.
			allTabs.performClick();
			tabIndex = 0;
			female.setText(R.string.text_s_tees_prompt);
			((View)female.getParent()).setOnClickListener(new TeeToggleListener(this, holes, female, allTabs, male));
			// Courses of nine holes or fewer hide the first-nine tab, the men's tab and their
			// dividers; an 18-hole course shows them.
			int visibility = holes <= 9? View.GONE : View.VISIBLE;
			firstNine.setVisibility(visibility);
			findViewById(R.id.course_card_first_nine_holes_tab_divider).setVisibility(visibility);
			male.setVisibility(visibility);
			findViewById(R.id.course_card_male_tab_divider).setVisibility(visibility);
			TextView teeInfo = (TextView) ViewHelper.findView(this, R.id.course_card_tee_name);
			// With no tees, the tee row says the scorecard is not available, and tapping it shows
			// a message instead of the picker.
			if (CollectionUtil.isEmpty(club.getTees())) {
				teeInfo.setText(getString(R.string.text_scorecard) + " " + getString(R.string.text_not_available));
				findViewById(R.id.course_card_open_tee_option_dialog).setOnClickListener(new NoTeesListener(this));
			} else {
				// Options are built for the clamped course, and the first option is shown until
				// another is picked.
				final CourseTeeOptions teeOptions = CourseTeeOptions.create(club, this.courseIndex);
				findViewById(R.id.course_card_open_tee_option_dialog).setOnClickListener(new TeeSelectListener(this, teeOptions, teeInfo));
				teeName = teeOptions.names[0];
				teeInfo.setText(teeOptions.labels[0]);
			}
			findViewById(R.id.course_card_more_club_info).setOnClickListener(new ClubInfoListener(this, club));
		}
	}
	
	// Highlights the first tab and resets the others; the female tab draws its background on its parent
    private void highlightTabs(TextView tab, TextView... tabs) {
		// The tab is put first so that only position 0 is highlighted; highlightTabs(male,
		// allTabs, female) highlights male and resets the other two.
		List<TextView> list = Lists.newArrayList(tabs);
		list.add(0, tab);
		int count = 0;
		for (TextView tabToHighlight : list) {
			View background = tabToHighlight.getId() == R.id.course_card_female ? (View) tabToHighlight.getParent() : tabToHighlight;
    		boolean highlight = count == 0;
    		// The highlighted tab gets the left-button drawable and all others the right-button
    		// one.
    		background.setBackgroundResource(highlight? R.drawable.segment_view_left_button_composite_toggle_selector : R.drawable.segment_view_right_button_composite_toggle_selector);
			tabToHighlight.setTextColor(getResources().getColor(highlight? R.color.grass_dark : R.color.text_dark));
			tabToHighlight.getPaint().setFakeBoldText(highlight);
			count++;
    	}
    }

	/** Loads the full club of the nearest club found and shows its first course; none found sends the player to course search. */
	static class NearestClubCallback extends ActivityApiCallback {
		private final CourseCardActivity activity;

		NearestClubCallback(CourseCardActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			SearchNearestClub2sResponseData data = response.getApiResponseData();
			// An empty or missing list of briefs sends the player to course search.
			if (CollectionUtil.isEmpty(data.getClubBriefs())) {
				activity.fallbackToCourseSearch();
				return;
			}
			// Only the first brief is used; a second request fetches its full club.
			ApiClient.send(new GetClub2RequestData(data.getClubBriefs().get(0).getId()), new ActivityApiCallback() {
				@Override
				protected void onSuccess(ApiRequest clubRequest, ApiResponse clubResponse) {
					GetClub2ResponseData clubData = clubResponse.getApiResponseData();
					// The controller is dismissed before either outcome is handled.
					activity.dismissCard();
					if (clubData.getClub() == null) {
						activity.fallbackToCourseSearch();
					} else {
						// The found club is shown from its first course.
						activity.showCourse(clubData.getClub(), 0);
					}
				}

				@Override
				protected void onError(ApiRequest clubRequest, AbsException e) {
					// The default error handling runs first, then the player is sent to course
					// search.
					super.onError(clubRequest, e);
					activity.fallbackToCourseSearch();
				}
			});
		}

		@Override
		protected void onError(ApiRequest request, AbsException e) {
			super.onError(request, e);
			// The default error handling runs first, then the player is sent to course search.
			activity.fallbackToCourseSearch();
		}
	}

	/** "View on map": the course map at the club. */
	static class ExtraLinkClickListener implements View.OnClickListener {
		private final CourseCardActivity activity;

		ExtraLinkClickListener(CourseCardActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Opens the map at the club's geo point; showCourse sets club before it attaches this
			// listener.
			CourseMapActivity.Companion.launch(activity, null, null, null, activity.club.getGeoPoint());
		}
	}

	/** Opens the club's detail. */
	static class ClubInfoListener implements View.OnClickListener {
		private final CourseCardActivity activity;
		private final Club2 club;

		ClubInfoListener(CourseCardActivity activity, Club2 club) {
			this.activity = activity;
			this.club = club;
		}

		@Override
		public void onClick(View v) {
			CourseDetailActivity.start(activity, club);
		}
	}

	/** The club name and course name: the club's detail too. */
	static class ClubNameClickListener extends ClubInfoListener {
		ClubNameClickListener(CourseCardActivity activity, Club2 club) {
			super(activity, club);
		}
	}

	/** Highlights its tab among the others of its group. */
	static class TabListener implements View.OnClickListener {
		final CourseCardActivity activity;
		private final TextView tab;
		private final TextView[] others;

		/**
		 * The others are the tabs of the same group that lose their highlight when this tab is
		 * clicked.
		 */
		TabListener(CourseCardActivity activity, TextView tab, TextView... others) {
			this.activity = activity;
			this.tab = tab;
			this.others = others;
		}

		@Override
		public void onClick(View v) {
			// Only highlights; subclasses record their tab index after this call.
			activity.highlightTabs(tab, others);
		}
	}

	/** The first nine holes. */
	static class FirstTabListener extends TabListener {
		FirstTabListener(CourseCardActivity activity, TextView firstNine, TextView backNine) {
			super(activity, firstNine, backNine);
		}
	}

	/** The back nine holes. */
	static class SecondTabListener extends TabListener {
		SecondTabListener(CourseCardActivity activity, TextView backNine, TextView firstNine) {
			super(activity, backNine, firstNine);
		}
	}

	/** All tees: tab 0. */
	static class AllTabListener extends TabListener {
		AllTabListener(CourseCardActivity activity, TextView allTabs, TextView male, TextView female) {
			super(activity, allTabs, male, female);
		}

		@Override
		public void onClick(View v) {
			super.onClick(v);
			// Set after highlighting, also when the click comes from performClick in showCourse.
			activity.tabIndex = 0;
		}
	}

	/** The men's tees: tab 1. */
	static class FrontTabListener extends TabListener {
		FrontTabListener(CourseCardActivity activity, TextView male, TextView allTabs, TextView female) {
			super(activity, male, allTabs, female);
		}

		@Override
		public void onClick(View v) {
			super.onClick(v);
			activity.tabIndex = 1;
		}
	}

	/** The women's tees (the tab's parent is clicked): tab 2. */
	static class TeeToggleListener extends TabListener {
		TeeToggleListener(CourseCardActivity activity, int holes, TextView female, TextView allTabs, TextView male) {
			super(activity, female, allTabs, male);
		}

		@Override
		public void onClick(View v) {
			super.onClick(v);
			activity.tabIndex = 2;
		}
	}

	/** The club has no tees: says the scorecard is not available. */
	static class NoTeesListener implements View.OnClickListener {
		private final CourseCardActivity activity;

		NoTeesListener(CourseCardActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Only a message is shown; no tee fields change.
			DialogUtil.showMessage(activity, R.string.text_not_available);
		}
	}

	/** Picks one of the course's tees; the tee row shows the picked tee's label. */
	static class TeeSelectListener implements View.OnClickListener {
		private final CourseCardActivity activity;
		private final CourseTeeOptions teeOptions;
		private final TextView teeInfo;

		TeeSelectListener(CourseCardActivity activity, CourseTeeOptions teeOptions, TextView teeInfo) {
			this.activity = activity;
			this.teeOptions = teeOptions;
			this.teeInfo = teeInfo;
		}

		@Override
		public void onClick(View v) {
			// The same which value indexes both labels and names; picking the second label sets
			// teeIndex to 1 and teeName to names[1].
			DialogUtil.showChoiceDialog(activity, teeOptions.labels, (dialog, which) -> {
				// The dialog is closed before the fields and the tee row are updated.
				dialog.dismiss();
				activity.teeIndex = which;
				activity.teeName = teeOptions.names[which];
				teeInfo.setText(teeOptions.labels[which]);
			});
		}
	}
}
