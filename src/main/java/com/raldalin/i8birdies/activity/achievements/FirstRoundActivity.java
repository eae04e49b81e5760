/*
 * Opens the first-round achievement screen. The launchers put the achieved date and user id in the
 * intent, and onCreateActivity passes the date to the inherited achievementView's setToFirstRound.
 */
package com.raldalin.i8birdies.activity.achievements;

import android.content.Intent;
import android.os.Bundle;

import app.ui.achievements.ContentActivity;

import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.activity.BaseActivity;

public class FirstRoundActivity extends ContentActivity {
	
    private String achievedDate;
    
    /**
     * Builds the same intent and uses the same start call as start.
     */
    public static void startForResult(BaseActivity parentActivity, String achievedDate, UserId userId) {
        Intent intent = new Intent(parentActivity, FirstRoundActivity.class);
        intent.putExtra("HONOR_ACHIEVED_DATE", achievedDate);
        intent.putExtra("USER_ID", userId);
        parentActivity.startActivityWithAnimation(intent, 2);
    }
    
    public static void start(BaseActivity parentActivity, String achievedDate, UserId userId) {
        Intent intent = new Intent(parentActivity, FirstRoundActivity.class);
        intent.putExtra("HONOR_ACHIEVED_DATE", achievedDate);
        intent.putExtra("USER_ID", userId);
        parentActivity.startActivityWithAnimation(intent, 2);
    }
    
    @Override
	protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        Intent intent = getIntent();
        // A null or empty date shows the not-yet-achieved text and badge.
        achievedDate = intent.getStringExtra("HONOR_ACHIEVED_DATE");
        achievementView.setToFirstRound(achievedDate);
        showAchievementView();
    }
}
