/*
 * Shows a StudentSwingReviewFragment inside an activity built on OverlayTrackingActivity, with the
 * title bar shown and a toolbar set. The companion start launches it, and onInit2 sets the layout
 * and adds the fragment only on first creation.
 */
package com.raldalin.i8birdies.school.coach

import android.content.Intent
import android.os.Bundle
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity

/**
 * To review swings from the student
 */
class StudentSwingReviewActivity : OverlayTrackingActivity() {
    companion object {
        fun start(activity: BaseActivity) {
            activity.startActivityWithAnimation(Intent(activity, StudentSwingReviewActivity::class.java), 0)
        }
    }

    override fun isTitlebarShown() = true

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setToolbarItems(R.id.studentSwingReviewToolbar)
        setExcludedViewIds(-1)
        setContentView(R.layout.activity_normal_hook)
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = StudentSwingReviewFragment()
            // places the review fragment into the layout's container and commits it
            transaction.add(R.id.mainViewHook, fragment)
            transaction.commit()
        }
    }
}
