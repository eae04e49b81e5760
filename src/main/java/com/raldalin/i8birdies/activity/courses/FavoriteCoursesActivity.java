/*
 * Shows the clubs a user follows as a list, opened through start with the user's id in the intent.
 * For the current user, a static fetch time shared by every instance decides between asking the
 * server and reusing the list held by ClubManager, and a registered event keeps the shown list in
 * step with later changes to that list. For any other user the server is asked each time the
 * screen is set up. FollowingClubsCallback puts the server's answer into the adapter and records
 * the time, and a tap on a club opens its profile.
 */
package com.raldalin.i8birdies.activity.courses;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.course.GetFollowingClub2sRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.ClubAdapter;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.request.course.GetFollowingClub2sResponseData;
import android.view.View;
import android.widget.AdapterView;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class FavoriteCoursesActivity extends BaseActivity {
    
    /**
     * Puts the id under "USER_ID", the key onCreateActivity reads it back from; a null id makes
     * that screen fail in its precondition check with a NullPointerException.
     */
    public static void start(Activity activity, UserId userId) {
        Intent intent = new Intent(activity, FavoriteCoursesActivity.class);
        intent.putExtra("USER_ID", userId);
        activity.startActivity(intent);
    }    

    ClubAdapter clubAdapter;
    MyListView clubListView;
    UserId userId;
    /**
     * Static, so it outlives this screen and is shared by every instance; it is measured on
     * elapsedRealtime, and 0 means no fetch for the current user has succeeded since the class was
     * loaded.
     */
    static long lastFetchTime;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        setTitleBar(getString(R.string.courses), new TitleBarButton[]{TitleBarButton.BACK});
        setContentView(R.layout.following_club_list);
        // Must be read before setupList, which uses it to choose between the cache and a request.
        userId = (UserId) getIntent().getSerializableExtra("USER_ID");
        Preconditions.checkNotNull(userId);

        setupList();
    }

    private void setupList() {
        clubAdapter = new ClubAdapter(this);
        clubAdapter.setEmptyView(createEmptyView(R.string.empty_favorite_courses));
        clubListView = (MyListView) findViewById(R.id.mainList);
        clubListView.setAdapter(clubAdapter);
        clubListView.setOnItemClickListener(new FavoriteClubClickListener(this));

        if (UserManager.instance.isCurrentUser(userId)) {
            // Example: a fetch 5 hours ago gives timeElapsed 18000000, not above 21600000, so
            // ClubManager's list is shown; the 0 check forces a request before any fetch has been
            // timed.
            long timeElapsed = SystemClock.elapsedRealtime() - lastFetchTime;
            // cached clubs are refetched after six hours
            if (lastFetchTime == 0L || timeElapsed > 21600000L) {
                requestFollowingClubs();
            } else {
                clubAdapter.setItems(ClubManager.instance.getFollowingClubs());
            }

            // Only this branch shows ClubManager's list, so only here does the screen listen for
            // changes to it; onEvent then reloads from the same source.
            registerEvent("EVENT_FOLLOWING_CLUBS_CHANGED");
        } else {
            requestFollowingClubs();
        }
    }

    private void requestFollowingClubs() {
        // Must run after setupList has created clubAdapter, because the callback keeps that
        // adapter to fill.
        ApiClient.send(new GetFollowingClub2sRequestData(userId), new FollowingClubsCallback(this,
                getProgressHost(), clubAdapter));
    }

    @Override
    public void onEvent(String eventType, Bundle data) {
        super.onEvent(eventType, data);
        // Other event types are handled only by the base class call above.
        if ("EVENT_FOLLOWING_CLUBS_CHANGED".equals(eventType)) {
            clubAdapter.setItems(ClubManager.instance.getFollowingClubs());
        }
    }

    /**
     * Builds the centered text the adapter shows when it has no items; the dimension is already in
     * pixels, hence COMPLEX_UNIT_PX, so it is not scaled a second time.
     */
    private TextView createEmptyView(int resourceId) {
        Resources resources = getResources();
        TextView emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.textSizeNormal));
        emptyView.setTextColor(resources.getColorStateList(R.color.grey_greywhite_color_state));
        emptyView.setText(resourceId);
        // Despite its name, the same 30 dp padding goes on all four sides.
        int verticalPadding = ViewHelper.dpToPx(this, 30.0f);
        emptyView.setPadding(verticalPadding, verticalPadding, verticalPadding, verticalPadding);
        return emptyView;
    }

    /** A club of the list opens its profile. */
    private static final class FavoriteClubClickListener implements AdapterView.OnItemClickListener {
        private final FavoriteCoursesActivity activity;

        FavoriteClubClickListener(FavoriteCoursesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is resolved through the list view itself, so header rows and anything
            // that is not a ClubBrief2 fail the check below and are ignored.
            Object item = parent.getItemAtPosition(position);
            if (item instanceof ClubBrief2) {
                ClubProfileNewActivity.Companion.startByBrief(activity, (ClubBrief2) item, null);
            }
        }
    }

    /**
     * The followed clubs from the server fill the list; for the current user the fetch time is
     * kept, so the cache is used for the next six hours.
     */
    private static final class FollowingClubsCallback extends ApiCallback {
        private final FavoriteCoursesActivity activity;
        private final ClubAdapter adapter;

        FollowingClubsCallback(FavoriteCoursesActivity activity, ProgressIndicator progress, ClubAdapter adapter) {
            super(progress);
            this.activity = activity;
            this.adapter = adapter;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetFollowingClub2sResponseData data = response.getApiResponseData();
            adapter.setItems(data.getFollowingClubBriefs());
            // Only the current user's fetch is timed, because only that user's clubs are ever read
            // back from ClubManager in setupList.
            if (UserManager.instance.isCurrentUser(activity.userId)) {
                lastFetchTime = SystemClock.elapsedRealtime();
            }
        }
    }
}
