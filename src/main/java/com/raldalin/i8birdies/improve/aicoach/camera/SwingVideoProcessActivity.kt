/*
 * Runs a recorded swing video through pose detection, cuts each detected swing into its own clip,
 * and sends the joint data to the server to create practice groups, with a circular progress bar
 * on screen. analyzeVideo runs on a background thread and hands off to exportSwingClips and then
 * uploadPracticeGroups. The bar covers 0–45% for detection and 45–90% for export, and reaches 100%
 * on a successful response. The companion's state and isProcessingActive are shared with other
 * screens, and an event-bus message announces changes. dataMap carries each clip's path and joint
 * result from export through upload and into the response, where local ids are mapped back to
 * video files.
 */
package com.raldalin.i8birdies.improve.aicoach.camera

import android.app.Activity
import android.content.Intent
import android.media.MediaFormat
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import app.ui.binding.RoundProgressBinding4
import app.ui.binding.RoundedRowBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.collect.Maps
import com.selvoza.framework.AppContextProvider
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.loader.Downloader
import com.selvoza.framework.setViewVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.image.VideoInfo
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult
import com.selvoza.golf.common.bean.domain.practice2.LocalCaptureId
import com.selvoza.golf.common.bean.domain.practice2.LocalPractice2Id
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.selvoza.golf.common.bean.domain.practice2.PracticeJointResult
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult
import com.selvoza.golf.common.bean.request.practice2.CreateTemporaryPracticeGroupsRequestData
import com.selvoza.golf.common.bean.request.practice2.CreateTemporaryPracticeGroupsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.improve.aicoach.camera.SwingVideoProcessActivity.Companion.SwingAnalysisStateType
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachActivity
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachPracticeManager
import com.raldalin.i8birdies.improve.aicoach.main.SwingSkeletonVideoPlayerActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.CreatePracticeGroupsUploadTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.school.feedback.SchoolDataStore
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.dialog3.createBottomSheet
import app.event.EventBus2
import app.util2.IdFactory
import app.pose.analysis.PoseDetector
import pose.SwingClipExporter
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import resources.createColoredText as applyColor
import app.resources.applyStyles
import app.resources.setDebouncedClickListener as setOnDebouncedClick
import swing.PointTransform
import swing.SwingDetector2
import com.raldalin.i8birdies.R.color as ColorRes
import app.util.ThreadUtils
import utils.getUriForPath
import app.video.VideoEditor
import app.view.setVisible
import app.view.setVisibleOrGone
import kotlin.math.max
import kotlin.math.min

class SwingVideoProcessActivity : OverlayTrackingActivity() {
    companion object {
        /**
         * Readable from anywhere, but written only by updateState and clearState.
         */
        var state: SwingAnalysisStateType? = null
            private set
        var isProcessingActive: Boolean = false
            private set

        /**
         * This is an extension on Activity so it can pass itself to AppUtil.isNotTablet. The
         * fields change on every call, but the update event is posted only when that check returns
         * true.
         */
        private fun Activity.updateState(stateType: SwingAnalysisStateType) {
            state = stateType
            isProcessingActive = stateType == SwingAnalysisStateType.PROCESSING
            if (AppUtil.isNotTablet(this)) {
                EventBus2.INSTANCE.post("EVENT_SWING_ANALYSIS_STATE_TYPE_UPDATED")
            }
        }

        /**
         * A PROCESSING state is left alone so that an analysis still running is not reported as
         * gone. Any other state is cleared and the event is always posted. isProcessingActive
         * needs no change, because it is true only while state is PROCESSING.
         */
        fun clearState() {
            if (state != SwingAnalysisStateType.PROCESSING) {
                state = null
                EventBus2.INSTANCE.post("EVENT_SWING_ANALYSIS_STATE_TYPE_UPDATED")
            }
        }

        fun reset() = clearState()

        /**
         * The path travels under the "output" key, which videoFilePath reads back.
         * EXTRA_FROM_ALBUM is copied from the caller's own intent, defaulting to false, so the
         * album flag reaches the upload statistics.
         */
        fun start(
            activity: BaseActivity,
            videoFilePath: String,
            captureFrameRate: Float = 0f,
            homework: Homework? = null
        ) {
            val intent = Intent(activity, SwingVideoProcessActivity::class.java)
            intent.putExtra("output", videoFilePath)
            intent.putExtra("EXTRA_FROM_ALBUM", activity.intent.getBooleanExtra("EXTRA_FROM_ALBUM", false))
            intent.putExtra("EXTRA_NAME_CAPTURE_FRAMERATE", captureFrameRate)
            intent.putExtra("EXTRA_HOMEWORK", homework)
            activity.startActivityWithTransition(intent, 2)
        }

        /**
         * Same as start, with the same defaults.
         */
        fun launch(activity: BaseActivity, videoFilePath: String, captureFrameRate: Float = 0f, homework: Homework? = null) =
            start(activity, videoFilePath, captureFrameRate, homework)

        enum class SwingAnalysisStateType {
            PROCESSING,
            SUCCEED,
            FAILED
        }
    }

    /**
     * Holds one entry per exported clip: a fresh LocalPractice2Id mapped to the clip's file path
     * and joint result. It is filled from the exporter callback and read during upload and in the
     * response callback.
     */
    private val dataMap = Maps.newHashMap<LocalPractice2Id,
            Pair<String, PracticeJointResult>>()

    private val videoFilePath by lazy {
        getSerializableExtra<String>("output")
    }

    private val binding: RoundProgressBinding4 by lazy { RoundProgressBinding4.inflate(layoutInflater) }

    private val homework by lazy {
        getSerializableExtra<Homework>("EXTRA_HOMEWORK")
    }

    /**
     * Builds the progress screen and starts analysis at once. The give-up label is hidden for
     * homework, so a homework analysis can only be left through the dialogs.
     */
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setToolbarItems(ResourceIds2.OQ)
        setContentView(binding.root)

        binding.imageView.loadImage(
            videoFilePath,
            AppUtil.getDrawableSafely(ColorRes.U),
            false
        )

        binding.progressView.apply {
            setProgressBarWidth(AppUtil.dpToPx(10.0f))
            setProgressColor(AppUtil.getColor(ColorRes.V))
            setProgressBgColor(AppUtil.getColor(ColorRes.X))
            setRoundStrokeMode(true)
        }

        if (homework != null) {
            binding.subtitleView.setText(ResourceIds4.Z2)
        }

        binding.giveUpTv.apply {
            setVisibleOrGone(homework == null)
            setOnDebouncedClick { finish() }
        }
        startAnalysis()
    }

    /**
     * The empty body swallows back presses while analysis runs.
     */
    override fun onBackPressed() {
        // disable back
    }

    /**
     * dataMap is cleared so a retry carries no clips from the previous run. Detection blocks, so
     * analyzeVideo runs on a new thread rather than the main thread.
     */
    private fun startAnalysis() {
        dataMap.clear()
        updateState(SwingAnalysisStateType.PROCESSING)
        Thread { analyzeVideo(videoFilePath) }.start()
    }

    /**
     * Detection phase. It tries up to three times, and an empty result leads to the retry dialog;
     * otherwise it continues into clip export on the same thread.
     */
    private fun analyzeVideo(videoFilePath: String) {
        var detectionResult: JointDetectionResult? = null
        var swingDetectionResult: SwingDetectionResult? = null
        var currentCount = 0
        var totalCount = 0
        updateProgress(0f)
        val uri = getUriForPath(AppContextProvider.getContext(), videoFilePath)
        JkLog.logInfo("SwingVideoProcessActivity", "Step1------- frameCount:${getFrameCount(videoFilePath)}" +
                "  videoFilePath:$videoFilePath  ")
        // Up to three detection attempts, stopping once a swing is found
        for (i in 0 until 3) {
            // An exception is logged and the loop moves on to the next attempt, leaving the
            // previous results in place.
            try {
                detectionResult = PoseDetector.instance.detectInVideo(
                    this,
                    uri!!,
                    getSerializableExtra<Float>("EXTRA_NAME_CAPTURE_FRAMERATE"),
                ) { current, total ->
                    totalCount = if (totalCount > 0) totalCount else total * 3
                    currentCount += 1
                    updateProgress(min(1f, currentCount.toFloat() / totalCount) * 0.45f)
                    JkLog.logInfo("SwingVideoProcessActivity", "Step1------  detectVideo" +
                            "  currentCount:$currentCount" +
                            "  totalCount:$totalCount  current:$current  total:$total")
                }

                swingDetectionResult = SwingDetector2.INSTANCE.detect(detectionResult)
                JkLog.logInfo("SwingVideoProcessActivity", "Step1------  detectVideo index:$i  swingCount:${swingDetectionResult?.detectedSwings.sizeOrZero()}")
                if (swingDetectionResult?.detectedSwings.sizeOrZero() > 0) break
            } catch (e: Exception) {
                JkLog.logErrorWithTag("SwingVideoProcessActivity", "Step1------ detectVideo Exception:${e.message}")
            }
        }
        // Snaps to 45% without animation, wherever the frame count stopped. A first-attempt
        // success after 100 of 300 callbacks jumps from 15% here.
        updateProgress(0.45f, needAnimation = false)

        // Covers a null result as well as zero swings, including when all three attempts threw.
        if (swingDetectionResult?.detectedSwings.sizeOrZero() == 0) {
            ThreadUtils.runOnMainThread { showRetryDialog() }
            return
        }

        // Copies the scaled flag from the swing result onto the joint result before export uses
        // both.
        detectionResult!!.scaled = swingDetectionResult!!.scaled
        exportSwingClips(uri!!, detectionResult, swingDetectionResult)
    }

    /**
     * Export phase: progress moves from 45% toward 90% as the exporter reports each swing.
     * Example: with 4 swings, the third callback gives 0.45 + 3/4×0.45 = 0.7875, shown as 78%.
     */
    private fun exportSwingClips(uri: Uri, jointDetectionResult: JointDetectionResult,
                                 swingDetectionResult: SwingDetectionResult) {
        var currentCount = 0
        val totalCount = swingDetectionResult.detectedSwings.sizeOrZero()
        try {
            SwingClipExporter.export(this, uri, jointDetectionResult,
                swingDetectionResult) { index, swingJointDetectionResult, path ->
                currentCount += 1
                updateProgress(0.45f + currentCount.toFloat() / totalCount * 0.45f)
                // A null path means that swing produced no clip, so it gets no dataMap entry,
                // though it still counts toward progress.
                if (path != null) {
                    val localPracticeId = IdFactory.newId(LocalPractice2Id::class.java,
                        UserManager.instance.userId)
                    dataMap[localPracticeId] = Pair(path, PracticeJointResult(localPracticeId, swingJointDetectionResult))
                    JkLog.logInfo("SwingVideoProcessActivity", "Step2------  export" +
                            " swingIndex:$index  joints.count:${swingJointDetectionResult.joints.sizeOrZero()}" +
                            "  path:$path")
                }
            }
        } catch (e: Exception) {
            JkLog.logErrorWithTag("SwingVideoProcessActivity", "Step2------  export Exception:${e.message}")
        } finally {
            // The finally block runs after success or an exception, so clips exported before a
            // failure are still uploaded. Only an empty dataMap leads to the retry dialog. The
            // upload step runs on this background thread.
            updateProgress(0.9f, needAnimation = false)
            if (dataMap.keys.size > 0) {
                uploadPracticeGroups()
            } else {
                ThreadUtils.runOnMainThread { showRetryDialog() }
            }
        }
    }

    private fun uploadPracticeGroups() {
        // Rotate the exported clips when their size or rotation differs from the original video
        val originVideoPointTransform = readVideoInfo(videoFilePath)
        if (originVideoPointTransform != null) {
            if (readVideoInfo(dataMap.values.first().first) != null) {
                if (!originVideoPointTransform.justEqualTo(readVideoInfo(dataMap.values.first().first))) {
                    val tempVideoDir = SwingClipExporter.cacheDirectory()!!
                    for (entry in dataMap.entries) {
                        val (path, result) = entry.value
                        // Each rotated file is named by uptime milliseconds inside the exporter's
                        // cache directory.
                        val rotatedVideoPath = "${tempVideoDir.absolutePath}/${SystemClock.uptimeMillis()}.mp4"
                        // Turns by -90 degrees when the original reports 90 degrees of rotation,
                        // and by +90 otherwise. The call blocks, which is acceptable on this
                        // thread.
                        val isSuccessful = VideoEditor.rotateVideoBlocking(
                            AppUtil.appContext, path,
                            rotatedVideoPath,
                            if (originVideoPointTransform.rotation == 90) -90f else 90f
                        )
                        // When rotation fails, the entry keeps its unrotated exported path.
                        if (isSuccessful) {
                            dataMap[entry.key] = Pair(rotatedVideoPath, result)
                        }
                    }
                }
            }
        }

        dataMap.values.forEach {
            StatisticsUtil.trackUploadVideoClick(
                it.first,
                intent.getBooleanExtra("EXTRA_FROM_ALBUM", false),
                false
            )
            JkLog.logMessageWithTag("SwingVideoProcessActivity",
                "Step3-------  joints.Count :${it.second.jointDetectionResult.joints.sizeOrZero()} frameCount:${getFrameCount(it.first)}" +
                        "  path:${it.first} ")
        }

        // A single LocalCaptureId names the whole capture. The practices are sent in dataMap's
        // iteration order, and the drawing-graphics version falls back to 0 when none is stored.
        val practiceId = IdFactory.newId(LocalCaptureId::class.java, UserManager.instance.userId)
        val practices: List<PracticeJointResult> = dataMap.values.map { it.second }
        val drawingGraphics = AiCoachPracticeManager.getDrawingGraphics()
        val drawingGraphicsVersion = drawingGraphics?.version ?: 0
        val createTemporaryPracticeGroupsRequestData = CreateTemporaryPracticeGroupsRequestData(practiceId, practices, drawingGraphicsVersion)
        ApiManager.sendRequest(createTemporaryPracticeGroupsRequestData,
            object : RetryableApiCallback(null, null) {
                // Runs once the request succeeds. It fills in video ids from the local clips,
                // stores the groups, queues the upload task, then navigates to the player.
                override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                    updateProgress(1f)
                    val responseData = response.apiResponseData as CreateTemporaryPracticeGroupsResponseData
                    StatisticsUtil.trackUploadResult(responseData.errorCode)
                    responseData.drawingGraphics?.let {
                        AiCoachPracticeManager.setDrawingGraphics(it)
                    }
                    JkLog.logErrorWithTag("SwingVideoProcessActivity", "Step3-------  onResponseSuccess errorCode :${responseData.errorCode}")
                    // An empty groupDetails counts as a failure: the help sheet is shown and
                    // everything below is skipped.
                    if (responseData.groupDetails.sizeOrZero() == 0) {
                        showFailureDialogWithHelp()
                        return
                    }

                    // Maps a returned practice back to its local clip through the id it was sent
                    // with. The lookup is forced non-null, so the id must be one of dataMap's
                    // keys.
                    fun videoIdOf(localPractice2Id: LocalPractice2Id): VideoId {
                        val path = dataMap[localPractice2Id]!!.first
                        return VideoId(Downloader.Scheme.FILE.wrap(path))
                    }

                    val practices = arrayListOf<Practice2>()

                    responseData.groupDetails.forEach { group ->
                        practices.addAll(group.practices)
                    }

                    practices.forEach { practice ->
                        practice.mediaInfos = mutableListOf(MediaInfo(VideoInfo(videoIdOf(practice.localPractice2Id), null, null)))
                    }

                    // Each group's video is the clip of its first local practice id.
                    responseData.groupDetails.forEach { group ->
                        group.practiceGroup.videoId = videoIdOf(group.practiceGroup.localPractice2Ids[0])
                    }

                    AiCoachPracticeManager.addPracticeGroupDetails(responseData.groupDetails)
                    homework?.let {
                        SchoolDataStore.addPractice(practiceId, it)
                    }
                    // The upload task is queued when there is no homework, or when the homework
                    // has an id. A homework without an id is still stored in SchoolDataStore but
                    // is not queued.
                    if (homework == null || homework?.id != null) {
                        UploadManager.instance.addTask(CreatePracticeGroupsUploadTask(practiceId))
                    }
                    // SUCCEED is set before the navigation checks, so observers see success even
                    // when this screen then returns without navigating.
                    this@SwingVideoProcessActivity.updateState(SwingAnalysisStateType.SUCCEED)
                    if (AppUtil.isNotTablet(this@SwingVideoProcessActivity) || this@SwingVideoProcessActivity.isFinishing) return

                    // With several groups, navigation waits on requireHomeworkThen and opens the
                    // FACE_ON group. first throws NoSuchElementException if no group has that
                    // stand type.
                    if (responseData.groupDetails.sizeOrZero() > 1) {
                        requireHomeworkThen {
                            val group = responseData.groupDetails
                                .first { it.practiceGroup.standType == SwingDetectionResult.StandType.FACE_ON }
                            SwingSkeletonVideoPlayerActivity.start(this@SwingVideoProcessActivity, group, homework = homework)
                            finish()
                        }
                    } else {
                        SwingSkeletonVideoPlayerActivity.start(this@SwingVideoProcessActivity, responseData.groupDetails[0], homework = homework)
                        finish()
                    }
                }

                // A request failure keeps the screen open: the give-up label is shown with new
                // text, the subtitle changes, and the state becomes FAILED. The statistics record
                // a null error code.
                override fun onError(request: ApiRequest?, e: AbsException?) {
                    super.onError(request, e)
                    JkLog.logErrorWithTag("SwingVideoProcessActivity", "Step3-------  onResponseError :${e?.message}")
                    binding.giveUpTv.apply {
                        setVisible()
                        setText(ResourceIds4.Si)
                    }
                    binding.subtitleView.setText(ResourceIds4.Xw)
                    this@SwingVideoProcessActivity.updateState(SwingAnalysisStateType.FAILED)
                    StatisticsUtil.trackUploadResult(null)
                }
            })
    }

    /**
     * Reads the video track's width, height and rotation, with rotation defaulting to 0 when the
     * format lacks that key.
     */
    private fun readVideoInfo(path: String): PointTransform? {
        val videoFormat = getVideoTrackFormat(path) ?: return null
        val width: Int = videoFormat.getInteger(MediaFormat.KEY_WIDTH)
        val height: Int = videoFormat.getInteger(MediaFormat.KEY_HEIGHT)
        val rotation = if (videoFormat.containsKey(MediaFormat.KEY_ROTATION)) {
            videoFormat.getInteger(MediaFormat.KEY_ROTATION)
        } else {
            0
        }
        return PointTransform(0f, width, height, rotation)
    }

    /**
     * Compares only width, height and rotation, ignoring the first constructor value. If either
     * side is null, the result is false.
     */
    private fun PointTransform?.justEqualTo(info: PointTransform?): Boolean {
        return this != null && info != null && this.width == info.width
                && this.height == info.height
                && this.rotation == info.rotation
    }

    /**
     * FAILED is set first, so the shared state is correct even when the isNotTablet check or
     * finishing stops the sheet. Without homework, try-again starts a new assessment and closes
     * this screen; with homework, it reruns the analysis here.
     */
    private fun showRetryDialog() {
        updateState(SwingAnalysisStateType.FAILED)
        if (AppUtil.isNotTablet(this) || isFinishing) return

        val dialogBinding = RoundedRowBinding.inflate(layoutInflater)
        val dialog = dialogBinding.createBottomSheet().apply {
            setCancelable(false)
        }
        dialogBinding.tryAgainTv.setOnDebouncedClick {
            dialog.dismiss()
            if (homework == null) {
                startNewAssessment(this, StatisticsUtil.ClickStartNewAssessmentSource.Retake)
                finish()
            } else {
                startAnalysis()
            }
        }

        dialogBinding.questionIm.setOnDebouncedClick {
            dialog.dismiss()
            val helpDialog = AnalysisDialogs.createHelpDialog(this)
            // Closing the help dialog finishes this screen.
            helpDialog.setOnDismissListener { finish() }
            helpDialog.show()
        }

        if (homework != null) {
            dialogBinding.goHomeTv.setText(ResourceIds4.U2)
        }

        // Opens AiCoachActivity only when there is no homework, then finishes in both cases.
        dialogBinding.goHomeTv.setOnDebouncedClick {
            if (homework == null) {
                AiCoachActivity.start(this, "sub_page_in_ai_coach")
            }
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    /**
     * Unlike showRetryDialog, any dismissal finishes the activity, the help icon is hidden, and
     * the title carries a clickable link.
     */
    private fun showFailureDialogWithHelp() {
        updateState(SwingAnalysisStateType.FAILED)
        if (AppUtil.isNotTablet(this) || isFinishing) return

        val dialogBinding = RoundedRowBinding.inflate(layoutInflater)
        val dialog = dialogBinding.createBottomSheet().apply {
            // Dismissing this sheet finishes the activity, unless try again restarts the analysis here.
            setOnDismissListener { finish() }
            setCancelable(false)
        }
        dialogBinding.questionIm.setViewVisible(false)
        // Without homework, a new assessment starts and the dismiss listener then finishes this
        // screen. With homework, the listener is removed first so that dismissing does not finish
        // the activity that is rerunning analysis.
        dialogBinding.tryAgainTv.setOnDebouncedClick {
            if (homework == null) {
                startNewAssessment(this, StatisticsUtil.ClickStartNewAssessmentSource.Retake)
            } else {
                dialog.setOnDismissListener(null)
                startAnalysis()
            }
            dialog.dismiss()
        }
        dialogBinding.subtitleView.setText(ResourceIds4.nT)

        dialogBinding.titleView.apply {
            // Without LinkMovementMethod, taps would never reach the ClickableSpan in the title.
            movementMethod = LinkMovementMethod.getInstance()
            val discoverText = resources.getString(ResourceIds4.pT).applyColor(ColorRes.l)
            val discover: CharSequence = discoverText.applyStyles(LinkClickSpan(dialog, this@SwingVideoProcessActivity))
            text = SpannableStringBuilder(getString(ResourceIds4.oT)).append(" ").append(discover)
        }
        if (homework != null) {
            dialogBinding.goHomeTv.setText(ResourceIds4.U2)
        }
        // Only dismisses; the sheet's dismiss listener does the finishing.
        dialogBinding.goHomeTv.setOnDebouncedClick {
            if (homework == null) {
                AiCoachActivity.start(this, "sub_page_in_ai_coach")
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Closes the sheet, which also finishes the activity through its dismiss listener, then opens
     * the web page whose address is the qT string resource.
     */
    private class LinkClickSpan(val sheet: BottomSheetDialog, val context: SwingVideoProcessActivity) : ClickableSpan() {
        override fun onClick(view: View) {
            sheet.dismiss()
            BaseWebActivity.startWebPage(context, "", context.getString(ResourceIds4.qT))
        }

        /**
         * Drops the default link underline; the color comes from applyColor.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.setUnderlineText(false)
        }
    }

    /**
     * Safe to call from any thread, since the work is posted to the main thread. The value is
     * clamped to 0–1, and the label truncates: 0.7875 shows as 78%.
     */
    private fun updateProgress(percentage: Float, needAnimation: Boolean = true) {
        ThreadUtils.runOnMainThread {
            val progressValue = max(0f, min(1f, percentage))
            if (needAnimation) {
                binding.progressView.setProgressWithAnimation(progressValue)
            } else {
                binding.progressView.setProgress(progressValue)
            }
            binding.textView.text = "${(progressValue * 100).toInt()}%"
        }
    }

    /**
     * Gate before opening a multi-group result. When isNotTablet is true it returns without
     * running block. With homework, block runs at once; otherwise it runs after the only visible
     * button in a non-cancelable sheet is tapped.
     */
    private fun requireHomeworkThen(block: () -> Unit) {
        if (AppUtil.isNotTablet(this)) return
        if (homework != null) {
            block()
            return
        }
        val dialogBinding = RoundedRowBinding.inflate(layoutInflater)
        val dialog = dialogBinding.createBottomSheet().apply {
            setCancelable(false)
        }
        dialogBinding.questionIm.setViewVisible(false)
        dialogBinding.goHomeTv.setViewVisible(false)
        dialogBinding.subtitleView.setText(ResourceIds4.O10)
        dialogBinding.titleView.setText(ResourceIds4.P10)
        dialogBinding.tryAgainTv.setText(ResourceIds4.Yj)


        dialogBinding.tryAgainTv.setOnDebouncedClick {
            dialog.dismiss()
            block()
        }
        dialog.show()
    }
}
