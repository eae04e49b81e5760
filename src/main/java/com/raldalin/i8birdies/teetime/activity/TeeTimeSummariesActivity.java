/*
 * Opens the tee-time results for a search item, showing either a tee-time list or a per-course
 * time view. The static starters pack the search item, date, rate and flags into the Intent. init
 * reads them back, fills a missing date from the shared BookingState, fills a missing course id
 * when the club has exactly one course, and adds one fragment built from those arguments.
 * onNewIntent clears the fragments and reruns init unless the activity's current intent carries
 * the result flag. A payment-confirmed event finishes the activity.
 */
package com.raldalin.i8birdies.teetime.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeRate;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.teetime.manager.TeeTimeSearchItem;

import com.raldalin.i8birdies.activity.BaseActivity;

import com.raldalin.i8birdies.teetime.fragment.CourseTimeFragment;
import com.raldalin.i8birdies.teetime.fragment.TeeTimeListFragment;

import booking.BookingState;

public class TeeTimeSummariesActivity extends BaseActivity {
	
	private void init() {
		Intent intent = getIntent();
		if (intent == null) return; 
		
		String targetDate = intent.getStringExtra("dateTime");

		TeeTimeRate teetimeRate = (TeeTimeRate) intent.getSerializableExtra("teetimeRate");
		TeeTimeSearchItem searchItem = (TeeTimeSearchItem) intent.getSerializableExtra("search_item");
		boolean hotDeal = intent.getBooleanExtra("hotDeal", false);
		boolean gotoCourseTime = intent.getBooleanExtra("goto_coursetime", false);
		
		// The date fallback is skipped when goto_coursetime is set. Otherwise a null or empty date
		// becomes the selected day's date, or BookingState's default when no day is selected.
		if (!gotoCourseTime && Strings.isNullOrEmpty(targetDate)) {
			BookingState bookingState = BookingState.INSTANCE;
			if (bookingState.getSelectedDay() == null) {
				targetDate = bookingState.getDefaultDateTime();
			} else {
				targetDate = bookingState.getSelectedDay().getDateTime();
			}
		}
		
		ClubBrief2 clubBrief = searchItem == null ? null : searchItem.getClubBrief();
		
		// isSingle is true only when the club lists exactly one course. For a club with courses
		// [A] and no course id given, the search item gets A's id.
		boolean isSingle = clubBrief != null && clubBrief.getCourses() != null && clubBrief.getCourses().size() == 1;
		// The search item is changed in place, so the filled-in course id also reaches the
		// fragment through the arguments below.
		if (searchItem.getCourseId() == null && isSingle) {
			searchItem.setCourseId(((Course2) clubBrief.getCourses().get(0)).getId());
		}
		
		Bundle args = new Bundle();
		args.putSerializable("search_item", searchItem);
		args.putSerializable("teetimeRate", teetimeRate);
		args.putString("dateTime", targetDate);
		args.putBoolean("hotDeal", hotDeal);
		
		
		// TeeTimeListFragment is used when any of the three conditions holds. For example,
		// startWithClub for a club with two courses leaves the course id null, so
		// CourseTimeFragment is shown.
		if (gotoCourseTime || searchItem.getCourseId() != null || isSingle) {
			Fragment fragment = TeeTimeListFragment.newInstance();
			fragment.setArguments(args);
			addFragment(fragment); 
		} else {
			Fragment fragment = CourseTimeFragment.newInstance();
			fragment.setArguments(args);
			addFragment(fragment); 
		}
	}
	
	/**
	 * Date and course id stay null, so init takes the date from BookingState and picks the
	 * fragment from the club's course count.
	 */
	public static void startWithClub(BaseActivity activity, ClubBrief2 clubBrief) {
		TeeTimeSearchItem item = new TeeTimeSearchItem();
		item.setType(2);
		item.setClubBrief(clubBrief);
		item.setDisplay(clubBrief.getName());
		startWithSearch(activity, item, null);
	}
	
	public static void startWithCourse(BaseActivity activity, ClubBrief2 clubBrief, CourseId courseId) {
		TeeTimeSearchItem item = new TeeTimeSearchItem();
		item.setType(2);
		item.setClubBrief(clubBrief);
		item.setDisplay(clubBrief.getName());
		item.setCourseId(courseId);
		startWithSearch(activity, item, null);
	}
	
	
	public static void startWithSearch(BaseActivity activity, TeeTimeSearchItem item, String targetDate) {
		Intent intent = new Intent(activity, TeeTimeSummariesActivity.class);
		intent.putExtra("search_item", item);
		intent.putExtra("dateTime", targetDate);
		activity.startActivity(intent);
	}
	
	/**
	 * With gotoCourseTime true, init skips the date fallback, so a null targetDate reaches the
	 * fragment unchanged.
	 */
	public static void startWithRate(BaseActivity activity, TeeTimeSearchItem item, String targetDate, TeeTimeRate rate, boolean gotoCourseTime) {
		Intent intent = new Intent(activity, TeeTimeSummariesActivity.class);
		intent.putExtra("search_item", item);
		intent.putExtra("dateTime", targetDate);
		intent.putExtra("teetimeRate", rate);
		intent.putExtra("goto_coursetime", gotoCourseTime);
		activity.startActivity(intent);
	}
	
	
	/**
	 * Starts with an empty search item and sets the result flag, which onNewIntent reads to decide
	 * whether to rebuild.
	 */
	public static void startWithResult(BaseActivity activity, boolean justStart) {
		TeeTimeSearchItem item = new TeeTimeSearchItem();
		Intent intent = new Intent(activity, TeeTimeSummariesActivity.class);
		intent.putExtra("search_item", item);
		intent.putExtra("result", justStart);
		activity.startActivity(intent);
	}
	
	@Override
	protected boolean isLightStatusBar() {
		return true;
	}
	
	@Override
	protected int getLayoutId() {
		return ViewIds.fragment_container;
	}

	@Override
	protected void onActivityEvent2(String event, Bundle params) {
		super.onActivityEvent2(event, params);
		if ("EVENT_PAYMENT_CONFIRMED".equals(event)) {
			finish();
		}
	}
	
	@Override
	protected void onInit2(Bundle savedInstanceState) {
		super.onInit2(savedInstanceState);
		
		setImmersibleViews(ViewIds.immersible_view);
		setContentView(LayoutIds.activity_fragment_container);
		
		init();

		registerEventWithImmediatelyRunnable("EVENT_PAYMENT_CONFIRMED");
	}
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		Intent selfIntent = getIntent();
		// The check reads getIntent(), the intent the activity holds, not the new one passed in.
		// When its result flag is true the new intent is ignored and the current fragments stay.
		// Fragments are removed before init so the rebuilt one is not stacked over the old.
		if (selfIntent != null && selfIntent.getBooleanExtra("result", false) == false) {
			removeAllFragments();
			init();
		}
	}
}
