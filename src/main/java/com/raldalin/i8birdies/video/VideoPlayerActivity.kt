/*
 * Plays one or more video URLs full screen with a Media3 ExoPlayer. The URL list normally comes
 * from a serialized "VIDEO_URL_LIST" extra; in debug builds it can also come from the VIEW and
 * VIEW_LIST intent actions. setVideoUrlList stores the list, and startPlayback turns it into media
 * items when onStart builds a player. onStop releases that player after saveStateFromPlayer copies
 * play-when-ready, item index and content position into fields. onSaveInstanceState writes those
 * fields and onInit2 restores them, so a recreated screen resumes where it stopped, while
 * ScreenOrientationHelper drives orientation requests and the landscape button pair.
 */
package com.raldalin.i8birdies.video

import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import com.selvoza.framework.updateMargins
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.raldalin.i8birdies.MyIntentExtra.ListWrapper
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.DebugUtil
import com.raldalin.i8birdies.util.MediaUtil
import app.util.ClickCallback
import app.util.ViewUtils
import playback.VideoErrorMessageProvider
import app.video.createExoPlayer
import androidx.media3.exoplayer.util.DebugTextViewHelper
import androidx.media3.exoplayer.util.EventLogger
import com.raldalin.i8birdies.R.id as ViewIdRes
import app.resources.ResourceIds2
import app.resources.ResourceIds3
import app.resources.ServerConfig
import app.view.dpToPxInt
import kotlin.math.max

/**
 * Open for subclasses through setContentLayout, onPlayerCreated and onControlsVisibilityChanged.
 * As the controller visibility listener it receives onVisibilityChanged whenever the player view's
 * controls show or hide.
 */
open class VideoPlayerActivity : OverlayTrackingActivity(), PlayerView.ControllerVisibilityListener {

    // Re-prepares the player when playback has fallen behind the live window.
    private class PlayerErrorListener(
        private val player: ExoPlayer
    ) : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            // Only this error code is handled here; any other error is left to the player view,
            // which shows text from VideoErrorMessageProvider.
            if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                player.seekToDefaultPosition()
                player.prepare()
            }
        }
    }

    protected lateinit var playerView: PlayerView

    private var debugTextView: TextView? = null
    /**
     * Non-null only between a successful startPlayback and the next releasePlayer; readable from
     * outside but assigned only in this class.
     */
    var player: ExoPlayer? = null
        private set
    /**
     * Given every player that startPlayback builds, not just the first, until setVideoUrlList
     * replaces or clears it.
     */
    private var playerCallback: ClickCallback<Player>? = null

    private var debugHelper: DebugTextViewHelper? = null
    /**
     * These three fields carry playback state across player rebuilds and instance-state saves;
     * itemIndex C.INDEX_UNSET means start at the first item's default position.
     */
    private var autoPlay: Boolean = true
    private var itemIndex: Int = 0
    private var position: Long = 0
    private lateinit var orientationHelper: ScreenOrientationHelper

    private var videoUrls: List<String>? = null

    private var coverImageView: ImageView? = null
    private var muteButton: ImageButton? = null
    private var unmuteButton: ImageButton? = null
    private var enterLandscapeButton: ImageButton? = null
    private var exitLandscapeButton: ImageButton? = null

    /**
     * Used whenever earlier progress must be discarded, so the next startPlayback plays from the
     * start with play-when-ready on.
     */
    private fun resetPlaybackState() {
        autoPlay = true
        itemIndex = C.INDEX_UNSET
        position = C.TIME_UNSET
    }

    /**
     * VIEW yields the intent data as a single URL; VIEW_LIST reads url_0, url_1 and so on,
     * stopping at the first missing index. For example, extras url_0, url_1 and url_3 give two
     * URLs. Any other action gives an empty list.
     */
    private fun parseUrlsFromIntent(intent: Intent): List<String> {
        val urls = mutableListOf<String>()
        when {
            intent.action == "com.raldalin.i8birdies.action.VIEW" -> {
                intent.data?.also { data ->
                    urls.add(data.toString())
                }

            }

            intent.action == "com.raldalin.i8birdies.action.VIEW_LIST" -> {
                var index = 0
                while (intent.hasExtra("url_$index")) {
                    // A key that is present with a null value adds nothing, but counting still
                    // moves on to the next index.
                    intent.getStringExtra("url_$index")?.let { uri ->
                        urls.add(uri)
                    }
                    index++
                }
            }
        }
        return urls
    }

    private fun setupViews() {
        // Portrait hides the exit button and shows the enter button; both landscape modes do the
        // opposite before the orientation is requested.
        orientationHelper = ScreenOrientationHelper(
            this,
            ScreenOrientationHelper.OrientationMode.PORTRAIT,
            object : ScreenOrientationHelper.OrientationCallback {
                override fun onOrientationModeChanged(orientationMode: ScreenOrientationHelper.OrientationMode) {
                    when (orientationMode) {
                        ScreenOrientationHelper.OrientationMode.PORTRAIT -> {
                            updateLandscapeButtons(true)
                            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
                        }

                        ScreenOrientationHelper.OrientationMode.LANDSCAPE -> {
                            updateLandscapeButtons(false)
                            requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
                        }

                        ScreenOrientationHelper.OrientationMode.REVERSE_LANDSCAPE -> {
                            updateLandscapeButtons(false)
                            requestedOrientation = SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        }

                        else -> {}
                    }
                }

            }
        )

        // The layout may lack a controller; with animation off, the controls show and hide at
        // once.
        val controller = findViewById<PlayerControlView>(ViewIdRes.controller)
        if (controller != null) {
            controller.setAnimationEnabled(false)
        }

        // The layout must contain the gesture mask. A swipe in landscape first requests portrait
        // and then leaves the screen.
        findViewById<GestureMaskView>(ResourceIds2.gestureMask)!!.setMoveListener(object :
            GestureMaskView.MoveListener {
            override fun onSwipe() {
                if (orientationHelper.orientationMode.isLandScape()) {
                    orientationHelper.setOrientationMode(
                        ScreenOrientationHelper.OrientationMode.PORTRAIT,
                        true
                    )
                }
                onBackPressed()
            }

        })

        coverImageView = findViewById(ResourceIds2.coverImage)
        muteButton = findViewById(ResourceIds2.muteButton)
        unmuteButton = findViewById(ResourceIds2.unmuteButton)
        enterLandscapeButton = findViewById(ResourceIds2.enterLandscapeButton)
        exitLandscapeButton = findViewById(ResourceIds2.exitLandscapeButton)

        coverImageView?.updateMargins(top = ViewUtils.getStatusBarHeight(this))
        coverImageView?.setOnClickListener {
                onBackPressed()
        }
        // The volume is kept only in the live player, not in any field, so a player built later
        // does not inherit the muted state.
        muteButton?.setOnClickListener {
            player?.setVolume(0.0f)
            muteButton?.visibility = View.GONE
            unmuteButton?.visibility = View.VISIBLE
        }

        unmuteButton?.setOnClickListener {
            player?.setVolume(1.0f)
            muteButton?.visibility = View.VISIBLE
            unmuteButton?.visibility = View.GONE
        }

        enterLandscapeButton?.setOnClickListener {
            orientationHelper.setOrientationMode(
                ScreenOrientationHelper.OrientationMode.LANDSCAPE,
                true
            )
        }

        exitLandscapeButton?.setOnClickListener {
            orientationHelper.setOrientationMode(
                ScreenOrientationHelper.OrientationMode.PORTRAIT,
                true
            )
        }
    }

    private fun startPlayback() {
        val urls = videoUrls
        // Leaving the player null here lets onResume try again.
        if (null == urls || urls.isEmpty()) {
            JkLog.logWarn(TAG, "Skip when video url is empty!")
            return
        }

        val player = createExoPlayer(this)
        player.addListener(PlayerErrorListener(player))
        // Restored or reset play-when-ready decides whether playback starts on its own.
        player.setPlayWhenReady(autoPlay)
        // The event logger and debug text are attached only when the debug text view exists.
        if (ServerConfig.isDebugBuild && DebugUtil.isPlayerDebugEnabled) {
            debugTextView?.let { textView ->
                player.addAnalyticsListener(
                    EventLogger("VideoPlayerEventLogger")
                )
                debugHelper = DebugTextViewHelper(player, textView)
                debugHelper?.start()
            }
        }

        // The callback and the onPlayerCreated hook both run before the player is attached to the
        // view or given media items.
        playerCallback?.let { cb ->
            cb.accept(player)
        }

        onPlayerCreated(player)

        playerView.setPlayer(player)

        // The seek comes before setMediaItems, and resetPosition is false when a start position
        // exists, so the seek is kept. For example, restored index 1 and position 5000 play the
        // second URL from 5 s.
        val haveStartPosition = itemIndex != C.INDEX_UNSET
        if (haveStartPosition) {
            player.seekTo(itemIndex, position)
        }

        val mediaItems = urls.map { url -> MediaItem.fromUri(url) }
        player.setMediaItems(mediaItems, !haveStartPosition)
        player.prepare()
        // The field is set last, so it stays null if any earlier step throws.
        this.player = player
    }

    private fun releasePlayer() {
        player?.let { player ->
            saveStateFromPlayer()
            if (ServerConfig.isDebugBuild && DebugUtil.isPlayerDebugEnabled) {
                debugHelper?.stop()
                debugHelper = null
            }
            app.video.releasePlayer(player)
        }

        // The view is detached even when no player existed.
        player = null
        playerView.setPlayer(null)

    }

    private fun updateLandscapeButtons(isLandscape: Boolean) {
        exitLandscapeButton?.visibility = if (isLandscape) View.GONE else View.VISIBLE
        enterLandscapeButton?.visibility = if (isLandscape) View.VISIBLE else View.GONE
    }


    private fun saveStateFromPlayer() {
        player?.let { player ->
            autoPlay = player.getPlayWhenReady();
            itemIndex = player.getCurrentMediaItemIndex()
            // The position is clamped so the value that is stored and later sought to is never
            // negative.
            position = max(0L, player.getContentPosition());
        }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setToolbarItems(ResourceIds2.toolbar)
        // The content layout must be set before setupViews, because setupViews looks up views in
        // it.
        setContentLayout()
        setupViews()

        debugTextView = findViewById(ResourceIds2.debugText)
        playerView = findViewById<PlayerView>(ResourceIds2.playerView)!!
        playerView.setControllerVisibilityListener(this)
        playerView.setErrorMessageProvider(VideoErrorMessageProvider())
        playerView.requestFocus()

        (intent.getSerializableExtra("VIDEO_URL_LIST") as? ListWrapper<*>)?.let {
            // A missing or differently typed extra leaves videoUrls unchanged.
            list -> (list.entities as? List<String>)?.let { urls -> setVideoUrlList(urls) }
        }


        if (ServerConfig.isDebugBuild) {
            val urlsFromIntent = parseUrlsFromIntent(intent)
            // In debug builds, non-empty URLs from the intent action replace those from the extra.
            if (urlsFromIntent.isNotEmpty()) {
                setVideoUrlList(urlsFromIntent)
            }
            debugTextView?.visibility = View.VISIBLE
            debugTextView?.updateMargins(
                top = ViewUtils.getStatusBarHeight(this) + dpToPxInt(44)
            )
        }

        // Without saved state the fields are reset, because their initial values 0 and 0 would
        // otherwise seek to the first item at 0.
        if (null != savedInstanceState) {
            autoPlay = savedInstanceState.getBoolean(KEY_AUTO_PLAY);
            itemIndex = savedInstanceState.getInt(KEY_ITEM_INDEX);
            position = savedInstanceState.getLong(KEY_POSITION);

        } else {
            resetPlaybackState()
        }
    }

    open fun onControlsVisibilityChanged() {
    }

    /**
     * Called with each newly built player, after playerCallback and before media items are set.
     */
    open fun onPlayerCreated(player: Player) {
    }

    override fun hasAnimationType(): Boolean {
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Release comes before reset so the old video's saved position is discarded. The new list
        // plays from the start on the onResume that follows.
        releasePlayer()
        resetPlaybackState()
        setIntent(intent)
        (intent.getSerializableExtra("VIDEO_URL_LIST") as? ListWrapper<*>)?.let {
            list -> (list.entities as? List<String>)?.let { urls -> setVideoUrlList(urls) }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Here startPlayback runs only when no player exists, such as after onNewIntent or after
        // an earlier start found no URLs, so it does not repeat the one onStart built.
        if (null == player) {
            startPlayback()
            playerView.onResume()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Live values are captured first; with no player, the fields' last saved values are
        // written.
        saveStateFromPlayer()
        outState.putBoolean(KEY_AUTO_PLAY, autoPlay)
        outState.putInt(KEY_ITEM_INDEX, itemIndex)
        outState.putLong(KEY_POSITION, position)
    }

    override fun onStart() {
        super.onStart()
        // Each onStart builds a fresh player, which onStop releases.
        startPlayback()
        playerView.onResume()
    }

    override fun onStop() {
        super.onStop()
        playerView.onPause()
        releasePlayer()
    }

    open fun setContentLayout() {
        setContentView(ResourceIds3.activityVideoPlayer)
    }

    /**
     * The controller's visibility constant is copied onto the cover image, so it shows and hides
     * together with the controls.
     */
    override fun onVisibilityChanged(visibility: Int) {
        JkLog.logInfo(
            TAG,
            "onVisibilityChanged($visibility)"
        )
        coverImageView?.visibility = visibility
        onControlsVisibilityChanged()
    }

    protected fun setVideoUrl(videoUrl: String, callback: ClickCallback<Player>? = null) {
        setVideoUrlList(mutableListOf(videoUrl), callback)
    }

    /** The blocking progress dialog, for requests a screen of this kind sends. */
    protected val loadingProgress get() = mainPresenter

    /**
     * Plays the single video at [url] from its start. Before onStart this only sets what onStart
     * plays; with a player already running, that player is replaced.
     */
    protected fun playVideo(url: String) {
        setVideoUrlList(listOf(url))
        if (player != null) {
            // Release must come before reset, because releasing saves the old player's position
            // into the fields that the reset then clears.
            releasePlayer()
            resetPlaybackState()
            startPlayback()
        }
    }

    /**
     * Takes effect only at the next startPlayback; passing no callback clears any earlier one.
     */
    protected fun setVideoUrlList(videoUrlList: List<String>, callback: ClickCallback<Player>? = null) {
        JkLog.logInfo(
            TAG,
            "set video url list:"
        )
        for (url in videoUrlList) {
            JkLog.logInfo(TAG, url)
        }
        videoUrls = videoUrlList
        playerCallback = callback
    }

    protected fun setControlsVisible(show: Boolean) {
        // Both control layouts must exist, or the non-null assertion throws.
        findViewById<LinearLayout>(ResourceIds2.primaryControls)!!.visibility =
            if (show) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(ResourceIds2.secondaryControls)!!.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    companion object {
        private const val TAG = "VideoPlayerActivity"
        /**
         * Bundle keys for the three playback-state fields.
         */
        private const val KEY_AUTO_PLAY = "auto_play"
        private const val KEY_ITEM_INDEX = "item_index"
        private const val KEY_POSITION = "position"

        fun launchForVideo(context: BaseActivity, videoId: VideoId) {
            val videoUrl = MediaUtil.getVideoUrl(videoId)
            launch(context, videoUrl)
        }

        fun start(context: BaseActivity, videoId: VideoId) = launchForVideo(context, videoId)

        @JvmStatic
        fun launch(context: BaseActivity, videoUrl: String) {
            // A one-URL list wrapped in ListWrapper, which onInit2 and onNewIntent read back from
            // "VIDEO_URL_LIST".
            val intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra("VIDEO_URL_LIST", ListWrapper(listOf(videoUrl)))
            context.startActivity(intent)
        }
    }
}
