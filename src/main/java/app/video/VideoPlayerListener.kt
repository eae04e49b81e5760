/*
 * Logs the callbacks a Media3 player reports once this listener is attached to it. Each override
 * only writes info lines through JkLog under the tag "VideoPlayerUtil", so it does not change
 * playback. Reason codes are logged as raw integers, and only the playback state is turned into a
 * readable name. Track changes also get a warning when the media has video or audio that the
 * device cannot play.
 */
package app.video

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import com.selvoza.framework.util.JkLog

class VideoPlayerListener: Player.Listener {
    private val supportedTrackTypes =
        intArrayOf(
            C.TRACK_TYPE_VIDEO,
            C.TRACK_TYPE_AUDIO,
            C.TRACK_TYPE_TEXT,
        )

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Any value other than the four known states is logged as "unknown".
        val stateName = when (playbackState) {
            Player.STATE_IDLE -> "idle"
            Player.STATE_BUFFERING -> "buffering"
            Player.STATE_READY -> "ready"
            Player.STATE_ENDED -> "ended"
            else -> "unknown"
        }
        JkLog.logInfo("VideoPlayerUtil", "onPlaybackStateChanged(playbackState=$stateName)")
    }

    /**
     * The URI is logged as "null" when there is no media item or it has no local configuration.
     */
    override fun onMediaItemTransition(
        mediaItem: MediaItem?,
        reason: Int,
    ) = JkLog.logInfo("VideoPlayerUtil", "onMediaItemTransition(mediaItem=${mediaItem?.localConfiguration?.uri} reason=$reason)")

    /**
     * Errors are logged at info level with only the error code name, without the message or stack
     * trace.
     */
    override fun onPlayerError(error: PlaybackException) = JkLog.logInfo("VideoPlayerUtil", "onPlayerError(${error.errorCodeName})")

    override fun onTracksChanged(tracks: Tracks) {
        JkLog.logInfo("VideoPlayerUtil", "onTracksChanged")
        // With true, isTypeSupported also counts tracks that exceed the device's stated
        // capabilities, so this warns only when no track of the type can be played at all. Media
        // with no video never warns.
        if (tracks.containsType(C.TRACK_TYPE_VIDEO) && !tracks.isTypeSupported(C.TRACK_TYPE_VIDEO, true)) {
            JkLog.logInfo("VideoPlayerUtil", "Media includes video tracks, but none are playable by this device")
        }
        if (tracks.containsType(C.TRACK_TYPE_AUDIO) && !tracks.isTypeSupported(C.TRACK_TYPE_AUDIO, true)) {
            JkLog.logInfo("VideoPlayerUtil", "Media includes audio tracks, but none are playable by this device")
        }
    }

    override fun onPlayWhenReadyChanged(
        playWhenReady: Boolean,
        reason: Int,
    ) = JkLog.logInfo("VideoPlayerUtil", "onPlayWhenReadyChanged(playWhenReady=$playWhenReady, reason=$reason)")

    /**
     * Only the millisecond positions of the two PositionInfo values are logged.
     */
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) = JkLog.logInfo("VideoPlayerUtil", "onPositionDiscontinuity(oldPosition=${oldPosition.positionMs}, newPosition=${newPosition.positionMs}, reason=$reason)")
}
