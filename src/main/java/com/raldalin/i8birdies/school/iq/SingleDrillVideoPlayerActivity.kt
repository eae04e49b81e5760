/*
 * Plays a single Golf IQ video by hosting a GolfIqVideoFragment and owning the ExoPlayer it uses.
 * The player is built in onInit2 before the base setup, so createFragment can hand it over. It
 * then follows resume/pause or start/stop depending on API level, and is released in onDestroy.
 */
package com.raldalin.i8birdies.school.iq

import androidx.media3.common.util.Util
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.media3.exoplayer.ExoPlayer
import com.raldalin.i8birdies.activity.FragmentContainerActivity
import video.createExoPlayer2

class SingleDrillVideoPlayerActivity : FragmentContainerActivity() {

    /**
     * Null when createExoPlayer2 returns null, so every use is null-safe.
     */
    private var player: ExoPlayer? = null
    private fun initPlayer() {
        player = createExoPlayer2(this)?.apply {
            // Starts playback as soon as the media is ready.
            playWhenReady = true
        }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        // The player has to exist before the fragment is created and handed the player.
        initPlayer()
        super.onInit2(savedInstanceState)
    }

    override fun createFragment(fragmentCls: String?): Fragment {
        // Whatever the base class creates, the result is a GolfIqVideoFragment holding the player.
        return (super.createFragment(fragmentCls) as? GolfIqVideoFragment
            ?: GolfIqVideoFragment()).apply {
            setPlayer(player)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }

    // Up to API 23 playback follows resume/pause, on later versions it follows start/stop.
    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            player?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (Util.SDK_INT <= 23) {
            player?.play()
        }
    }

    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT > 23) {
            player?.play()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            player?.pause()
        }
    }
}
