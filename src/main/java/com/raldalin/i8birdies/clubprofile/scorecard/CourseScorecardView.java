/*
 * Shows one course of a club as a horizontally scrolling scorecard: a title with the course name,
 * a list of holes fed by CourseScorecardAdapter, and a CourseInfoView appended to the scorecard
 * container. initView wires the child views and the layout manager, and bind must be called after
 * it. bind stores the club and course index, creates the adapter, pads the list with blank holes
 * and then adds the info view. Padding reads the adapter's hole list, so the adapter has to exist
 * first. If the hole data is missing, bind logs a data-integrity record and finishes the host
 * activity instead of showing anything.
 */
package com.raldalin.i8birdies.clubprofile.scorecard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import scorecard.CourseScorecardAdapter;

import com.selvoza.framework.view.IViewHelper;
import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.misc.ClientLog;
import app.resources.DimenRes;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.courses.view.CourseInfoView;
import com.raldalin.i8birdies.manager.ClientLogManager;
import com.raldalin.i8birdies.view.BaseView;
import com.raldalin.i8birdies.view.MyRecyclerView;

import com.raldalin.i8birdies.util.CollectionUtil;

import course.CourseHoleUtil;

import ui.ActivityUtil;
import app.util.ViewFinder;

public class CourseScorecardView extends BaseView {
    private Club2 club;
    /**
     * Used unclamped for the hole lookups and the info view; bind clamps it only when picking the
     * course name.
     */
    private int courseIndex;

    private TextView courseNameText;
    private MyRecyclerView recyclerView;

    private CourseScorecardAdapter adapter;

    public CourseScorecardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, LayoutIds.course_scorecard_view, this);
        courseNameText = (TextView) findChildView(ViewIds.title);
        recyclerView = (MyRecyclerView) findChildView(ViewIds.recycler_view);

        // Horizontal and not reversed, so holes run left to right and the list scrolls sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }

    // Add blank holes when the course has fewer holes than fit on the screen
    private void padWithBlankHoles() {
        // The hole width is in pixels, and the available width is the screen width minus the
        // list's left margin and the end margin; the ratio stays a float, so a partly fitting slot
        // still counts.
        float width = getResources().getDimensionPixelSize(DimenRes.scorecard_hole_width);
        DisplayMetrics metric = ViewFinder.getDisplayMetrics(getContext());
        float availableWidth = metric.widthPixels
                - ((ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams()).leftMargin
                - getResources().getDimensionPixelSize(DimenRes.scorecard_end_margin);
        // Example: a 1080 px screen, a 120 px left margin, a 40 px end margin and 100 px holes
        // give 920 / 100 = 9.2, so a 9-hole course gets one blank hole and ends at 10 items.
        float canContainCount = availableWidth / width;

        int count = CourseHoleUtil.getHoleCount(club, courseIndex);

        if (count < canContainCount) {
            while (count < canContainCount) {
                adapter.getHoles().add(new BlankHole2());
                ++count;
            }
            // Disable scroll when items can be entirely displayed in the screen
            recyclerView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes every touch, so the list never scrolls; this
                    // listener is set only when padding happened, and longer courses keep normal
                    // scrolling.
                    return true;
                }
            });
        }
    }

    private void addCourseInfoView() {
        // The list's left margin is handed to the info view so its content can line up with the
        // scorecard.
        int leftMargin = ((ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams()).leftMargin;
        CourseInfoView infoView = new CourseInfoView(getContext(), club, courseIndex, leftMargin,
                getResources().getDimensionPixelSize(DimenRes.course_info_margin));
        infoView.load();
        ViewGroup parent = (ViewGroup) findViewById(ViewIds.scorecard_container);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Added with match-parent width after any existing children of the container.
        parent.addView(infoView, params);
    }

    public void bind(Club2 club, int courseIndex) {
        this.club = club;
        this.courseIndex = courseIndex;

        // With no courses, bind returns before setting the title or creating an adapter, so the
        // view stays empty.
        if(CollectionUtil.isEmpty(club.getCourses()))
            return;

        // Clamps an out-of-range index for the name only; with 3 courses and index 5, the name
        // comes from course 2.
        int index = Math.min(courseIndex, club.getCourses().size()-1);
        Course2 course = club.getCourses().get(index);
        courseNameText.setText(course.getName());

        if (null == CourseHoleUtil.getHoles(club, courseIndex)) {
            String errorMsg = "CourseScorecardAdapter holes==null! clubId:" + club.getId() + ", courseIndex:" + courseIndex;
            ClientLogManager.instance.log(ClientLog.Type.DATA_INTEGRITY, errorMsg);
            // Finishes the enclosing activity, so the user leaves the screen instead of seeing an
            // empty scorecard.
            ActivityUtil.getActivity(getContext()).finish();
            return;
        }
        // The adapter is assigned to the field here because padWithBlankHoles, called next, adds
        // items to its hole list.
        recyclerView.setAdapter(adapter = new CourseScorecardAdapter(club, courseIndex));
        padWithBlankHoles();
        addCourseInfoView();
    }

    /**
     * Fake hole, used for padding scorecard.
     */
    public static class BlankHole2 extends Hole2 {
        private static final long serialVersionUID = 1L;
    }
}
