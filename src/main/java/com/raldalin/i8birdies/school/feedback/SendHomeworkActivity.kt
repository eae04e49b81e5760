/*
 * Previews a recorded video and lets the user send it as homework to a coach. start packs the
 * video path, coach id and album flag into extras, and onInit2 reads them back, plays the video
 * and wires the send button. Sending logs a statistics event, stores a homework entry in
 * SchoolDataStore, shows the coach notification dialog and finishes. Pressing back asks whether to
 * record again, which reopens the homework camera for the same coach, or to leave.
 */
package com.raldalin.i8birdies.school.feedback

import android.content.Intent
import android.os.Bundle
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.improve.aicoach.camera.SwingAnalyzeCameraActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.school.coach.CoachConnection
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.framework.StringIds
import app.resources.applyColorResourceSpan
import app.resources.setClickAction
import app.ui.binding.ContainerBinding
import app.view.getStringFromContextDefault
import app.view.setVisible
import app.util.ViewUtils

class SendHomeworkActivity : OverlayTrackingActivity() {

    companion object {

        /**
         * The extra keys written here must match the ones read in onInit2 and userId, and 1 is the
         * request code.
         */
        fun start(activity: BaseActivity, videoPath: String, coachId: UserId, fromAlbum: Boolean) {
            val intent = Intent(activity, SendHomeworkActivity::class.java)
            intent.putExtra("VIDEO_URL", videoPath)
            intent.putExtra("USER_ID", coachId)
            intent.putExtra("EXTRA_FROM_ALBUM", fromAlbum)
            activity.startActivityWithAnimation(intent, 1)
        }
    }

    /**
     * Read lazily once and shared by the send and back handlers. The cast throws if the extra is
     * missing.
     */
    private val userId by lazy {
        intent.getSerializableExtra("USER_ID") as UserId
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        // A String extra is Serializable, so getSerializableExtra returns it. The non-null cast
        // throws if the path is absent.
        val videoUrl = intent.getSerializableExtra("VIDEO_URL") as String

        val binding = ContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtils.addStatusBarPadding(binding.root)

        binding.toolbar.run {
            backIm.setClickAction {
                onBackPressed()
            }

            sendTv.setVisible()
            sendTv.setClickAction {
                // Defaults to false when the caller did not pass the flag.
                val fromAlbum = intent.getBooleanExtra("EXTRA_FROM_ALBUM", false)
                StatisticsUtil.trackUploadVideoClick(videoUrl, fromAlbum, true)
                startMainPresenter()

                val userId = userId
                // The sender is the logged-in user, and !! throws if nobody is logged in.
                val senderUserId = UserManager.instance.getUserId()
                SchoolDataStore.addHomework(createHomework(userId, senderUserId!!, videoUrl))

                CoachConnection.showCoachNotificationDialog()

                finish()
            }
        }

        // 视频播放
        binding.toolbar.setupPlayer(videoUrl.parseUri())

    }

    /**
     * Back is intercepted to confirm leaving instead of closing the screen at once.
     */
    override fun onBackPressed() {
        DialogUtil.showChoiceDialog(
            this,
            StringIds.sendHomeworkBackMessage.getStringFromContextDefault(),
            arrayOf(StringIds.sendHomeworkBackRecordAgain, StringIds.sendHomeworkBackLeave).map {
                it.getStringFromContextDefault().applyColorResourceSpan(ColorRes.dialogOption)
            }.toTypedArray()
        ) { _, which ->
            if (which == 0) {
                SwingAnalyzeCameraActivity.startHomework(this@SendHomeworkActivity, userId)
            }
            finish()
        }
    }

}
