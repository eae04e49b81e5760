/*
 * Plays a recorded swing video, lets the user draw shapes over it, and exports the annotated
 * result to the gallery. onInit2 reads the SwingRecord from the intent and closes at once if there
 * is none. It then starts the player, and once the player reaches the ready state the time bar
 * gets one labelled marker for each detected swing phase. Drawn shapes are stored in
 * annotationState together with the player position at which they were drawn. On save, the shapes
 * and view size go to AnnotateVideoExporter, and the output file goes to the gallery, with a retry
 * dialog after either step fails. Board tools stay disabled until the user is premium.
 */
package com.raldalin.i8birdies.improve.instantswing

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.TimeBar
import com.google.common.collect.Lists
import com.selvoza.framework.ViewIds
import com.selvoza.framework.inflaterFromBinding
import com.selvoza.framework.setInvisibleOrShow
import com.selvoza.framework.setPaddingBottom
import com.selvoza.framework.setVisibleOrGone
import com.selvoza.framework.util.MIME
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.framework.view.ToastManager
import com.raldalin.i8birdies.improve.aicoach.result.setPlaybackSpeed
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.school.feedback.BaseVideoFeedbackActivity
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import annotate.AnnotateVideoExporter
import annotate.SwingAnnotate
import app.shape.Shape
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.appendIcon
import app.resources.getBaseSize
import resources.getConfigValueL2
import resources.getConfigValueV2
import app.resources.setTextColorRes
import app.resources.setTextSizeSp
import app.resources.setDebouncedClickListener
import app.resources.setDebouncedClickListener as setThrottledClickListener
import app.view.dpToPxInt
import app.view.getStringFromContextDefault
import app.view.recycleAllChildViews
import app.view.setGone
import app.view.setVisible
import app.ui.binding.BadgeBinding
import app.ui.binding.PlayerControlsBinding
import app.ui.binding.SchoolFeedbackBinding
import app.util.FileUtil
import common.MediaStoreUtils as GalleryUtil
import app.dialog3.toPixels
import app.dialog3.createDrawable
import androidx.media3.common.util.Util
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings
import java.io.File
import java.io.Serializable
import kotlin.Pair
import kotlin.math.abs

class SwingAnnotateActivity : OverlayTrackingActivity() {
    private val binding by lazy { inflateBinding() }
    private val frontCamera by lazy { readFrontCameraExtra() }
    /**
     * The initial speed is the entry at index 1 of playbackSpeeds(). It is also sent to the player
     * in onPlayerReady and shown in speedTv by updateControls.
     */
    private var playbackSpeed = BaseVideoFeedbackActivity.playbackSpeeds()[1]
    /**
     * Collects everything the exporter needs: each annotation with its video time, the mirror
     * flag, the front-camera flag, the displayed shapes and the base width and height.
     */
    private val annotationState = SwingAnnotate()
    /**
     * Holds the scrub listener last added to the time bar so setupTimeBar can remove it before
     * adding another. setupTimeBar runs on every transition to the ready state.
     */
    private var scrubListener: TimeBar.OnScrubListener? = null
    /**
     * Null when the intent has no SwingRecord under the record extra. onInit2 relies on this and
     * finishes the activity, so later code uses record!!.
     */
    val record: SwingRecord? by lazy { readRecordExtra() }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        applyLightStatusBar(false)
        setExcludedViewIds(ResourceIds2.annotate_excluded_view)
        // Must run before setContentView and startPlayer, which dereference the record with !!.
        if (record == null) {
            finish()
            return
        }
        val b = binding
        setContentView(b.root)
        b.root.apply {
            setPaddingBottom(getBaseSize())
        }

        b.captureControl.setGone()
        b.titleTv.setGone()
        b.save.setVisible()
        b.save.setOnClickListener { onSaveClick() }
        // The board reports each shape it adds or changes, and updateShape stamps it with the
        // current video position.
        b.annotateLayout.boardView.setOnShapeItemChanged { shape, isAdd -> onShapeChanged(shape, isAdd) }

        b.backIm.setDebouncedClickListener { onBackClick() }
        // The mirror, undo and redo buttons use the throttled listener with short intervals (50
        // and 10) so quick repeated taps still register. Back and speed use the default debounce.
        b.mirrorIm.setThrottledClickListener(50) { onMirrorClick() }
        b.undoIm.setThrottledClickListener(10) { onUndoClick() }
        b.redoIm.setThrottledClickListener(10) { onRedoClick() }
        b.speedTv.setDebouncedClickListener { onSpeedClick() }
        // The callback passed to bind is the lambda returned by onBoardToolsLayout. It hides the
        // speed list while the tools are expanded and refreshes the undo, redo and speed
        // indicators.
        b.boardTools.bind(Lists.newArrayList(b.annotateLayout.boardView)) { onBoardToolsLayout() }

        // The same three premium-dependent settings are applied again in onPremiumResult after the
        // premium screen returns.
        b.premium.setVisibleOrGone(!IabManager.instance.isPremium)
        b.boardTools.isEnabled = IabManager.instance.isPremium
        b.container.setBackgroundResource(if (IabManager.instance.isPremium) ColorRes.premium_unlocked_bg else ResourceIds.bg_premium_locked)
        b.container.setOnClickListener { onPremiumClick() }

        annotationState.isCaptureFromFrontCamera = frontCamera
        startPlayer()
        StatisticsUtil.trackSwingPlaybackStage("Full Analysis Mode")
        showVideoDebugInfo()
    }

    private fun inflateBinding(): SchoolFeedbackBinding {
        return SchoolFeedbackBinding.inflate(layoutInflater)
    }

    private fun readFrontCameraExtra(): Boolean {
        return intent.getBooleanExtra("IS_Front_Camera", true)
    }

    /**
     * Returns null when the extra is missing or has another type. A null record passed to start
     * therefore also ends in finish().
     */
    private fun readRecordExtra(): SwingRecord? {
        val obj = intent.getSerializableExtra("VIDEO_URL")
        return if (obj is SwingRecord) {
            obj
        } else null
    }

    /**
     * Playback starts only after onInit2 has confirmed the record is non-null. onPlayerReady
     * receives the ExoPlayer once the video view has created it.
     */
    fun startPlayer() {
        val b = binding
        val file = record!!.videoFile
        b.annotateLayout.videoView.playVideo(
            FileUtil.getUriForFile(this, file),
            false,
            false
        ) { exoPlayer -> onPlayerReady(exoPlayer) }
    }

    private fun onPlayerReady(player: ExoPlayer) {
        val b = binding
        b.videoControlView.setPlayer(player)

        // Replaces the control view's own play and pause click handling with this activity's
        // handlers. The ?. calls skip either button when the layout lacks it.
        val playButton = binding.videoControlView.findViewById<View>(ResourceIds2.exo_play)
        val playButton2 = binding.videoControlView.findViewById<View>(ResourceIds2.exo_pause)
        playButton?.setOnClickListener { onPlayClick() }
        playButton2?.setOnClickListener { onPauseClick() }

        // Keeps the last frame on screen with a transparent shutter instead of blanking the
        // surface when the player resets.
        binding.annotateLayout.videoView.setKeepContentOnPlayerReset(true)
        binding.annotateLayout.videoView.setShutterBackgroundColor(Color.TRANSPARENT)

        player.setPlaybackParameters(PlaybackParameters(playbackSpeed))
        // Seeks snap to the previous sync frame, so a seek can land slightly before the requested
        // time.
        player.setSeekParameters(SeekParameters.PREVIOUS_SYNC)
        // Playback is muted.
        player.setVolume(0f)
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                // Fires on every transition to ready, including after seeks. This is why
                // setupTimeBar rebuilds badges and replaces the scrub listener instead of adding
                // to them.
                if (state == Player.STATE_READY) {
                    setUpControls()
                }
            }

            override fun onEvents(player: Player, events: Player.Events) {
                if (events.containsAny(
                        Player.EVENT_PLAYBACK_STATE_CHANGED,
                        Player.EVENT_PLAY_WHEN_READY_CHANGED,
                        Player.EVENT_AVAILABLE_COMMANDS_CHANGED
                    )
                ) {
                    // The play and pause buttons receive opposite flags, so the visible control
                    // follows whether the player should currently offer play.
                    val showPlay = Util.shouldShowPlayButton(player)
                        playButton?.setInvisibleOrShow(!showPlay)
                        playButton2?.setInvisibleOrShow(showPlay)
                }
            }
        })
    }

    private fun setUpControls() {
        setupTimeBar(binding.videoControlView)
    }

    /**
     * Undo and redo icons follow the board's history, and the speed label is rebuilt as, for
     * example, "1.0X " followed by the speed icon with 5 px converted padding.
     */
    private fun updateControls() {
        val b = binding
        b.undoIm.setImageResource(if (b.annotateLayout.boardView.canUndo()) ResourceIds.ic_undo_enabled else ResourceIds.ic_undo_disabled)
        b.redoIm.setImageResource(if (b.annotateLayout.boardView.canRedo()) ResourceIds.ic_redo_enabled else ResourceIds.ic_redo_disabled)
        // The annotate layout root is enabled exactly when the board view is not, so only one of
        // them takes input.
        b.annotateLayout.root.isEnabled = !b.annotateLayout.boardView.isEnabled
        b.speedTv.text = SpannableStringBuilder("${playbackSpeed}X ").appendIcon(ResourceIds.ic_speed_indicator, 5.toPixels());
    }

    /**
     * Play and pause both call the same toggle helper, which decides from the player's state
     * whether to play or pause.
     */
    private fun onPlayClick() {
        Util.handlePlayPauseButtonAction(binding.videoControlView.player)
    }

    private fun onPauseClick() {
        Util.handlePlayPauseButtonAction(binding.videoControlView.player)
    }

    private fun onShapeChanged(shape: Shape, isAdd: Boolean) {
        updateShape(shape, isAdd)
    }

    private fun updateShape(shape: Shape, isAdd: Boolean) {
        // Uses 0 ms when no player exists yet. A new shape is recorded at this time, and an edited
        // shape has its stored time replaced with it.
        val currentPosition = binding.annotateLayout.videoView.player?.currentPosition ?: 0L
        if (isAdd) {
            annotationState.addAnnotate(shape, currentPosition)
        } else {
            annotationState.updateAnnotateTime(shape, currentPosition)
        }
    }

    private fun onBackClick() {
        finish()
    }

    private fun onSaveClick() {
        exportVideo()
    }

    private fun onMirrorClick() {
        toggleMirror()
        updateControls()
    }

    private fun onUndoClick() {
        binding.annotateLayout.boardView.undo();
        updateControls();
    }

    private fun onRedoClick() {
        binding.annotateLayout.boardView.redo();
        updateControls();
    }

    /**
     * Copies the shapes currently shown on the board and the video view's pixel size into
     * annotationState, then hands it and the source video path to the exporter. The callback gets
     * the output path, or null on failure.
     */
    private fun exportVideo() {
        startMainPresenter()
        annotationState.shapes = binding.annotateLayout.boardView.displayingShapes
        annotationState.baseWidth = binding.annotateLayout.videoView.width
        annotationState.baseHeight = binding.annotateLayout.videoView.height
        AnnotateVideoExporter.exportVideo(record!!.videoFile.absolutePath, annotationState) { outputFile ->
            onExportDone(outputFile)
        }
    }

    private fun onExportDone(outputFile: String?) {
        refreshMainPresenter()
        // A null path means export failed. The failure is tracked with whether any annotations
        // exist, and a dialog offers to run the whole export again.
        if (outputFile == null) {
            StatisticsUtil.trackSaveSwingPlaybackVideo(false, annotationState.annotates.isNotEmpty())
            DialogUtil.showConfirmDialogWithResources(
                this,
                ResourceIds4.save_failed_title,
                ResourceIds4.save_failed_message,
                CommonStrings.cancel,
                ResourceIds4.retry
            ) { dialog, which -> onExportRetryChosen(dialog, which) }
        } else {
            saveToGallery(outputFile)
        }
    }

    /**
     * Only which == 1 restarts the export. Any other choice just dismisses the dialog.
     */
    private fun onExportRetryChosen(dialog: Dialog, which: Int) {
        dialog.dismiss()
        if (which == 1) exportVideo();
    }

    private fun saveToGallery(outputFile: String) {
        GalleryUtil.saveToGallery(this, outputFile, MIME.VIDEO) { isSuccess -> onSaveToGalleryDone(outputFile, isSuccess) }
    }

    /**
     * Tracks the gallery result. On success it shows a toast with a 40 dp icon, and on failure it
     * offers a retry that reuses the same exported file without exporting again.
     */
    private fun onSaveToGalleryDone(outputFile: String, isSuccess: Boolean) {
        refreshMainPresenter()
        StatisticsUtil.trackSaveSwingPlaybackVideo(isSuccess, annotationState.annotates.isNotEmpty())
        if (isSuccess) {
            ToastManager.showResource(
                ResourceIds4.saved_success,
                createDrawable(ResourceIds.ic_toast_success, 40.dpToPxInt(), 40.dpToPxInt())
            )
            FileUtil.getDirectorySize(File(outputFile))
        } else {
            DialogUtil.showConfirmDialogWithResources(
                this, ResourceIds4.save_failed_title, ResourceIds4.save_failed_message, CommonStrings.cancel, ResourceIds4.retry
            ) { dialog, which ->
                onSaveRetryChosen(
                    outputFile,
                    dialog,
                    which
                )
            }
        }
    }

    /**
     * Only which == 1 retries the gallery save. Any other choice just dismisses the dialog.
     */
    private fun onSaveRetryChosen(outputFile: String, dialog: Dialog, which: Int) {
        dialog.dismiss()
        if (which == 1) saveToGallery(outputFile);
    }

    /**
     * The state flag, the board and the video surface are all flipped together, so the exported
     * mirror setting matches what the user sees. Calling it twice restores the original
     * orientation.
     */
    private fun toggleMirror() {
        annotationState.isMirrorEffect = !annotationState.isMirrorEffect
        binding.annotateLayout.boardView.scaleX = if (binding.annotateLayout.boardView.scaleX == -1f) 1f else -1f
        // A missing surface view counts as not reversed, and the ?. call below then does nothing.
        val reverse = binding.annotateLayout.videoView.videoSurfaceView != null && binding.annotateLayout.videoView.videoSurfaceView!!.scaleX == -1f;
        binding.annotateLayout.videoView.videoSurfaceView?.scaleX = if (reverse) 1f else -1f;
    }

    /**
     * Stops early when there is no record or no detect result. Marker positions are always set,
     * but badges and scrubbing are set up only when the duration is positive, since an unknown
     * duration cannot place labels.
     */
    private fun setupTimeBar(it: PlayerControlView) {
        val record = this.record ?: return
        val markers = buildMarkers(record)
        if (markers == null) return
        val binding = PlayerControlsBinding.bind(it)

        // The time bar gets only the marker times and one shared marker bitmap. The labels are
        // separate badge views in markersLayout.
        binding.timeBar.setMarkers(markers.map { it.first }, BitmapFactory.decodeResource(it.context.resources, ResourceIds.ic_swing_marker))
        val player = it.player
        val duration = player?.duration ?: 0L
        if (duration > 0L) {
            binding.markersLayout.recycleAllChildViews {
                // With no detected phases, a single recycled badge is re-added if one is left, and
                // no new badge is inflated.
                if (markers.isEmpty()) {
                    takeBadge()?.let { binding.markersLayout.addView(it.root) }
                    return@recycleAllChildViews
                }

                for (m in markers) {
                    // Reuses a badge from the recycled child views when possible. A new one is
                    // tagged under viewIdSix so takeBadge can recognise it on the next rebuild.
                    val badge = takeBadge() ?: BadgeBinding.inflate(binding.inflaterFromBinding()).apply {
                        root.setTag(ViewIds.viewIdSix, this)
                    }
                    badge.color.setColorFilter(Color.BLACK)
                    badge.labelText.setBackgroundColor(Color.BLACK)
                    badge.labelText.text = m.second
                    badge.labelText.maxLines = 1

                    val lp = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    // Measures the label with an AT_MOST 300 px bound in each direction so its
                    // width is known before positioning.
                    badge.labelText.measure(
                        View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST)
                    )

                    // Example: a marker at 2200 ms in a 4400 ms video, a 800 px progress bar
                    // inside an 860 px time bar, and a 100 px label give left = 400 + 30 - 50 =
                    // 380.
                    val textWidth = badge.labelText.measuredWidth
                    val timebarWidth = binding.timeBar.progressBarWidth
                    // Centers the label over the marker's spot on the progress bar
                    val left = (m.first.toFloat() / duration * timebarWidth).toInt() +
                            (binding.timeBar.width - timebarWidth) / 2 - textWidth / 2
                    val top = 20.toPixels()
                    lp.setMargins(left, top, 0, 0)
                    badge.root.layoutParams = lp
                    // Tapping a badge seeks the player to that marker's time.
                    badge.root.setDebouncedClickListener { _ ->
                        val p = it.player
                        p?.seekTo(m.first)
                    }
                    binding.markersLayout.addView(badge.root)
                }
            }

            // Removes the listener from the previous ready transition so each scrub triggers a
            // single seek.
            scrubListener?.let { l -> binding.timeBar.removeListener(l) }
            binding.timeBar.addListener(object : TimeBar.OnScrubListener {
                private var lastSeekPosition: Long = 0

                override fun onScrubStart(timeBar: TimeBar, position: Long) {
                    it.player?.pause()
                }

                override fun onScrubMove(timeBar: TimeBar, position: Long) {
                    // Seeks during a drag only after the position has moved more than 200 ms from
                    // the last seek. Example: after a seek at 1000, moving to 1150 does nothing
                    // and 1250 seeks. The last seek position starts at 0.
                    if (abs(position - lastSeekPosition) > 200L) {
                        it.player?.seekTo(position)
                        lastSeekPosition = position
                    }
                }

                // Always seeks to the final position, so moves skipped by the 200 ms threshold
                // still end exactly where the user released.
                override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                    it.player?.seekTo(position)
                }
            }.also { l -> scrubListener = l })
        }
    }

    // Takes a badge that was recycled from the markers layout, if one is left
    private fun MutableList<View>.takeBadge(): BadgeBinding? {
        // Removes the matched view from the list before returning, so the same badge is never
        // handed out twice. Returning straight after the removal ends the loop.
        for (view in this) {
            val tag = view.getTag(ViewIds.viewIdSix)
            if (tag != null && tag.javaClass == BadgeBinding::class.java) {
                remove(view)
                return tag as BadgeBinding
            }
        }
        return null
    }

    /**
     * Returns null only when there is no detect result. Otherwise it returns up to three entries
     * (setup, backswing and downswing end) in that order, and any phase without an end marker is
     * skipped.
     */
    private fun buildMarkers(record: SwingRecord): List<Pair<Long, String>>? {
        val detectResult = record.detectResult ?: return null
        detectResult.let {
            val _res = mutableListOf<Pair<Long, String>>()
            // Marker times are made relative to the recording start by converting the base time
            // from ns to ms. Example: endMarker at 5200 ms with base 3,000,000,000 ns gives 5200 -
            // 3000 = 2200 ms.
            detectResult.detectedSwing?.setupSegment?.endMarker?.let {
                _res += Pair(
                    it.milliseconds - record.recordBaseTimeNs / 1000000,
                    ResourceIds4.swing_setup_end.getStringFromContextDefault()
                )
            }
            detectResult.detectedSwing?.backSwingSegment?.endMarker?.let {
                _res += Pair(
                    it.milliseconds - record.recordBaseTimeNs / 1000000,
                    ResourceIds4.swing_backswing_end.getStringFromContextDefault()
                )
            }
            detectResult.detectedSwing?.downSwingSegment?.endMarker?.let {
                _res += Pair(
                    it.milliseconds - record.recordBaseTimeNs / 1000000,
                    ResourceIds4.swing_downswing_end.getStringFromContextDefault()
                )
            }
            return _res

        }
    }

    /**
     * Builds the speed options once, then on every call recolours the selected option, shows the
     * list and collapses the board tools. The tools layout callback does the reverse, hiding this
     * list when the tools expand.
     */
    private fun onSpeedClick() {
        val b = binding
        // A non-null tag on speedLayout marks the options as already built, so repeated taps do
        // not add duplicates.
        if (b.speedLayout.tag == null) {
            b.speedLayout.tag = true
            for (i in BaseVideoFeedbackActivity.playbackSpeeds()) {
                val floatValue = i
                val roundedTextView: RoundedTextView =
                    RoundedTextView(this).apply {
                        layoutParams = ViewGroup.LayoutParams(50.toPixels(), 40.toPixels())
                        setTextColorRes(ColorRes.speed_option_text)
                        setTextSizeSp(14)
                        // Each option is tagged with its speed value so the recolouring loop below
                        // can find it with findViewWithTag.
                        tag = floatValue
                        text = "${floatValue}X"
                        gravity = Gravity.CENTER
                        setDebouncedClickListener {
                            playbackSpeed = floatValue
                            binding.annotateLayout.videoView.setPlaybackSpeed(playbackSpeed)
                            b.speedLayout.setGone()
                            updateControls()
                        }
                    }
                b.speedLayout.addView(roundedTextView)
                // Adds a divider after every option except the last speed in the list.
                if (BaseVideoFeedbackActivity.playbackSpeeds().last() != floatValue) {
                    val view = View(this).apply {
                        layoutParams = ViewGroup.LayoutParams(1.toPixels(), 20.toPixels())
                        setBackgroundResource(ColorRes.speed_divider)
                    }
                    b.speedLayout.addView(view)
                }
            }
        }
        // The option whose value equals playbackSpeed gets the first configured colour, and all
        // others get the second.
        for (i in BaseVideoFeedbackActivity.playbackSpeeds()) {
            val floatValue = i
            b.speedLayout.findViewWithTag<TextView>(floatValue)
                .setTextColor(if (floatValue.toFloat() == playbackSpeed) getConfigValueL2() else getConfigValueV2())
        }
        b.speedLayout.setVisible()
        b.boardTools.collapse()
    }

    /**
     * A getter that returns a fresh lambda on each access. bind reads it once in onInit2.
     */
    private val onBoardToolsLayout: () -> Unit
        get() = {
            with(binding) {
                if (boardTools.isExpanded) {
                    speedLayout.setGone()
                }
                updateControls()
            }
        }


    /**
     * Does nothing for premium users, because their container stays tappable while its background
     * shows the unlocked state.
     */
    private fun onPremiumClick() {
        if (IabManager.instance.isPremium) return
        openPremium()
    }

    private fun openPremium() {
        TipCardActivity.launchFromPremiumSource(
            StatisticsUtil.PremiumSource.InstantSwing,
            this,
            TipCardManager.Type.INSTANT_SWING,
            0,
            TipCardManager.Scenario.OUTSIDE_ROUND
        ) { activityResult -> onPremiumResult(activityResult) }
    }

    /**
     * The result content is ignored. Premium status is read again from IabManager, and the same
     * three settings as in onInit2 are applied.
     */
    private fun onPremiumResult(activityResult: ActivityResult) {
        val b = binding
        b.container.setBackgroundResource(if (IabManager.instance.isPremium) ColorRes.premium_unlocked_bg else ResourceIds.bg_premium_locked);
        b.premium.setVisibleOrGone(!IabManager.instance.isPremium);
        b.boardTools.isEnabled = IabManager.instance.isPremium;
    }

    companion object {
        /**
         * Passes the front-camera flag and the record under the extra keys that
         * readFrontCameraExtra and readRecordExtra read. When the flag is missing, the reader
         * defaults to true.
         */
        fun start(context: Context, record: SwingRecord?, isFrontCamera: Boolean) {
            val intent = Intent(context, SwingAnnotateActivity::class.java)
            intent.putExtra("IS_Front_Camera", isFrontCamera)
            // The cast to Serializable? selects the Serializable overload of putExtra, which lets
            // a null record be passed. onInit2 then finishes the activity.
            intent.putExtra("VIDEO_URL", record as Serializable?)
            context.startActivity(intent)
        }
    }
}
