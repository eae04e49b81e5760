/*
 * Opens the break-score achievement screen. The four static launchers all route to startBreak,
 * which packs the target score, current score, achieved date and user id into the intent.
 * onCreateActivity reads them back and has the inherited achievementView render them with
 * showBreak.
 */
package com.raldalin.i8birdies.activity.achievements;

import android.content.Intent;
import android.os.Bundle;

import app.ui.achievements.ContentActivity;

import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.activity.BaseActivity;

public class BreakActivity extends ContentActivity {
	
    private int targetScore;
    private String achievedDate;

    private static void startBreak(BaseActivity parentActivity, int targetScore, int currentScore, String achievedDate, UserId userId) {
        Intent intent = new Intent(parentActivity, BreakActivity.class);
        intent.putExtra("HONOR_TARGET_SCORE", targetScore);
        intent.putExtra("HONOR_CURRENT_SCORE", currentScore);
        intent.putExtra("HONOR_ACHIEVED_DATE", achievedDate);
        intent.putExtra("USER_ID", userId);
        parentActivity.startActivityWithAnimation(intent, 2);
    }
    
    public static void launchBreak(BaseActivity parentActivity, int targetScore, int currentScore, String achievedDate, UserId userId) {
    	startBreak(parentActivity, targetScore, currentScore, achievedDate, userId);
    }

    public static void start(BaseActivity parentActivity, int targetScore, int currentScore, String achievedDate, UserId userId) {
    	startBreak(parentActivity, targetScore, currentScore, achievedDate, userId);
    }
    
    public static void launchBreakOnDate(BaseActivity parentActivity, int targetScore, int currentScore, String achievedDate, UserId userId) {
    	startBreak(parentActivity, targetScore, currentScore, achievedDate, userId);
    }
    
    /**
     * Passes a null date, so showBreak takes the not-achieved path, with the score message and the
     * plain badge.
     */
    public static void launchBreakWithoutDate(BaseActivity parentActivity, int targetScore, int currentScore, UserId userId) {
    	startBreak(parentActivity, targetScore, currentScore, null, userId);
    }

    @Override
	protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        Intent intent = getIntent();
        int currentScore = intent.getIntExtra("HONOR_CURRENT_SCORE", targetScore);
        // A missing target defaults to 80. showBreak titles that as 81, and none of its badge
        // cases (69, 79, 89, 99) match it.
        targetScore = intent.getIntExtra("HONOR_TARGET_SCORE", 80);
        achievedDate = intent.getStringExtra("HONOR_ACHIEVED_DATE");
        achievementView.showBreak(achievedDate, currentScore, targetScore);
        showAchievementView();
    }
}
