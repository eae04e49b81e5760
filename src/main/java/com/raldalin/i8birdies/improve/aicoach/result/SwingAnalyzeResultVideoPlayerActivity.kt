/*
 * Shows a practice swing video next to a pro reference video so the two can be compared. `launch`
 * caches the group detail and passes only its key and the plan through the intent, and `onInit2`
 * reads them back and keeps the practices that match the plan and have a video. Selecting a
 * practice downloads both videos into `videoPathMap`, and each download callback re-enters the
 * loader until both local paths exist. `showVideoPlayers` then sets up two players. The pro player
 * drives the on-screen controls, and `PlaybackSyncListener` keeps the user player following it.
 */
package com.raldalin.i8birdies.improve.aicoach.result

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.resources.ResourceIds2
import app.resources.downloadVideo
import app.resources.setDebouncedClickListener as setDebouncedClick
import app.ui.binding.VideoPracticeBinding
import app.util.ThreadUtils
import app.view.setGone
import app.view.setVisible
import com.google.common.collect.Maps
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupDetail
import com.selvoza.golf.common.bean.domain.practice2.SwingImprovementPlan
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.improve.aicoach.camera.SkeletonOverlayView
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachPracticeManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.scoring.setupFullScreenWindow
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.MediaUtil
import feed.util.localMediaFromPath
import com.raldalin.i8birdies.R.color as ColorRes

class SwingAnalyzeResultVideoPlayerActivity : OverlayTrackingActivity() {

    private lateinit var practiceGroupDetail: PracticeGroupDetail
    private lateinit var swingImprovementPlan: SwingImprovementPlan
    private lateinit var practices: List<Practice2>
    private lateinit var selectedPractice2: Practice2

    companion object {
        fun launch(
            activity: BaseActivity,
            practiceGroupDetail: PracticeGroupDetail,
            improvementPlan: SwingImprovementPlan
        ) {
            // The group detail is cached rather than put into the intent, so only its `groupKey`
            // travels. `onInit2` finishes the screen if the cache lookup for that key returns
            // null.
            AiCoachPracticeManager.cacheGroupDetail(practiceGroupDetail)
            val intent = Intent(activity, SwingAnalyzeResultVideoPlayerActivity::class.java)
            intent.putExtra(
                "EXTRA_PRACTICE_GROUP_KEY",
                practiceGroupDetail.practiceGroup.groupKey
            )
            intent.putExtra("EXTRA_SWING_PLAN", improvementPlan)
            activity.startActivity(intent)
        }

        /**
         * Same as `launch`.
         */
        fun start(activity: BaseActivity, practiceGroupDetail: PracticeGroupDetail, improvementPlan: SwingImprovementPlan) = launch(activity, practiceGroupDetail, improvementPlan)
    }

    /**
     * Attached only to the user player, so a playback error there closes the screen.
     */
    private class ErrorFinishListener(
        private val activity: SwingAnalyzeResultVideoPlayerActivity
    ) : Player.Listener {

        override fun onPlayerError(playbackException: PlaybackException) {
            activity.finish()
        }
    }

    /**
     * Attached to the pro player, which leads, and it moves the user player to match.
     */
    private class PlaybackSyncListener(
        private val activity: SwingAnalyzeResultVideoPlayerActivity,
        private val player: ExoPlayer,
        private val slowMotionSpeed: Float
    ) : Player.Listener {

        /**
         * Set on any position discontinuity in the pro player, such as a seek. It is consumed and
         * cleared by the next playback state change.
         */
        private var needSeek = false

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            this.needSeek = true
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)
            val userPlayer = activity.binding.userVideoView
            val proPlayer = activity.binding.proVideoView
            userPlayer.setPlayingState(!proPlayer.isPlaying())
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            val userPlayer = activity.binding.userVideoView
            val proPlayer = activity.binding.proVideoView
            userPlayer.setPlayingState(!proPlayer.isPlaying())

            // Repeat mode is off, so when the pro video ends both players are rewound to 0 and
            // restarted together.
            if (playbackState == Player.STATE_ENDED) {
                proPlayer.seekTo(0)
                proPlayer.setPlayingState(true)
                userPlayer.seekTo(0)
                userPlayer.setPlayingState(true)
            } else if (needSeek) {
                // The pro position is mapped into the user video by `slowMotionSpeed`. For
                // example, with a speed of 0.5 and the pro player at 2000 ms, the user player
                // seeks to 1000 ms.
                userPlayer.exoPlayer?.seekTo(
                    (player.currentPosition * slowMotionSpeed).toLong()
                )
            }

            // Cleared on every state change, so a later change without a new discontinuity does
            // not seek again.
            this.needSeek = false
        }

        override fun onPlayerError(playbackException: PlaybackException) {
            super.onPlayerError(playbackException)
            activity.finish()
        }
    }

    /**
     * Holds the pair (user local path, pro local path) for each practice, and the download
     * callbacks fill it one half at a time. Entries stay after switching practices, so going back
     * to a practice whose paths are both present skips the download.
     */
    private val videoPathMap = Maps.newHashMap<Practice2, Pair<String?, String?>>()
    private val videoWatchTracker by lazy { VideoWatchTracker(this) }
    private val binding by lazy { VideoPracticeBinding.inflate(layoutInflater) }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        val practiceGroupKey = getSerializableExtra2("EXTRA_PRACTICE_GROUP_KEY") as String
        val practiceGroupDetail = AiCoachPracticeManager.getCachedGroupDetail(practiceGroupKey)
        val swingImprovementPlan = getSerializableExtra2("EXTRA_SWING_PLAN") as SwingImprovementPlan?
        val practices = practiceGroupDetail?.let {
            // Only practices whose video id resolves are kept, so the id check in
            // `loadPracticeVideos` normally passes for items from this list.
            CameraVideoUtils.filterPracticesByPlan(it, swingImprovementPlan!!)
                ?.filter { PracticeVideoResolver.resolveVideoId(it) != null }
        }
        // The screen closes when the cached detail, the plan or any usable practice is missing.
        if (practiceGroupDetail == null ||
            swingImprovementPlan == null ||
            practices == null ||
            practices.sizeOrZero() <= 0
        ) {
            finish()
            return
        }

        this.practiceGroupDetail = practiceGroupDetail
        this.swingImprovementPlan = swingImprovementPlan
        this.practices = practices
        setToolbarItems(ResourceIds2.video_player_toolbar_items)
        setupFullScreenWindow(window)
        setContentView(binding.root)

        binding.closeIm.setDebouncedClick { onBackPressed() }
        binding.thumbnailList.showPractices(practices, { practice -> selectPractice(practice) })
        // The first practice is shown at startup, and this call also initializes
        // `selectedPractice2`.
        selectPractice(practices[0])

        // Hide unneeded player controls.
        binding.playerControls.apply {
            findViewById<View>(ResourceIds2.exo_vr_button)!!.setGone()
            findViewById<View>(ResourceIds2.exo_shuffle)!!.setGone()
            findViewById<View>(ResourceIds2.exo_play_pause_replace)!!.setGone()
            findViewById<View>(ResourceIds2.exo_next_prev_replace)!!.setGone()
            setShowTimeoutMs(-1)
            findViewById<View>(ResourceIds2.exo_position)!!
                .setBackgroundResource(ColorRes.position_background)
        }
    }

    private fun selectPractice(practice2: Practice2) {
        // Practices are compared by `localPractice2Id`, so tapping the one already shown does
        // nothing. The `isInitialized` check covers the first call.
        if (!this::selectedPractice2.isInitialized ||
            practice2.localPractice2Id != selectedPractice2.localPractice2Id) {
            selectedPractice2 = practice2
            // The overlay is reset before loading, so the previous practice's skeleton is not left
            // on the new video.
            SkeletonOverlayView.findOverlay(binding.userVideoView)?.reset()
            loadPracticeVideos(practice2)
        }
    }

    private fun loadPracticeVideos(practice2: Practice2) {
        // Download callbacks re-enter this method later, possibly after the screen has started
        // closing.
        if (isFinishing || isDestroyed) {
            return
        }

        val (userVideoPath, proVideoPath) = videoPathMap[practice2] ?: Pair(null, null)
        if (userVideoPath != null && proVideoPath != null) {
            // A download that finishes for a practice no longer selected only fills the map. The
            // players stay on the current practice.
            if (practice2.localPractice2Id == selectedPractice2.localPractice2Id) {
                showVideoPlayers(practice2, userVideoPath, proVideoPath)
            }
            return
        }
        binding.loadingProgress.show()

        val userVideoId = PracticeVideoResolver.resolveVideoId(practice2)
        if (userVideoId == null) {
            finish()
            return
        }

        val userVideoUrl = MediaUtil.getVideoUrlOrPath(userVideoId)
        // This runs when either video is a remote URL. It is reached again on each re-entry that
        // still lacks a path.
        if (AppUtil.isHttpUrl(userVideoUrl)) {
            videoWatchTracker.markPlayStart()
        } else {
            val proVideoUrl = MediaUtil.getVideoUrlOrPath(swingImprovementPlan.proVideoId)
            if (AppUtil.isHttpUrl(proVideoUrl)) {
                videoWatchTracker.markPlayStart()
            }
        }

        // Only the missing half is downloaded, and the user and pro downloads can be in flight at
        // the same time.
        if (userVideoPath == null) {
            // Each success callback keeps the other half of the pair and re-enters this method.
            // Once both paths are present, the re-entry shows the players. An error closes the
            // screen.
            userVideoId.downloadVideo(
                onDownloadedFailed = { finish() },
                onDownloadedSuccess = { localVideoPath ->
                    videoPathMap[practice2] = Pair(
                        localVideoPath,
                        videoPathMap[practice2]?.second
                    )
                    loadPracticeVideos(practice2)
                }
            )
        }

        if (proVideoPath == null) {
            // The pro video comes from the plan, which is shared by every practice, but its path
            // is stored in each practice's own map entry.
            val proVideoId = swingImprovementPlan.proVideoId
            proVideoId.downloadVideo(
                onDownloadedFailed = { finish() },
                onDownloadedSuccess = { localVideoPath ->
                    videoPathMap[practice2] = Pair(
                        videoPathMap[practice2]?.first,
                        localVideoPath
                    )
                    loadPracticeVideos(practice2)
                }
            )
        }
    }

    private fun showVideoPlayers(
        practice2: Practice2,
        userVideoPath: String,
        proVideoPath: String
    ) {
        // Both paths must resolve to local media, because the pro media's duration is read below.
        if (proVideoPath.localMediaFromPath() == null ||
            userVideoPath.localMediaFromPath() == null
        ) {
            finish()
            return
        }

        binding.contentLayout.setVisible()
        binding.loadingProgress.hide()
        binding.playerControls.show()

        // Show user video
        val (userVideoStartTime, userVideoEndTime) = SkeletonOverlayView.getSwingPlanSegmentTime(
            videoFilePath = userVideoPath,
            practiceGroupDetail = practiceGroupDetail,
            practice2 = practice2,
            plan = swingImprovementPlan
        )
        // The user segment length is divided by the pro duration, so the segment plays over the
        // same span as the whole pro video. For example, with a segment from 1000 to 2999 (2000
        // long) and a pro duration of 4000 in the same unit, the speed is 0.5.
        val slowMotionSpeed =
            (userVideoEndTime - userVideoStartTime + 1L).toFloat() / (proVideoPath.localMediaFromPath()!!.duration)
        val userVideoView = binding.userVideoView
        SkeletonOverlayView.setupSwingOverlay(
            receiver = userVideoView,
            videoFilePath = userVideoPath,
            practiceGroupDetail = practiceGroupDetail,
            practice2 = practice2,
            plan = swingImprovementPlan
        )
        // The user player is clipped to the segment and slowed down. It only gets the error
        // listener, because it follows the pro player rather than driving it.
        setupPlayer(
            videoView = userVideoView,
            videoPath = userVideoPath,
            speed = slowMotionSpeed,
            startTimeMs = userVideoStartTime,
            endTimeMs = userVideoEndTime
        ) { p -> p.addListener(ErrorFinishListener(this)) }

        // Show pro video
        val proVideoView = binding.proVideoView
        // The pro player runs at normal speed over its full length. It is bound to the watch
        // tracker, the controls and the sync listener.
        setupPlayer(
            videoView = proVideoView,
            videoPath = proVideoPath,
            speed = 1f
        ) { p ->
            videoWatchTracker.attachPlayer(p, proVideoPath)
            binding.playerControls.player = p
            p.addListener(
                PlaybackSyncListener(
                    activity = this,
                    player = p,
                    slowMotionSpeed = slowMotionSpeed
                )
            )
        }

        // Pause both players after a short delay.
        ThreadUtils.postDelayed({
            binding.userVideoView.setPlayingState(false)
            binding.proVideoView.setPlayingState(false)
        }, 800L)
    }

    /**
     * The start and end defaults of -1 are passed unchanged to `setVideo`, which is the case for
     * the pro video.
     */
    private fun setupPlayer(
        videoView: ExoVideoPlayerView,
        videoPath: String,
        speed: Float = 1f,
        startTimeMs: Long = -1L,
        endTimeMs: Long = -1L,
        setting: ((ExoPlayer) -> Unit)? = null
    ) {
        videoView.apply {
            requestFocus()
            resizeMode = 1
            setVideo(
                uri = Uri.parse(videoPath),
                startTimeMs = startTimeMs,
                endTimeMs = endTimeMs
            ) {
                // Each player starts paused and muted with repeat off. The `ENDED` handling in
                // `PlaybackSyncListener` depends on repeat being off.
                it.setPlayWhenReady(false)
                it.playbackParameters = PlaybackParameters(speed)
                it.setRepeatMode(0)
                it.setVolume(0f)
                // The caller's settings run after the defaults, so they can override them, and
                // listeners are added here before the overlay is bound to the player.
                setting?.invoke(it)
                SkeletonOverlayView.findOverlay(videoView)?.setPlayer(it)
            }
        }
    }
}
