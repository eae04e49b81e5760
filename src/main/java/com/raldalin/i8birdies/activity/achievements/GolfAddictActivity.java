/*
 * Shows a player's progress toward the round-count honors of 10, 50 and 100 rounds, and lists the
 * levels already earned with their dates. Callers start it through the static launchers, which
 * pass target, current score, date and user in the intent and open it with
 * startActivityWithAnimation. onInit2 reads these extras and takes the honor list from the intent
 * when one was passed, otherwise from HonorManager. It then fills the honors field, which
 * getAchievementsSummaries reads, so it binds the content view only after that field is set.
 */
package com.raldalin.i8birdies.activity.achievements;

import android.content.Intent;
import android.os.Bundle;

import app.resources.ResourceIds4;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.feed.GetFeedInfoResponseData;
import com.selvoza.golf.common.bean.request.honor.GetHonorsResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.HonorManager;
import com.raldalin.i8birdies.util.DateUtil;

import app.util2.CollectionUtils;

import app.ui.achievements.ContentActivity;

import java.util.List;

public class GolfAddictActivity extends ContentActivity {

    private List<Honor> honors;

    /**
     * Builds one summary per earned ROUNDS_10, ROUNDS_50 or ROUNDS_100 honor, in list order, each
     * carrying its level as both score and target, its formatted date and the screen's userId; an
     * empty list gives no summaries.
     */
    private List<AchievementsSummaryData> getAchievementsSummaries() {
    	List<AchievementsSummaryData> summaries = Lists.newArrayList();
    	if (!CollectionUtils.isEmpty(honors)) {
    		for (Honor h: honors) {
    			// Honor types other than the three round levels add nothing.
    			switch (h.getType()) {
    			case ROUNDS_10:
    				summaries.add(AchievementsSummaryData.ofPersonalHonorGolfAddict(ResourceIds4.golfAddict10,
						DateUtil.instance.formatIsoDateDefault(h.getTimestamp()),
						10, 10, true, userId));
    				break;
    			case ROUNDS_50:
    				summaries.add(AchievementsSummaryData.ofPersonalHonorGolfAddict(ResourceIds4.golfAddict50,
    					DateUtil.instance.formatIsoDateDefault(h.getTimestamp()),
    					50, 50, true, userId));
    				break;
    			case ROUNDS_100:
    				summaries.add(AchievementsSummaryData.ofPersonalHonorGolfAddict(ResourceIds4.golfAddict100,
    					DateUtil.instance.formatIsoDateDefault(h.getTimestamp()),
    					100, 100, true, userId));
    				break;
				default:
					break;
    			}
    		}
    	}
    	return summaries;
    }

    /**
     * Maps a level to the one after it: 10 gives 50, and any other value, including 50 or 100,
     * gives 100.
     */
    private static int nextHonorTarget(int currentTarget) {
        if (currentTarget == 10) {
            return 50;
        } else {
            return 100;
        }
    }

    /**
     * The extra keys written here are the ones onInit2 reads; no HONORS extra is set, so onInit2
     * loads the honors from HonorManager.
     */
    private static void launchGolfAddict(BaseActivity activity, int target,
        int currentScore, String achievedDate, UserId userId) {
        Intent intent = new Intent(activity, GolfAddictActivity.class);
        intent.putExtra("HONOR_TARGET_SCORE", target);
        intent.putExtra("HONOR_CURRENT_SCORE", currentScore);
        intent.putExtra("HONOR_ACHIEVED_DATE", achievedDate);
        intent.putExtra("USER_ID", userId);
        activity.startActivityWithAnimation(intent, 2);
    }

    /**
     * Launches the screen with the level that follows the given target.
     */
    public static void launchForHonor(BaseActivity activity, int target,
        int bestScore, String achievedDate, UserId userId) {
        launchGolfAddict(activity, nextHonorTarget(target), bestScore,
        		achievedDate, userId);
    }

    /**
     * Launches the screen for an honor seen in the feed.
     */
    /** Opens the screen for an honor seen in the feed. */
    public static void start(BaseActivity activity, Honor honor, GetFeedInfoResponseData.UserHonorInfo info) {
        launchFromFeed(activity, honor, info);
    }

    /**
     * Unlike the other launchers, this one sends the feed's honor list and picks the target from
     * that list and the user's total rounds, using the given honor's timestamp and user.
     */
    public static void launchFromFeed(BaseActivity activity, Honor honor,
        GetFeedInfoResponseData.UserHonorInfo info) {
        HonorUtil.Honors honors = new HonorUtil.Honors(info.honors);
        int totalRounds = info.userHonorStatistics.getTotalRounds();
        if (totalRounds > 100) {
            // cap the rounds at the highest level
            totalRounds = 100;
        }
        String dateStr = DateUtil.instance.formatIsoDateDefault(honor.getTimestamp());

        Intent intent = new Intent(activity, GolfAddictActivity.class);
        intent.putExtra("HONORS", honors);
        intent.putExtra("HONOR_TARGET_SCORE", getTargetScore(totalRounds,
            honors));
        intent.putExtra("HONOR_CURRENT_SCORE", totalRounds);
        intent.putExtra("HONOR_ACHIEVED_DATE", dateStr);
        intent.putExtra("USER_ID", honor.getUserId());
        activity.startActivityWithAnimation(intent, 2);
    }

    /**
     * Launches the screen with the given target and score, without a date.
     */
    public static void launchWithScores(BaseActivity activity, int target,
        int score, UserId userId) {
        launchGolfAddict(activity, target, score, null, userId);
    }

    /**
     * Earned honors decide first: a ROUNDS_10 alone gives 50, and a ROUNDS_50 or ROUNDS_100
     * anywhere gives 100 and ends the scan. With no round honors, the rounds alone decide the
     * target.
     */
    private static int getTargetScore(int totalRounds, HonorUtil.Honors honors) {
        if (honors != null && !CollectionUtils.isEmpty(honors.honors)) {
            int target = -1;
            for (Honor h : honors.honors) {
                // The -1 check lets only the first ROUNDS_10 set the target; a later ROUNDS_50 or
                // ROUNDS_100 still raises it to 100.
                if (h.getType() == Honor.Type.ROUNDS_10 && target == -1) {
                    target = 50;
                    continue;
                }
                if (h.getType() == Honor.Type.ROUNDS_50
                    || h.getType() == Honor.Type.ROUNDS_100) {
                    target = 100;
                    break;
                }
            }
            if (target != -1) {
                return target;
            }
        }

        // Example: 9 rounds give 10, 37 give 50, and 50 or more give 100.
        if (totalRounds < 10) {
            return 10;
        } else if (totalRounds < 50) {
            return 50;
        } else {
            return 100;
        }
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
    	super.onInit2(savedInstanceState);
        Intent intent = getIntent();

        // With no extras the target is 10, and the current score defaults to the target, so the
        // level shows as reached.
        int targetScore = intent.getIntExtra("HONOR_TARGET_SCORE", 10);
        int currentScore = intent.getIntExtra("HONOR_CURRENT_SCORE", targetScore);
        HonorUtil.Honors honors0 =
            (HonorUtil.Honors) intent.getSerializableExtra("HONORS");

        // If neither source gives honors, the field keeps its earlier value.
        if (honors0 != null) {
            honors = honors0.honors;
        } else {
            GetHonorsResponseData responseData = HonorManager.INSTANCE.getHonors(userId);
            if (responseData != null) {
                honors = responseData.getHonors();
            }
        }

        contentView.bind(currentScore, targetScore, getAchievementsSummaries(), HonorUtil.collectHonorFlags(honors));
        refreshContent();
    }

}
