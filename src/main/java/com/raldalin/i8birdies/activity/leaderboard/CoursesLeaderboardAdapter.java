package com.raldalin.i8birdies.activity.leaderboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.honor.CourseRanking;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.achievements.HonorUtil;
import com.raldalin.i8birdies.view.MyListView;

/** One plain row per ranking: the club and course, then the ranking as its detail screen is titled. */
public class CoursesLeaderboardAdapter extends MyListView.GenericListAdapter<CourseRanking> {

    public CoursesLeaderboardAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || !(convertView instanceof TextView)) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        CourseRanking ranking = getItem(position);
        int titleResId = titleOf(ranking.getType());
        String course = HonorUtil.getFullClubName(ranking.getClubId(), ranking.getCourseId());
        ((TextView) convertView).setText(titleResId == 0 ? course : course + "\n" + context.getString(titleResId));
        return convertView;
    }

    /** The title of the detail screen a ranking type opens; 0 for a type with none. */
    static int titleOf(CourseRanking.Type type) {
        switch (type) {
            case THIS_MONTH_BEST_SCORE: return R.string.courses_detail_monthly_title;
            case ALL_BEST_SCORE: return R.string.courses_detail_title;
            case ALL_18_BIRDIES: return R.string.courses_detail_18birdies_title;
            default: return 0;
        }
    }

    /** Opens the ranking's detail screen: all-time 18 birdies, or this month's (1) or all-time (2) best scores. */
    static void openDetail(Activity activity, CourseRanking ranking) {
        if (ranking.getType() == CourseRanking.Type.ALL_18_BIRDIES) {
            Courses18BirdiesDetailActivity.start(activity, ranking.getClubId(), ranking.getCourseId());
        } else if (titleOf(ranking.getType()) != 0) {
            CoursesLeaderboardDetailActivity.start(activity, ranking.getClubId(), ranking.getCourseId(),
                    ranking.getType() == CourseRanking.Type.THIS_MONTH_BEST_SCORE ? 1 : 2);
        }
    }
}
