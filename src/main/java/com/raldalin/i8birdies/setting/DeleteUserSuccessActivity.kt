/*
 * Confirms that the account was deleted. The action button only finishes the screen. Login info is
 * cleared from onDestroy, so it is cleared however the activity is destroyed, not only after a
 * tap.
 */
package com.raldalin.i8birdies.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.selvoza.framework.LayoutIds
import com.selvoza.framework.ViewIds
import app.resources.setClickListener
import app.util.ThreadUtils
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.login2.LoginManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity

/**
 * Shown after the account has been deleted; clears the login info once closed.
 */
class DeleteUserSuccessActivity : OverlayTrackingActivity() {
    companion object {
        fun start(activity: BaseActivity) {
            activity.startActivityWithAnimation(Intent(activity, DeleteUserSuccessActivity::class.java), 1)
        }
    }

    /**
     * Handles a tap on the action button
     */
    private fun onDoneClicked() {
        finish()
    }

    private fun logoutUser() {
        LoginManager.clearLoginInfo()
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(TitlebarStyle.WHITE)
        setContentView(LayoutIds._activity_delete_user_success)
        findViewById<View>(ViewIds.tvAction).setClickListener {
            onDoneClicked()
        }
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    /**
     * clearLoginInfo is posted to run 50 ms later instead of inline, so it happens after
     * super.onDestroy has returned.
     */
    override fun onDestroy() {
        super.onDestroy()
        ThreadUtils.postDelayed({
            logoutUser()
        }, 50)
    }
}
