/*
 * Lists the courses of a club in a vertical column. When the club has no course list, or exactly
 * one course, setClub shows that course's details directly through ClubCoursesOverView at index 0.
 * Otherwise it builds one tappable row per course entirely in code. Each row's tag holds the
 * course's position, and onClick uses it to open the course data screen for that index. Every call
 * appends views without removing earlier ones, so setClub is meant to be called once.
 */
package com.raldalin.i8birdies.view.course;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.courses.CourseDataActivity;
import com.raldalin.i8birdies.data.ClubDataUtils;

public class ClubCoursesView extends LinearLayout implements View.OnClickListener {
  
  private Club2 club;
  
  public ClubCoursesView(Context ctx) {
    super(ctx);
    initView(ctx);
  }
  
  public ClubCoursesView(Context ctx, AttributeSet attrs) {
    super(ctx, attrs);
    initView(ctx);
  }
  
  private void initView(Context ctx) {
    setOrientation(VERTICAL);
    if (isInEditMode()) {
      setBackgroundColor(Color.GRAY);
    }
  }
  
  public void setClub(Club2 club) {
    this.club = club;
    if (CollectionUtil.isNullOrEmpty(club
        .getCourses()) || club.getCourses().size() == 1) {
      // Index 0 is passed even when the course list is null or empty.
      setCourses(club, 0);
    } else {
      addCourseRows(club);
    }
  }
  
  /**
   * Each call appends another overview view below any existing children.
   */
  public void setCourses(Club2 club, int courseIndex) {
    ClubCoursesOverView courseView = new ClubCoursesOverView(getContext());
    courseView.setCourses(club, courseIndex);
    addView(courseView);
  }
  
  private void addCourseRows(Club2 club) {
    Context ctx = getContext(); 
    // All dimensions and the color are read once and shared by every row.
    int lheight = ctx.getResources().getDimensionPixelSize(R.dimen.course_list_item_height);
    float textSize = ctx.getResources().getDimension(R.dimen.normalTextSize);
    int color = ctx.getResources().getColor(R.color.wheat);
    int spanSize = ctx.getResources().getDimensionPixelSize(R.dimen.uniform_span);
    int marginLeft = ctx.getResources().getDimensionPixelSize(R.dimen.profile_pic_margin_left);

    int numCourses = 0;
    for (Course2 course : club.getCourses()) {
      RelativeLayout localLayout = new RelativeLayout(ctx);
      // Each row spans the full width at the fixed list-item height. It is indented by
      // profile_pic_margin_left and separated from the row above by uniform_span.
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, lheight);
      lp.leftMargin = marginLeft;
      lp.topMargin = spanSize;
      localLayout.setLayoutParams(lp);
      localLayout.setBackgroundResource(R.drawable.list_selector);
      localLayout.setPadding(spanSize, 0, spanSize, 0);
      
      RelativeLayout.LayoutParams lpText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      lpText.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      lpText.addRule(RelativeLayout.CENTER_VERTICAL);
      TextView textView = new TextView(ctx);
      textView.setText(ClubDataUtils.getCourseName(course));
      // COMPLEX_UNIT_PX treats the size as raw pixels, so textSize must already be in
      // pixels.
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      textView.setTextColor(color);
      textView.setLayoutParams(lpText);
      localLayout.addView(textView);
      
      RelativeLayout.LayoutParams lpDetails = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      lpDetails.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      lpDetails.addRule(RelativeLayout.CENTER_VERTICAL);
      ImageView detailsView = new ImageView(ctx);
      detailsView.setBackgroundResource(R.drawable.caret_right);
      detailsView.setLayoutParams(lpDetails);
      localLayout.addView(detailsView);
      
      // The tag is the zero-based position in getCourses(), so the third row gets tag 2.
      localLayout.setTag(numCourses);
      localLayout.setOnClickListener(this);
      
      addView(localLayout);
      numCourses++;
    }
  }
  
  private void addEmptyMessage() {
    addView(ViewFactory.createEmptyMessage(getContext(), R.string.club_no_courses_message));
  }

  @Override
  public void onClick(View v) {
    // The unboxing cast assumes that only course rows use this listener. The context must be an
    // Activity.
    int courseNumber = (Integer)v.getTag();
    CourseDataActivity.start((Activity)getContext(), club.getId(), courseNumber);
  }

}
