/*
 * Records video analytics for one player at a time: load wait, slow loading, and watched versus
 * total seconds. attachPlayer registers a Player.Listener, starts the load timer for http URLs and
 * closes out the previous video when the URL changes. Once the listener learns the duration, it
 * reports the load wait and starts a 200 ms position poll. A 2300 ms timer, started when loading
 * begins, reports sluggish playback unless loading stops, the position jumps or onLoaded fires
 * first. finishViewing runs on completion or on a URL switch; it reports the furthest position
 * reached and resets per-video state.
 */
package com.raldalin.i8birdies.improve.aicoach.result

import android.content.Context
import android.net.ConnectivityManager
import androidx.media3.common.Player
import app.util.ThreadUtils
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.improve.aicoach.main.SwingSkeletonVideoPlayerActivity
import com.raldalin.i8birdies.improve.aicoach.main.SwingVideoIntroPlayerActivity
import com.raldalin.i8birdies.practice.PracticeTipDetailsActivity
import com.raldalin.i8birdies.round.CompletionListener
import com.raldalin.i8birdies.round.LoadedListener
import com.raldalin.i8birdies.activity.BaseActivity as MyBaseActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlin.math.ceil

class VideoWatchTracker(
    private val activity: OverlayTrackingActivity,
    title: String = "",
    categoryName: String = "",
) : CompletionListener, LoadedListener {

    /**
     * Zero means no load wait is waiting to be reported.
     */
    private var playStartMs = 0L
    /**
     * Furthest content position reached. It only grows until finishViewing resets it.
     */
    var positionMs = 0L
        private set
    /**
     * Stays zero until the player reports a positive duration. That gates the loading report and
     * the polling.
     */
    private var durationMs = 0L
    var title: String = title
    var categoryName: String = categoryName

    private var player: Player? = null
    private var currentUrl: String? = null

    // Polls the playback position until the end of the video is reached
    private val tickRunnable = object : Runnable {
        override fun run() {
            player ?: return
            // Polling stops once the player is detached, the duration is unknown or the end is
            // reached.
            if (durationMs <= 0 || positionMs >= durationMs) return
            updatePositionFromPlayer()
            ThreadUtils.postDelayed(this, 200L)
        }
    }

    fun markPlayStart() {
        playStartMs = System.currentTimeMillis()
    }

    fun attachPlayer(player: Player, url: String) {
        // Only http URLs are timed, and only the first mark before the loading report counts,
        // because a later attach does not reset it.
        if (AppUtil.isHttpUrl(url) && playStartMs <= 0L) {
            markPlayStart()
        }

        // A new URL reports the old video first. Re-attaching the same URL keeps the accumulated
        // position.
        if (this.player != null && url != currentUrl) {
            finishViewing()
        }

        // The old player must drop the listener before the swap, or it would keep feeding this
        // tracker.
        this.player?.removeListener(playerListener)
        this.player = player
        currentUrl = url
        player.addListener(playerListener)
        activity.overlayTags.add(this)
    }

    override fun onCompleted() {
        finishViewing()
    }

    private fun finishViewing() {
        updatePositionFromPlayer()
        // Reports only if something was watched. For example, 12,300 ms of 60,000 ms is sent as 13
        // and 60 seconds, rounded up.
        if (durationMs > 0 && positionMs > 0) {
            val source = resolveSourceName()
            StatisticsUtil.trackViewVideo(
                source, title, categoryName,
                ceil(positionMs / 1000.0).toInt(),
                ceil(durationMs / 1000.0).toInt(),
                false,
            )
            JkLog.logErrorWithTag("SwingAnalyzeVideoStatistics","logViewVideo  position:$positionMs  duration:$durationMs")
        }
        player?.removeListener(playerListener)
        // After this reset, the next attach starts a fresh viewing.
        ThreadUtils.removeCallbacks(tickRunnable)
        player = null
        currentUrl = null
        positionMs = 0L
        durationMs = 0L
    }

    /**
     * Maps the host activity type to a source label. Two activity types share "drill_plan".
     */
    private fun resolveSourceName(): String = when (activity) {
        is SwingVideoIntroPlayerActivity -> "intro_video"
        is SwingSkeletonVideoPlayerActivity -> "skeleton_video"
        is SwingAnalyzeResultVideoPlayerActivity -> "you_vs_pro"
        is ImprovementPlanVideoPlayerActivity -> "drill_plan"
        is PracticeTipDetailsActivity -> "drill_plan"
        else -> "Unknown"
    }

    override fun onLoaded() {
        ThreadUtils.removeCallbacks(reportRunnable)
    }

    private val playerListener = object : Player.Listener {
        override fun onIsLoadingChanged(isLoading: Boolean) {
            JkLog.dDebug("SwingAnalyzeVideoStatistics", "---onLoadingChanged  isLoading:$isLoading")
            // Any loading change cancels the pending report. Only a loading phase that lasts 2300
            // ms without interruption reports slow playback.
            ThreadUtils.removeCallbacks(reportRunnable)
            if (isLoading) {
                ThreadUtils.postDelayed(reportRunnable, 2300L)
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // The duration is captured once per video, on the first state change that has one.
            if (durationMs <= 0) {
                if (player!!.duration > 0) {
                    durationMs = player!!.duration

                    if (playStartMs > 0L) {
                        // Rounded up, so a 1,200 ms wait is reported as 2 seconds.
                        val waitSec = ceil((System.currentTimeMillis() - playStartMs) / 1000.0).toInt()
                        val source = resolveSourceName()
                        StatisticsUtil.trackLoadingVideo(
                            source,
                            title,
                            waitSec,
                            ceil(durationMs / 1000.0).toInt(),
                            getNetworkType(),
                        )
                        // Cleared so the load wait is reported only once per mark.
                        playStartMs = 0L
                    }
                    ThreadUtils.post(tickRunnable)
                }
            }

            when (playbackState) {
                Player.STATE_READY -> updatePositionFromPlayer()
                // Ending sets the position to the full duration, so a complete view is reported
                // even if the last poll fell short.
                Player.STATE_ENDED -> positionMs = durationMs
            }
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            // Seeking back does not lower the position, because the update keeps the maximum.
            updatePositionFromPlayer()
            ThreadUtils.removeCallbacks(reportRunnable)
        }
    }

    private val reportRunnable = Runnable { reportPlaying() }

    private fun getNetworkType(): String {
        // No connectivity service or no connected network gives "no_network". The mobile variants
        // and WiMAX count as "mobile".
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = cm?.activeNetworkInfo
        return when {
            info == null || !info.isConnected -> "no_network"
            info.type == ConnectivityManager.TYPE_MOBILE
                    || info.type == ConnectivityManager.TYPE_MOBILE_DUN
                    || info.type == ConnectivityManager.TYPE_MOBILE_HIPRI
                    || info.type == ConnectivityManager.TYPE_WIMAX
            -> "mobile"
            info.type == ConnectivityManager.TYPE_WIFI -> "wifi"
            else -> "other"
        }
    }

    private fun reportPlaying() {
        val source = resolveSourceName()
        StatisticsUtil.trackSluggishVideo(
            source, title,
            ceil(durationMs / 1000.0).toInt(),
            getNetworkType(),
        )
    }

    private fun updatePositionFromPlayer() {
        val p = this.player
        // Keeps the larger value. With no player, the current value is kept.
        positionMs = maxOf(positionMs, p?.contentPosition ?: 0L)
    }
}
