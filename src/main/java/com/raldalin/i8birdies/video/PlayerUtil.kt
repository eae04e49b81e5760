package com.raldalin.i8birdies.video

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import app.video.createExoPlayer
import app.video.isAutoPlayEnabled
import app.video.releasePlayer
import app.video.setMediaItem

/** The feed's auto-play players, made and fed through the shared player helpers. */
object PlayerUtil {
    fun createPlayer(context: Context): ExoPlayer = createExoPlayer(context)

    fun release(player: ExoPlayer) = releasePlayer(player)

    fun setVideoUrl(player: ExoPlayer, url: String) = setMediaItem(player, url)
}

/** Whether feed videos play by themselves, per the user's auto-play setting and the network. */
object VideoAutoPlaySetting {
    fun isEnabled(): Boolean = isAutoPlayEnabled
}
