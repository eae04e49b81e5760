/*
 * Reminders that come back to this receiver. Static factories build explicit intents aimed at
 * AlarmReceiver with one of three action strings, and onReceive dispatches on that string. A
 * tournament-start intent carries the Tournament itself and posts its start notification. A
 * practice intent carries a step and a deep link and shows a practice reminder only to students. A
 * review intent posts the strokes-gained review notification. Nothing is handled unless a user is
 * logged in, and the action strings and extra keys must match between the factories and onReceive.
 */
package com.raldalin.i8birdies;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.resources.ResourceIds4;

import com.google.common.base.Strings;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil;
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.NotificationUtil;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * The action and the TOURNAMENT key must stay equal to the ones checked in onReceive, which
     * reads the extra back with getSerializableExtra.
     */
    public static Intent createTournamentStartIntent(Tournament tournament) {
        Intent intent = new Intent();
        intent.setAction("TOURNAMENT_START");
        intent.putExtra("TOURNAMENT", tournament);
        intent.setClass(MyApplication.getInstance(), AlarmReceiver.class);
        return intent;
    }

    public static Intent createPracticeLogIntent(int step){
        Intent intent = new Intent();
        intent.setAction("PRACTICE_LOG_ACTION");
        intent.setClass(MyApplication.getInstance(), AlarmReceiver.class);
        // The deep link is fixed here, so every practice reminder opens the same target whatever
        // its step.
        intent.putExtra("EXTRA_DEEP_LINK", "i8birdies://golfSchool");
        intent.putExtra("EXTRA_PRACTICE_STEP", step);
        return intent;
    }

    /** The practice reminder of this step. */
    public static Intent createIntent(int step) {
        return createPracticeLogIntent(step);
    }

    /** The reminder to review the strokes gained round. */
    public static Intent createIntent() {
        return createReviewSgRoundIntent();
    }

    /**
     * Carries no extras, because the receiver needs only the action.
     */
    public static Intent createReviewSgRoundIntent() {
        Intent intent = new Intent();
        intent.setAction("REVIEW_SG_ROUND");
        intent.setClass(MyApplication.getInstance(), AlarmReceiver.class);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        UserManager userManager = UserManager.instance;
        // A logged-out user, or an intent with a null or empty action, is dropped without any
        // notification.
        if (userManager.isLoggedIn() && !Strings.isNullOrEmpty(action)) {
            if (action.equals("TOURNAMENT_START")) {
                Tournament tournament = (Tournament) intent.getSerializableExtra("TOURNAMENT");
                if (tournament != null) {
                    TournamentEntryHelper.INSTANCE.postStartNotification(tournament);
                }
            } else if (action.equals("PRACTICE_LOG_ACTION")) {
                if (userManager.isStudent()){
                    // A missing step reads as 4, which matches neither 7 nor 14 and so gives the
                    // generic reminder text.
                    int step = intent.getIntExtra("EXTRA_PRACTICE_STEP", 4);
                    String deepLink = intent.getStringExtra("EXTRA_DEEP_LINK");
                    JkLog.logErrorWithTag("AlarmReceiver"," ---AlarmReceiver---step:"+step+"   deepLink:"+deepLink);
                    String title,desc;
                    // Step 7 puts the user's display name into its title, step 14 uses fixed
                    // texts, and any other step uses the generic pair.
                    if (step == 7){
                        desc = AppUtil.getString(ResourceIds4.practiceReminderDesc7);
                        title = AppUtil.getFormattedString(ResourceIds4.practiceReminderTitle7,userManager.getUserDisplayName());
                    }else if (step == 14){
                        desc = AppUtil.getString(ResourceIds4.practiceReminderDesc14);
                        title = AppUtil.getString(ResourceIds4.practiceReminderTitle14);
                    }else {
                        desc = AppUtil.getString(ResourceIds4.practiceReminderDesc);
                        title = AppUtil.getString(ResourceIds4.practiceReminderTitle);
                    }
                    NotificationUtil.sendNotification(MyApplication.getInstance(),
                            title,desc,deepLink, NotificationUtil.practiceLogId,false);
                }
            } else if (action.equals("REVIEW_SG_ROUND")) {
                StrokeGainedUtil.instance.postReviewNotification();
            }
        }
    }
}
