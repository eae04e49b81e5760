/*
 * Screen where the user picks coach or student. Each choice logs an analytics event and sends a
 * change-identity request, and the request's callback closes the screen once it succeeds. The
 * companion also runs a notification reminder. showIfNeeded exits early if notifications are
 * enabled or if the stored last-shown time falls on today. Otherwise it shows a dialog on the
 * topmost activity after 200 ms and saves the current time, which keeps the reminder to at most
 * once per day.
 */
package com.raldalin.i8birdies.school.coach

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import com.selvoza.framework.api.ApiService
import app.view.getLong3 as getLong
import app.view.putLong
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity
import com.selvoza.golf.common.bean.request.golfschool.ChangeIdentityRequestData
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.R.string as Titles
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ApiRequestFactory
import com.raldalin.i8birdies.base.BaseTitlebarActivity
import com.raldalin.i8birdies.manager.SessionManager
import app.resources.setDebouncedClickListener as setOnClick
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import app.ui.binding.CoachIdentityViews
import executor.MainThread
import tracker.ActivityStack

class CoachIdentityActivity : BaseTitlebarActivity() {
    /**
     * The binding is inflated on first access, which happens at setContentView.
     */
    val binding: CoachIdentityViews by lazy { CoachIdentityViews.inflate(layoutInflater) }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.BLUE)
        setTitlebarTitle(getString(Titles.coachIdentity))
        setContentView(binding.root())
        binding.titlebar.setBackClickListener { finish() }
        binding.asCoach.setOnClick {
            selectIdentity(GolfSchoolIdentity.COACH)
        }
        binding.asStudent.setOnClick {
            selectIdentity(GolfSchoolIdentity.STUDENT)
        }
    }

    /**
     * In the logged bundle, COACH is recorded as "coach" and every other identity as "student".
     */
    private fun selectIdentity(identity: GolfSchoolIdentity) {
        val bundle = Bundle()
        if (identity == GolfSchoolIdentity.COACH) {
            bundle.putString("identity", "coach")
        } else {
            bundle.putString("identity", "student")
        }
        StatisticsUtil.logEvent("select_identity_in_coach_connect", bundle)
        // Change the current user identity
        val requestData = ChangeIdentityRequestData(identity)
        val request = ApiRequestFactory.changeIdentity(requestData)
        request.setApiRequestExecutor(null)
        // The callback uses this activity's lifecycle, so if the activity is destroyed before the
        // reply arrives, the response is not handled.
        ApiService.execute(
            request,
            ChangeIdentityCallback(
                lifecycle = lifecycle,
                loadingHint = loadingHint(),
                activity = this@CoachIdentityActivity
            )
        )
    }

    companion object {
        /**
         * Stores the time the reminder was last shown, in epoch milliseconds.
         */
        private val SP_COACH_NOTIFICATION_LAST_TIME = SharedPreferencesManager.Key.of(
            "userManager.user",
            "school.lastNotificationTime"
        )

        fun start(context: BaseActivity) {
            context.run {
                startActivity(Intent(this, CoachIdentityActivity::class.java))
            }
        }

        // Shows the reminder at most once a day, and only while notifications are off
        fun showIfNeeded(forGolfSchoolInternalDevelopment: Boolean = false) {
            if (PermissionUtils.areNotificationsEnabled(AppUtil.context)) {
                return
            }
            // Example: if the reminder was shown at 09:00, a call at 18:00 the same day returns
            // here, but a call on the next day goes on.
            if (DateUtils.isToday(SP_COACH_NOTIFICATION_LAST_TIME.getLong())) {
                return
            }
            // The top activity is looked up when the delayed task runs, not when showIfNeeded is
            // called.
            MainThread.postDelayed({
                showReminderDialog(forGolfSchoolInternalDevelopment)
            }, 200L)
        }

        private fun showReminderDialog(forGolfSchoolInternalDevelopment: Boolean) {
            // If no activity is on the stack, no dialog is shown and no time is saved, so a later
            // call can try again.
            ActivityStack.top(Activity::class.java)?.let { activity ->
                if (SessionManager.isInGolfSchool()) {
                    ReminderDialog(
                        activity,
                        StringIds.notificationReminderTitleInSchool,
                        StringIds.notificationReminderMessageInSchool
                    ).show()
                } else {
                    // The development flag changes only the message for users outside a golf
                    // school.
                    val content = if (forGolfSchoolInternalDevelopment) {
                        StringIds.notificationReminderMessageAlt
                    } else {
                        StringIds.notificationReminderMessage
                    }
                    ReminderDialog(
                        activity,
                        StringIds.notificationReminderTitle,
                        content
                    ).show()
                }
                // The time is saved only after a dialog has been shown.
                SP_COACH_NOTIFICATION_LAST_TIME.putLong(System.currentTimeMillis())
            }
        }
    }
}
