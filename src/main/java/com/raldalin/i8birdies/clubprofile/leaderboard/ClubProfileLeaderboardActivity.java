/*
 * Shows one club's course leaderboard, with a choice of course and of four ranking types built
 * from a period segment and a type segment. onInit reads the club data from the intent, builds a
 * CourseRankingCache, picks the starting course with ALL_BEST_SCORE, wires the views and makes the
 * first request. Every change of course or type goes through selectCourse or selectRankingType,
 * which show a cached ranking or call loadRanking. The fields courseId and rankingType hold the
 * current selection; the load callback reads them to decide whether a response is still wanted.
 */
package com.raldalin.i8birdies.clubprofile.leaderboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.raldalin.i8birdies.api.ApiClient;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.honor.BaseRanking;
import com.selvoza.golf.common.bean.domain.honor.CourseRankingType;
import com.selvoza.golf.common.bean.request.honor.GetCourseRankingRequestData;
import com.selvoza.golf.common.bean.request.honor.GetCourseRankingResponseData;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiRequests;
import com.raldalin.i8birdies.api.ApiRetryListener;
import com.raldalin.i8birdies.api.ProgressApiCallback;
import com.raldalin.i8birdies.clubprofile.ClubProfileData;
import com.raldalin.i8birdies.leaderboard.LeaderboardHelper;
import com.raldalin.i8birdies.premium.TipCardManager;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.MyRecyclerView;
import com.raldalin.i8birdies.view.SegmentView;
import com.raldalin.i8birdies.view.SegmentView2;
import com.raldalin.i8birdies.view.ViewUtils;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import titlebar.TitlebarItem;
import app.util.ViewFinder;
import com.raldalin.i8birdies.util.CollectionUtil;

import java.util.List;
import java.util.Objects;

public class ClubProfileLeaderboardActivity extends BaseActivity {

    /**
     * The field is static, so every instance of the activity shares this executor, and loadRanking
     * sets it on each ranking request.
     */
    private static final LeaderboardHelper.RequestExecutor REQUEST_EXECUTOR = new LeaderboardHelper.RequestExecutor();

    private ClubProfileData clubProfileData;
    private CourseId courseId;
    private CourseRankingType rankingType;

    private SegmentView2 periodSegmentView;
    private SegmentView typeSegmentView;
    private MyRecyclerView recyclerView;
    private RankingAdapter adapter;
    private DefaultView defaultView;

    private TextView coursePopupAnchor;
    private List<ViewUtils.TabItem> courseItems;

    private CourseRankingCache rankingCache; // caches course ranking based on course and ranking type

    /**
     * A new adapter is made and attached for every result instead of reusing the previous one. The
     * list is then shown and the default view hidden, which undoes the failure state set in
     * loadRanking.
     */
    private void showRanking(GetCourseRankingResponseData responseData) {
        BaseRanking courseRanking = responseData.getCourseRanking();
        adapter = new RankingAdapter(this);
        recyclerView.setAdapter(adapter);
        // Binds the current type and course, not values read from the response; a cached result
        // matches them because it was looked up with the same pair.
        adapter.bind(rankingType, clubProfileData.getClubId(), courseId);
        if (courseRanking == null) {
            // A response without a ranking still replaces the list, showing the adapter's empty
            // state instead of the default view.
            adapter.showEmpty();
        } else {
            adapter.setEntries(
                    courseRanking.getMyEntry(),
                    courseRanking.getEntries()
            );
        }
        recyclerView.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.GONE);
    }

    /**
     * Requests the ranking for the club, the current course and the current type; the result is
     * shown and cached by the callback below.
     */
    private void loadRanking() {
        GetCourseRankingRequestData params = new GetCourseRankingRequestData(
                clubProfileData.getClubId(),
                courseId,
                rankingType
        );

        ApiRequest request = ApiRequests.createRequest(params);
        request.setApiRequestExecutor(REQUEST_EXECUTOR);
        // The selection is copied at request time because the user may switch while the request is
        // in flight. For example, a request for course A returns after a switch to course B: the
        // response is cached for A but not shown.
        final CourseId requestedCourseId = courseId;
        final CourseRankingType requestedType = rankingType;
        ApiClient.instance.execute(
                request,
                new ProgressApiCallback(getLoadingProgress(), defaultView) {

                    @Override
                    protected void onFailure(ApiRequest apiRequest, AbsException exception) {
                        super.onFailure(apiRequest, exception);
                        // On failure the list is hidden and the default view shown; its retry
                        // handler, set in onInit, calls loadRanking again with the selection
                        // current at that moment.
                        recyclerView.setVisibility(View.GONE);
                        defaultView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onSuccess(ApiRequest apiRequest, ApiResponse apiResponse) {
                        // The response is shown only if its course and type are still selected,
                        // and is cached under the type it was requested for. Later switches back
                        // to that course and type are then served from rankingCache without a
                        // request.
                        GetCourseRankingResponseData responseData = (GetCourseRankingResponseData) apiResponse.getApiResponseData();
                        if (requestedType == rankingType && Objects.equals(requestedCourseId, courseId)) {
                            showRanking(responseData);
                        }
                        rankingCache.put(responseData, requestedType);
                    }
                }
        );
    }

    /**
     * Combines the period (left is all time, right is this month) with the type segment's current
     * side (left is best score, right is 18 birdies). For example, period right with type left
     * gives THIS_MONTH_BEST_SCORE.
     */
    private void onPeriodSegmentChanged(SegmentView2.Segment newSegment, SegmentView2.Segment oldSegment) {
        if (newSegment == SegmentView2.Segment.left) {
            if (typeSegmentView.getSegment() == SegmentView.Segment.left) {
                selectRankingType(CourseRankingType.ALL_BEST_SCORE);
            } else {
                selectRankingType(CourseRankingType.ALL_18_BIRDIES);
            }
        } else {
            if (typeSegmentView.getSegment() == SegmentView.Segment.left) {
                selectRankingType(CourseRankingType.THIS_MONTH_BEST_SCORE);
            } else {
                selectRankingType(CourseRankingType.THIS_MONTH_18_BIRDIES);
            }
        }
    }

    /**
     * Mirrors onPeriodSegmentChanged with the roles swapped, so both segments map the same pair of
     * sides to the same ranking type.
     */
    private void onTypeSegmentChanged(SegmentView.Segment newSegment, SegmentView.Segment oldSegment) {
        if (newSegment == SegmentView.Segment.left) {
            if (periodSegmentView.getSegment() == SegmentView2.Segment.left) {
                selectRankingType(CourseRankingType.ALL_BEST_SCORE);
            } else {
                selectRankingType(CourseRankingType.THIS_MONTH_BEST_SCORE);
            }
        } else {
            if (periodSegmentView.getSegment() == SegmentView2.Segment.left) {
                selectRankingType(CourseRankingType.ALL_18_BIRDIES);
            } else {
                selectRankingType(CourseRankingType.THIS_MONTH_18_BIRDIES);
            }
        }
    }

    private void onCourseClicked(Course2 course, View view) {
        // The popup is closed before switching so it does not stay open over the new ranking.
        ViewUtils.dismissPopup();
        selectCourse(course.getId());
    }

    /**
     * Picking the current course again does nothing. Otherwise the subtitle shows the new course
     * name, and the ranking for the new course with the current type comes from the cache or from
     * a request.
     */
    private void selectCourse(CourseId newCourseId) {
        if (!Objects.equals(courseId, newCourseId)) {
            courseId = newCourseId;
            updateSubTitle(rankingCache.courseName(newCourseId));
            GetCourseRankingResponseData results = rankingCache.getRanking(courseId, rankingType);
            if (results == null) {
                loadRanking();
            } else {
                showRanking(results);
            }
        }
    }

    /**
     * Same lookup as selectCourse, keyed on the current course; the course is unchanged, so the
     * subtitle is left alone.
     */
    private void selectRankingType(CourseRankingType newRankingType) {
        if (rankingType != newRankingType) {
            rankingType = newRankingType;
            GetCourseRankingResponseData results = rankingCache.getRanking(courseId, rankingType);
            if (results == null) {
                loadRanking();
            } else {
                showRanking(results);
            }
        }
    }

    /**
     * Builds one popup entry per club course, labelled with the cache's course name, and clicking
     * an entry calls onCourseClicked. A null or empty course list leaves courseItems empty.
     */
    private void initCoursePopup() {
        coursePopupAnchor = (TextView) ViewFinder.find(this, ViewIds.course_popup_anchor);

        courseItems = Lists.newArrayList();
        List<Course2> courses = clubProfileData.getClubBrief().getCourses();
        if (!CollectionUtil.isEmpty(courses)) {
            for (final Course2 course : courses) {
                courseItems.add(
                        new ViewUtils.TabItem(
                                rankingCache.courseName(course.getId()),
                                view -> ClubProfileLeaderboardActivity.this.onCourseClicked(course, view)
                        )
                );
            }
        }
    }

    public static void start(
            Activity activity,
            @NonNull ClubProfileData clubProfileData
    ) {
        // Null data is rejected here because onInit dereferences it without a check.
        Preconditions.checkNotNull(clubProfileData);
        Intent intent = new Intent(activity, ClubProfileLeaderboardActivity.class);
        // The key must match the one read back in onInit.
        intent.putExtra("CLUB_PROFILE_DATA", clubProfileData);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter stays null when no ranking was ever shown, for example when the first load
        // failed.
        if (adapter != null) {
            adapter.release();
        }
        TipCardManager.INSTANCE.dismiss(TipCardManager.Scenario.OUTSIDE_ROUND);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        clubProfileData = (ClubProfileData) getIntent().getSerializableExtra("CLUB_PROFILE_DATA");
        // The cache is built before anything else, because courseCount, courseName and
        // initCoursePopup all read from it.
        rankingCache = new CourseRankingCache(clubProfileData);
        // The starting course is the one carried in the club profile's response data.
        courseId = clubProfileData.getResponseData().getCourseId();
        rankingType = CourseRankingType.ALL_BEST_SCORE;

        int courseCount = rankingCache.courseCount();
        String clubName = clubProfileData.getClubBrief().getName();
        String courseName = rankingCache.courseName(clubProfileData.getResponseData().getCourseId());
        setTitleBarStyle(WithTitlebar.TitlebarStyle.WHITE);
        // only clubs with several courses get the course switcher
        if (courseCount > 1) {
            setTitleBar(clubName, courseName, TitlebarItem.BACK, TitlebarItem.withIcon(R.drawable.ic_course_switch));
        } else {
            setTitleBar(clubName, courseName, TitlebarItem.BACK);
        }

        setContentView(LayoutIds.activity_club_profile_leaderboard);

        periodSegmentView = (SegmentView2) ViewFinder.find(this, ViewIds.period_segment);
        periodSegmentView.setTitles(StringIds.all_time, StringIds.this_month);
        periodSegmentView.setOnSegmentChangedListener((newSegment, oldSegment) -> onPeriodSegmentChanged(newSegment, oldSegment));

        typeSegmentView = (SegmentView) ViewFinder.find(this, ViewIds.type_segment);
        typeSegmentView.setTitles(StringIds.best_score, StringIds.eighteen_birdies);
        typeSegmentView.setOnSegmentChangedListener((newSegment, oldSegment) -> onTypeSegmentChanged(newSegment, oldSegment));

        recyclerView = (MyRecyclerView) ViewFinder.find(this, ViewIds.ranking_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(
                new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.divider).size(1).build()
        );

        // Runs after setContentView because it looks up the popup anchor in the inflated layout.
        initCoursePopup();

        // defaultView must be assigned before the first loadRanking, because the progress callback
        // is created with it.
        defaultView = (DefaultView) ViewFinder.find(this, ViewIds.default_view);
        defaultView.setRetryHandler(
                new ApiRetryListener.RetryHandler() {
                    @Override
                    public void retry() {
                        loadRanking();
                    }
                }
        );
        loadRanking();
    }

    @Override
    public void onTitleBarItemClicked(TitlebarItem titleBarItem) {
        super.onTitleBarItemClicked(titleBarItem);
        // Every non-back item is the course switch icon, which is only added when the club has
        // more than one course.
        if (!titleBarItem.isBack) {
            ViewUtils.showPopup(coursePopupAnchor, courseItems);
        }
    }
    /** The club name as title with the course name below it. */
    private void setTitleBar(CharSequence title, CharSequence subtitle, TitlebarItem... items) {
        setTitleBar(title, items);
        setTitlebarSubtitle(subtitle);
    }

    /** The course name below the title. */
    private void updateSubTitle(CharSequence subtitle) {
        setTitlebarSubtitle(subtitle);
    }
}
