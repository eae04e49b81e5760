/*
 * Plays one video in full screen, for a practice drill, a drill entry, a knowledge video or a
 * robot reference video passed in as a Serializable argument. onInitialize reads that argument and
 * records a statistics event. initViews wires the player's control overlay and fills in the title,
 * tags, preview image and action buttons for that kind of content. onResume and onPause attach and
 * detach an ExoPlayer that comes in from outside through setPlayer. The video URI is derived once
 * from the same argument, and ResumedStateObserver on the host activity decides whether a resume
 * restarts from the default position and whether a pause stops or only pauses.
 */
package com.raldalin.i8birdies.school.iq

import activityresult.setResultValueAndFinish
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerControlView
import androidx.viewbinding.ViewBinding
import app.base.ObserverActivity
import com.raldalin.i8birdies.R.color as ColorRes
import app.dialog3.createDrawable
import app.dialog3.loadImage
import app.golf.localization.LocalizedEnumMessages
import localization.getDrillDetails
import localization.getDrillTitle
import localization.getDrillVideoId
import localization.getDrillVideoInfo
import localization.getKnowledgeVideoId
import localization.getKnowledgeVideoInfo
import localization.getVideoTitle
import app.lifecycle.ViewBindingProvider
import app.resources.getPreviewId
import app.resources.setDebouncedClickListener as setDebouncedClick
import app.ui.binding.PlayerControlsBinding
import app.ui.binding.PlayerViewBinding
import app.video.setMediaItem
import app.view.applyWindowInsets
import app.view.removeFromParent
import app.view.resolveColor
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone
import com.selvoza.framework.setGradientBackground
import com.selvoza.framework.truncate
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.view.RemoteImageView
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeVideo
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.PracticeDrillEntry
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.RobotReferenceVideo
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.raldalin.i8birdies.activity.TitleBarFragment
import com.raldalin.i8birdies.digitalcaddy.bag.OptionDialog
import com.raldalin.i8birdies.improve.aicoach.result.getPlaybackSpeed
import com.raldalin.i8birdies.improve.aicoach.result.setPlaybackSpeed
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.school.drill.AddPracticeDrillActivity
import com.raldalin.i8birdies.school.drill.DrillLibraryEditActivity
import com.raldalin.i8birdies.school.drill.PracticeDrillType
import com.raldalin.i8birdies.school.main.PlaybackSpeedDialog
import com.raldalin.i8birdies.school.main.SchoolManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import java.io.Serializable

class GolfIqVideoFragment : TitleBarFragment(),
    ViewBindingProvider<PlayerViewBinding> {
    /**
     * Supplied through setPlayer rather than created here; the view and listener are attached to
     * it in onResume and detached in onPause.
     */
    private var player: ExoPlayer? = null
    /**
     * Computed once on first access from drillOrVideo, so it reflects the value read in
     * onInitialize; it is null for content of any other type, and then updatePlayback loads no
     * media.
     */
    private val videoUri: Uri? by lazy {
        buildVideoUri(drillOrVideo)
    }
    /**
     * Lazy, so the same preview view outlives view recreation; initViews therefore detaches it
     * from any old parent before adding it to the new overlay.
     */
    private val thumbnailView by lazy {
        RemoteImageView(requireActivity()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(ColorRes.black.resolveColor())
        }
    }
    /**
     * Observes the host activity, not this fragment; it is added in initViews and removed in
     * onDestroyView.
     */
    private val lifecycleObserver = ResumedStateObserver()

    private var drillOrVideo: java.io.Serializable? = null
    /**
     * Assigned in initViews; any bind method or updatePlayback running before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controllerBinding: PlayerControlsBinding

    private val playerListener = object : Player.Listener {

        // Hides the preview that onPause re-shows after a stop, so the thumbnail covers the screen
        // until real video frames exist.
        override fun onRenderedFirstFrame() {
            thumbnailView.setGone()
        }

        // Retries from the default position when a network is available; otherwise it only shows a
        // toast and leaves the player in its error state.
        override fun onPlayerError(error: PlaybackException) {
            playIfNetworkAvailable()
            JkLog.logInfoMessage("Player got an error: " + error.message)
        }
    }

    /**
     * After an error the player is not playing, so updatePlayback gets past its isPlaying check;
     * with the same URI still loaded it seeks to the start, prepares and plays.
     */
    private fun playIfNetworkAvailable() {
        if (AppUtil.isNetworkConnected()) {
            updatePlayback(true)
        } else {
            ToastUtil.showToastResource(com.raldalin.i8birdies.R.string.golf_iq_check_network)
        }
    }

    /**
     * Only the old player loses the listener here; the new one gets it in the next onResume, and
     * the view is updated only while a binding exists.
     */
    fun setPlayer(player: ExoPlayer?) {
        if (player != this.player) {
            this.player?.removeListener(playerListener)
            this.player = player
            if (bindingOrNull != null) {
                requireBinding().videoView.player = player
            }
        }
    }

    /**
     * Clears the player reference and, if the view still exists, unhooks it from the player view
     * so neither keeps the other alive.
     */
    override fun onDestroy() {
        super.onDestroy()
        setPlayer(null)
        if (bindingOrNull == null) {
            return
        }
        requireBinding().videoView.player = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addObserver in initViews; without it each recreated view would register
        // another observer on the activity.
        requireActivity().lifecycle.removeObserver(lifecycleObserver)
    }

    override fun onPause() {
        super.onPause()
        requireBinding().videoView.player = null
        player?.removeListener(playerListener)
        // state stays RESUMED once the host has resumed, until its next onStart; in that case
        // playback is stopped and the thumbnail and controls are shown, otherwise the player is
        // only paused and keeps its position.
        if (lifecycleObserver.state == Lifecycle.State.RESUMED) {
            player?.stop()
            thumbnailView.setVisible()
            requireBinding().videoView.showController()
        } else {
            player?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        requireBinding().videoView.player = player

        player?.addListener(playerListener)
        // Passes true when the host activity has reached RESUMED, so playback seeks to the default
        // position; with STARTED or INITIALIZED the current position is kept.
        updatePlayback(lifecycleObserver.state == Lifecycle.State.RESUMED)
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        // Any type other than the four handled ones leaves the URI null, tracks nothing and binds
        // no content.
        drillOrVideo =
            arguments?.getSerializable("GolfIQ:Drill")

        trackVideoView(drillOrVideo)
    }

    override fun initViews(view: android.view.View, savedInstanceState: Bundle?) {
        // The !! throws if the player view layout has no media3 controller with this id; the
        // custom controls are its first child.
        val playerControlView =
            requireBinding().videoView.findViewById<PlayerControlView>(androidx.media3.ui.R.id.exo_controller)!!
        // show and hide the controls without animation
        playerControlView.setAnimationEnabled(false)

        val playerControlsBinding =
            PlayerControlsBinding.bind(playerControlView.getChildAt(0))

        val shadowView = playerControlsBinding.contentBg
        shadowView.setGradientBackground(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                android.R.color.transparent,
                ColorRes.shadow
            )
        )

        // the "more" button opens the drill menu
        val editDrillButton = playerControlsBinding.more
        // Shown only for a saved PracticeDrill opened with a practice type other than View.
        editDrillButton.setVisibleOrGone(canEditDrill(drillOrVideo))

        // close the page
        playerControlsBinding.playIcon.setOnClickListener {
            activity?.onBackPressed()
        }

        val speedText = playerControlsBinding.speed
        speedText.setDebouncedClick {
            val dialog = PlaybackSpeedDialog(
                activity,
                requireBinding().videoView.getPlaybackSpeed()
            ) { speed ->
                requireBinding().videoView.setPlaybackSpeed(speed)
                // The label shows the speed read back from the view after setting it, for example
                // 1.5 becomes "1.5X".
                controllerBinding.speed.text = "${requireBinding().videoView.getPlaybackSpeed()}X"
            }
            dialog.show()
        }

        // Must be set before bindContent below, which writes through controllerBinding.
        this.controllerBinding = playerControlsBinding

        thumbnailView.removeFromParent()
        requireBinding().videoView.overlayFrameLayout?.addView(thumbnailView)
        // Keeps the last frame on screen when the player is reset, for example by stop in onPause.
        requireBinding().videoView.setKeepContentOnPlayerReset(true)
        requireBinding().videoView.showController()

        // Fills the controls for the argument's type; unknown types leave the layout's defaults.
        bindContent(drillOrVideo)

        requireActivity().lifecycle.addObserver(lifecycleObserver)

        // Insets are applied to the player view and, restricted to system bars, to the controller,
        // so the controls stay clear of the status and navigation bars.
        requireBinding().videoView.applyWindowInsets(true)
        playerControlView.applyWindowInsets(typeMask = WindowInsetsCompat.Type.systemBars())
    }

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup?
    ): ViewBinding = PlayerViewBinding.inflate(inflater, parent, false)

    /**
     * Each content kind supplies its own video id, which MediaUtil turns into a URL; the Uri is
     * parsed from that string.
     */
    private fun buildVideoUri(drillOrVideo: java.io.Serializable?): Uri? {
        return if (drillOrVideo is PracticeDrillEntry) {
            Uri.parse(MediaUtil.getVideoUrl(drillOrVideo.videoId))
        } else if (drillOrVideo is GolfKnowledgeVideo) {
            Uri.parse(MediaUtil.getVideoUrl(drillOrVideo.getKnowledgeVideoId()))
        } else if (drillOrVideo is RobotReferenceVideo) {
            Uri.parse(MediaUtil.getVideoUrl(drillOrVideo.videoId))
        } else if (drillOrVideo is PracticeDrill) {
            Uri.parse(MediaUtil.getVideoUrl(drillOrVideo.getDrillVideoId()))
        } else null
    }

    /**
     * Does nothing without a view, without a player or while already playing, so repeated resumes
     * do not restart a running video.
     */
    private fun updatePlayback(resetPosition: Boolean) {
        if (bindingOrNull == null) {
            return
        }
        player?.let {
            if (it.isPlaying) {
                return
            }
            videoUri?.let { uri ->
                if (it.mediaItemCount > 0 && it.getMediaItemAt(0).localConfiguration?.uri == uri) {
                    if (resetPosition) {
                        it.seekToDefaultPosition()
                    }
                    it.prepare()
                    it.play()
                } else {
                    // sets media item
                    it.setMediaItem(androidx.media3.common.MediaItem.fromUri(uri), resetPosition)
                    // prepares the new media
                    it.prepare()
                }
            }
            // Every call resets the speed to 1.0 and relabels it as "1.0X", so a speed picked in
            // the dialog does not survive a pause and resume.
            requireBinding().videoView.setPlaybackSpeed(1.0f)
            controllerBinding.speed.text = "${requireBinding().videoView.getPlaybackSpeed()}X"
            requireBinding().videoView.showController()
        }
    }

    /**
     * Elvis binds tighter than !=, so a missing PRACTICE_TYPE counts as View; for example Select
     * with a non-null id gives true, and no argument gives false.
     */
    private fun canEditDrill(drillOrVideo: java.io.Serializable?): Boolean {
        return drillOrVideo is PracticeDrill && drillOrVideo.id != null
                && (getArgument("PRACTICE_TYPE") as PracticeDrillType?)
            ?: PracticeDrillType.View != PracticeDrillType.View
    }

    /**
     * Titles are passed through truncate with 100, and tag lists are joined with commas; knowledge
     * and robot videos send fixed type labels and no first tag list.
     */
    private fun trackVideoView(drillOrVideo: java.io.Serializable?) {
        if (drillOrVideo is PracticeDrill) {
            StatisticsUtil.trackPlayDrillVideo(
                truncate(drillOrVideo.getDrillTitle(), 100),
                SchoolManager.getDrillTypeLabel(drillOrVideo.type),
                drillOrVideo.getTags1(LocalizedEnumMessages)?.joinToString(","),
                drillOrVideo.getTags2(LocalizedEnumMessages)?.joinToString(","),
            )
        } else if (drillOrVideo is PracticeDrillEntry) {
            StatisticsUtil.trackPlayDrillVideo(
                truncate(drillOrVideo.title, 100),
                SchoolManager.getDrillTypeLabel(drillOrVideo.type),
                drillOrVideo.tags1?.joinToString(","),
                drillOrVideo.tags2?.joinToString(","),
            )
        } else if (drillOrVideo is GolfKnowledgeVideo) {
            StatisticsUtil.trackPlayDrillVideo(
                truncate(drillOrVideo.getVideoTitle(), 100),
                "Golf Knowledge",
                null,
                drillOrVideo.categories?.joinToString(",") { GolfIqNavigator.getCategoryName(it) },
            )
        } else if (drillOrVideo is RobotReferenceVideo) {
            StatisticsUtil.trackPlayDrillVideo(
                truncate(drillOrVideo.title, 100),
                "Robot Reference",
                null,
                drillOrVideo.tags?.joinToString(","),
            )
        }
    }

    private fun bindContent(content: java.io.Serializable?) {
        when (content) {
            is PracticeDrill -> bindPracticeDrill(content)

            is PracticeDrillEntry -> bindPracticeDrillEntry(content)

            is GolfKnowledgeVideo -> bindGolfKnowledgeVideo(content)

            is RobotReferenceVideo -> bindRobotReferenceVideo(content)
        }
    }

    /**
     * Tags show the localized category names joined by bullets, and the add button is hidden for
     * this kind.
     */
    private fun bindGolfKnowledgeVideo(video: GolfKnowledgeVideo) {
        controllerBinding.hintText.text = video.getVideoTitle()
        controllerBinding.tags.setVisible()
        controllerBinding.tags.text = video.categories.joinToString(" \u2022 ") {
            GolfIqNavigator.getCategoryName(it)
        }

        controllerBinding.addToDrillListBtn.setGone()
        // set preview
        thumbnailView.loadImage(
            imageId = video.getKnowledgeVideoInfo().getPreviewId(),
            placeholder = ColorRes.black.createDrawable()
        )
    }

    /**
     * The preview image is loaded using the video id itself as the image id.
     */
    private fun bindRobotReferenceVideo(video: RobotReferenceVideo) {
        controllerBinding.hintText.text = video.title
        controllerBinding.tags.text = video.tags.joinToString(" \u2022 ")

        controllerBinding.addToDrillListBtn.setGone()
        // set preview
        thumbnailView.loadImage(
            imageId = video.videoId, placeholder = ColorRes.black.createDrawable()
        )
    }

    /**
     * Tags from both lists are merged with empty strings dropped, for example ["Putting", ""] and
     * ["Short"] give "Putting • Short"; null lists are skipped.
     */
    private fun bindPracticeDrillEntry(drill: PracticeDrillEntry) {
        controllerBinding.hintText.text = drill.title
        controllerBinding.tags.setVisible()
        // put all tags together
        controllerBinding.tags.text = mutableListOf<String>().also { actions ->
            drill.tags1?.let {
                actions += it.filter { it.isNotEmpty() }
            }
            drill.tags2?.let {
                actions += it.filter { it.isNotEmpty() }
            }
        }.joinToString(" \u2022 ")

        // Only students see the add button; its click sends practiceDrillId to the weekly list and
        // shows a toast from the callback.
        controllerBinding.addToDrillListBtn.setVisibleOrGone(UserManager.instance.isStudent())
        // set preview
        thumbnailView.loadImage(
            imageId = drill.videoInfo.getPreviewId(),
            placeholder = ColorRes.black.createDrawable()
        )

        // add to my weekly drill
        controllerBinding.addToDrillListBtn.setDebouncedClick {
            GolfIqNavigator.addToMyWeeklyDrill(
                lifecycle, drill.practiceDrillId, presenter
            ) {
                ToastUtil.showToastResource(com.raldalin.i8birdies.R.string.golf_iq_added_to_weekly_drill)
            }
        }
    }

    /**
     * Also called again with the edited drill after an edit, which re-sets the texts, the preview
     * and the click listeners on the same views.
     */
    private fun bindPracticeDrill(drill: PracticeDrill) {
        controllerBinding.hintText.text = drill.getDrillTitle()
        controllerBinding.tags.setVisible()
        // put all tags together
        controllerBinding.tags.text = mutableListOf<String>().also { actions ->
            actions += drill.getDrillDetails()
            actions += drill.getTags2(LocalizedEnumMessages)
        }.joinToString(" \u2022 ")

        // Without video info no preview is loaded, and the overlay keeps its black background
        // until the first frame arrives.
        drill.getDrillVideoInfo()?.let {
            // set preview
            thumbnailView.loadImage(
                imageId = it.getPreviewId(),
                placeholder = ColorRes.black.createDrawable()
            )
        }

        val drillPracticeType =
            (getArgument("PRACTICE_TYPE") as PracticeDrillType?) ?: PracticeDrillType.View
        // In Select mode a saved drill can be returned to the caller; the click puts it into the
        // result under PRACTICE_DRILL and finishes the activity.
        if (drill.id != null && drillPracticeType == PracticeDrillType.Select) {
            // add to practice list
            controllerBinding.addToDrillListBtn.setText(com.raldalin.i8birdies.R.string.all_done)
            controllerBinding.addToDrillListBtn.setDebouncedClick {
                // add to list
                setResultValueAndFinish(
                    activity, "PRACTICE_DRILL", drill
                )
            }
            controllerBinding.addToDrillListBtn.setVisible()
        } else {
            controllerBinding.addToDrillListBtn.setGone()
        }


        controllerBinding.more.setDebouncedClick {
            // The menu needs an ObserverActivity host; with any other host the click is ignored.
            val hostActivity = activity as? ObserverActivity ?: return@setDebouncedClick
            OptionDialog(this) {
                // Only drills created by a coach offer the edit item, while every drill offers
                // removal.
                if (drill.isCreatedByCoach) {
                    addItemRes(com.raldalin.i8birdies.R.string.golf_iq_action_edit_drill) {
                        AddPracticeDrillActivity.startEdit(
                            hostActivity, drill
                        ) {
                            // Once the drill has been edited, backBlocked is set on the host and
                            // the page is re-bound to the returned drill.
                            hostActivity.backBlocked = true

                            bindPracticeDrill(it)
                        }
                    }
                }
                addIconItemRes(com.raldalin.i8birdies.R.string.golf_iq_action_remove_from_library) {
                    DrillLibraryEditActivity.startForIds(
                        hostActivity, listOf(
                            drill.id
                        )
                    ) {
                        // After the library edit for this drill's id reports back, the host is
                        // finished, since the page may now show a drill that has been removed.
                        hostActivity.finish()
                    }
                }
            }.show()
        }
    }

    // tracks whether the host activity was last resumed or only started
    private class ResumedStateObserver : DefaultLifecycleObserver {
        /**
         * Only onStart and onResume change it; pause and stop leave it as it was, so after a pause
         * it stays RESUMED until the host's next onStart sets STARTED.
         */
        var state: Lifecycle.State = Lifecycle.State.INITIALIZED
            private set

        override fun onStart(owner: LifecycleOwner) {
            state = Lifecycle.State.STARTED
        }

        override fun onResume(owner: LifecycleOwner) {
            state = Lifecycle.State.RESUMED
        }
    }
}
