/*
 * Hosts the course browser: a segment control switches one fragment slot between nearby courses
 * and courses by location, starting with nearby. Both fragments are created once and the same
 * instances are swapped in on every change. The search title button opens CourseSearchActivity.
 */
package com.raldalin.i8birdies.activity.courses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.SegmentView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class CoursesActivity extends BaseActivity {

    NearbyFragment nearbyFragment;
    LocationFragment locationFragment;
    
    /**
     * Same as start, plus the "EXTRA_NAME_FROM_HOME" extra set to true.
     */
    public static void startFromHome(Activity from) {
        Intent i = new Intent(from, CoursesActivity.class);
        i.putExtra("EXTRA_NAME_FROM_HOME", true);
        from.startActivity(i);
    }

    public static void start(Activity from) {
        Intent i = new Intent(from, CoursesActivity.class);
        from.startActivity(i);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setTitle(getString(R.string.courses_button),
                new TitleBarButton[] { TitleBarButton.BACK, TitleBarButton.SEARCH });
        setContentView(R.layout.activity_courses);
        
        setupSearchButton();
        setupSegments();
    }
    
    private void setupSearchButton() {
        TextView search = (TextView) findViewById(R.id.search);
        AppUtil.setTextWithIcon(search, "&", R.drawable.tmp_clubs);
    }
    
    @Override
    public void onTitleBarEvent(TitleBarButton b) {
        super.onTitleBarEvent(b);
        // Reacts to the title button whose id is the search id; other buttons get only the base
        // handling.
        if (R.id.search == b.id) {
            CourseSearchActivity.start(this);
        }
    }
    
    private void setupSegments() {
        SegmentView segment = (SegmentView) findViewById(R.id.segment);
        segment.setText(R.string.near_by, R.string.location);
        // Both fragments are built up front, so each switch reuses an instance instead of creating
        // a new one.
        nearbyFragment = new NearbyFragment();
        locationFragment = new LocationFragment();
        segment.setOnSegmentChangedListener(new SegmentChangedListener(this));
        setFragment(R.id.fragment, nearbyFragment);
    }

    /** The left segment shows the nearby courses, the other the courses by location. */
    private static final class SegmentChangedListener implements SegmentView.OnSegmentChangedListener {
        private final CoursesActivity activity;

        SegmentChangedListener(CoursesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSegmentChanged(SegmentView.Segment newSegment, SegmentView.Segment oldSegment) {
            // Only the left segment maps to nearby; any other segment shows the location fragment.
            if (newSegment == SegmentView.Segment.left) {
                activity.setFragment(R.id.fragment, activity.nearbyFragment);
            } else {
                activity.setFragment(R.id.fragment, activity.locationFragment);
            }
        }
    }
}
