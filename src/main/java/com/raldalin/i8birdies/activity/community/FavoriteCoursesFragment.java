/*
 * Shows the golf clubs the user follows, as the courses tab. When the view is created,
 * getTitleBarController wires the list. It then either fetches the followed clubs from the server
 * or reuses the list held by ClubManager, depending on lastRefreshTime. FollowingClubsCallback
 * stores a fetched list in ClubManager, stamps lastRefreshTime and fills the adapter.
 * EVENT_FOLLOWING_CLUBS_CHANGED refills the adapter from ClubManager. The empty view's button
 * opens the courses screen.
 */
package com.raldalin.i8birdies.activity.community;

import android.widget.AdapterView;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.request.course.GetFollowingClub2sResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.activity.courses.CourseDetailActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import java.util.List;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.selvoza.framework.activity.EventRunnable;
import com.selvoza.framework.activity.EventRunnable.EventOccurType;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.course.GetFollowingClub2sRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.activity.courses.CoursesActivity;
import com.raldalin.i8birdies.adapter.ClubAdapter;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.view.ButtonEmptyView;
import com.raldalin.i8birdies.view.MyListView;

public class FavoriteCoursesFragment extends BaseFragment implements
        View.OnClickListener, EventRunnable {

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);
        setContentView(R.layout.fragment_favorite_courses);
    }

    @Override
    protected void onFragmentViewCreated(View view, Bundle savedInstanceState) {
        getTitleBarController();
    }

    /**
     * This needs the fragment's view, since it looks up the list view, so it runs from
     * onFragmentViewCreated. It also registers the change event each time it runs.
     */
    private void getTitleBarController() {
        adapter = new ClubAdapter(activity);
        adapter.setEmptyView(new ButtonEmptyView(activity,
                R.string.club_follow_empty, R.string.button_follow_courses,
                this));
        listView = (MyListView) findViewById(R.id.favorite_courses_list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FollowingClubClickListener(this));
        // reload from the server when never loaded or the cached list is older than six hours
        if (lastRefreshTime == 0L || (SystemClock.elapsedRealtime() - lastRefreshTime) > 21600000L) {
            loadFollowingClubs();
        } else {
            // Within six hours of the last fetch, ClubManager's stored list is shown without a
            // request.
            adapter.setItems(ClubManager.instance.getFollowingClubs());
        }

        registerEvent("EVENT_FOLLOWING_CLUBS_CHANGED", this);
    }

    private void loadFollowingClubs() {
        UserId user = UserManager.instance.getUserId();
        GetFollowingClub2sRequestData data = new GetFollowingClub2sRequestData(
                user);
        // The title bar host serves as the progress indicator for this request.
        ApiClient.send(data, new FollowingClubsCallback(this,
                getTitleBarHost(), adapter));
    }

    @Override
    public void onEvent(String evtName, Bundle intent) {
        if ("EVENT_FOLLOWING_CLUBS_CHANGED".equals(evtName)) {
            adapter.setItems(ClubManager.instance.getFollowingClubs());
        }
    }

    @Override
    public EventRunnable.EventOccurType getOccurType() {
        return EventRunnable.EventOccurType.ON_FOREGROUND;
    }

    /**
     * This is static, so every instance shares it and it outlives the fragment. A value of 0 means
     * never loaded. It holds elapsedRealtime, so the six-hour test ignores wall-clock changes.
     */
    static long lastRefreshTime;
    MyListView listView;
    ClubAdapter adapter;

    @Override
    public void onClick(View v) {
        // The only click listener set to this fragment here is the empty view's button.
        CoursesActivity.start(activity);
    }


    /** A club's row opens the club. */
    static class FollowingClubClickListener implements AdapterView.OnItemClickListener {
        private final FavoriteCoursesFragment fragment;

        FollowingClubClickListener(FavoriteCoursesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions count the header rows first.
            int index = position - fragment.listView.getHeaderViewsCount();
            // A header row, or a position past the adapter's items, gives an out-of-range index
            // and is ignored.
            if (index < 0 || index >= fragment.adapter.getCount()) {
                return;
            }
            CourseDetailActivity.start(fragment.getHostActivity(), fragment.adapter.getItem(index));
        }
    }

    /** Stores and lists the followed clubs the server sent, and notes when they were loaded. */
    static class FollowingClubsCallback extends ActivityApiCallback {
        private final FavoriteCoursesFragment fragment;
        private final ClubAdapter adapter;

        FollowingClubsCallback(FavoriteCoursesFragment fragment, ProgressIndicator indicator, ClubAdapter adapter) {
            super(indicator);
            this.fragment = fragment;
            this.adapter = adapter;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetFollowingClub2sResponseData data = response.getApiResponseData();
            List<ClubBrief2> clubs = data.getFollowingClubBriefs();
            ClubManager.instance.setFollowingClubs(clubs);
            // This is stamped only on success, so a stale or never-loaded list keeps being fetched
            // until a request succeeds.
            lastRefreshTime = SystemClock.elapsedRealtime();
            adapter.setItems(clubs);
        }
    }
}
