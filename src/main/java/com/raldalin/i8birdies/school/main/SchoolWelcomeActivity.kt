/*
 * Shows the golf school welcome screen to new golfers after sign-up. The companion's LAUNCHER
 * decides who sees it and opens it for a result with no callback. On this screen, play fetches the
 * welcome video through SchoolManager and opens it in the video player. Continue switches the
 * user's golf school identity to STUDENT and only then starts the first onboarding survey, and
 * close finishes the screen. The system back key is swallowed, so it cannot dismiss the screen.
 */
package com.raldalin.i8birdies.school.main

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.WindowInsetsCompat
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity
import com.selvoza.golf.common.bean.domain.image.VideoInfo
import com.raldalin.i8birdies.activity.BaseActivity
import com.selvoza.golf.common.bean.domain.user.SkillLevel
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.school.coach.CoachConnection
import app.ui.binding.ImageCardBinding
import app.resources.setOnClickCallback
import app.view.applyWindowInsets

class SchoolWelcomeActivity : OverlayTrackingActivity() {

    /** Decides after sign-up whether the welcome screen comes next, and opens it. */
    interface Launcher {
        fun shouldShowFor(skillLevel: SkillLevel): Boolean
        fun launch(activity: BaseActivity)
    }

    companion object {

        /** The welcome is for new golfers: a sign-up that picked NOVICE sees it. */
        @JvmField
        val LAUNCHER: Launcher = object : Launcher {
            override fun shouldShowFor(skillLevel: SkillLevel): Boolean = skillLevel == SkillLevel.NOVICE
            override fun launch(activity: BaseActivity) = SchoolWelcomeActivity.launch(activity, null)
        }

        fun launch(startingActivity: BaseActivity,
                resultCallback: ActivityResultCallback<ActivityResult>?) {
            // Started for a result with request code 1; the callback may be null, which is what
            // LAUNCHER passes.
            startingActivity.launchActivityForResult(
                    Intent(startingActivity, SchoolWelcomeActivity::class.java),
                    1,
                    resultCallback)
        }
    }

    private val binding by lazy { inflateBinding() }

    override fun hasAnimationType(): Boolean {
        return true
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setSkipWrap(true)
        setContentView(binding.root)

        binding.playIm.apply {
            setOnClickCallback { onPlayClicked(it) }
        }
        binding.continueTv.apply {
            setOnClickCallback { onContinueClicked(it) }
        }
        binding.close.apply {
            setOnClickCallback { onCloseClicked(it) }
            // Offsets the close button by the system bar and display cutout insets, so it stays
            // clear of them.
            applyWindowInsets(true, WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Both the down and the up events of the back key are consumed here, so none of the
        // superclass key handling runs for them.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // The OS back button is disabled for this screen.
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    private fun onPlayClicked(view: View) {
        // The player opens only once the video info arrives through the callback; the click itself
        // shows nothing straight away.
        SchoolManager.fetchWelcomeVideo(this) {
            onVideoInfoLoaded(it)
        }
    }

    private fun onVideoInfoLoaded(videoInfo: VideoInfo) {
        SchoolVideoPlayerActivity.startForVideo(this, videoInfo.videoId)
    }

    private fun onContinueClicked(view: View) {
        // The survey starts only after the identity change reports back through the callback, and
        // mainPresenter is handed over as it is.
        CoachConnection.changeIdentity(
                this, GolfSchoolIdentity.STUDENT, mainPresenter) {
            onSurveyStart()
        }
    }

    private fun onSurveyStart() {
        // Enters the survey flow at its first page, survey 2.
        SchoolSurveyActivity.launchFirst(this)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun inflateBinding(): ImageCardBinding {
        return ImageCardBinding.inflate(layoutInflater)
    }
}
