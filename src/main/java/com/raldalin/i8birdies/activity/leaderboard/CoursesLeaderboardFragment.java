/*
 * Lists the user's course leaderboards and opens a ranking's detail screen when a row is tapped.
 * onContentViewCreated builds the adapter and the click handler, then loadLeaderboardData sends a
 * courses-category leaderboard request. Its callback receives this fragment, the title bar host
 * and the adapter.
 */
package com.raldalin.i8birdies.activity.leaderboard;

import android.os.Bundle;
import android.view.View;

import com.raldalin.i8birdies.api.ApiManager;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.golf.common.bean.domain.honor.CourseRanking;
import com.selvoza.golf.common.bean.request.honor.GetMyLeaderboardsRequestData;
import com.selvoza.golf.common.bean.request.honor.GetMyLeaderboardsRequestData.Category;
import com.selvoza.golf.common.bean.request.honor.GetMyLeaderboardsResponseData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;

public class CoursesLeaderboardFragment extends BaseFragment {

  private MyListView listView;
  /**
   * Package-private, like leaderboardData, so other classes in this package can reach it.
   */
  CoursesLeaderboardAdapter adapter;

  GetMyLeaderboardsResponseData leaderboardData;

  private LeaderboardRequestExecutor apiRequestExecutor = new LeaderboardRequestExecutor();

  @Override
  protected void onCreateFragment(Bundle savedInstanceState) {
    super.onCreateFragment(savedInstanceState);

    setContentLayout(R.layout.fragment_courses_leaderboard);
  }

  @Override
  protected void onContentViewCreated(View view, Bundle savedInstanceState) {
    // init list view
    listView = (MyListView) findView(R.id.courses_leaderboard_list);

    // The empty-list hint depends on whether ClubManager reports any clubs, checked once when the
    // view is created.
    int textId = ClubManager.instance.hasClubs() ?
        R.string.courses_empty_has_clubs :
        R.string.courses_empty_no_club;
    adapter = new CoursesLeaderboardAdapter((BaseActivity) activity);
    adapter.setEmptyView(new TextEmptyView(activity, textId));
    listView.setAdapter(adapter);
    // A ranking opens its players; the detail screens read the leaderboards from the store.
    listView.setOnItemClickListener((parent, row, position, id) -> {
      // Stores whatever leaderboards this fragment holds at tap time, before the detail is opened.
      LeaderboardDataStore.instance.setData(leaderboardData);
      CoursesLeaderboardAdapter.openDetail(activity, (CourseRanking) parent.getItemAtPosition(position));
    });

    // Loading starts only after the adapter exists, because the callback is handed that adapter.
    loadLeaderboardData();
  }

  private void loadLeaderboardData() {
    ApiRequest request = ApiClient.createRequest(new GetMyLeaderboardsRequestData(Category.COURSES));
    // Each fragment instance uses its own executor, created with the field.
    request.setApiRequestExecutor(apiRequestExecutor);
    ApiManager.instance.execute(request, new CoursesLeaderboardCallback(this, getTitleBarHost(), adapter));
  }

}
