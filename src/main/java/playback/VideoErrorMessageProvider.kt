package playback

import android.util.Pair
import androidx.media3.common.ErrorMessageProvider
import androidx.media3.common.PlaybackException

/**
 * The text a player view shows when playback fails: the error's own message, or the name of its
 * error code when it has none.
 */
class VideoErrorMessageProvider : ErrorMessageProvider<PlaybackException> {
    override fun getErrorMessage(throwable: PlaybackException): Pair<Int, String> =
        Pair.create(throwable.errorCode, throwable.message ?: throwable.errorCodeName)
}
