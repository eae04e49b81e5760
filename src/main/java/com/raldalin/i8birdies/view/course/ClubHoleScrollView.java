/*
 * Shows one course's holes as a horizontally scrolling strip under a header. If the course has no
 * holes, an info message appears instead. setCourse builds everything and appends on each call.
 * Each hole becomes a ClubHoleView whose tag is its zero-based position. Holes with any map point
 * get one listener and the rest get another, but both go through openHole. openHole opens the
 * course historical stats screen with the club, the course's id and the tapped position.
 */
package com.raldalin.i8birdies.view.course;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.data.ClubDataUtils;
import com.raldalin.i8birdies.scoring.stats.CourseHistoricalStatsActivity;

import java.util.List;

public class ClubHoleScrollView extends LinearLayout {
  
  Club2 club;
  int courseIndex;

  public ClubHoleScrollView(Context ctx) {
    super(ctx);
    initView(ctx);
  }
  
  private void initView(Context ctx) {
    setOrientation(VERTICAL);
  }
  
  public void setCourse(Club2 club, int course) {
    Context ctx = getContext();
    addView(ViewFactory.createHeader(ctx,
        R.string.courses_view_header, ctx.getResources().getDimension(R.dimen.profile_header_text_size)));
    // openHole later reads these two fields, so they must be set before any hole is tapped.
    this.club = club;
    this.courseIndex = course;
    List<Hole2> holes = ClubDataUtils.getHoles(club, course);
    if (CollectionUtil.isNullOrEmpty(holes)) {
      addEmptyMessage();
    } else {
      HorizontalScrollView scrollView = new HorizontalScrollView(ctx);
      scrollView.setBackgroundResource(R.drawable.list_selector);
      scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

      LinearLayout layout = new LinearLayout(ctx);
      layout.setOrientation(HORIZONTAL);
      layout.setLayoutParams(
          new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      
      // i is both the index passed to ClubHoleView, which displays i + 1, and the tag that
      // openHole reads back.
      int i = 0;
      for (Hole2 hole : holes) {
        ClubHoleView holeView = new ClubHoleView(
            ctx, hole, i);
        if (hasMapPoints(hole)) {
          holeView.setOnClickListener(mapHoleClickListener);
        } else {
          holeView.setOnClickListener(plainHoleClickListener);
        }
        holeView.setTag(i);
        layout.addView(holeView);
        i++;
      }
      
      scrollView.addView(layout);
      addView(scrollView);
    }
  }
  
  /**
   * Field initializers run during construction, before setCourse, so both listeners already exist
   * when the holes are wired.
   */
  private View.OnClickListener plainHoleClickListener = new HoleInfoClickListener(this);
  
  private View.OnClickListener mapHoleClickListener = new HoleGpsClickListener(this);
  
  /**
   * True when at least one of the six geo points is non-null.
   */
  private boolean hasMapPoints(Hole2 hole) {
    return hole.getStartGeoPoint() != null
        || hole.getCenterPathGeoPoint() != null
        || hole.getFrontGreenGeoPoint() != null
        || hole.getMiddleGreenGeoPoint() != null
        || hole.getBackGreenGeoPoint() != null
        || hole.getFinishGeoPoint() != null;
  }
  
  private void addEmptyMessage() {
    addView(ViewFactory.createInfoMessage(getContext(), R.string.club_no_hole_messsage));
  }

  /** Opens the tapped hole's screen (the hole's position is the view's tag). */
  void openHole(View holeView) {
    // courseIndex must index club.getCourses(). The tag is unboxed to the hole's zero-based
    // position.
    CourseHistoricalStatsActivity.Companion.start((Activity) getContext(), club,
        club.getCourses().get(courseIndex).getId(), (Integer) holeView.getTag());
  }

  /** A hole without map points: its hole screen. */
  private static class HoleInfoClickListener implements View.OnClickListener {
    /**
     * These are static nested classes, so each listener holds the scroll view through this
     * explicit field.
     */
    private final ClubHoleScrollView scrollView;

    HoleInfoClickListener(ClubHoleScrollView scrollView) {
      this.scrollView = scrollView;
    }

    @Override
    public void onClick(View view) {
      scrollView.openHole(view);
    }
  }

  /** A mapped hole: the same hole screen (no hole map screen takes a club's hole). */
  private static class HoleGpsClickListener implements View.OnClickListener {
    private final ClubHoleScrollView scrollView;

    HoleGpsClickListener(ClubHoleScrollView scrollView) {
      this.scrollView = scrollView;
    }

    @Override
    public void onClick(View view) {
      scrollView.openHole(view);
    }
  }

}
