/*
 * Shows the players of one course ranking: either this month's best scores or the all-time best
 * scores, chosen by the integer type passed to start. onCreateContent reads the club, course and
 * type extras, titles the screen by type and takes the leaderboards from LeaderboardDataStore.
 * initList fills the rows and, when a ranking matches, adds a summary header. Each row's rank is
 * computed by RankCalculator from the entry's value against the whole entry list.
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

public class CoursesLeaderboardDetailActivity extends BaseActivity {

  public static void start(Activity activity, ClubId clubId, CourseId courseId, int type) {
    Intent intent = new Intent(activity, CoursesLeaderboardDetailActivity.class);
    intent.putExtra("CLUB_ID", clubId);
    intent.putExtra("COURSE_ID", courseId);
    // 1 selects this month's best scores and 2 the all-time best; onCreateContent falls back to 2
    // when the extra is absent.
    intent.putExtra("COURSE_LEADERBOARD_TYPE", type);
    activity.startActivity(intent);
  }

  private GetMyLeaderboardsResponseData leaderboardData;
  private ClubId clubId;
  private CourseId courseId;
  private int leaderboardType; // 1: this month's best scores, 2: all-time best scores

  @Override
  protected void onCreateContent(Bundle state) {
    super.onCreateContent(state);

    Intent intent = getIntent();
    clubId = (ClubId) intent.getSerializableExtra("CLUB_ID");
    courseId = (CourseId) intent.getSerializableExtra("COURSE_ID");
    leaderboardType = intent.getIntExtra("COURSE_LEADERBOARD_TYPE", 2);

    // The title depends on leaderboardType, so the extras must be read first.
    initTitleBar(getTitleText(),
        new TitleBarButton[] {TitleBarButton.BACK});
    setContentView(R.layout.activity_courses_leaderboard_detail);
    leaderboardData = LeaderboardDataStore.instance.getData();

    initList();
  }

  private String getTitleText() {
    // Any value other than 1 gets the all-time title, including values that isMatchingType never
    // matches.
    return leaderboardType == 1 ?
        getString(R.string.courses_detail_monthly_title) :
        getString(R.string.courses_detail_title);
  }

  private void initList() {
    LeaderboardPlayerAdapter adapter = new LeaderboardPlayerAdapter(this);
    adapter.setEmptyView(new TextEmptyView(this, R.string.courses_detail_empty_hint));
    MyListView listView = (MyListView) findViewById(R.id.list);
    listView.setAdapter(adapter);
    adapter.setData(buildPlayerList());

    // add course name, date and top score row as header view
    CourseRanking ranking = findRanking();
    if (ranking != null) {
      listView.addHeaderView(LeaderboardDetailHeaderView.create(this, ranking));
    }
  }

  private List<LeaderboardPlayerData> buildPlayerList() {
    List<LeaderboardPlayerData> players = Lists.newArrayList();
    if (!CollectionUtil.isEmpty(leaderboardData.getCourseRankings())) {
      CourseRanking ranking = findRanking();
      if (ranking != null) {
        List<Entry> entries = ranking.getEntries();
        if (!CollectionUtil.isEmpty(entries)) {
          for (int i = 0; i < entries.size(); ++i) {
            // The rank comes from RankCalculator over all entries and this entry's value, not from
            // the loop position.
            Entry entry = entries.get(i);
            players.add(LeaderboardPlayerData.ofEntry(
                entry, RankCalculator.rankOf(entries, entry.getValue())));
          }
        }
      }
    }
    return players;
  }

  /**
   * Returns the first ranking with this club and course whose type fits leaderboardType, or null;
   * both buildPlayerList and initList call it.
   */
  private CourseRanking findRanking() {
    if (CollectionUtil.isEmpty(leaderboardData.getCourseRankings())) {
      return null;
    }
    for (CourseRanking ranking : leaderboardData.getCourseRankings()) {
      if (ranking.getClubId().equals(clubId) &&
          ranking.getCourseId().equals(courseId) &&
          isMatchingType(ranking.getType())) {
        return ranking;
      }
    }
    return null;
  }

  private boolean isMatchingType(Type rankingType) {
    // Only type 2 with ALL_BEST_SCORE and type 1 with THIS_MONTH_BEST_SCORE match. Any other
    // leaderboardType, say 3, matches nothing: the list stays empty and no header is added, while
    // the title reads all-time.
    return (rankingType == Type.ALL_BEST_SCORE && leaderboardType == 2) ||
        (rankingType == Type.THIS_MONTH_BEST_SCORE && leaderboardType == 1);
  }

}
