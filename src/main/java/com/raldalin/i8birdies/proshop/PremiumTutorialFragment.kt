/*
 * Shows one premium pro-shop tutorial card, with either a still image or a looping video, and on
 * the last card buttons that finish the tutorial or open the feature it introduces. onInitialize
 * reads the item and finished flag from the arguments. initViews then builds the player if there
 * is no image, sets the title and click handlers by tutorial type, and starts playback. Unless the
 * tutorial is already finished, both buttons first post the tutorial status to the server and act
 * on the returned completed list. Course preview chains two requests: first the nearby club from
 * the last known location, then that club's details.
 */
package com.raldalin.i8birdies.proshop

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.coroutineScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.lifecycle.ActivityTracker
import app.lifecycle.ViewBindingProvider
import app.resources.AppGlobals
import app.resources.ResourceIds
import app.resources.ServerConfig
import app.setOnThrottledClick
import app.ui.binding.PlayerCardBinding
import result.deliverResult
import app.base.ObserverActivity
import statusbar.StatusBarUtil
import app.video.createExoPlayer as createExoPlayer2
import app.video.setMediaItem as setMediaItem2
import app.view.dpToPxInt
import app.view.setGone
import app.view.setInvisible
import app.view.setVisible
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiRequestManager
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.setPaddingRect
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.premiumintro.PremiumProShopTutorialType
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData
import com.selvoza.golf.common.bean.request.play.GetNearbyClubBriefRequestData
import com.selvoza.golf.common.bean.request.play.GetNearbyClubBriefResponseData
import com.selvoza.golf.common.bean.request.premiumintro.UpdatePremiumProShopTutorialStatusRequestData
import com.selvoza.golf.common.bean.request.premiumintro.UpdatePremiumProShopTutorialStatusResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.ApiServerUrl
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagActivity
import com.raldalin.i8birdies.digitalcaddy.gps.CoursePreviewActivity
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachActivity
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import kotlinx.coroutines.launch

class PremiumTutorialFragment : BaseFragment(), ViewBindingProvider<PlayerCardBinding> {

    /**
     * Null when the argument is missing; then no caption or image is set and startPlayback returns
     * before loading any video.
     */
    private var tutorialItem: TutorialItem? = null
    /**
     * When true, the buttons skip the status request and act at once.
     */
    private var finishedFlag = false

    /**
     * Created in initViews only when the item has no image resource; otherwise it stays null and
     * every player call below does nothing.
     */
    private var player: ExoPlayer? = null

    /**
     * Any playback error goes to playWhenLoggedIn, which reloads and replays the video when the
     * network is up, or shows a toast when it is not.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) = onPlayerError()
    }

    /**
     * Set per tutorial type in initViews and logged when the preview button is tapped.
     */
    private var title = ""

    /**
     * The completed list from the server is ignored here. If the status request fails, the
     * callback never runs, so no navigation happens.
     */
    private fun onTutorialClicked(type: Int) {
        (baseActivity as? PremiumTutorialActivity)?.logAction(title)
        if (finishedFlag) {
            goPreview(type)
        } else {
            finishTutorial(type) { _ ->
                goPreview(type)
            }
        }
    }

    /**
     * If the first media item already has the same URI, the player is only prepared again and the
     * existing item is kept. Otherwise the media item is replaced before preparing.
     */
    private fun playVideo(videoId: VideoId) {
        val player = player ?: return
        val uri = Uri.parse(MediaUtil.getVideoUrlOrPath(videoId))
        // Check if the video is already loaded
        if (player.mediaItemCount > 0) {
            val currentItem = player.getMediaItemAt(0)
            if (currentItem.localConfiguration?.uri == uri) {
                player.prepare()
                return
            }
        }
        setMediaItem2(player, uri.toString(), true)
        player.prepare()
    }

    /**
     * The player is bound to the view only after media is loaded, and only when a video id exists
     * for the current server.
     */
    private fun startPlayback() {
        // Nothing to play without a player
        val player = this.player ?: return
        // Pick the video for the current server
        val videoId = if (ServerConfig.isProduction) {
            tutorialItem?.videoProductionId
        } else if (ApiServerUrl.isDev(AppGlobals.getServerEnvironment())) {
            tutorialItem?.videoDevId
        } else {
            tutorialItem?.videoCanaryId
        } ?: return
        playVideo(videoId ?: return)
        requireBinding().playerView.player = player

        // Removing before adding keeps a single listener attached, even though an error retry
        // calls this method again.
        player.removeListener(playerListener)
        player.addListener(playerListener)
        player.play()
    }

    private fun onPlayerError() = playWhenLoggedIn()

    /**
     * Synchronized on the fragment instance, so overlapping error retries run one at a time.
     */
    @Synchronized private fun playWhenLoggedIn() {
        // Check Network Connection
        if (AppUtil.isNetworkConnected()) {
            startPlayback()
        } else {
            ToastUtil.showToastResource(ResourceIds.generic_could_not_connect_to_server)
        }
    }

    /**
     * An already finished tutorial returns its result and closes the host, but only when the host
     * is a PremiumTutorialActivity. Otherwise, once the status is saved, the next screen depends
     * on the completed count. Example: with 8 tutorial types, 7 completed opens the check list
     * with the finish screen on top of it, while 5 completed opens only the check list, with the
     * extra true argument. The current activity is closed in both cases.
     */
    private fun finishTutorialAction(type: Int) {
        (baseActivity as? PremiumTutorialActivity)?.logAction("Finish")
        if (finishedFlag) {
            activity?.let {
                if (it is PremiumTutorialActivity) {
                    it.deliverResult()
                    it.finish()
                }
            }
        } else {
            finishTutorial(type) { list ->
                if (list.size == PremiumProShopTutorialType.entries.size - 1) {
                    PremiumCheckListActivity.launch(
                        tActivity as BaseActivity,
                        list
                    )
                    PremiumCheckListFinishActivity.launch(
                        tActivity as BaseActivity
                    )
                } else {
                    PremiumCheckListActivity.launch(
                        tActivity as BaseActivity, list, true
                    )
                }
                activity?.finish()
            }
        }
    }

    /**
     * The request runs with a null executor. Each listener callback is moved onto the fragment's
     * lifecycle coroutine scope, which runs on the main thread and is cancelled once the lifecycle
     * is destroyed. A response that arrives after that point is dropped and the callback is not
     * called.
     */
    private fun finishTutorial(
        type: Int,
        callback: (List<PremiumProShopTutorialType>) -> Unit
    ) {
        val data = UpdatePremiumProShopTutorialStatusRequestData(
            PremiumTutorialActivity.statusTypeOf(type)
        )
        // Captured before the request so the same hint object is shown on start and dismissed on
        // response.
        val loadingHint: LoadingHint? = navigator
        val request = CommonApiRequestUtil.createRequest(data)
        request.setApiRequestExecutor(null)
        ApiRequestManager.instance.execute(request, object : ApiRequestListener {

            override fun onStart(request: ApiRequest?) {
                lifecycle.coroutineScope.launch { loadingHint?.show() }
            }

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch { handleResponse(request, response) }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val apiResponseData = response.apiResponseData
                val exception = response.exception
                loadingHint?.dismiss()
                // On success the callback gets the completed list, with null treated as empty, and
                // the event logs that list's size. A missing body or an exception goes to
                // ApiManager.handleError, and the callback is skipped.
                if (response.exception == null) {
                    if (apiResponseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        return
                    }
                    apiResponseData as UpdatePremiumProShopTutorialStatusResponseData
                    callback.invoke(apiResponseData.completedTutorials.orEmpty())
                    StatisticsUtil.logEvent2("complete_item_in_proshop", bundleOf("item_number" to apiResponseData.completedTutorials.orEmpty().size))
                } else {
                    ApiManager.handleError(request, exception)
                }
            }
        })
    }

    /**
     * Types 1 and 3 share the asynchronous course preview. Types 2, 4, 5 and 6 open their screen
     * straight away, then close the check list if it is the top instance, and close this activity.
     * Type 7, and any other value, does nothing.
     */
    private fun goPreview(type: Int) {
        when (type) {
            1, 3 -> {
                // Navigate to the course preview
                navigateToClosestCourse()
            }
            2 -> {
                HomeBagActivity.startForCurrentUser(tActivity as BaseActivity, "")
                ActivityTracker.findSingleTopActivity(PremiumCheckListActivity::class.java)?.finish()
                activity?.finish()
            }
            4 -> {
                HomeActivity.startFeedTab(tActivity as BaseActivity)
                ActivityTracker.findSingleTopActivity(PremiumCheckListActivity::class.java)?.finish()
                activity?.finish()
            }
            5 -> {
                HomeActivity.startSchoolTab(tActivity as BaseActivity)
                ActivityTracker.findSingleTopActivity(PremiumCheckListActivity::class.java)?.finish()
                activity?.finish()
            }
            6 -> {
                AiCoachActivity.start(tActivity as BaseActivity, "others")
                ActivityTracker.findSingleTopActivity(PremiumCheckListActivity::class.java)?.finish()
                activity?.finish()
            }
        }
    }

    /**
     * Returns silently when no last location is known. The nearby club must have at least one
     * course with an id. Otherwise the flow stops after the hint is dismissed, with no message
     * shown.
     */
    private fun navigateToClosestCourse() {
        val geoPoint = LocationService.getLastGeoPoint() ?: return
        val requestData = GetNearbyClubBriefRequestData(geoPoint)
        val loadingHint: LoadingHint? = navigator
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)
        ApiRequestManager.instance.execute(request, object : ApiRequestListener {

            override fun onStart(request: ApiRequest?) {
                lifecycle.coroutineScope.launch { loadingHint?.show() }
            }

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch { handleResponse(request, response) }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val apiResponseData = response.apiResponseData
                val exception = response.exception
                loadingHint?.dismiss()
                if (response.exception == null) {
                    if (apiResponseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        return
                    }
                    apiResponseData as GetNearbyClubBriefResponseData
                    val clubBrief = apiResponseData.clubBrief
                    if (clubBrief != null) {
                        val course = clubBrief.courses?.firstOrNull()
                        // The first course's id is captured here and used for the preview once the
                        // second request returns.
                        val courseId = course?.id
                        if (courseId != null) {
                            // The full club is fetched by the brief's club id. The preview then
                            // opens on that club with the course id chosen above.
                            val clubRequestData = GetClub2RequestData(apiResponseData.clubBrief.id)
                            val clubLoadingHint: LoadingHint? = navigator
                            val clubRequest = CommonApiRequestUtil.createRequest(clubRequestData)
                            clubRequest.setApiRequestExecutor(null)
                            ApiRequestManager.instance.execute(clubRequest, object : ApiRequestListener {

                                override fun onStart(request: ApiRequest?) {
                                    lifecycle.coroutineScope.launch { clubLoadingHint?.show() }
                                }

                                override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                                    lifecycle.coroutineScope.launch { handleResponse(request, response) }
                                }

                                private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                                    val apiResponseData = response.apiResponseData
                                    val exception = response.exception
                                    clubLoadingHint?.dismiss()
                                    if (response.exception == null) {
                                        if (apiResponseData == null) {
                                            ApiManager.handleError(request, ServerException("response data is null"))
                                            return
                                        }
                                        apiResponseData as GetClub2ResponseData
                                        // The preview starts before this screen and the check list
                                        // close, so it ends up on top.
                                        CoursePreviewActivity.start(tActivity, apiResponseData.club, courseId)
                                        // close the check list as well
                                        ActivityTracker.findSingleTopActivity(PremiumCheckListActivity::class.java)?.finish()
                                        activity?.finish()
                                    } else {
                                        ApiManager.handleError(request, exception)
                                    }
                                }
                            })
                        }

                    }
                } else {
                    ApiManager.handleError(request, exception)
                }
            }
        })
    }

    /**
     * The binding may already be gone by the time the fragment is destroyed, so the view is
     * detached from the player only when it still exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        if (bindingOrNull == null) return
        requireBinding().playerView.player = null
    }

    /**
     * Pausing and resuming follow the fragment lifecycle. Image cards have no player, so these
     * calls do nothing for them.
     */
    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        player?.play()
    }

    /**
     * initViews reads tutorialItem and the player choice depends on it, so these fields must be
     * set first. A missing finished flag defaults to false.
     */
    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)

        this.setLightStatusBar(true)
        tutorialItem = arguments?.getSerializable("KEY_TUTORIAL_ITEM") as? TutorialItem
        finishedFlag = arguments?.getSerializable("KEY_TUTORIAL_FINISHED") as? Boolean ?: false
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        // getInt returns 0 for a missing key, and 0 matches no branch below. The return is reached
        // only when there are no arguments at all.
        val type = arguments?.getInt("KEY_TUTORIAL_TYPE") ?: return
        val isLastTutorial = arguments?.getSerializable("KEY_TUTORIAL_LAST") as? Boolean ?: false
        val finishText = requireBinding().finish
        val previewText = requireBinding().preview
        if (tutorialItem?.imageRes == null) {
            player = createExoPlayer2(tActivity)?.apply {
                // A repeat mode of 2 loops the video without end, matching the inline note.
                setRepeatMode(
                    // repeat all
                    2
                )
            }
        }

        // The bottom padding is 20dp, plus the status bar height when that height is positive.
        // Example: a 72px bar at density 3 gives 72 + 60 = 132px.
        val statusBarHeight = StatusBarUtil.statusBarHeight(tActivity)
        if (statusBarHeight <= 0) {
            finishText.setPaddingRect(bottom = dpToPxInt(20))
        } else {
            finishText.setPaddingRect(bottom = statusBarHeight + dpToPxInt(20))
        }

        // A type not listed here keeps an empty title and the layout's default button text.
        when (type) {
            5 -> {
                title = "Get Started with Golf School"
                previewText.setText(ResourceIds.golfschool_upsell_bottom_action_button)
            }
            4 -> {
                title = "Browse Courses"
                previewText.setText(ResourceIds.generic_search)
            }
            2 -> {
                title = "Setup Your Golf Bag"
                previewText.setText(ResourceIds.bag_create_it_now)
            }
            1, 3 -> {
                title = "Preview It On The Course"
                previewText.setText(ResourceIds.late_night_see_it)
            }
            6 -> {
                title = "Analyze My Swing"
                previewText.setText(ResourceIds.generic_na)
            }
            7 -> {
                title = "Get Started"
                previewText.setText(ResourceIds.generic_done)
            }
        }
        // Only the last card gets buttons; every earlier card hides both. For types 1 and 3
        // without fine location permission, the finish button is hidden. The preview button is
        // then relabeled and finishes the tutorial instead of navigating, since the course preview
        // needs a location. Type 7 shows only the preview button, and it finishes the tutorial.
        if (isLastTutorial) {
            if (type == 1 || type == 3) {
                if (PermissionUtils.isPermissionGranted(context,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    finishText.setOnThrottledClick {
                        finishTutorialAction(type)
                    }
                    previewText.setOnThrottledClick {
                        onTutorialClicked(type)
                    }
                } else {
                    finishText.setInvisible()
                    previewText.setText(ResourceIds.location_turn_on)
                    previewText.setOnThrottledClick {
                        finishTutorialAction(type)
                    }
                }
            } else if (type == 7) {
                finishText.setGone()
                previewText.setOnThrottledClick {
                    finishTutorialAction(type)
                }
            } else {
                finishText.setOnThrottledClick {
                    finishTutorialAction(type)
                }
                previewText.setOnThrottledClick {
                    onTutorialClicked(type)
                }
            }
        } else {
            previewText.setGone()
            finishText.setGone()
        }

        // The caption gets titleRes and the title view gets contentRes. The image view appears
        // only when imageRes is set, which is the same condition that left the player null.
        tutorialItem?.let {
            requireBinding().captionText.setText(it.titleRes)
            requireBinding().titleText.setText(it.contentRes)
            it.imageRes?.let { imageRes ->
                requireBinding().imageView.setImageResource(imageRes)
                requireBinding().imageView.setVisible()
            }
        }

        // For image cards the player is null, so this returns at once.
        startPlayback()
    }

    /**
     * Inflated without attaching, as the fragment's view is attached by its container.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = PlayerCardBinding.inflate(inflater, container, false)

}
