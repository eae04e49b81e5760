/*
 * Shows one tutorial page passed in as an argument: title and content text plus either a static
 * image or a looping video. The player exists only when the item has no image. startPlayback picks
 * the video for the current server environment, loads it, attaches the player and plays it, and a
 * playback error retries through a network check. Pause, resume and destroy pause, play and
 * release that player.
 */
package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.viewbinding.ViewBinding
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.raldalin.i8birdies.api.ApiServerUrl
import com.raldalin.i8birdies.proshop.TutorialItem
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.ui.binding.PlayerScrollBinding
import app.lifecycle.ViewBindingProvider
import app.resources.AppGlobals
import app.resources.ResourceIds4
import app.resources.ServerConfig
import app.view.setVisible
import app.video.createExoPlayer
import app.video.setMediaItem2

class TutorialFragment : BaseFragment(), ViewBindingProvider<PlayerScrollBinding> {
    private var player: ExoPlayer? = null
    /**
     * Read on first use from the argument set by the pager adapter; a missing or other-typed
     * argument fails the cast.
     */
    private val tutorialItem: TutorialItem by lazy(::readTutorialItem)


    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return PlayerScrollBinding.inflate(inflater, parent, false)
    }

    override fun onDestroy() {
        super.onDestroy()

        player?.release()
        // The player is released even when the view is gone, but the view is detached only while
        // the binding still exists.
        if (bindingOrNull == null) return
        binding.playerView.player = null
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        player?.play()
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setLightStatusBar(true)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        binding.captionView.setText(tutorialItem.titleRes)
        binding.titleView.setText(tutorialItem.contentRes)
        // Zero or negative values leave the layout's max lines untouched.
        tutorialItem.contentMaxLines
            .takeIf { it > 0 }
            ?.let { binding.titleView.maxLines = it }

        val imageRes = tutorialItem.imageRes
        if (imageRes != null) {
            binding.imageView.setImageResource(imageRes)
            binding.imageView.setVisible()
        } else {
            player = createExoPlayer(tActivity).apply {
                repeatMode = Player.REPEAT_MODE_ALL
            }
        }
        // For image items the player is null, so this returns at once.
        startPlayback()
    }

    /**
     * Locks on the fragment instance; when offline it shows a toast and does not retry.
     */
    @Synchronized
    private fun playIfOnline() {
        if (AppUtil.isNetworkConnected()) {
            startPlayback()
        } else {
            ToastUtil.showToastResource(ResourceIds4.noNetworkConnection)
        }
    }

    private fun loadVideo(videoId: VideoId) {
        player?.let {
            val uri = Uri.parse(MediaUtil.getVideoUrlOrPath(videoId))
            // If the first media item already has this URI, only prepare is called, so the loaded
            // item is kept rather than replaced.
            if (it.mediaItemCount > 0 && it.getMediaItemAt(0).localConfiguration?.uri == uri) {
                it.prepare()
                return
            }
            it.setMediaItem2(uri.toString(), true)
            it.prepare()
        }
    }

    private fun startPlayback() {
        val player = this.player ?: return
        // Production takes precedence over dev, and any other environment uses the canary id; a
        // null id skips playback.
        val videoId = when {
            ServerConfig.isProduction -> tutorialItem.videoProductionId
            ApiServerUrl.isDev(AppGlobals.getServerEnvironment()) -> tutorialItem.videoDevId
            else -> tutorialItem.videoCanaryId
        } ?: return
        loadVideo(videoId)
        binding.playerView.setPlayer(player)
        // Removing the listener before adding it keeps a single registration when startPlayback
        // runs again after an error.
        player.removeListener(playerListener)
        player.addListener(playerListener)
        player.play()
    }

    private val playerListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            playIfOnline()
        }
    }

    private fun readTutorialItem(): TutorialItem = getArgument("KEY_TUTORIAL_ITEM") as TutorialItem
}
