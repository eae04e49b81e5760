/*
 * A full-screen player for golf school videos. It reads a SchoolMainTab from the intent and sets
 * up the bottom bar, action button and menus for that mode. Plain videos, drill videos and a chain
 * of practice-plan tutorial videos are supported. In tutorial mode one mutable list is shared by
 * the player listener and the Next click: each screen removes and plays the first entry, and Next
 * relaunches this activity with whatever is left. The companion starters write the same two
 * extras, the source type and the data, that onInit2 reads back.
 */
package com.raldalin.i8birdies.school.main

import android.app.Activity
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticePlanTutorialVideoInfosResponseData
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.coroutineScope
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.raldalin.i8birdies.R.color as AppColors
import app.dialog3.showConfirmDialogRes
import app.dialog3.toPixels
import app.resources.postDelayedBlock
import app.resources.setClickCallback
import app.util.ToastUtils
import app.util.ViewUtils
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone
import app.lifecycle.ActivityTracker
import app.golf.localization.LocalizedEnumMessages
import localization.getDrillDetails
import localization.getDrillTitle
import localization.getDrillVideoId
import localization.getTutorialVideoId
import com.raldalin.i8birdies.api.ApiClient
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.collectFragments
import com.selvoza.framework.isVisibleOnScreen
import com.selvoza.framework.setGradientBackground
import com.selvoza.framework.setPaddingRect
import com.selvoza.framework.setSize
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanTutorialVideoInfo
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.request.golfschool.golfiq.DeleteFromMyWeeklyDrillRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticePlanTutorialVideoInfosRequestData
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiErrorHandler
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.improve.aicoach.result.getPlaybackSpeed
import com.raldalin.i8birdies.improve.aicoach.result.setPlaybackSpeed
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.school.coach.CoachConnection
import com.raldalin.i8birdies.school.feedback.setupPlayer
import com.raldalin.i8birdies.school.feedback.toVideoUri
import com.raldalin.i8birdies.school.iq.GolfIqNavigator
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.ui.binding.DualButtonBinding
import kotlinx.coroutines.launch
import java.io.Serializable
import java.util.ArrayList

class SchoolVideoPlayerActivity : OverlayTrackingActivity() {
    /**
     * Read on first access. A missing extra, or one that is not a SchoolMainTab, makes the cast
     * throw.
     */
    private val sourceType: SchoolMainTab by lazy { getSerializableExtra("EXTRA_NAME_SOURCE_TYPE") as SchoolMainTab }

    /**
     * Inflated once. onInit2 and every later method share this same binding.
     */
    private val binding: DualButtonBinding by lazy { DualButtonBinding.inflate(layoutInflater) }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setContentView(binding.root)
        ViewUtils.addStatusBarPadding(binding.root)
        val backImageView = binding.videoPlayerLayout.backIm
        backImageView.setGone()
        val closeImageView = binding.videoPlayerLayout.closeIm
        closeImageView.setVisible()
        closeImageView.setClickIfVisible(listener = ::onCloseClick)
        // The controller layout must contain exo_speed, or the non-null assertion throws.
        val sppedText = binding.videoPlayerLayout.videoControlView.findViewById<TextView>(R.id.exo_speed)!!
        // The label is the current speed plus "X", so a speed of 1.0 shows as "1.0X".
        sppedText.text = binding.videoPlayerLayout.videoPlayerView.getPlaybackSpeed().toString() + "X"
        sppedText.setVisible()
        sppedText.setClickCallback { showSpeedDialog(sppedText) }
        val bottomMaskView = binding.videoPlayerLayout.bottomMaskView
        bottomMaskView.setVisible()
        bottomMaskView.setGradientBackground(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(AppColors.transparent, AppColors.black40, AppColors.black40),
            0.2f
        )

        // Each branch decides what the video is, what the bottom button says and what a click on
        // it does.
        when (sourceType) {
            SchoolMainTab.PRACTICE_PLAN_TUTORIAL -> {
                // The extra is cast without a type check. This list is changed in place later:
                // removeAt here, addAll in loadTutorialVideos, and reads in PlaybackListener and
                // the Next click.
                val tutorialVideoInfos = getSerializableExtra("EXTRA_DATA") as ArrayList<PracticePlanTutorialVideoInfo>
                // With no entries yet, the close button, bottom bar and mask start hidden.
                // loadTutorialVideos reveals them after its delay.
                closeImageView.setVisible((tutorialVideoInfos.size > 0))
                binding.bottomLayout.setVisible((tutorialVideoInfos.size > 0))
                bottomMaskView.setVisible((tutorialVideoInfos.size > 0))
                binding.nextTv.text =
                    if (tutorialVideoInfos.size > 0) getString(R.string.common_next) else getString(
                        R.string.common_later
                    )
                // The size is checked at click time, after the current video was removed. Only the
                // videos still left are passed to the next screen.
                binding.nextTv.setClickIfVisible {
                    if (tutorialVideoInfos.size > 0) {
                        startPracticePlanTutorial(this, tutorialVideoInfos)
                    }
                    finish()
                }
                // An empty list means nothing was handed over. The controls are shrunk to 0x0 and
                // the videos are fetched from the server.
                if (tutorialVideoInfos.size <= 0) {
                    binding.videoPlayerLayout.videoControlView.setSize(width = 0, height = 0)
                    loadTutorialVideos(tutorialVideoInfos)
                } else {
                    binding.nextTv.setGone()
                    // Takes the first entry to play now and leaves the rest. For example, three
                    // passed entries play the first and keep two. Each Next click then starts a
                    // screen with one fewer, and the screen that plays the last entry never shows
                    // Next.
                    val second = tutorialVideoInfos.removeAt(0)
                    // The listener is attached once the player is prepared. It reveals Next when
                    // playback ends.
                    loadVideo(second.getTutorialVideoId()) { player -> player.addListener(PlaybackListener(tutorialVideoInfos)) }
                }
            }

            SchoolMainTab.PRACTICE_LOG -> {
                // If the extra is absent the value is true, so only an explicit false takes the
                // Add branch.
                val assignToMe = getSerializableExtra("EXTRA_NAME_ASSIGN_TO_ME") as Boolean? ?: true
                val practiceDrill = getSerializableExtra("EXTRA_DATA") as PracticeDrill
                bindDrillInfo(practiceDrill)
                // Only students get the action button.
                binding.nextTv.setVisibleOrGone(UserManager.instance.isStudent())
                if (assignToMe) {
                    // The more menu appears only to students, and only for drills that can be
                    // removed.
                    binding.videoPlayerLayout.moreIm.setVisibleOrGone(UserManager.instance.isStudent() && practiceDrill.isCanBeRemoved)
                    binding.videoPlayerLayout.moreIm.setClickIfVisible {
                        showMoreMenu(practiceDrill)
                    }
                    binding.nextTv.text =
                        if (practiceDrill.type == PracticeDrill.Type.ASSESSMENT) getString(R.string.iq_add_assessment) else getString(
                            R.string.add_to_plan
                        )
                    binding.nextTv.setClickIfVisible {
                        // A global assessment drill only reports RESULT_OK to the caller. Any
                        // other drill switches Home to the school tab and asks the practice
                        // fragment to show it.
                        if (practiceDrill.isGlobalAssessmentDrill()) {
                            setResult(Activity.RESULT_OK)
                        } else {
                            HomeActivity.startSchoolTab(this)
                            // Runs 100 ms later. If HomeActivity or a PracticeHomeFragment cannot
                            // be found, the block returns and does nothing.
                            postDelayedBlock(100) {
                                val home = ActivityTracker.findActivity<HomeActivity>(HomeActivity::class.java) ?: return@postDelayedBlock
                                // Each top-level fragment is expanded with collectFragments. The
                                // first PracticeHomeFragment in the flattened result is used.
                                val practiceHomeFragment = home.supportFragmentManager.fragments
                                    .map { it.collectFragments() }
                                    .flatten()
                                    .filterIsInstance<PracticeHomeFragment>()
                                    .firstOrNull() ?: return@postDelayedBlock
                                practiceHomeFragment.showDrillOrAssessment(practiceDrill)
                            }
                        }
                        finish()
                    }
                } else {
                    binding.nextTv.text = getString(R.string.common_add)
                    binding.nextTv.setClickIfVisible {
                        // The toast and finish run only inside the success callback, so a failed
                        // add leaves this screen open.
                        GolfIqNavigator.instance.addToMyWeeklyDrill(
                            lifecycle, practiceDrill.id, secondaryPresenter
                        ) {
                            ToastUtils.showToast(this@SchoolVideoPlayerActivity, R.string.toast_added)
                            finish()
                        }
                    }
                }
            }

            SchoolMainTab.PRACTICE_LOGGED_FEED -> {
                val practiceDrill = getSerializableExtra("EXTRA_DATA") as PracticeDrill
                bindDrillInfo(practiceDrill)
                // Students get a survey button that opens the first survey and closes this player.
                // Other users get no button.
                if (UserManager.instance.isStudent()) {
                    binding.nextTv.text = getString(R.string.school_practice_log_drill_card_survey_title)
                    binding.nextTv.setClickIfVisible {
                        SchoolSurveyActivity.launchFirst(this)
                        finish()
                    }
                } else {
                    binding.nextTv.setGone()
                }
            }

            SchoolMainTab.DRILL -> {
                val practiceDrill = getSerializableExtra("EXTRA_DATA") as PracticeDrill
                bindDrillInfo(practiceDrill)
                binding.nextTv.setGone()
            }

            // Plain mode plays the video with no bottom bar or mask.
            SchoolMainTab.NORMAL -> {
                val videoId = getSerializableExtra("EXTRA_DATA") as VideoId
                loadVideo(videoId)
                binding.bottomLayout.setGone()
                bottomMaskView.setGone()
            }
        }
    }

    override fun hasAnimationType(): Boolean {
        return true
    }

    /**
     * Leaving a practice-log video flags the coach connection to refresh.
     */
    private fun onCloseClick(view: View) {
        finish()
        if (sourceType == SchoolMainTab.PRACTICE_LOG) {
            CoachConnection.setNeedRefresh(true)
        }
    }

    // Clicks are only delivered while the view is actually visible on screen.
    private fun View.setClickIfVisible(listener: ((View) -> Unit)?) {
        setClickCallback {
            // A null listener turns the click into a no-op.
            if (this@setClickIfVisible.isVisibleOnScreen() && listener != null) {
                listener(it)
            }
        }
    }

    /**
     * No animation runs. Showing the view resets alpha to 1, which undoes a 0 left behind by
     * setControlsAlpha. Hiding it keeps the current alpha.
     */
    private fun View.setVisibleWithFade(visible: Boolean) {
        setVisible(visible)
        alpha = if (visible) 1f else alpha
    }

    /**
     * Plays the drill's video and fills the title and tags line. The tags line is details followed
     * by tags, joined with " • ", so details ["10 min", "Putting"] and tags ["Beginner"] give "10
     * min • Putting • Beginner". The line is hidden when that text is empty.
     */
    private fun bindDrillInfo(practiceDrill: PracticeDrill) {
        val videoId = practiceDrill.getDrillVideoId()
        loadVideo(videoId)
        binding.subtitleText.text = practiceDrill.getDrillTitle()
        val subTtitleText =
            practiceDrill.getDrillDetails().plus(practiceDrill.getTags2(LocalizedEnumMessages) ?: emptyList()).joinToString(" \u2022 ")
        binding.tagsTv.setVisible(subTtitleText.isNotEmpty())
        binding.tagsTv.text = subTtitleText
        // Statistics get details and tags joined with commas. When getTags2 returns null, the tags
        // argument is null.
        StatisticsUtil.trackPlayDrillVideo(
            practiceDrill.getDrillTitle(),
            SchoolManager.getDrillTypeLabel(practiceDrill.type),
            practiceDrill.getDrillDetails().joinToString(","),
            practiceDrill.getTags2(LocalizedEnumMessages)?.joinToString(","),
        )
    }

    /**
     * The menu has a single delete item. It asks for confirmation before deleteDrillRequest is
     * sent.
     */
    private fun showMoreMenu(practiceDrill: PracticeDrill) {
        BottomMenuDialog.Builder(this).addIconItemRes(R.string.common_delete) {
            showConfirmDialogRes(
                R.string.common_cant_undo,
                R.string.common_remove,
                confirmCallback = { deleteDrillRequest(practiceDrill) })
        }.show4()
    }

    // Shows the loading hint while the request runs on the lifecycle scope and closes the screen once the drill is removed.
    private fun deleteDrillRequest(practiceDrill: PracticeDrill) {
        val data = DeleteFromMyWeeklyDrillRequestData(practiceDrill.id)
        val lifecycle = lifecycle
        val loadingHint: ProgressIndicator? = mainPresenter
        val request = CommonApiRequestUtil.createRequest(data).also { it.apiRequestExecutor = null }
        ApiClient.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                // The callbacks move onto the lifecycle coroutine scope. That scope runs on the
                // main thread and is cancelled when the activity is destroyed.
                lifecycle.coroutineScope.launch { loadingHint?.show() }
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch { handleResponse(request, response) }
            }

            // The loading hint is dismissed first on every path. Success needs no exception and
            // non-null data. Null data is reported as a ServerException, and any exception goes to
            // ApiErrorHandler.
            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                loadingHint?.dismiss()
                if (response.exception == null) {
                    if (responseData == null) {
                        ApiErrorHandler.handleError(request, ServerException("response data is null"))
                        return
                    }
                    // Home is told to refresh before this screen closes.
                    SchoolManager.postHomeUpdatedEvent()
                    finish()
                    return
                }
                ApiErrorHandler.handleError(request, exception)
            }
        })
    }


    /**
     * Playback starts on its own. Showing or hiding the controller fades the overlay controls
     * through setControlsAlpha.
     */
    private fun loadVideo(videoId: VideoId, onPlayerPreparedListener: ((ExoPlayer) -> Unit)? = null) {
        binding.videoPlayerLayout.setupPlayer(
            toVideoUri(videoId),
            shouldAutoPlay = true,
            toggleControllerVisibility = { setControlsAlpha(it) },
            onPlayerPreparedListener = onPlayerPreparedListener,
        )
    }

    /**
     * Only alpha changes here; visibility stays the same. setVisibleWithFade later restores alpha
     * to 1 on the views it shows.
     */
    private fun setControlsAlpha(visible: Boolean) {
        arrayOf(
            binding.bottomLayout,
            binding.videoPlayerLayout.bottomMaskView,
            binding.videoPlayerLayout.closeIm,
            binding.videoPlayerLayout.moreIm,
        ).forEach {
            it.alpha = if (visible) 1f else 0f
        }
    }

    /**
     * Fetches the tutorial list into the same list the Next click reads.
     */
    private fun loadTutorialVideos(tutorialVideoInfos: ArrayList<PracticePlanTutorialVideoInfo>) {
        val request = GetPracticePlanTutorialVideoInfosRequestData()
        // While offline it shows a toast and tries again every 3000 ms. There is no retry limit.
        if (!AppUtil.isNetworkConnected()) {
            ToastUtil.showToastResource(R.string.huawei_no_network)
            postDelayedBlock(3000) {
                loadTutorialVideos(tutorialVideoInfos)
            }
        } else {
            // mainPresenter is passed to the request as its presenter.
            request.sendApiRequestData<GetPracticePlanTutorialVideoInfosResponseData>(mainPresenter) {
                tutorialVideoInfos.addAll(it.tutorialVideoInfos)
                // Fetched videos are appended to the shared list and the first one is removed to
                // play now. Whatever remains is what the Next click passes on. An empty response
                // plays nothing.
                tutorialVideoInfos.removeFirstOrNull()?.let { first -> loadVideo(first.getTutorialVideoId()) }
                // Ten seconds after the response, the close button, the bottom bar (with 40
                // converted to pixels of bottom padding), the mask and the Later button appear.
                // Later just closes the screen.
                postDelayedBlock(10000) {
                    binding.videoPlayerLayout.closeIm.setVisibleWithFade(true)
                    binding.bottomLayout.setPaddingRect(bottom = 40.toPixels())
                    binding.bottomLayout.setVisibleWithFade(true)
                    binding.videoPlayerLayout.bottomMaskView.setVisibleWithFade(true)
                    binding.laterTv.setVisibleWithFade(true)
                    binding.laterTv.setClickIfVisible {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Opens the dialog at the current speed. After a pick, the speed is applied and the label is
     * rebuilt from the player's speed.
     */
    private fun showSpeedDialog(sppedText: TextView) {
        val speed = binding.videoPlayerLayout.videoPlayerView.getPlaybackSpeed()
        PlaybackSpeedDialog(
            this,
            speed,
        ) {
            binding.videoPlayerLayout.videoPlayerView.setPlaybackSpeed(it)
            sppedText.text = binding.videoPlayerLayout.videoPlayerView.getPlaybackSpeed().toString() + "X"
        }.show()
    }


    companion object {
        /**
         * Plain playback with only a video id.
         */
        fun startVideo(
            activity: BaseActivity,
            videoId: VideoId,
        ) {
            startActivity(activity, SchoolMainTab.NORMAL, videoId)
        }

        /**
         * Same as startVideo.
         */
        fun launch(activity: BaseActivity, videoId: VideoId) = startVideo(activity, videoId)

        /**
         * Same as startVideo.
         */
        fun startForVideo(activity: BaseActivity, videoId: VideoId) = startVideo(activity, videoId)

        /**
         * Same as startPracticeLog.
         */
        fun startForPracticeLog(
            activity: BaseActivity,
            drill: PracticeDrill,
            isAssignedToMe: Boolean = true,
            resultCallback: ActivityResultCallback<ActivityResult>? = null
        ) = startPracticeLog(activity, drill, isAssignedToMe, resultCallback)

        /**
         * Same as startDrill.
         */
        fun startForDrill(activity: BaseActivity, drill: PracticeDrill) = startDrill(activity, drill)

        /**
         * The assign-to-me flag goes in through the intent callback, so it is written before
         * launch.
         */
        fun startPracticeLog(
            activity: BaseActivity,
            drill: PracticeDrill,
            isAssignedToMe: Boolean = true,
            resultCallback: ActivityResultCallback<ActivityResult>? = null
        ) {
            startActivity(activity, SchoolMainTab.PRACTICE_LOG, drill, resultCallback) {
                putAssignToMe(isAssignedToMe, this)
            }
        }


        /**
         * This builds its own intent with no result callback passed on. The lambda ignores what it
         * is given and only calls callback.
         */
        fun startPracticeLoggedFeed(
            activity: BaseActivity,
            drill: PracticeDrill,
            callback: () -> Unit,
        ) {
            val intent = Intent(activity, SchoolVideoPlayerActivity::class.java)
            intent.putExtra("EXTRA_NAME_SOURCE_TYPE", SchoolMainTab.PRACTICE_LOGGED_FEED)
            intent.putExtra("EXTRA_DATA", drill)
            activity.launchActivityForResult(
                intent, 1
            ) { callback() }
        }


        /**
         * Pass an empty list to make the player fetch the tutorials itself.
         */
        fun startPracticePlanTutorial(
            activity: BaseActivity,
            tutorialVideoInfos: ArrayList<PracticePlanTutorialVideoInfo>,
        ) {
            startActivity(activity, SchoolMainTab.PRACTICE_PLAN_TUTORIAL, tutorialVideoInfos)
        }


        /**
         * Drill playback with no action button.
         */
        fun startDrill(
            activity: BaseActivity, drill: PracticeDrill
        ) {
            startActivity(activity, SchoolMainTab.DRILL, drill)
        }

        /**
         * Every mode goes through here with request code 1. dataCallback runs on the intent after
         * the two common extras are set and before launch.
         */
        private fun startActivity(
            activity: BaseActivity,
            sourceType: SchoolMainTab,
            data: Serializable? = null,
            resultCallback: ActivityResultCallback<ActivityResult>? = null,
            dataCallback: (Intent.() -> Unit)? = null

        ) {
            val intent = Intent(activity, SchoolVideoPlayerActivity::class.java)
            intent.putExtra("EXTRA_NAME_SOURCE_TYPE", sourceType)
            intent.putExtra("EXTRA_DATA", data)
            dataCallback?.invoke(intent)
            activity.launchActivityForResult(
                intent, 1, resultCallback
            )
        }

        private fun putAssignToMe(assignToMe: Boolean, intent: Intent) {
            intent.putExtra("EXTRA_NAME_ASSIGN_TO_ME", assignToMe)
        }
    }

    /**
     * Holds the same list as the Next click. Next appears only when playback ends and at least one
     * video remains.
     */
    inner class PlaybackListener(private val tutorialVideoInfos: ArrayList<PracticePlanTutorialVideoInfo>) : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED && tutorialVideoInfos.size > 0) {
                binding.nextTv.setVisibleWithFade(true)
            }
        }
    }

}
