/*
 * Shows the players of one course's all-18-birdies ranking, read from the leaderboards kept in
 * LeaderboardDataStore. start passes the club and course ids as intent extras, and onCreateContent
 * reads them back. initList then builds the player rows and, when a matching ranking exists, a
 * header with its summary. findRanking picks the single ranking that both the rows and the header
 * use.
 */
package com.raldalin.i8birdies.activity.leaderboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.honor.CourseRanking;
import com.selvoza.golf.common.bean.domain.honor.CourseRanking.Entry;
import com.selvoza.golf.common.bean.domain.honor.CourseRanking.Type;
import com.selvoza.golf.common.bean.request.honor.GetMyLeaderboardsResponseData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.LeaderboardPlayerAdapter;
import com.raldalin.i8birdies.data.LeaderboardPlayerData;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;
import com.raldalin.i8birdies.view.leaderboard.LeaderboardDetailHeaderView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

public class Courses18BirdiesDetailActivity extends BaseActivity {

  /**
   * The extra keys must match the ones onCreateContent reads back.
   */
  public static void start(Activity activity, ClubId clubId, CourseId courseId) {
    Intent intent = new Intent(activity, Courses18BirdiesDetailActivity.class);
    intent.putExtra("CLUB_ID", clubId);
    intent.putExtra("COURSE_ID", courseId);
    activity.startActivity(intent);
  }

  private GetMyLeaderboardsResponseData leaderboardData;
  private ClubId clubId;
  private CourseId courseId;
  private LeaderboardPlayerAdapter adapter;

  @Override
  protected void onCreateContent(Bundle state) {
    super.onCreateContent(state);
    initTitleBar(getString(R.string.courses_detail_18birdies_title),
        new TitleBarButton[] {TitleBarButton.BACK});

    // The leaderboards come from the shared store rather than the intent; the leaderboard fragment
    // stores them when a row is tapped.
    leaderboardData = LeaderboardDataStore.instance.getData();

    Intent intent = getIntent();
    clubId = (ClubId) intent.getSerializableExtra("CLUB_ID");
    courseId = (CourseId) intent.getSerializableExtra("COURSE_ID");

    setContentView(R.layout.activity_courses_all_18birdies);
    initList();
  }

  private void initList() {
    adapter = new LeaderboardPlayerAdapter(this);
    adapter.setEmptyView(new TextEmptyView(this, R.string.courses_detail_18birdies_empty_hint));
    MyListView listView = (MyListView) findViewById(R.id.list);
    listView.setAdapter(adapter);
    // With no matching ranking or no entries, the adapter gets an empty list; its empty view was
    // set just above.
    adapter.setData(buildPlayerList());

    // add course name, date and top score row as header view
    CourseRanking ranking = findRanking();
    if (ranking != null) {
      listView.addHeaderView(LeaderboardDetailHeaderView.create(this, ranking));
    }
  }

  /**
   * Returns an empty list when there are no rankings, no matching ranking or no entries. Otherwise
   * it returns one row per entry, in entry order, each tagged with this club and course.
   */
  private List<LeaderboardPlayerData> buildPlayerList() {
    List<LeaderboardPlayerData> players = Lists.newArrayList();
    if (!CollectionUtil.isEmpty(leaderboardData.getCourseRankings())) {
      CourseRanking ranking = findRanking();
      if (ranking != null) {
        List<Entry> entries = ranking.getEntries();
        if (!CollectionUtil.isEmpty(entries)) {
          for (int i = 0; i < entries.size(); ++i) {
            players.add(LeaderboardPlayerData.ofEntry(
                this, entries.get(i), clubId, courseId));
          }
        }
      }
    }
    return players;
  }

  /**
   * Returns the first ranking with this club, this course and the ALL_18_BIRDIES type, or null. It
   * scans again on each call, and initList causes two calls.
   */
  private CourseRanking findRanking() {
    if (CollectionUtil.isEmpty(leaderboardData.getCourseRankings())) {
      return null;
    }
    for (CourseRanking ranking : leaderboardData.getCourseRankings()) {
      if (ranking.getClubId().equals(clubId) &&
          ranking.getCourseId().equals(courseId) &&
          isAll18BirdiesType(ranking.getType())) {
        return ranking;
      }
    }
    return null;
  }

  private boolean isAll18BirdiesType(Type rankingType) {
    return rankingType == Type.ALL_18_BIRDIES;
  }

}
