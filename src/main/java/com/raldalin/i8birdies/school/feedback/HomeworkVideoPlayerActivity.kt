/*
 * Plays a homework swing video, or the coach's feedback video for it, and offers sharing, saving,
 * swing analysis and recording feedback. onInit2 reads a Homework or HomeworkId extra. It binds a
 * passed Homework at once, then reloads it from the server and binds again, and the EventBus event
 * triggers the same reload. bindHomework picks which video to play, wires the header menu and play
 * button, shows or hides the action buttons, marks feedback read and clears red dots.
 * checkRecordFeedbackExtra has to run after a bind, since it clicks the record button only while
 * that button is visible.
 */
package com.raldalin.i8birdies.school.feedback

import android.app.Dialog
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import app.resources.ErrorHandler
import app.resources.ResourceIds
import app.resources.downloadVideo
import app.resources.setDebouncedClickListener as onSingleClick
import app.resources.postDelayedBlock
import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiRequestSender
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.extractVideoMetadata
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.domain.golfschool.HomeworkId
import com.selvoza.golf.common.bean.request.golfschool.GetHomeworkRequestData
import com.selvoza.golf.common.bean.request.golfschool.GetHomeworkResponseData
import com.selvoza.golf.common.bean.request.golfschool.ReadHomeworkFeedbackRequestData
import com.selvoza.golf.common.bean.request.golfschool.ReadHomeworkFeedbackResponseData
import com.selvoza.golf.common.bean.request.practice2.GetPracticeGroupRequestData
import com.selvoza.golf.common.bean.request.practice2.GetPracticeGroupResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.improve.aicoach.camera.SwingAnalyzeCameraActivity
import com.raldalin.i8birdies.improve.aicoach.camera.SwingVideoProcessActivity
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachPracticeManager
import com.raldalin.i8birdies.improve.aicoach.main.SwingSkeletonVideoPlayerActivity
import com.raldalin.i8birdies.improve.aicoach.result.isPlaying
import com.raldalin.i8birdies.leaderboard.sendRequest
import com.raldalin.i8birdies.manager.CoachManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.school.coach.StudentManagerFragment
import com.raldalin.i8birdies.school.main.SchoolManager
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareMedia
import com.raldalin.i8birdies.tournament2.widget.SelectionBottomSheetDialog
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.ImageUtils
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.framework.event.EventBus
import app.view.getStringFromContextDefault
import app.view.isVisible
import app.view.setGone
import app.view.setVisibleOrGone
import app.util.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.binding.IncludedHeaderBinding
import com.raldalin.i8birdies.school.main.showToast
import com.raldalin.i8birdies.util.VideoUtil

class HomeworkVideoPlayerActivity : OverlayTrackingActivity() {

    /**
     * Inflated on first access, which happens in onInit2 before setContentView gets the root.
     */
    private val binding: IncludedHeaderBinding by lazy { IncludedHeaderBinding.inflate(layoutInflater) }

    /**
     * Keeps the EXTRA_RECORD_FEEDBACK auto-click to one per intent, because
     * checkRecordFeedbackExtra runs after every bind, including reloads. onNewIntent resets it.
     */
    private var recordFeedbackClicked = false

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setSkipWrap(true)
        setContentView(binding.root)
        ViewUtils.addStatusBarPadding(binding.root)

        binding.includedHeader.backIm.onSingleClick {
            finish()
        }

        // The id comes from the Homework when one was passed, otherwise from the id extra. A
        // passed Homework is bound with isCoachLinked false, then bound again once the server's
        // isCoachLinked arrives.
        val homework = getSerializableExtra("EXTRA_NAME_HOMEWORK") as Homework?
        val homeworkId = homework?.id ?: getSerializableExtra("EXTRA_NAME_HOMEWORK_ID") as HomeworkId?
        if (homework != null) {
            bindHomework(homework, false)
            checkRecordFeedbackExtra()
        }
        homeworkId?.let {
            loadHomework(it)
        }

        // Reload the homework whenever its practice gets updated
        EventBus.subscribe(this, "EVENT_HOME_WORK_PRACTICE_UPDATED") {
            // Uses the id captured in onInit2, so the event does nothing when neither extra was
            // given.
            homeworkId?.let{
                loadHomework(it)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Clearing the guard lets a new intent carrying EXTRA_RECORD_FEEDBACK open the recorder
        // again.
        recordFeedbackClicked = false
        checkRecordFeedbackExtra()
    }

    private fun analysisVideo(homework: Homework) {
        // With no practice group, the raw video is downloaded and sent to swing processing. With a
        // group, the analysed group is fetched and shown in the skeleton player.
        if (homework.practiceGroupId == null) {
            mainPresenter.show()
            homework.videoId.downloadVideo(
                onDownloadedFailed = {
                    mainPresenter.dismiss()
                }) { videoFile ->
                    mainPresenter.dismiss()

                    val frameRate = extractVideoMetadata(videoFile, MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE)
                    // Missing frame-rate metadata counts as 0 and goes on to processing. A 240 fps
                    // capture is refused with a toast, and so is exactly 120.
                    if ((frameRate?.toFloat() ?: 0f) >= 120f) {
                        showToast(ResourceIds.HIGH_FRAME_RATE_NOT_SUPPORTED)
                    } else {
                        // Processing starts only from the permission check's callback.
                        SwingAnalyzeCameraActivity.checkCameraPermission(this) {
                            SwingVideoProcessActivity.launch(this@HomeworkVideoPlayerActivity, videoFile, homework = homework)
                        }
                    }
                }
        } else {
            val graphics = AiCoachPracticeManager.getDrawingGraphics()
            // Sends the version of the cached drawing graphics, or 0 when none is cached.
            // handleResponse replaces the cache when the response carries graphics.
            val data = GetPracticeGroupRequestData(homework.practiceGroupId, if (graphics != null) graphics.version else 0)
            val request = CommonApiRequestUtil.createRequest(data)
            request.setApiRequestExecutor(null)
            ApiRequestSender.instance.send(request, object : ApiRequestListener {
                override fun onRequestStarted(request: ApiRequest?) {
                    // Both callbacks hop onto the lifecycle's coroutine scope, so the UI work runs
                    // on the main thread and is dropped once the activity is destroyed.
                    lifecycle.coroutineScope.launch {
                        mainPresenter.show()
                    }
                }

                override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                    lifecycle.coroutineScope.launch {
                        handleResponse(request, response, homework)
                    }
                }
            })
        }
    }

    /**
     * Dismisses the progress shown in onRequestStarted before checking anything, so it closes on
     * success and on every error path.
     */
    private fun handleResponse(request: ApiRequest?, response: ApiResponse, homework: Homework){
        val responseData = response.apiResponseData
        val error = response.exception

        mainPresenter.dismiss()

        if (response.exception == null) {
            // A response with neither data nor exception is reported as a ServerException rather
            // than crashing the cast below.
            if (responseData == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
                return
            }
            val data = responseData as GetPracticeGroupResponseData
            val drawingGraphics = data.drawingGraphics
            if (drawingGraphics != null) {
                AiCoachPracticeManager.setDrawingGraphics(drawingGraphics)
            }
            val groupDetail = data.groupDetail
            SwingSkeletonVideoPlayerActivity.start(this@HomeworkVideoPlayerActivity, groupDetail, homework = homework)
        } else {
            ApiManager.handleError(request, error)
        }
    }

    /**
     * Clicks the record button only if the extra is true, it hasn't fired for this intent and
     * bindHomework made the button visible. Otherwise the extra waits for the next bind.
     */
    private fun checkRecordFeedbackExtra() {
        val recordFeedback = getSerializableExtra("EXTRA_RECORD_FEEDBACK") as Boolean?
        if (recordFeedback == true && !recordFeedbackClicked && binding.recordFeedbackTv.isVisible) {
            recordFeedbackClicked = true
            binding.recordFeedbackTv.performClick()
        }
    }

    private fun clearRedPointTips(homework: Homework) {
        // Runs on the IO dispatcher. A student clears the coach's red dot and homework marker,
        // while a coach clears the student's homework marker.
        lifecycleScope.launch(Dispatchers.IO) {
            if (UserManager.instance.isStudent) {
                SchoolManager.markCoachFeedbackRedDot(homework.coachId)
                CoachManager.clearCoachHomework(homework.coachId)
            } else {
                CoachManager.clearStudentHomework(homework.studentId)
            }
        }
    }

    private fun loadHomework(homeworkId: HomeworkId) {
        // A response without a homework shows an error dialog, and the activity finishes from the
        // dialog's callback.
        GetHomeworkRequestData(homeworkId).sendRequest(mainPresenter) { response: GetHomeworkResponseData ->
            val homework = response.homework
            if (homework == null) {
                ErrorHandler.showErrorDialog(this, ResourceIds.HOMEWORK_NOT_FOUND) {
                    finish()
                }
                return@sendRequest
            }
            bindHomework(homework, response.isCoachLinked)
            checkRecordFeedbackExtra()
        }
    }

    private fun bindHomework(homework: Homework, isCoachLinked: Boolean) {
        // Called first, so the feedbacks read below are filled in.
        SchoolDataStore.fillFeedbacks(homework)

        // True when the server reports a coach link or the viewer is the homework's coach, meaning
        // the video is a student's.
        val isFromStudent = isCoachLinked || UserManager.instance.isMe(homework.coachId)

        val watchOriginVideo = intent.getBooleanExtra("EXTRA_WATCH_ORIGIN_VIDEO", false)

        // Takes the first feedback unless the original video was requested. It is null when the
        // list is null or empty. Example: watchOriginVideo false with two feedbacks picks
        // feedbacks[0].
        val feedback = homework.takeIf { !watchOriginVideo && it.feedbacks != null }?.feedbacks?.firstOrNull()
        StatisticsUtil.trackViewVideo(
            if (feedback == null && (homework.creatorId == null || !homework.creatorId.equals(homework.coachId))) "from_student" else "from_coach"
            , null
            , null
            , 0
            , 0
            , true
        )

        // Starts the original video download early for the coach, who may analyse it or record
        // over it.
        if (feedback == null && isFromStudent) {
            // Pre-download the original video
            homework.videoId.downloadVideo()
        }

        // Only the side that isn't the coach marks feedback read, and only for an unread feedback
        // with ids while not viewing the original. The response is ignored.
        if (!watchOriginVideo && !isFromStudent && homework.id != null && feedback?.id != null && !feedback.isStudentRead) {
            //mark feedback is read
            ReadHomeworkFeedbackRequestData(homework.id!!).sendRequest { _: ReadHomeworkFeedbackResponseData ->

            }
        }

        // Plays the feedback's video when there is one, otherwise the homework's own.
        val videoId = feedback?.videoId ?: homework.videoId

        binding.includedHeader.run {
            // The menu needs a homework id, so it is hidden for a Homework without one.
            moreIm.setVisible(homework.id != null)
            moreIm.onSingleClick {
                val actions = Lists.newArrayList<Pair<String, (Dialog) -> Unit>>().apply {
                    if (feedback != null) {
                        // Relaunches this activity with isWatchOriginVideo true, which makes that
                        // instance skip the feedback and play homework.videoId.
                        add(ResourceIds.WATCH_ORIGINAL_VIDEO.getStringFromContextDefault() to { _: Dialog ->
                            launch(this@HomeworkVideoPlayerActivity, homework, true)
                        })
                    }
                    add(ResourceIds.SHARE.getStringFromContextDefault() to { _: Dialog ->
                        //share
                        showLoading()
                        // Share and save both download videoId first and hide the loading
                        // indicator only from the download callback.
                        videoId!!.downloadVideo { videoFile ->
                            ShareActivity.start(this@HomeworkVideoPlayerActivity, ShareMedia(videoFile, if (isFromStudent) AppsFlyerUtil.Campain.SHARE_VIDEO_FROM_COACH else AppsFlyerUtil.Campain.SHARE_VIDEO_FROM_STUDENT))
                            hideLoading()
                        }
                    })
                    add(ResourceIds.SAVE_VIDEO.getStringFromContextDefault() to { _: Dialog ->
                        showLoading()
                        videoId!!.downloadVideo { videoFile ->
                            ImageUtils.saveVideoToAlbum(this@HomeworkVideoPlayerActivity, videoFile)
                            hideLoading()
                        }
                    })
                }
                SelectionBottomSheetDialog.showDialog(this@HomeworkVideoPlayerActivity, actions)
            }
            pauseOrContinueTv.onSingleClick {
                // A side-by-side feedback opens its own player instead of toggling playback here.
                if (feedback != null && feedback.isSideBySide) {
                    SideBySideVideoPlayerActivity.start(this@HomeworkVideoPlayerActivity, VideoUtil.toVideoUri(videoId!!))
                } else {
                    videoPlayerView.setPlayingState(videoPlayerView.isPlaying())
                }
            }
            setupPlayer(
                VideoUtil.toVideoUri(videoId!!),
                false
            )
        }

        val refVideo = binding.swingAnalysis
        val inputVideo = binding.recordFeedbackTv
        if (feedback == null) {
            refVideo.setGone()
            refVideo.onSingleClick {
                analysisVideo(homework)
            }
            // The record button shows only for a student's video without feedback, and not when
            // viewing the original.
            inputVideo.setVisibleOrGone(!watchOriginVideo && isFromStudent)
            inputVideo.onSingleClick {
                // Show the feedback tutorial only once, then open the recorder after a short delay
                var delay = 0L
                // The first tap ever shows the tutorial, stores the flag and waits 100 ms before
                // opening the recorder. Later taps open it with a delay of 0.
                if (!UserManager.instance.getBooleanUserData("homeworkFeedbackTutorialShowed")) {
                    UserManager.instance.putBooleanUserData("homeworkFeedbackTutorialShowed", true)
                    StudentManagerFragment.showRecordFeedbackGuide(this)
                    delay = 100L
                }

                postDelayedBlock(delay) {
                    VideoFeedbackActivity.launchFromHomework(this@HomeworkVideoPlayerActivity, homework)
                }
            }
        } else {
            inputVideo.setGone()

            // With feedback present, the label shows the coach's note.
            binding.label.text = feedback.note
        }

        // Runs on every bind, so twice when a Homework extra is followed by its reload.
        clearRedPointTips(homework)
    }

    companion object {
        /**
         * Passes the full Homework, so the screen binds before the reload. showRecordFeedback also
         * sets FLAG_ACTIVITY_CLEAR_TOP.
         */
        fun launch(activity: BaseActivity, homework: Homework,
                   isWatchOriginVideo: Boolean = false, showRecordFeedback: Boolean = false,
                   isFromImprove: Boolean = false) {
            val intent = Intent(activity, HomeworkVideoPlayerActivity::class.java)
            intent.putExtra("EXTRA_NAME_HOMEWORK", homework)
            // Marks a launch from the swing-analysis result; nothing reads it yet.
            intent.putExtra("EXTRA_FROM_IMPROVE", isFromImprove)
            intent.putExtra("EXTRA_RECORD_FEEDBACK", showRecordFeedback)
            if (showRecordFeedback) {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            intent.putExtra("EXTRA_WATCH_ORIGIN_VIDEO", isWatchOriginVideo)
            activity.startActivity(intent)
        }

        /**
         * Same as launch, with isFromImprove always false.
         */
        fun launchWithDefaults(activity: BaseActivity, homework: Homework, isWatchOriginVideo: Boolean = false, showRecordFeedback: Boolean = false) = launch(activity, homework, isWatchOriginVideo, showRecordFeedback)

        /**
         * Passes only the id, so nothing is bound until loadHomework returns.
         */
        fun launchForHomeworkId(activity: BaseActivity, homeworkId: HomeworkId) {
            val intent = Intent(activity, HomeworkVideoPlayerActivity::class.java)
            intent.putExtra("EXTRA_NAME_HOMEWORK_ID", homeworkId)
            activity.startActivity(intent)
        }
    }
}
