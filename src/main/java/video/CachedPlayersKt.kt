package video

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import app.video.createExoPlayer

/** A player that caches what it streams, for screens that keep it in a nullable field. */
fun createExoPlayer2(context: Context): ExoPlayer? = createExoPlayer(context)
