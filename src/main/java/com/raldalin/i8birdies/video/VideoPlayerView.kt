/*
 * Shows an inline video slot made of a player view and a cover image from an inflated binding.
 * bindVideoInfo records the video id and a playable URL and loads the cover, while setAutoPlayMode
 * picks which part is visible. onVideoClicked hands the view to VideoPlayerManager for full-screen
 * playback, and no player is created here.
 */
package com.raldalin.i8birdies.video

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.media3.ui.PlayerView
import app.ui.binding.VideoPlayerBinding4
import com.selvoza.framework.inflaterFromView
import app.view.setVisible
import com.selvoza.framework.loader.Downloader
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.image.VideoInfo
import com.raldalin.i8birdies.util.DebugUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.view.I8BirdiesImageView
import app.video.VideoPlayerManager
import app.video.addBlackCover
import app.resources.ResourceIds
import app.resources.ServerConfig

class VideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private fun getViewBinding() = lazyViewBinding.value

    var videoId: String? = null

    var videoUrl: String? = null

    /**
     * The binding inflates into this view and is created on first use.
     */
    private val lazyViewBinding = lazy {
        VideoPlayerBinding4.inflate(inflaterFromView(), this, true)
    }

    var playerView: PlayerView

    var videoSnapshotView: I8BirdiesImageView

    /**
     * This block must stay below lazyViewBinding, because property initializers and init blocks
     * run in declaration order.
     */
    init {
        playerView = getViewBinding().playerView
        videoSnapshotView = getViewBinding().coverImage
    }

    fun bindVideoInfo(videoInfo: VideoInfo) {
        JkLog.logInfo(
            "VideoPlayerView",
            "bindVideoInfo, videoId: ${videoInfo.videoId.id}"
        )
        videoId = videoInfo.videoId.id
        videoUrl =
            if (Downloader.Scheme.ofUri(videoInfo.videoId.id) == Downloader.Scheme.FILE) {
                videoInfo.videoId.id
            } else {
                MediaUtil.getVideoUrl(videoInfo.videoId)
            }
        playerView = getViewBinding().playerView
        // Inline playback shows no controls.
        playerView.setUseController(false)

        // A video id names its cover image as well.
        getViewBinding().coverImage.loadImage(
            videoInfo.videoId,
            ImageMeta.SizeType._640x960
        )
    }

    fun onVideoClicked() {
        JkLog.logInfo(
            "VideoPlayerView",
            "onVideoClicked"
        )
        VideoPlayerManager.showFullScreen(this)
    }

    fun setAutoPlayMode(isAutoPlay: Boolean) {
        getViewBinding().coverLayout.setVisible(!isAutoPlay)
        getViewBinding().playerView.setVisible(isAutoPlay)
        // Manual mode also detaches any player, so the hidden view stops rendering.
        if (!isAutoPlay) {
            getViewBinding().playerView.setPlayer(null)
        }
        // In player-debug builds, an overlay marks whether the slot is in auto or manual play
        // mode.
        if (ServerConfig.isDebugBuild && DebugUtil.isPlayerDebugEnabled) {
            playerView.addBlackCover()
            getViewBinding().overlayView.setVisible(true)
            getViewBinding().overlayView.setBackgroundResource(if (isAutoPlay) ResourceIds.autoPlayOverlay else ResourceIds.manualPlayOverlay)
        }
    }

    companion object
}
