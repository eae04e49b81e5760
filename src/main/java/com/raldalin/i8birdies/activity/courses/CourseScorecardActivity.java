/*
 * Shows the scorecard of one course of a club that must already be in ClubManager's cache. The
 * holes sit in a horizontal RecyclerView. When the course has fewer holes than the screen width
 * can hold, BlankHole2 markers pad the row and touch scrolling is turned off. A ClubScorecardView
 * is then added to the container as the left view, given the list's left margin.
 */
package com.raldalin.i8birdies.activity.courses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.data.ClubDataUtils;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.view.course.ClubScorecardView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

public class CourseScorecardActivity extends BaseActivity {

    /**
     * A marker hole: the adapter tells padding from real holes only by this type.
     */
    public static class BlankHole2 extends Hole2 {
        private static final long serialVersionUID = 1L;
    }

    /**
     * Which course of the club to show. It defaults to 0 when the extra is missing.
     */
    private int courseIndex;
    private RecyclerView scorecardList;
    private Club2 club;
    private ScorecardAdapter adapter;

    public static void start(Activity from, ClubId clubId, int courseIndex) {
        Intent i = new Intent(from, CourseScorecardActivity.class);
        i.putExtra("COURSE_INDEX", courseIndex);
        i.putExtra("CLUB_ID", clubId);
        from.startActivity(i);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setTitle(getString(R.string.scorecard), new TitleBarButton[] { TitleBarButton.BACK });
        setContentView(R.layout.activity_scorecard);
        courseIndex = getIntent().getIntExtra("COURSE_INDEX", 0);

        ClubId clubId = (ClubId) getIntent().getSerializableExtra("CLUB_ID");
        // The club is taken from the cache only, with no request. The check throws
        // NullPointerException when it is not cached.
        club = ClubManager.instance.getClub(clubId);
        Preconditions.checkNotNull(club);

        if (!club.isDataCertified()) {
            findViewById(R.id.data_certified_banner).setVisibility(View.GONE);
        }

        initList();
        addScorecardView();
    }

    private void initList() {
        scorecardList = (RecyclerView) findViewById(R.id.scorecard_list);

        RecyclerView.LayoutManager layoutMgr = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false);
        scorecardList.setLayoutManager(layoutMgr);

        adapter = new ScorecardAdapter(club, courseIndex);
        scorecardList.setAdapter(adapter);
        // Must run after the adapter is set, since it adds to the adapter's hole list.
        padWithBlankHoles();
    }

    /**
     * minNumOfHoles is the usable width divided by the hole width, kept as a float. For example,
     * with 1080 px width, 100 left margin and 80 padding the usable width is 900; at 100 px per
     * hole that gives 9.0, and a 6-hole course gets blanks for i = 6, 7, 8. At 120 px per hole it
     * gives 7.5, the loop runs for i = 6 and 7, and a fractional fit rounds up.
     */
    private void padWithBlankHoles() {
        int holeWidth = getResources().getDimensionPixelSize(R.dimen.scorecard_hole_width);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) scorecardList
                .getLayoutParams();
        int marginLeft = lp.leftMargin;
        float viewWidth = ViewHelper.getDisplayMetrics(this).widthPixels - marginLeft
                - getResources().getDimensionPixelSize(R.dimen.scorecard_view_padding_left_right);
        float minNumOfHoles = viewWidth / holeWidth;

        int actualNumOfHoles = ClubDataUtils.getHoleCount(club, courseIndex);

        if (actualNumOfHoles < minNumOfHoles) {
            for (int i = actualNumOfHoles; i < minNumOfHoles; i++) {
                adapter.getItems().add(new BlankHole2());
            }
            // Set only when padding was added; a course too wide for the screen keeps scrolling.
            scorecardList.setOnTouchListener(new UnfollowCallback(this));
        }
    }

    private void addScorecardView() {

        int marginLeft = ((ViewGroup.MarginLayoutParams) scorecardList.getLayoutParams()).leftMargin;
        ClubScorecardView view = new ClubScorecardView(this, club, courseIndex, marginLeft,
                getResources().getDimensionPixelSize(R.dimen.space_large));
        view.setIsLeftView();

        ViewGroup container = (ViewGroup) findViewById(R.id.container);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        container.addView(view, lp);

    }

    /** The course's scorecard row; this screen's blank holes pad it. */
    static class ScorecardAdapter extends scorecard.CourseScorecardAdapter {
        ScorecardAdapter(Club2 club, int courseIndex) {
            super(club, courseIndex);
        }

        /**
         * padWithBlankHoles appends to this list, so blanks show only because it is the adapter's
         * own hole list.
         */
        List<Hole2> getItems() {
            return getHoles();
        }

        @Override
        protected boolean isBlank(Hole2 hole) {
            return hole instanceof BlankHole2;
        }
    }

    /** Swallows touches, so a scorecard that fits the screen does not scroll. */
    static class UnfollowCallback implements View.OnTouchListener {
        UnfollowCallback(CourseScorecardActivity activity) {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes every touch event, so the list never scrolls.
            return true;
        }
    }
}
