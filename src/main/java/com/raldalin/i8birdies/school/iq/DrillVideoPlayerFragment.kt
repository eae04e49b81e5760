/*
 * Plays the video of one drill or golf-knowledge item in a Media3 player view and overlays its
 * title, tags and action buttons on the playback controller. The item comes from the fragment
 * arguments and decides the statistics event, the video URI, the cover image and which buttons
 * appear. The ExoPlayer is supplied from outside through setPlayer and is attached to the view
 * only while the fragment is resumed. A full-size cover image sits in the player's overlay until
 * the first frame renders. An observer on the host activity's lifecycle decides whether pausing
 * the fragment stops the player or only pauses it.
 */
package com.raldalin.i8birdies.school.iq

import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.R
import androidx.viewbinding.ViewBinding
import app.lifecycle.ViewBindingProvider as BindingHolder
import app.view.hide
import app.view.removeFromParent
import app.view.toColor as resColor
import com.selvoza.framework.extension.show
import app.view.setVisibleOrGone as showIf
import com.selvoza.framework.setGradientBackground
import com.selvoza.framework.truncate
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.view.RemoteImageView
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeVideo
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.PracticeDrillEntry
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.RobotReferenceVideo
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.activity.BaseFragment
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.ActionSheets
import activityresult.finishWithResultOk as finishOk
import activityresult.setResultValueAndFinish as finishWithResult
import com.raldalin.i8birdies.extension.colorDrawable
import com.raldalin.i8birdies.extension.loadVideoCover
import com.raldalin.i8birdies.manager.SessionManager
import app.resources.setDebouncedClickListener as onClick
import com.selvoza.framework.runDelayed
import com.raldalin.i8birdies.school.drill.AddPracticeDrillActivity
import com.raldalin.i8birdies.school.drill.DrillLibraryEditActivity
import com.raldalin.i8birdies.school.drill.PracticeDrillType
import com.raldalin.i8birdies.school.main.SchoolManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.util.VideoUtil
import com.raldalin.i8birdies.video.setVideoSource
import com.raldalin.i8birdies.videoIdOf
import app.golf.localization.LocalizedEnumMessages
import app.ui.binding.DrillVideoControllerBinding
import app.ui.binding.VideoPlayerBinding as DrillVideoPlayerBinding
import java.io.Serializable
import com.raldalin.i8birdies.R.color as Colors

/**
 * Owns no player of its own: it attaches, listens to and drives whatever ExoPlayer setPlayer last
 * received.
 */
class DrillVideoPlayerFragment : BaseFragment(), BindingHolder<DrillVideoPlayerBinding> {
    private val lifecycleObserver = ActivityLifecycleObserver()

    /**
     * Null until setPlayer is called; every playback method treats null as "nothing to do".
     */
    private var player: ExoPlayer? = null
    /**
     * Passing the current instance is a no-op. The previous player gets playerListener removed
     * before it is replaced.
     */
    fun setPlayer(player: ExoPlayer?) {
        if (player == this.player) return

        this.player?.removeListener(playerListener)
        this.player = player

        // Before the view exists only the reference is stored; onResume attaches it to the view
        // later. The listener is not added here either: onResume adds it.
        if (bindingOrNull == null) return

        binding.playerView.setPlayer(player)
    }

    /**
     * Shared by onResume (add) and onPause/setPlayer (remove), so the same instance must be used
     * in each call.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            // Any playback error starts another attempt through retryPlayback, so a failing stream
            // keeps being retried.
            retryPlayback()
            JkLog.error("Player got an error: " + error.message)
        }

        override fun onRenderedFirstFrame() {
            // The cover image stays on top of the player surface until real video pixels are
            // available, so no black frame is shown.
            videoView.hide()
        }
    }

    /**
     * One of PracticeDrill, PracticeDrillEntry, GolfKnowledgeVideo or RobotReferenceVideo; any
     * other value, or none, plays nothing and binds no content.
     */
    private var drillItem: Serializable? = null
    private lateinit var controllerBinding: DrillVideoControllerBinding
    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)

        // Read here, before initViews and before the lazy videoUri is first read, so both see the
        // item.
        drillItem = arguments?.getSerializable("GolfIQ:Drill")
        // Runs in onInitialize, so one play event is logged each time this method runs, not on
        // every resume.
        logDrillStatistics(drillItem)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // The controller is looked up by the Media3 UI id, so the player layout must contain the
        // default exo_controller view.
        val controllerView = binding.playerView.findViewById<PlayerControlView>(R.id.exo_controller)!!
        controllerView.setAnimationEnabled(false)
        // The custom controller layout is the controller's first child, and the overlay widgets
        // are bound from it.
        controllerBinding = DrillVideoControllerBinding.bind(controllerView.getChildAt(0))

        controllerBinding.contentBg.setGradientBackground(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(android.R.color.transparent, Colors.controllerShade)
        )

        bindContent(drillItem)
        controllerBinding.back.setOnClickListener { view: View -> this.onBackClicked(view) }

        // Keeps the last frame visible when the player is detached in onPause, instead of clearing
        // the surface.
        binding.playerView.setKeepContentOnPlayerReset(true)

        val editButton = controllerBinding.more
        editButton.showIf(canEditDrill(drillItem))

        // Paired with removeObserver in onDestroyView so each view lifetime registers the observer
        // only once.
        requireActivity().lifecycle.addObserver(lifecycleObserver)
        // videoView is lazy and outlives the view, so on a recreated view it still has the old
        // parent; adding a child that already has a parent throws, hence the detach first.
        videoView.removeFromParent()
        binding.playerView.overlayFrameLayout?.addView(videoView)

        binding.playerView.showController()
    }

    override fun onDestroy() {
        super.onDestroy()
        setPlayer(null)
        // After onDestroyView the binding is gone and there is no view left to detach.
        if (bindingOrNull == null) return

        binding.playerView.setPlayer(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().lifecycle.removeObserver(lifecycleObserver)
    }

    override fun onPause() {
        super.onPause()
        binding.playerView.setPlayer(null)
        player?.removeListener(playerListener)

        // RESUMED here means the activity is still in front while only this fragment is pausing.
        // The player is then stopped and the cover shown again. Once the activity's own pause has
        // been observed the state is STARTED, and the player is only paused so it keeps its
        // position.
        if (lifecycleObserver.state == Lifecycle.State.RESUMED) {
            player?.stop()
            videoView.show()
            binding.playerView.showController()
        } else {
            player?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.playerView.setPlayer(player)
        player?.addListener(playerListener)

        // The flag is forwarded to setVideoSource only when a new source has to be set.
        startPlayback(lifecycleObserver.state == Lifecycle.State.RESUMED)
    }

    private fun retryPlayback() {
        // With no network the toast and check repeat every 3000 ms. The loop only ends when the
        // network check succeeds, and that success leads to another startPlayback.
        if (AppUtil.isNetworkAvailable()) {
            startPlayback(true)
        } else {
            ToastUtil.show(StringIds.video_load_retry)
            runDelayed(3000L) {
                this.retryPlayback()
            }
        }
    }

    /**
     * Created once per fragment instance and reused across view recreations. It fills the player
     * overlay with a solid background and the cover image.
     */
    private val videoView: RemoteImageView by lazy {
        val view = RemoteImageView(requireActivity())
        view.setLayoutParams(ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        view.setBackgroundColor(Colors.videoBackground.resColor())
        view
    }

    /**
     * All four supported types build the URL the same way from their videoId; anything else yields
     * null, and startPlayback then only shows the controller.
     */
    private fun resolveVideoUri(item: Serializable?): Uri? {
        return when (item) {
            is PracticeDrillEntry -> Uri.parse(VideoUtil.getVideoUrl(item.videoId))

            is GolfKnowledgeVideo -> Uri.parse(VideoUtil.getVideoUrl(item.videoId))

            is RobotReferenceVideo -> Uri.parse(VideoUtil.getVideoUrl(item.videoId))

            is PracticeDrill -> Uri.parse(VideoUtil.getVideoUrl(item.videoId))

            else -> null
        }
    }

    private fun logDrillStatistics(item: Serializable?) {
        when (item) {
            is PracticeDrill -> {
                // Titles longer than 100 characters are cut to 100 before logging.
                val title = truncate(item.title, 100)
                val category = SchoolManager.getTypeName(item.type)
                val category1 = item.getTags1(LocalizedEnumMessages)?.joinToString(",")
                val category2 = item.getTags2(LocalizedEnumMessages)?.joinToString(",")
                StatisticsUtil.logVideoPlay(title, category, category1, category2)
            }

            is PracticeDrillEntry -> {
                val title = truncate(item.title, 100)
                val category = SchoolManager.getTypeName(item.type)
                val category1 = item.tags1?.joinToString(",")
                val category2 = item.tags2?.joinToString(",")
                StatisticsUtil.logVideoPlay(title, category, category1, category2)
            }

            is GolfKnowledgeVideo -> {
                val title = truncate(item.title, 100)
                // Category ids are turned into display names and comma-joined, e.g. two categories
                // become "NameA,NameB" as the fourth argument, with the third left null.
                val category = item.categories?.joinToString(",") { category ->
                    GolfIqManager.getCategoryName(
                        category
                    )
                }
                StatisticsUtil.logVideoPlay(title, "Golf Knowledge", null, category)
            }

            is RobotReferenceVideo -> {
                val title = truncate(item.title, 100)
                val category = item.tags?.joinToString(",")
                StatisticsUtil.logVideoPlay(title, "Robot Reference", null, category)
            }
        }
    }

    /**
     * Computed on first use and never again, so it reflects drillItem as read in onInitialize.
     */
    private val videoUri: Uri? by lazy {
        resolveVideoUri(drillItem)
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    /**
     * @param isInResumedState whether the host activity is currently resumed
     */
    private fun startPlayback(isInResumedState: Boolean) {
        // `isPlaying != false` is true both when the player is null and when it is already
        // playing, so either case returns. Only a non-null, non-playing player continues.
        if (bindingOrNull == null ||
            player?.isPlaying != false
        ) {
            return
        }

        val uri = videoUri
        if (uri != null) {
            // The source is set again only when the player's existing item does not match uri.
            // Otherwise play is called, preparing again first if the player was stopped.
            if (player!!.mediaItemCount <= 0 ||
                player!!.getMediaItemAt(0).localConfiguration?.uri != uri
            ) {
                setVideoSource(player!!, uri.toString(), isInResumedState)
                player!!.prepare()
            } else {
                // After onPause calls stop() the player is STATE_IDLE and must be prepared again
                // before play has any effect.
                if (player!!.playbackState == Player.STATE_IDLE) player!!.prepare()
                player!!.play()
            }
        }

        // Shown even when there is no URI, so the title and back button remain reachable.
        binding.playerView.showController()
    }

    private fun canEditDrill(item: Serializable?): Boolean {
        // Only a saved PracticeDrill (non-null id) can be edited.
        if (item !is PracticeDrill ||
            item.id == null
        ) {
            return false
        }

        // A missing or unexpected PRACTICE_TYPE argument counts as View, which disables editing.
        val practiceDrillType = arguments?.getSerializable("PRACTICE_TYPE") as? PracticeDrillType ?: PracticeDrillType.View
        return practiceDrillType != PracticeDrillType.View
    }

    private fun showDrillMenu(drill: PracticeDrill) {
        // The menu needs BaseActivity for setDataChanged and finishOk, so under any other host
        // nothing happens.
        val activity = activity as? BaseActivity ?: return
        ActionSheets.ActionSheet(activity)
            .apply {
                // Only drills created by a coach get the edit entry. After a successful edit the
                // activity is flagged as changed and the overlay is rebound with the returned
                // drill.
                if (drill.isCreatedByCoach) {
                    addItem(StringIds.edit_drill) {
                        AddPracticeDrillActivity.start(activity, drill) { drill: PracticeDrill ->
                            activity.setDataChanged(true)
                            updateView(drill)
                        }
                    }
                }
                addBottomItem(StringIds.edit_drill_library) {
                    // After the library edit the whole activity finishes with an OK result rather
                    // than refreshing this screen.
                    DrillLibraryEditActivity.startForIds(
                        activity,
                        listOf(drill.id),
                        object : () -> Unit {
                            override fun invoke() {
                                activity.finishOk()
                            }
                        }
                    )
                }
            }
            .show()
    }

    private fun bindGolfKnowledgeVideo(video: GolfKnowledgeVideo) {
        controllerBinding.title.text = video.title
        controllerBinding.tags.show()
        // Category ids are mapped to names and joined with a bullet, for example "Putting • Short
        // Game".
        controllerBinding.tags.text =
            video.categories.joinToString(" \u2022 ") { GolfIqManager.getCategoryName(it) }
        controllerBinding.addToDrillListBtn.hide()
        videoView.loadVideoCover(
            videoIdOf(video.videoInfo),
            placeholder = colorDrawable(Colors.videoBackground)
        )
    }

    private fun bindPracticeDrillEntry(entry: PracticeDrillEntry) {
        controllerBinding.title.text = entry.title
        controllerBinding.tags.show()
        controllerBinding.addToDrillListBtn.showIf(SessionManager.canAddToDrillList())
        // tags1 entries come first, then tags2, for example ["Putting"] and ["Beginner"] give
        // "Putting • Beginner". Either list may be null and is then skipped.
        val tags1 = ArrayList<String>()
        if (entry.tags1 != null) {
            tags1.addAll(entry.tags1)
        }
        if (entry.tags2 != null) {
            tags1.addAll(entry.tags2)
        }

        controllerBinding.tags.text = tags1.joinToString(" \u2022 ")
        videoView.loadVideoCover(
            videoIdOf(entry.videoInfo),
            placeholder = colorDrawable(Colors.videoBackground)
        )

        controllerBinding.addToDrillListBtn.onClick {
            // Bound to this fragment's lifecycle; the callback shows a confirmation toast.
            GolfIqManager.addToMyWeeklyDrill(lifecycle, entry.practiceDrillId, presenter) {
                ToastUtil.show(StringIds.added_to_weekly_drill)
            }
        }
    }

    private fun bindRobotReferenceVideo(video: RobotReferenceVideo) {
        controllerBinding.title.text = video.title
        controllerBinding.tags.text =
            video.tags.joinToString(" \u2022 ")
        controllerBinding.addToDrillListBtn.hide()
        // The cover is loaded straight from videoId here, while the other types derive it from
        // videoInfo.
        videoView.loadVideoCover(
            video.videoId,
            placeholder = colorDrawable(Colors.videoBackground)
        )
    }

    /**
     * Used for the first bind and again after an edit returns a new drill, so every widget it
     * touches is set in both branches.
     */
    private fun updateView(drill: PracticeDrill) {
        controllerBinding.title.text = drill.title
        controllerBinding.tags.show()

        val tags = ArrayList<String>().apply {
            addAll(drill.getTags1(LocalizedEnumMessages).orEmpty())
            addAll(drill.getTags2(LocalizedEnumMessages).orEmpty())
        }
        controllerBinding.tags.text = tags.joinToString(" \u2022 ")

        // Without videoInfo the previous cover, or the bare background, stays in place.
        if (drill.videoInfo != null) {
            videoView.loadVideoCover(
                videoIdOf(drill.videoInfo),
                placeholder = colorDrawable(Colors.videoBackground)
            )
        }

        val practiceDrillType = arguments?.getSerializable("PRACTICE_TYPE") as? PracticeDrillType ?: PracticeDrillType.View
        // In Select mode a saved drill gets an assign button that returns it to the caller under
        // "PRACTICE_DRILL" and closes the activity.
        if (drill.id != null && practiceDrillType == PracticeDrillType.Select) {
            controllerBinding.addToDrillListBtn.setText(StringIds.assign_drill)
            controllerBinding.addToDrillListBtn.onClick {
                StatisticsUtil.logEvent("assign_drill", Bundle())
                activity.finishWithResult("PRACTICE_DRILL", drill)
            }
            controllerBinding.addToDrillListBtn.show()
        } else {
            controllerBinding.addToDrillListBtn.hide()
        }

        // Only the click handler is set here; whether the button is visible is decided by
        // canEditDrill in initViews.
        controllerBinding.more.onClick {
            showDrillMenu(drill)
        }
    }

    private fun bindContent(item: Serializable?) {
        // Unknown or null items leave the controller exactly as it was inflated.
        when (item) {
            is PracticeDrill -> updateView(item)
            is PracticeDrillEntry -> bindPracticeDrillEntry(item)
            is GolfKnowledgeVideo -> bindGolfKnowledgeVideo(item)
            is RobotReferenceVideo -> bindRobotReferenceVideo(item)
        }
    }

    // Tracks the host activity's lifecycle state to decide between stopping and pausing playback
    private class ActivityLifecycleObserver : DefaultLifecycleObserver {
        /**
         * INITIALIZED until the activity first resumes, then it toggles between RESUMED and
         * STARTED. Stop and destroy are not tracked, so a stopped activity still reads STARTED.
         */
        var state = Lifecycle.State.INITIALIZED
            private set

        override fun onResume(owner: LifecycleOwner) {
            state = Lifecycle.State.RESUMED
        }

        override fun onPause(owner: LifecycleOwner) {
            state = Lifecycle.State.STARTED
        }
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        // attachToParent is false because the fragment framework adds the returned root itself.
        return DrillVideoPlayerBinding.inflate(inflater, group, false)
    }
}
