package video

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import app.video.createExoPlayer

/** A player that caches what it streams. */
fun Context.createPlayer(): ExoPlayer = createExoPlayer(this)
