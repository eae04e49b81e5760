/*
 * Records a golf-swing video with CameraView and hands the finished file to the screen chosen by
 * the SOURCE_TAG extra. A picked gallery video goes to the trimmer instead. onInit2 sets up the
 * back-facing H.264 camera, a size selector and a listener; the listener drives the elapsed-time
 * label and routes the result in onVideoTaken. The shutter toggles recording: the first tap starts
 * a take and disables the button until 1.5 s later, and the next tap stops it. Pausing mid-take
 * deletes the file and closes the screen. The companion's launchers check OS support, video
 * processing, premium status and permissions before starting this activity with its extras.
 */
package com.raldalin.i8birdies.improve.aicoach.camera

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.otaliastudios.cameraview.CameraListener
import app.dialog3.createBottomSheet
import app.dialog3.showMessageDialogRes
import app.lifecycle.ActivityTracker
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.R.id as ToolbarHelper
import app.resources.postDelayedBlock
import app.resources.setClickCallback
import app.ui.binding.CameraPreviewBinding
import app.ui.binding.HeaderRowBinding3
import app.util.ThreadUtils
import app.util.isNonEmptyFile
import app.util.scanMediaFile
import app.view.gone
import app.view.isVisible
import app.view.visible
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.collect.Lists
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.applyTypefaceStyleDefault
import com.selvoza.framework.util.MIME
import com.selvoza.golf.common.bean.domain.user.UserId
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Engine
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.controls.VideoCodec
import com.otaliastudios.cameraview.controls.WhiteBalance
import com.otaliastudios.cameraview.size.SizeSelector
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.feed.selector.MediaSelectorActivity
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachActivity
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachPracticeManager
import com.raldalin.i8birdies.improve.aicoach.main.SwingBuyPremiumActivity
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.school.coach.SwingReviewDetailActivity
import com.raldalin.i8birdies.school.feedback.SendHomeworkActivity
import com.raldalin.i8birdies.school.feedback.VideoFeedbackActivity
import com.raldalin.i8birdies.scoring.setupFullScreenWindow
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.AppUtil
import feed.util.FeedExtensions.createMediaFile as createNamedMediaFile
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class SwingAnalyzeCameraActivity : OverlayTrackingActivity() {

    /**
     * The same file is reused for every take in this activity and is deleted before each recording
     * starts. The !! throws if the file cannot be created.
     */
    private val videoFile by lazy { createNamedMediaFile(this, true)!! }
    private val binding by lazy { CameraPreviewBinding.inflate(layoutInflater) }
    /**
     * Every launcher in the companion puts this extra, and it picks both the UI variant and the
     * screen that receives the recording.
     */
    private val sourceTag: String by lazy { getExtra("SOURCE_TAG") as String }
    /**
     * No launcher in the companion sets MAX_DURATION, so the default of 300000 ms (five minutes)
     * applies. It is later narrowed to Int, which holds this value without loss.
     */
    private val maxDuration: Long by lazy {
        (getExtra("MAX_DURATION") as Long?) ?: 300000L
    }
    /**
     * Only the homework and homework-feedback launchers set this extra. Those two routes in
     * onVideoTaken dereference it with !!, so both require it.
     */
    private val userId: UserId? by lazy { getExtra("USER_ID") as UserId? }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        window.setupFullScreenWindow()

        setToolbarItems(ToolbarHelper.TOOLBAR_FACTORY_HIDDEN)

        // Processing state is reset only on the swing-analysis path, the same path whose launchers
        // refuse to start while processing is active.
        if (sourceTag == "SOURCE_SWING_ANALYZE") {
            SwingVideoProcessActivity.clearState()
        }

        setContentView(binding.root)
        binding.closeIm.setClickCallback { onCloseClick(it) }

        with(binding.cameraContainer) {
            // The intro button and its red dot appear only for swing analysis. The click handler
            // is attached only when the container is visible.
            setVisible(sourceTag == "SOURCE_SWING_ANALYZE")
            if (isVisible()) {
                binding.redPointIm.setVisible(AiCoachPracticeManager.isRedDotVisible())
                setClickCallback { onIntroClick(it) }
            }
        }

        binding.previousMediaPicker.setOnClickListener { onPickVideoClick(it) }

        binding.shutterButton.setOnClickListener { onRecordClick(it) }

        binding.switchCameraIm.setClickCallback { onSwitchCameraClick(it) }

        val cameraView = binding.cameraView
        cameraView.let {
            it.setExperimental(true)
            it.engine = Engine.CAMERA2
            it.mode = Mode.VIDEO
            it.facing = Facing.BACK
            it.videoMaxDuration = maxDuration.toInt()
            it.flash = Flash.OFF
            it.videoCodec = VideoCodec.H_264
            it.whiteBalance = WhiteBalance.AUTO
            // Audio depends on a permission granted earlier. RECORD_AUDIO is not in the
            // permissions requested below, so clips are silent unless another screen has already
            // obtained it.
            it.audio = if (this.hasPermission(Manifest.permission.RECORD_AUDIO)) Audio.ON else Audio.OFF
            // Binding to the activity lifecycle lets CameraView open and close the camera as the
            // activity starts and stops.
            it.setLifecycleOwner(this)
            // Prefer 4:3 sizes of at least 720p, otherwise any size of at least 720p
            it.setVideoSize(SizeSelector { list ->
                val result = list.filter { it.width * it.height >= 1280 * 720 }.toMutableList().apply { sort() }
                // The exact float comparison keeps sizes whose ratio rounds to 4/3. For example,
                // 1440x1080 gives 1.3333334f and is kept, while 1280x720 gives about 1.7777778f
                // and is dropped. The list was sorted in Size's natural order first.
                val result3 = result.filter { 1.0f * it.width / it.height == 1.3333334f }.toMutableList()
                // If no 4:3 size qualifies, fall back to every size of at least 1280*720 = 921600
                // pixels. If none reaches that area either, the list returned is empty and
                // CameraView falls back to its biggest size.
                if (result3.sizeOrZero() == 0) result else result3
            })
            it.addCameraListener(object : CameraListener() {

                // This counter belongs to the single listener created in onInit2. It starts at
                // zero for the first take in this activity.
                private var elapsedMillis = 0L

                override fun onCameraError(exception: CameraException) {
                    super.onCameraError(exception)
                    exception.printStackTrace()
                    // Any camera error closes the screen without a message.
                    finish()
                }

                override fun onVideoRecordingStart() {
                    super.onVideoRecordingStart()

                    binding.run {
                        timeTv.visible()
                        timeTv.text = formatDuration(elapsedMillis.toInt())
                        // A new Timer is created for each take and stored in the label's tag so
                        // onPause can find it. onPause is the only place that cancels it.
                        val timer = Timer()
                        timer.schedule(
                            object : TimerTask() {
                                override fun run() {
                                    // The first run fires one second after recording starts.
                                    // This field is written on the timer thread and read on the
                                    // UI thread, and nothing shown resets it between recordings.
                                    elapsedMillis += 1000
                                    runOnUiThread {
                                        timeTv.text =
                                            formatDuration(elapsedMillis.toInt())
                                    }
                                }
                            },
                            1000,
                            1000
                        )
                        timeTv.tag = timer

                        // toggleRecording disabled the shutter, so this delayed call is what makes
                        // stopping possible. As a result, a take cannot be stopped within its
                        // first 1.5 seconds.
                        ThreadUtils.postDelayed({
                            enableStopButton()
                        }, 1500L)
                        StatisticsUtil.trackTakeVideoClick(binding.cameraView.facing == Facing.BACK, sourceTag)
                    }
                }

                override fun onVideoTaken(result: VideoResult) {
                    super.onVideoTaken(result)
                    // A missing or empty file leads to no navigation at all.
                    if (videoFile.isNonEmptyFile()) {
                        // A tag outside these four cases leaves the activity open with nothing
                        // launched.
                        when (sourceTag) {
                            "SOURCE_SWING_ANALYZE" -> {
                                // Only the swing-analysis route registers the clip with the media
                                // scanner before handing its path to processing.
                                scanMediaFile(this@SwingAnalyzeCameraActivity, videoFile.absolutePath, MIME.VIDEO)
                                SwingVideoProcessActivity.launch(this@SwingAnalyzeCameraActivity, videoFile.absolutePath)
                                finish()
                            }

                            "SOURCE_HOMEWORK" -> {
                                SendHomeworkActivity.start(
                                    this@SwingAnalyzeCameraActivity,
                                    videoFile.absolutePath,
                                    userId!!,
                                    false
                                )
                                finish()
                            }

                            "SOURCE_HOMEWORK_FEEDBACK" -> {
                                // Unlike the other routes, this one closes the camera only when
                                // VideoFeedbackActivity invokes the supplied callback.
                                VideoFeedbackActivity.launchFromVideo(
                                    this@SwingAnalyzeCameraActivity,
                                    videoFile.absolutePath,
                                    userId!!,
                                    false
                                ) {
                                    finishActivity()
                                }
                            }
                            "SOURCE_SWING_REVIEW" -> {
                                // All of this activity's incoming extras are forwarded unchanged
                                // to the review screen.
                                SwingReviewDetailActivity.startWithVideoPath(
                                    this@SwingAnalyzeCameraActivity,
                                    videoFile.absolutePath,
                                    intent.extras
                                )
                                finish()
                            }
                        }
                    }
                }

            })
        }
        // The ratio is given as height over width, matching the fallback below, and defaults to
        // 4:3.
        binding.pickerContainer.setAspectRatio(4 / 3f)
        val displayMetrics = AppUtil.displayMetrics
        val width = displayMetrics.widthPixels
        // Height left for the preview after subtracting 120 dp and 60 dp from the screen height.
        val cameraHeight = displayMetrics.heightPixels - AppUtil.dpToPx(120f) - AppUtil.dpToPx(60f)
        // Example: on a 1080-wide screen where the two dp offsets come to 540 px, a 1920 px height
        // leaves 1380. Since 1380 < 1440, the ratio becomes 1380/1080 ≈ 1.278. A 2340 px height
        // leaves 1800, so the ratio stays at 4:3.
        if (cameraHeight < width * (4 / 3f)) {
            binding.pickerContainer.setAspectRatio(1.0f * cameraHeight / width)
        }
    }

    /**
     * The timer is cancelled on every pause. A take still in progress is discarded along with its
     * file, and the screen closes instead of resuming.
     */
    override fun onPause() {
        val timer = binding.timeTv.tag as? Timer
        timer?.cancel()

        if (binding.cameraView.isTakingVideo) {
            videoFile.delete()
            finish()
        }

        super.onPause()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    /**
     * The red dot is marked seen before the sheet opens, so it stays hidden on later visits even
     * if the user dismisses the sheet.
     */
    private fun onIntroClick(view: View) {
        AiCoachPracticeManager.markRedDotSeen()
        binding.redPointIm.setVisible(false)
        val view = HeaderRowBinding3.inflate(layoutInflater)
        val dialog = view.createBottomSheet()
        view.introTitleTv.applyTypefaceStyleDefault()
        view.learnMoreTv.setClickCallback { onLearnMoreClick(dialog, it) }
        view.noNowTv.setClickCallback { onNoNowClick(dialog, it) }
        dialog.show()
    }

    private fun onLearnMoreClick(dialog: BottomSheetDialog, view: View) {
        // Opens the page at the api_server_url resource and then dismisses the sheet.
        val url = getString(R.string.api_server_url)
        BaseWebActivity.startWebPage(this, "", url)
        dialog.dismiss()
    }

    private fun onNoNowClick(dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
    }

    private fun onPickVideoClick(view: View) {
        MediaSelectorActivity.selectMedia(this) {
            onVideoPicked(it)
        }
    }

    /**
     * The picked path goes to the trimmer with this screen's tag, user and extras, so the trimmer
     * can follow the same route a recorded clip would. The camera closes immediately.
     */
    private fun onVideoPicked(path: String) {
        VideoTrimmerActivity.start(this, path, true, sourceTag, userId, intent.extras)
        finish()
    }

    private fun onRecordClick(view: View) {
        toggleRecording()
    }

    private fun onSwitchCameraClick(view: View) {
        binding.cameraView.toggleFacing()
        StatisticsUtil.trackSwitchCameraFacing(binding.cameraView.facing == Facing.FRONT)
    }

    private fun enableStopButton() {
        binding.shutterButton.isEnabled = true
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * The shutter is disabled on both branches. Only the delayed enableStopButton call after a
     * start turns it back on.
     */
    private fun toggleRecording() {
        binding.shutterButton.isEnabled = false
        if (!binding.cameraView.isTakingVideo) {
            binding.previousMediaPicker.hide()
            binding.switchCameraIm.gone()
            binding.videoTv.gone()
            // Deleting before recording ensures the non-empty check in onVideoTaken reflects this
            // take and not an earlier one.
            videoFile.delete()
            binding.cameraView.takeVideo(videoFile)
        } else {
            binding.timeTv.gone()
            binding.cameraView.stopVideo()
        }
    }

    companion object {

        /**
         * Camera and storage permissions only; audio is handled separately in onInit2.
         */
        private val requiredPermissions = Lists.newArrayList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

        /**
         * Returns the shared list itself, not a copy.
         */
        val permissions: ArrayList<String>
            get() = requiredPermissions

        /**
         * The callback runs only when the OS check passes and no swing video is being processed.
         * Each failed check shows its own dialog and stops there.
         */
        fun checkAccessThen(activity: OverlayTrackingActivity, callback: () -> Unit) {
            if (!AiCoachPracticeManager.isAndroidOreoOrLater()) {
                activity.showMessageDialogRes(R.string.android_version_not_supported)
                return
            } else if (SwingVideoProcessActivity.isProcessingActive) {
                activity.showMessageDialogRes(R.string.processing_video, R.string.possible_case_for_error)
                return
            }

            callback()
        }

        /**
         * Despite its name, this does not check any permission; it performs the same checks as
         * checkAccessThen.
         */
        fun checkCameraPermission(activity: OverlayTrackingActivity, callback: () -> Unit) = checkAccessThen(activity, callback)

        private fun startActivityWithIntent(activity: BaseActivity, updateIntent: (Intent) -> Unit) {
            val intent = Intent(activity, SwingAnalyzeCameraActivity::class.java)
            updateIntent(intent)
            activity.startActivityWithAnimation(intent, 2)
        }

        /**
         * The activity starts only from the grant callback of the permission dialog.
         */
        private fun launchWithPermissions(activity: BaseActivity, updateIntent: (Intent) -> Unit) {
            activity.requestPermissionsWithDialog(permissions) {
                startActivityWithIntent(activity, updateIntent)
            }
        }

        /**
         * Starts the camera in homework mode, passing the coach's id as USER_ID.
         */
        fun startHomework(activity: BaseActivity, coachId: UserId) {
            launchWithPermissions(activity) { bindHomeworkParams(it, coachId) }
        }

        private fun bindHomeworkParams(intent: Intent, userId: UserId) {
            intent.putExtra("SOURCE_TAG", "SOURCE_HOMEWORK")
            intent.putExtra("USER_ID", userId)
        }

        /**
         * Starts the camera in homework-feedback mode, passing the student's id as USER_ID.
         */
        fun startHomeworkFeedback(activity: BaseActivity, studentId: UserId) {
            launchWithPermissions(activity) { bindHomeworkFeedbackParams(it, studentId) }
        }

        private fun bindHomeworkFeedbackParams(intent: Intent, userId: UserId) {
            intent.putExtra("SOURCE_TAG", "SOURCE_HOMEWORK_FEEDBACK")
            intent.putExtra("USER_ID", userId)
        }

        /**
         * Runs the access checks first, then the premium check. The camera is opened later, from
         * AiCoachActivity, and not from the calling activity.
         */
        fun startNewAssessment(
            activity: OverlayTrackingActivity,
            source: StatisticsUtil.ClickStartNewAssessmentSource,
            premiumSource: StatisticsUtil.PremiumSource
        ) {
            checkAccessThen(activity) {
                startPremiumFlow(source, activity, premiumSource)
            }
        }

        /**
         * Alias that forwards to startNewAssessment unchanged.
         */
        fun start(activity: OverlayTrackingActivity, source: StatisticsUtil.ClickStartNewAssessmentSource, premiumSource: StatisticsUtil.PremiumSource) = startNewAssessment(activity, source, premiumSource)

        private fun startPremiumFlow(
            clickSource: StatisticsUtil.ClickStartNewAssessmentSource,
            activity: OverlayTrackingActivity,
            premiumSource: StatisticsUtil.PremiumSource
        ) {
            // Premium users get the click tracked and AiCoachActivity opened, followed 200 ms
            // later by the permission request and camera launch. Other users see the purchase
            // screen, and the camera is not opened.
            if (IabManager.instance.isPremium) {
                StatisticsUtil.trackStartNewAssessmentClick(clickSource)
                AiCoachActivity.launch(activity, "sub_page_in_ai_coach")
                postDelayedBlock(200L) { startAiCoachFlow() }
            } else {
                SwingBuyPremiumActivity.start(activity, premiumSource)
            }
        }

        private fun startAiCoachFlow() {
            // The lookup runs 200 ms after AiCoachActivity was launched. If no instance is tracked
            // by then, the flow ends silently.
            val activity =
                ActivityTracker.findActivity(AiCoachActivity::class.java) ?: return
            activity.requestPermissionsWithDialog(
                permissions
            ) { startAiCoachRecording(activity) }
        }

        /**
         * Sets only the swing-analysis tag, with no user id. This is the one route that scans the
         * clip and hands it to SwingVideoProcessActivity.
         */
        private fun startAiCoachRecording(activity: AiCoachActivity) {
            val intent = Intent(activity, SwingAnalyzeCameraActivity::class.java)
            intent.putExtra("SOURCE_TAG", "SOURCE_SWING_ANALYZE")
            activity.overrideTransition(2)
            activity.startActivityWithAnimation(intent, 2)
        }
    }
}
