/*
 * Null-safe helpers that read and set playback speed through the view's attached player; without a
 * player they report normal speed and not playing.
 */
package com.raldalin.i8birdies.improve.aicoach.result

import androidx.media3.common.PlaybackParameters
import androidx.media3.ui.PlayerView

fun PlayerView.getPlaybackSpeed(): Float {
    return player?.playbackParameters?.speed ?: 1f
}

fun PlayerView.isPlaying(): Boolean {
    return player?.isPlaying ?: false
}

fun PlayerView.setPlaybackSpeed(speed: Float) {
    // Changes only the speed and keeps the current pitch. Does nothing when no player is attached.
    player?.playbackParameters = PlaybackParameters(speed, player?.playbackParameters?.pitch ?: 1f)
}
