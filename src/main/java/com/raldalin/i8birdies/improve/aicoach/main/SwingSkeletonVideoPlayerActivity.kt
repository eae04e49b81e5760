/*
 * Plays the recorded swing videos of one practice group with a skeleton overlay, and lets the
 * owner share, download or delete them. A launch passes either a group key, whose detail was
 * cached beforehand, or a group id, which makes the screen fetch the detail from the server. Both
 * paths end in onViewInited, which binds the header buttons and the thumbnail strip and selects
 * the first practice. Each selection downloads that practice's video, then attaches the player,
 * the watch tracker and PlayerListener. A delete that returns an updated group runs onViewInited
 * again, which rebinds everything for the remaining practices.
 */
package com.raldalin.i8birdies.improve.aicoach.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.coroutineScope
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.ui.PlayerControlView
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import app.resources.downloadVideo
import app.resources.setClickListener
import app.warningTextColor
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupDetail
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupId
import com.selvoza.golf.common.bean.request.practice2.DeletePractice2RequestData
import com.selvoza.golf.common.bean.request.practice2.DeletePractice2ResponseData
import com.selvoza.golf.common.bean.request.practice2.GetPracticeGroupRequestData
import com.selvoza.golf.common.bean.request.practice2.GetPracticeGroupResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.digitalcaddy.bag.OperationItem
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.improve.aicoach.camera.SkeletonOverlayView
import com.raldalin.i8birdies.improve.aicoach.camera.SwingVideoProcessActivity
import com.raldalin.i8birdies.improve.aicoach.result.SwingAnalyzeResultActivity
import com.raldalin.i8birdies.improve.aicoach.result.VideoWatchTracker
import com.raldalin.i8birdies.improve.aicoach.result.isPlaying
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.ImageUtils as AlbumUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.ui.binding.FrameVideoPracticeBinding
import app.dialog3.showConfirmDialog
import app.dialog3.showConfirmDialogRes
import com.selvoza.framework.event.EventBus.INSTANCE as EventDispatcher
import app.view.isVisible
import app.view.setGone
import app.view.setVisibleOrGone
import kotlinx.coroutines.launch

class SwingSkeletonVideoPlayerActivity : OverlayTrackingActivity() {

    /**
     * Inflated on first use; onInit2 passes its root to setContentView before any other binding
     * access.
     */
    private val binding by lazy { FrameVideoPracticeBinding.inflate(layoutInflater) }

    /**
     * Stays null until the detail is loaded from the cache or the server; onSaveInstanceState then
     * writes only its group key.
     */
    private var practiceGroupDetail: PracticeGroupDetail? = null
    /**
     * Set only by selectPractice; the share, download and compare paths check isInitialized first,
     * because a group with no practices never sets it.
     */
    private lateinit var selectedPractice2: Practice2
    /**
     * When true, the share button is clicked once automatically after the detail is shown, and the
     * flag is then cleared.
     */
    private var isClickShare = false
    /**
     * Created on first use; loadVideo marks a play start for remote videos and attaches each new
     * player to it.
     */
    private val playerHelper by lazy { VideoWatchTracker(this) }
    /**
     * Null when the screen is opened outside homework; a non-null value hides sharing and the
     * delete menu item.
     */
    private val homework by lazy {
        getSerializableExtra<Homework>(EXTRA_HOMEWORK)
    }

    companion object {
        private const val EXTRA_PRACTICE_GROUP_ID = "EXTRA_PRACTICE_GROUP_ID"
        private const val EXTRA_PRACTICE_GROUP_KEY = "EXTRA_PRACTICE_GROUP_KEY"
        private const val EXTRA_IS_CLICK_SHARE = "EXTRA_IS_CLICK_SHARE"
        private const val EXTRA_HOMEWORK = "EXTRA_HOMEWORK"

        fun start(
            activity: BaseActivity,
            practiceGroupDetail: PracticeGroupDetail,
            isClickShare: Boolean = false,
            homework: Homework? = null
        ) {
            // The detail itself is not put in the intent: the screen reads the group key and looks
            // the detail up in this cache.
            AiCoachPracticeManager.cacheGroupDetail(practiceGroupDetail)
            Intent(activity, SwingSkeletonVideoPlayerActivity::class.java).run {
                putExtra(EXTRA_PRACTICE_GROUP_KEY, practiceGroupDetail.practiceGroup.groupKey)
                putExtra(EXTRA_IS_CLICK_SHARE, isClickShare)
                putExtra(EXTRA_HOMEWORK, homework)
                activity.startActivityWithAnimation(this, 2)
            }
        }

        /**
         * Alias of start with the same arguments and defaults.
         */
        fun playDetail(activity: BaseActivity, practiceGroupDetail: PracticeGroupDetail, isClickShare: Boolean = false, homework: Homework? = null) = start(activity, practiceGroupDetail, isClickShare, homework)

        /**
         * Passes only the id, so the detail is always fetched from the server.
         */
        fun startById(
            activity: BaseActivity,
            practiceGroupId: PracticeGroupId,
            clickShare: Boolean = false,
            homework: Homework? = null
        ) {
            Intent(activity, SwingSkeletonVideoPlayerActivity::class.java).run {
                putExtra(EXTRA_PRACTICE_GROUP_ID, practiceGroupId)
                putExtra(EXTRA_IS_CLICK_SHARE, clickShare)
                putExtra(EXTRA_HOMEWORK, homework)
                activity.startActivityWithAnimation(this, 2)
            }
        }

        /**
         * Alias of startById with the same arguments and defaults.
         */
        fun playVideo(activity: BaseActivity, practiceGroupId: PracticeGroupId, clickShare: Boolean = false, homework: Homework? = null) = startById(activity, practiceGroupId, clickShare, homework)
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setToolbarItems(ViewIds.skeleton_video_player)
        setContentView(binding.root)
        // Saved state wins over the intent. After a recreation the flag is already false if the
        // automatic share already ran, so the share does not fire a second time.
        isClickShare = savedInstanceState?.getBoolean(EXTRA_IS_CLICK_SHARE, false)
            ?: intent.extras?.getBoolean(EXTRA_IS_CLICK_SHARE, false)
                    ?: false

        loadPracticeGroup(savedInstanceState)

        SwingVideoProcessActivity.reset()

        binding.exoVideoPlayerView.run {
            // The non-null assertions throw if the player layout lacks these ids.
            findViewById<View>(ViewIds.player_extra_button)!!.setGone()
            findViewById<View>(ViewIds.player_extra_panel)!!.setGone()
            findViewById<PlayerControlView>(androidx.media3.ui.R.id.exo_controller)?.setAnimationEnabled(false)
        }

        AppUtil.displayMetrics.run {
            // Shifts the image up by half of the height-minus-width gap. For example, 2400 by 1080
            // pixels gives (2400 - 1080) * -1 / 2f = -660.
            binding.secondImageView.translationY = (heightPixels - widthPixels) * -1 / 2f
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EXTRA_IS_CLICK_SHARE, isClickShare)
        // Null when no detail was loaded; loadPracticeGroup then falls back to the intent's key or
        // id.
        outState.putSerializable(EXTRA_PRACTICE_GROUP_KEY, practiceGroupDetail?.practiceGroup?.groupKey)
    }

    private fun loadPracticeGroup(savedInstanceState: Bundle?) {
        // The saved state holds the group key, the cached detail is looked up by it
        val groupDetail = (savedInstanceState?.getSerializable(EXTRA_PRACTICE_GROUP_KEY) as? String)
            ?.let(AiCoachPracticeManager::getCachedGroupDetail)
            ?: getSerializableExtra<String>(EXTRA_PRACTICE_GROUP_KEY)?.let(AiCoachPracticeManager::getCachedGroupDetail)
        // Present only when the screen was launched through startById.
        val practiceGroupId = getSerializableExtra<PracticeGroupId>(EXTRA_PRACTICE_GROUP_ID)

        // Neither a cached detail nor an id leaves nothing to show, so the screen closes.
        if (groupDetail == null && practiceGroupId == null) {
            finish()
            return
        }

        if (groupDetail == null) {
            // Sends the version of the cached drawing graphics, or 0 when none are cached, along
            // with the group id.
            val apiRequest = GetPracticeGroupRequestData(practiceGroupId, AiCoachPracticeManager.getDrawingGraphics()?.version ?: 0)
            val requestListener = object : RetryableApiCallback(secondaryPresenter, binding.retryView) {

                override fun onError(request: ApiRequest?, exception: AbsException?) {
                    super.onError(request, exception)
                    // Keeps the retry view visible after the base error handling; onViewInited
                    // hides it once a detail arrives.
                    binding.retryView.setVisible(true)
                }

                override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                    val apiResponseData = response.apiResponseData
                    val data = apiResponseData as GetPracticeGroupResponseData
                    // Caches the returned graphics before the detail is shown, so the overlay
                    // setup can use them.
                    data.drawingGraphics?.let(AiCoachPracticeManager::setDrawingGraphics)
                    data.groupDetail?.let(::onViewInited)
                        ?: run {
                            // A response without a group detail closes the screen.
                            finish()
                        }
                }
            }
            ApiManager.sendRequest(apiRequest, requestListener)
        } else {
            onViewInited(groupDetail)
        }

    }

    /**
     * A null practice, such as the first one of an empty group, is ignored.
     */
    private fun selectPractice(practice2: Practice2?) {
        if (practice2 != null) {
            // Picking the practice that is already selected does nothing, so its video is not
            // downloaded and restarted.
            if (this::selectedPractice2.isInitialized && practice2.localPractice2Id.equals(selectedPractice2.localPractice2Id)) return
            selectedPractice2 = practice2

            // Shows the loading indicator; loadVideo's download callbacks dismiss it.
            secondaryPresenter.show()
            binding.exoVideoPlayerView.run {
                // Clears the previous practice's skeleton drawing before the new video loads.
                SkeletonOverlayView.findOverlay(this)?.reset()

                loadVideo(practice2)
            }
        }
    }

    private fun onViewInited(practiceGroupDetail: PracticeGroupDetail) {

        // May run more than once, for example after a delete returns an updated group, so each
        // listener below is set again and replaces the previous one.
        this.practiceGroupDetail = practiceGroupDetail
        binding.retryView.setVisible(false)
        binding.textView.run {
            // The count label shows only when the group has more than one video.
            setVisible(practiceGroupDetail.practices.sizeOrZero() > 1)
            if (isVisible) {
                setText(getString(StringIds.swing_video_count, practiceGroupDetail.practices.sizeOrZero()))
            }
        }
        binding.viewSwingTv.setClickListener {
            SwingAnalyzeResultActivity.show(this, practiceGroupDetail, homework = homework)
        }
        binding.shareIm.apply {
            // Sharing is hidden for homework; the isClickShare path still clicks the button.
            setVisibleOrGone(homework == null)
            setClickListener {
                if (isShareable(practiceGroupDetail, this@SwingSkeletonVideoPlayerActivity)) {
                    CameraVideoUtils.shareVideo(this@SwingSkeletonVideoPlayerActivity, selectedPractice2, practiceGroupDetail)
                }
            }
        }
        binding.backIm.run {
            setClickListener {
                finish()
            }
        }

        binding.moreIm.run {
            // The more menu is shown only when the group belongs to the current user.
            setVisible(UserManager.isMe(practiceGroupDetail.practiceGroup.userId))
            setClickListener {
                val practiceGroup = practiceGroupDetail.practiceGroup
                // A group without a server id has not been uploaded, so neither delete nor
                // download can run.
                if (practiceGroup.id == null) {
                    ToastUtil.show(StringIds.video_not_uploaded)
                    return@setClickListener
                }

                val items = mutableListOf<OperationItem>()
                // Delete is offered only outside homework; download is always offered.
                if (homework == null) {

                    items += OperationItem(
                        title = AppUtil.getString(StringIds.delete),
                        textColor = warningTextColor(),
                        callBack = {
                            showConfirmDialogRes(
                                messageResId = StringIds.delete_confirm_title,
                                confirmResId = StringIds.delete,
                                confirmNeedRed = true
                            ) {
                                // Deletes only the currently selected practice, not the whole
                                // group.
                                val apiRequest = DeletePractice2RequestData(selectedPractice2.id)
                                val requestLifecycle = lifecycle
                                val loadingHint = mainPresenter
                                val deleteRequest = CommonApiRequestUtil.createRequest(apiRequest)
                                // The request is submitted through RequestMerger rather than
                                // ApiManager; both callbacks re-enter the activity through the
                                // lifecycle's coroutine scope.
                                deleteRequest.setApiRequestExecutor(null)
                                RequestMerger.instance.submit(deleteRequest, object : ApiRequestListener {

                                    override fun onRequestStarted(request: ApiRequest?) {
                                        // The scope's work is cancelled when the lifecycle is
                                        // destroyed, so a late callback does not touch a closed
                                        // screen.
                                        requestLifecycle.coroutineScope.launch {
                                            loadingHint.show()
                                        }
                                    }

                                    override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                                        requestLifecycle.coroutineScope.launch {
                                            onDeleteResponse(request, response)
                                        }
                                    }

                                    private fun onDeleteResponse(request: ApiRequest?, response: ApiResponse) {
                                        val apiResponseData = response.apiResponseData
                                        val exception = response.exception
                                        // The loading hint is dismissed before any branch,
                                        // including the error paths.
                                        loadingHint.dismiss()

                                        if (exception == null) {
                                            if (apiResponseData == null) {
                                                // No exception but no data is still reported as a
                                                // server error, and nothing else changes.
                                                ApiManager.handleError(request, ServerException("response data is null"))
                                                return
                                            }

                                            val data = apiResponseData as DeletePractice2ResponseData

                                            // Returned detail means practices remain, and the
                                            // screen re-renders with them. A null detail means the
                                            // group is gone, so the list screen is told to drop
                                            // the group by its local id and this screen closes.
                                            data.groupDetail?.let {
                                                onViewInited(it)
                                            } ?: run {
                                                // Notify the practice group list.
                                                val eventBundle = Bundle()
                                                eventBundle.putSerializable("EVENT_BUNDLE_BASE_ID", practiceGroupDetail.practiceGroup.localGroupId)
                                                EventDispatcher.postWithBundle("EVENT_DELETE_PRACTICE_GROUP", eventBundle)
                                                this@SwingSkeletonVideoPlayerActivity.finish()
                                            }

                                            // Notify the homework list.
                                            EventDispatcher.post("EVENT_HOME_WORK_LIST_UPDATED")
                                        } else {
                                            // A failed delete leaves the screen as it was and only
                                            // reports the error.
                                            ApiManager.handleError(request, exception)
                                        }
                                    }
                                })
                            }
                        }
                    )
                }

                // Uses the shared video id, so a practice without one fails the isShareable check
                // with a toast.
                items += OperationItem(
                    title = AppUtil.getString(StringIds.download_video),
                    callBack = {
                        if (isShareable(practiceGroupDetail, this@SwingSkeletonVideoPlayerActivity)) {
                            StatisticsUtil.trackDownloadVideoClick(StatisticsUtil.ClickDownloadVideoSource.SwingLibraryFullScreen)
                            startSecondaryPresenterWithDialog()
                            // The album save and the indicator refresh run only in the success
                            // callback.
                            selectedPractice2.sharedVideoId.downloadVideo {
                                AlbumUtil.saveVideoToAlbum(this@SwingSkeletonVideoPlayerActivity, it)
                                refreshSecondaryPresenter()
                            }
                        }
                    }
                )

                BottomMenuDialog(this@SwingSkeletonVideoPlayerActivity, items).show()
            }
        }
        val practiceList = practiceGroupDetail.practices
        selectPractice(practiceList.getOrNull(0))
        binding.thumbnailRecyclerView.showPractices(practiceList, ::selectPractice)

        if (isClickShare) {
            isClickShare = false
            binding.shareIm.callOnClick()
        }
    }

    /**
     * Requires three things: the group is uploaded (it has an id), a practice is selected, and
     * that practice has a shared video id. When any of them is missing, shows the not-uploaded
     * toast and returns false, so callers only need to check the result.
     */
    private fun isShareable(
        practiceGroupDetail: PracticeGroupDetail,
        context: SwingSkeletonVideoPlayerActivity
    ): Boolean {
        return if (practiceGroupDetail.practiceGroup.id != null && context::selectedPractice2.isInitialized && context.selectedPractice2.sharedVideoId != null) {
            true
        } else {
            ToastUtil.show(StringIds.video_not_uploaded)
            false
        }
    }

    /**
     * Plays the practice's videoId, not its sharedVideoId.
     */
    private fun loadVideo(practice: Practice2) {
        // The watch tracker is started only when the video resolves to an http URL, not for a
        // local path.
        if (AppUtil.isHttpUrl(MediaUtil.getVideoUrlOrPath(practice.videoId))) {
            playerHelper.markPlayStart()
        }

        practice.videoId.downloadVideo(
            onDownloadedFailed = {
                if (selectedPractice2.localPractice2Id == practice.localPractice2Id) {
                    // A failed download ends the loading with the failure toast rather than
                    // retrying at once without end; a result for a practice the user has left is
                    // dropped.
                    secondaryPresenter.dismiss()
                    // Passes no request, only the download error.
                    ApiManager.handleError(null, it)
                }
            },
            onDownloadedSuccess = { videoPath ->
                secondaryPresenter.dismiss()
                // A result for a practice the user has left is dropped.
                if (selectedPractice2.localPractice2Id != practice.localPractice2Id) return@downloadVideo

                with(SkeletonOverlayView) {
                    // The callback receives the player the overlay view creates; it is attached to
                    // the watch tracker and given PlayerListener before setVideo starts playback
                    // below.
                    binding.exoVideoPlayerView.setupSwingOverlay(videoPath, practiceGroupDetail, practice) {
                        playerHelper.attachPlayer(it, videoPath)
                        it.addListener(PlayerListener(this@SwingSkeletonVideoPlayerActivity))
                    }
                }

                binding.exoVideoPlayerView.setVideo(Uri.parse(videoPath), true)
            }
        )
    }

    /**
     * A nested class, not an inner one, so it holds the activity explicitly; it is added once per
     * loaded video.
     */
    class PlayerListener(
        private val activity: SwingSkeletonVideoPlayerActivity,
    ) : Player.Listener {

        /**
         * Runs on every playback state change, so the controller setup and the speed are applied
         * again on each change once the duration is known.
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            activity.binding.exoVideoPlayerView.exoPlayer?.let { player ->
                if (player.duration > 0 && player.currentMediaItemIndex == 0) {
                    activity.binding.exoVideoPlayerView.run {
                        controllerAutoShow = false
                        // Together with disabling auto-show, a non-positive timeout keeps the
                        // controller visible until it is hidden explicitly.
                        controllerShowTimeoutMs = -1
                        showController()
                        setOnClickListener {
                            // A tap pauses the video only while it plays; it never resumes
                            // playback.
                            if (isPlaying()) {
                                player.playWhenReady = false
                            }
                        }
                    }
                    // Clips shorter than 7 seconds play at one-third speed
                    val speed = if (player.duration < 7000L) 0.33333334F else 1f
                    // For example, a 5000 ms clip plays at speed 0.33333334 and a 9000 ms clip at
                    // speed 1.
                    player.playbackParameters = PlaybackParameters(speed)
                }
            }
        }
    }
}

/** The screen's spinner while the video downloads; refreshSecondaryPresenter ends it. */
private fun OverlayTrackingActivity.startSecondaryPresenterWithDialog() = startSecondaryPresenter()
