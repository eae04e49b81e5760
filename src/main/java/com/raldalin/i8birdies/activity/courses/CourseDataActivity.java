/*
 * Shows the data of one course of a club that ClubManager already holds. The club is looked up by
 * the ID in the intent and must be present, and the course index is used as passed, defaulting to
 * 0. The title is the hole count followed by the title text, the sub-name is the course name, and
 * a ClubCoursesView is given the club and index.
 */
package com.raldalin.i8birdies.activity.courses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.data.ClubDataUtils;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.view.course.ClubCoursesView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class CourseDataActivity extends BaseActivity {
	
	private static final String EXTRA_NAME_COURSE_INDEX = "COURSE_INDEX";
	private static final String EXTRA_NAME_CLUB_ID = "CLUB_ID";
	
	public static void start(Activity activity, ClubId clubId, int courseIndex) {
		Intent intent = new Intent(activity, CourseDataActivity.class);
		intent.putExtra(EXTRA_NAME_COURSE_INDEX, courseIndex);
		intent.putExtra(EXTRA_NAME_CLUB_ID, clubId);
		activity.startActivity(intent);
	}

    @Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);
		// A missing extra gives course 0.
		int courseIndex = getIntent().getIntExtra(EXTRA_NAME_COURSE_INDEX, 0);
		ClubId clubId = (ClubId)getIntent().getSerializableExtra(EXTRA_NAME_CLUB_ID);
		Club2 club = ClubManager.instance.getClub(clubId);
		// Fails at once when ClubManager has no club for the ID, before any layout is set.
		Preconditions.checkNotNull(club);
		// For an 18-hole course, the title reads "18 " followed by the course data title.
		setTitleBar(ClubDataUtils.getHoleCount(club, courseIndex) + " " + getString(R.string.title_course_data), new TitleBarButton[]{TitleBarButton.BACK});
		// Set after the title and before the sub-name and course views are looked up in it.
		setContentView(R.layout.course_data_activity);
		((TextView) findViewById(R.id.subname)).setText(ClubDataUtils.getCourseName(club.getCourses().get(courseIndex)));
		((ClubCoursesView) findViewById(R.id.course_data)).setCourses(club, courseIndex);
	}
}
