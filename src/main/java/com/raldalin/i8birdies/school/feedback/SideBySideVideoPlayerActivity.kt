/*
 * Shows a single video full screen in a looping player with a back button. start passes the URI as
 * a string extra, and onInit2 parses it back. onInit2 also sets up the window and handles insets
 * in a way that depends on the API level. It then limits playback tracks to 30 fps, prepares the
 * video paused and adjusts the player controls.
 */
package com.raldalin.i8birdies.school.feedback

import android.content.Intent
import android.net.Uri
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.ui.PlayerControlView
import com.selvoza.framework.applyEdgeToEdge
import com.selvoza.framework.applyPadding
import com.selvoza.framework.isApiAtLeast
import com.selvoza.framework.setHeight
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.scoring.setupFullScreenWindow
import com.raldalin.i8birdies.R.id as ToolbarIds
import app.resources.setClickAction
import app.ui.binding.ExoVideoCardBinding
import app.dialog3.toPixels
import com.raldalin.i8birdies.R.id as ViewIdRes

class SideBySideVideoPlayerActivity : OverlayTrackingActivity() {

    companion object {
        fun start(activity: BaseActivity, uri: Uri) {
            val intent = Intent(activity, SideBySideVideoPlayerActivity::class.java)
            // The URI is stored as a string and parsed again in onInit2.
            intent.putExtra("VIDEO_URL", uri.toString())
            activity.startActivityWithAnimation(intent, 1)
        }
    }

    /**
     * Lazy, so the layout is inflated once, when onInit2 first reads it.
     */
    private val binding by lazy {
        ExoVideoCardBinding.inflate(layoutInflater)
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setToolbarItems(ToolbarIds.sideBySideVideoPlayer)
        setupFullScreenWindow(window)
        val videoUri = (intent.getSerializableExtra("VIDEO_URL") as String).parseUri()
        val binding = binding
        setupTitlebar(-1)
        setContentView(binding.root)
        // From Android 15, the content is padded on the left and right only, by the combined IME,
        // system-bar and display-cutout insets. Top and bottom get no padding from this listener.
        if (isApiAtLeast(VERSION_CODES.VANILLA_ICE_CREAM)) {
            val listener = object : OnApplyWindowInsetsListener {
                override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                    val insets2 = insets.getInsets(
                        WindowInsetsCompat.Type.ime() or
                                WindowInsetsCompat.Type.systemBars() or
                                WindowInsetsCompat.Type.displayCutout()
                    )
                    v.applyPadding(insets2.left, right = insets2.right)
                    // The insets are returned unconsumed, so child views still receive them.
                    return insets
                }
            }
            ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout, listener)
        } else if (isApiAtLeast(VERSION_CODES.P)) {
            binding.contentLayout.applyEdgeToEdge()
        }
        binding.backIm.setClickAction {
            finish()
        }
        // 视频播放
        val videoPlayerView = binding.videoPlayer
        // When a stream offers several video tracks, only those at 30 fps or less are eligible for
        // selection.
        val trackSelectionParameters = TrackSelectionParameters.Builder(this).setMaxVideoFrameRate(30).build()
        // The safe call skips this limit if the view has no player yet.
        videoPlayerView.exoPlayer?.trackSelectionParameters = trackSelectionParameters
        // Starts paused, and repeat makes playback loop once the user presses play.
        videoPlayerView.prepareVideo(videoUri, playWhenReady = false, repeat = true)
        // !! throws if the player layout has no control bar view.
        val button = videoPlayerView.findViewById<View>(ViewIdRes.controlBar)!!
        button.setHeight(63.toPixels())
        // Without animation, the playback controls appear and disappear at once.
        videoPlayerView.findViewById<PlayerControlView?>(ViewIdRes.controlView)?.setAnimationEnabled(false)
    }


}
