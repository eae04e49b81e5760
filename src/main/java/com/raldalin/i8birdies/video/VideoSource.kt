package com.raldalin.i8birdies.video

import androidx.media3.exoplayer.ExoPlayer
import app.video.setMediaItem

/**
 * Points the player at the video at url, from its start, and sets whether it plays once prepared;
 * the caller prepares it.
 */
fun setVideoSource(player: ExoPlayer, url: String, playWhenReady: Boolean) {
    setMediaItem(player, url, true)
    player.playWhenReady = playWhenReady
}
