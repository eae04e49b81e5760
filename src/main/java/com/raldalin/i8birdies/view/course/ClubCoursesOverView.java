/*
 * Shows one course of a club: total yardage, rating and slope for a single tee, plus scorecard and
 * GPS buttons. setCourses stores the club and index, resolves the course's holes through
 * ClubDataUtils, then binds the stats and both buttons. The stats and buttons read that stored
 * state, so setCourses must run before anything else. Without tee and hole data, the stats area is
 * swapped for a no-data message, and the buttons get no label or listener. onClick sends the
 * scorecard button to the scorecard screen. It sends the GPS button to the GPS scoring screen, but
 * only when Google Play services are available.
 */
package com.raldalin.i8birdies.view.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.courses.CourseScorecardActivity;
import com.raldalin.i8birdies.data.ClubDataUtils;
import com.raldalin.i8birdies.gps.ScoringGpsActivity;
import com.raldalin.i8birdies.util.DialogUtil;

import java.util.List;

public class ClubCoursesOverView extends LinearLayout implements View.OnClickListener {
  
  private Club2 club;
  private List<Hole2> holes;
  private int courseIndex;
  
  public ClubCoursesOverView(Context ctx) {
    super(ctx);
    initView(ctx);
  }
  
  public ClubCoursesOverView(Context ctx, AttributeSet attrs) {
    super(ctx, attrs);
    initView(ctx);
  }
  
  private void initView(Context ctx) {
    LayoutInflater.from(ctx).inflate(R.layout.course_list_item_detail, this);
    setOrientation(VERTICAL);
  }
  
  public void setCourses(Club2 club, int courseIndex) {
    this.club = club;
    this.courseIndex = courseIndex;
    this.holes = ClubDataUtils.getHoles(club, courseIndex);
    bindCourseStats();
    bindScorecardButton();
    bindGpsButton();
  }
  
  private void bindCourseStats() {
    if (CollectionUtil.isNullOrEmpty(club.getTees()) 
        || CollectionUtil.isNullOrEmpty(holes)) {
      showNoData();
      return;
    }
    // courseIndex must be a valid index into club.getCourses().
    Course2 course = club.getCourses().get(courseIndex);
    List<Double> tcrs = course.getTcrs();
    List<Double> tsls = course.getTsls();
    if (CollectionUtil.isNullOrEmpty(tcrs) || CollectionUtil.isNullOrEmpty(tsls)) {
      showNoData();
      return;
    }
    // Use the first tee that has a positive course rating
    int teeIndex = 0;
    // Counts past the leading non-positive ratings. For example, tcrs [0.0, 71.2] gives teeIndex
    // 1. If no rating is positive, teeIndex ends at tcrs.size(), one past the last entry, and the
    // lookups below are given 0.0 as the fallback.
    for (Double tcr : tcrs) {
      if (tcr > 0) {
        break;
      }
      teeIndex++;
    }
    double yardage = 0.0;
    // Sums each hole's yardage at the chosen tee, passing 0.0 as the default for holes without
    // that tee.
    for (Hole2 hole : holes) {
      yardage += CollectionUtil.getOrDefault(hole.getTeeYardages(), teeIndex, 0.0).doubleValue();
    }
    double rating = CollectionUtil.getOrDefault(tcrs, teeIndex, 0.0);
    int slope = CollectionUtil.getOrDefault(tsls, teeIndex, 0.0).intValue();
    // Zero or negative values show "-". Yardage is truncated, so 6512.7 shows as "6512".
    findTextView(R.id.yardage_value_view).setText(yardage > 0 ? String.valueOf((int)yardage) : "-");
    findTextView(R.id.rating_value_view).setText(rating > 0 ? String.valueOf(rating) : "-");
    findTextView(R.id.slope_value_view).setText(slope > 0 ? String.valueOf(slope) : "-");
  }
  
  private void showNoData() {
    findViewById(R.id.no_data_message_view).setVisibility(View.VISIBLE);
    findViewById(R.id.course_stat_container).setVisibility(View.GONE);
  }
  
  private void bindScorecardButton() {
    if (CollectionUtil.isNullOrEmpty(club.getTees()) 
        || CollectionUtil.isNullOrEmpty(holes)) {
      return;
    }
    TextView scorecardButton = findTextView(R.id.scorecard_button);
    scorecardButton.setText(R.string.scorecard);
    scorecardButton.setOnClickListener(this);
  }
  
  private void bindGpsButton() {
    List<Hole2> holes = ClubDataUtils.getHoles(club, courseIndex);
    if (CollectionUtil.isNullOrEmpty(holes) 
        || CollectionUtil.isNullOrEmpty(this.holes)) {
      return;
    }
    TextView gpsButton = findTextView(R.id.gps_button);
    gpsButton.setText(R.string.gps);
    gpsButton.setOnClickListener(this);
  }
  
  private TextView findTextView(int viewId) {
    return (TextView)findViewById(viewId);
  }
  
  @Override
  public void onClick(View v) {
    // The context must be a BaseActivity. The scorecard and the GPS screen both receive the club
    // and the same course index.
    BaseActivity context = (BaseActivity) getContext();
    switch (v.getId()) {
      case R.id.scorecard_button:
        CourseScorecardActivity.start(
            context, club.getId(), courseIndex);
        break;
      case R.id.gps_button:
        // The GPS screen starts at hole index 0 and opens only when Play services report SUCCESS.
        // Any other result shows a maps-unavailable message instead.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS) {
          ScoringGpsActivity.startForClub(context, club, courseIndex, 0);
        } else {
          DialogUtil.showMessage(context, 
              context.getString(R.string.google_maps_not_available));
        }
        break;
    }
  }

}
