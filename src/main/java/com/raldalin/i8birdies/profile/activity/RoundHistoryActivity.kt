/*
 * Opens the round history screen by handing FragmentContainerActivity the PlayedCoursesFragment
 * class name and the id of the user whose rounds are listed. start takes any user id.
 * startSelectable always uses the signed-in user, adds a SELECTABLE flag and launches for a result
 * delivered to the callback.
 */
package com.raldalin.i8birdies.profile.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.FragmentContainerActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.profile.fragment.PlayedCoursesFragment

class RoundHistoryActivity : FragmentContainerActivity() {
    companion object {
        @JvmStatic
        fun start(activity: Activity, participantId: UserId?) {
            val intent = Intent(activity, RoundHistoryActivity::class.java)
            intent.putExtra(
                "USER_ID",
                participantId
            )
            intent.putExtra(
                "FragmentContainerActivity:KEY_FRAGMENT_CLASS",
                PlayedCoursesFragment::class.java.getName()
            )
            activity.startActivity(intent)
        }

        /**
         * With the defaults, the list is not selectable and no callback receives the result.
         */
        fun startSelectable(
            activity: BaseActivity,
            isSelectable: Boolean = false,
            callback: ActivityResultCallback<ActivityResult>? = null
        ) {
            val intent = Intent(activity, RoundHistoryActivity::class.java)
            intent.putExtra(
                "USER_ID",
                UserManager.instance.userId
            )
            intent.putExtra(
                "SELECTABLE",
                isSelectable
            )
            intent.putExtra(
                "FragmentContainerActivity:KEY_FRAGMENT_CLASS",
                PlayedCoursesFragment::class.java.getName()
            )
            // launchForResult, not startActivity, so the caller's callback can receive what the
            // screen returns.
            activity.launchForResult(intent, callback)
        }
    }
}
