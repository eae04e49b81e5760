/*
 * A screen that shows the scorecard of one course of a club. start packs the club id and course
 * index into the intent. onInit reads them back, looks the club up in ClubManager and finishes at
 * once if it is absent. Otherwise it sets up the title bar and content, binds the scorecard view
 * and scrolls to the top.
 */
package com.raldalin.i8birdies.courses.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import titlebar.TitlebarItem;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.clubprofile.scorecard.CourseScorecardView;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.util.AppUtil;

import app.util.ViewFinder;

public class CourseScorecardActivity extends BaseActivity {
    private ScrollView scrollView;
    private CourseScorecardView scorecardView;
    private Club2 club;
    private int courseIndex;

    /**
     * The extra keys written here must match the ones onInit reads; the club id travels as a
     * Serializable.
     */
    public static void start(Activity activity, ClubId clubId, int courseIndex) {
        Intent intent = new Intent(activity, CourseScorecardActivity.class);
        intent.putExtra("COURSE_INDEX", courseIndex);
        intent.putExtra("CLUB_ID", clubId);
        activity.startActivity(intent);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // A missing extra falls back to course index 0.
        courseIndex = getIntent().getIntExtra("COURSE_INDEX", 0);

        ClubId clubId = (ClubId) getIntent().getSerializableExtra("CLUB_ID");
        club = ClubManager.instance.getClub(clubId);
        if (null == club) {
            // Finishing before setContentView means no layout is inflated for an unknown club.
            finish();
            return;
        }
        setTitleBar(AppUtil.getString(StringIds.course_scorecard_title), TitlebarItem.DEFAULT);
        setTitleBarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setContentView(LayoutIds.activity_course_scorecard);

        scorecardView = (CourseScorecardView) ViewFinder.findView(this, ViewIds.scorecard_view);
        scorecardView.bind(club, courseIndex);

        scrollView = (ScrollView) ViewFinder.findView(this, ViewIds.scroll_view);
        // Posting defers the scroll until the bound content has been laid out; FOCUS_UP then moves
        // the scroll view to its top.
        scrollView.post(() -> {
            scrollView.fullScroll(View.FOCUS_UP);
        });
    }
}
