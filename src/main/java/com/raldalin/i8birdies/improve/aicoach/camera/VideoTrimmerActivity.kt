/*
 * Lets the user pick a time range of a recorded video, then hands either the untouched file or a
 * trimmed copy to the next screen chosen by the launch source tag. The inner Trimmer ties three
 * views to shared startTime/endTime state: a range seek bar, a horizontally scrolling thumbnail
 * strip and a video player. Dragging a handle or scrolling the strip recomputes the range in
 * updateRangeUi, and playFromStart with positionChecker keeps playback looping inside it.
 * FrameAdapter feeds the strip with thumbnails that FrameDecoder decodes into a memory cache,
 * falling back to Glide once decoding has finished. setupTimeline must run after construction,
 * because it sets the scale that converts pixels to milliseconds.
 */
package com.raldalin.i8birdies.improve.aicoach.camera

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.setDebouncedClickListener
import app.ui.binding.VideoAnalysisBinding
import app.util.FileUtil
import app.util.ThreadUtils
import app.video.VideoEditor
import app.cache.MemoryCache
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.common.collect.Lists
import com.selvoza.framework.extractVideoMetadata
import com.selvoza.framework.setWidth
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.improve.aicoach.camera.decoder.FrameDecoder
import com.raldalin.i8birdies.improve.aicoach.camera.decoder.toBitmap
import com.raldalin.i8birdies.improve.aicoach.result.isPlaying
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.CompletionListener
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.school.coach.SwingReviewDetailActivity
import com.raldalin.i8birdies.school.feedback.HomeworkVideoPlayerActivity
import com.raldalin.i8birdies.school.feedback.SendHomeworkActivity
import com.raldalin.i8birdies.school.feedback.createHomework
import com.raldalin.i8birdies.scoring.setupFullScreenWindow
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.MyRecyclerView
import feed.util.FeedExtensions.createMediaFile as createNamedMediaFile
import feed.util.localMediaFromPath
import java.io.File
import com.annimon.stream.Stream
import com.raldalin.i8birdies.extension.dp
class VideoTrimmerActivity : OverlayTrackingActivity() {

    companion object {

        /**
         * Puts extras first and the named keys after, so the path, album flag, source tag and user
         * id replace any same-named entries in extras.
         */
        fun launch(activity : BaseActivity, videoFilePath : String, fromAlbum : Boolean, sourceTag : String, userId : UserId? = null, extras : Bundle? = null) {

            val intent = Intent(activity, VideoTrimmerActivity::class.java).also {
                extras?.let(it::putExtras)
                it.putExtra("output", videoFilePath)
                it.putExtra("EXTRA_FROM_ALBUM", fromAlbum)
                it.putExtra("SOURCE_TAG", sourceTag)
                it.putExtra("USER_ID", userId)
            }
            activity.overrideTransition(1)
            activity.startActivityWithAnimation(intent, 1)
        }

        /**
         * Same as launch, with identical arguments.
         */
        fun start(activity : BaseActivity, videoFilePath : String, fromAlbum : Boolean, sourceTag : String, userId : UserId? = null, extras : Bundle? = null) = launch(activity, videoFilePath, fromAlbum, sourceTag, userId, extras)
    }

    /**
     * Picks the initial selection length in setupTimeline: SLO_MOTION starts with 30000 ms, NORMAL
     * with 6000 ms.
     */
    private enum class VideoType{
        NORMAL, SLO_MOTION
    }

    private val binding : VideoAnalysisBinding by lazy { VideoAnalysisBinding.inflate(layoutInflater) }
    private val fromAlbum : Boolean by lazy { intent.getBooleanExtra("EXTRA_FROM_ALBUM", false) }
    /**
     * Callers must set SOURCE_TAG, because the value is cast to a non-null String on first access.
     */
    private val sourceTag : String by lazy { getSerializableExtra("SOURCE_TAG") as String }

    /**
     * Created once in onInit2 and kept for the activity's lifetime.
     */
    private var trimmer : Trimmer? = null

    override fun onInit2(extras : Bundle?) {

        super.onInit2(extras)
        window.setupFullScreenWindow()
        setToolbarItems(ResourceIds2.trimmerToolbarItems)
        setContentView(binding.root)

        val outputPath = getSerializableExtra("output") as String
        // 25 is the capture frame rate metadata key
        val videoFrameRate = extractVideoMetadata(outputPath, 25)?.toFloat() ?: 0f
        trimmer = Trimmer(this, outputPath, videoFrameRate).apply {
            // This screen always starts in SLO_MOTION, so the first selection is 30 s or the whole
            // clip if it is shorter.
            setupTimeline(VideoType.SLO_MOTION)
        }

        // Only for swing analysis: at 120 fps or more, an alert is shown whose button starts a new
        // assessment and closes this screen.
        if (videoFrameRate >= 120f && sourceTag == "SOURCE_SWING_ANALYZE") {
            DialogUtil.showAlertWithListener(this, ResourceIds4.highFrameRateRetakeMessage) { dialog, _ ->
                CameraVideoUtils.startNewAssessment(this, StatisticsUtil.ClickStartNewAssessmentSource.Retake)
                dialog.dismiss()
                finish()
            }
        }
    }

    /**
     * Owns the trimming state and UI wiring; captureFrameRate is only passed on to the
     * swing-analysis screen.
     */
    private inner class Trimmer constructor(activity : OverlayTrackingActivity, val filePath: String, private val captureFrameRate  :Float){

        /**
         * startTime and endTime are the selected range in milliseconds of the source video.
         */
        private var startTime = 0
        private var endTime = 0
        /**
         * Despite the name, this holds milliseconds per pixel of the thumbnail strip, set in
         * setupTimeline; a pixel distance times this value gives milliseconds.
         */
        private var pixelsPerMs = 0f
        private val totalDuration by lazy {
            (localMediaFromPath(filePath)?.duration)?.toInt() ?: 1000
        }

        private var videoType = VideoType.NORMAL
        /**
         * Overwritten in setupTimeline with timelineWidth / 10.
         */
        private var thumbWidth = AppUtil.dpToPx(60f)
        /**
         * The screen width minus a 15 dp margin on each side; the seek bar's 0..1 values map onto
         * this width.
         */
        private val timelineWidth = AppUtil.displayMetrics.widthPixels - AppUtil.dpToPx(15f) * 2
        private val adapter = FrameAdapter(activity)

        // Keeps playback looping inside the selected range
        private val positionChecker : Runnable = object : Runnable {
            override fun run() {
                val position = binding.videoView.currentPosition
                if (position >= 0 && (position > endTime || position < startTime)){
                    binding.videoView.seekTo(startTime)
                }
                if (binding.videoView.isPlaying()) {
                    ThreadUtils.postDelayed(this, 500L)
                }
            }
        }

        init {

            // Registers the adapter in the activity's overlayTags.
            activity.overlayTags.add(adapter)

            // The state listener is attached only once the player is ready.
            binding.videoView.prepareVideo(FileUtil.getUriForPath(AppUtil.appContext, filePath)) {
                player -> player.onPlayerReady()
            }

            // Playback starts 500 ms later, by which time setupTimeline has set startTime.
            ThreadUtils.postDelayed({ playFromStart() }, 500L)

            binding.backIm.setDebouncedClickListener {
                finish()
            }

            // Created once and reused on every Next press; the !! throws if no file could be
            // created.
            val outputPathFile = createNamedMediaFile(activity, true)!!
            val outputPath : String = outputPathFile.absolutePath
            binding.nextTv.setDebouncedClickListener {
                startMainPresenter()
                // If the range is within 250 ms of both ends, the original file is used without
                // trimming. For example, with a 10000 ms clip, a range of 200–9800 skips the trim.
                if (startTime <= 250 && endTime >= totalDuration - 250) {
                    openNextScreen(this@VideoTrimmerActivity, activity, filePath)
                }
                else {
                    // Removes output left by an earlier attempt before trimming into the same
                    // path.
                    File(outputPath).delete()
                    // On failure, the partial file is deleted and refreshMainPresenter is called;
                    // on success, the trimmed file goes to the next screen.
                    VideoEditor.trimVideo(
                            AppUtil.appContext,
                            filePath,
                            outputPath,
                            startTime,
                            endTime,
                            onFailed = {
                                File(outputPath).delete()
                                refreshMainPresenter()
                                           },
                            onSuccess = { openNextScreen(this@VideoTrimmerActivity, activity, outputPath) })

                }
            }

        }

        /**
         * Idle or ended playback is sent back to startTime but not restarted; playFromStart or
         * positionChecker handle replay.
         */
        private fun ExoPlayer.onPlayerReady() {
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState : Int) {
                    when (playbackState) {
                        Player.STATE_IDLE, Player.STATE_ENDED -> binding.videoView.seekTo(startTime)
                    }
                }
            })
        }

        private fun scrollByDelta(deltaMs : Float) {
            // Converts milliseconds to pixels by dividing by the ms-per-pixel scale.
            binding.recyclerView.scrollBy((deltaMs / pixelsPerMs).toInt(), 0)
        }
        /**
         * Range start is the left handle fraction × timelineWidth × ms per pixel, plus the strip's
         * scroll in ms. For example, 0.125 × 1000 px × 40 ms/px + 250 px × 40 = 5000 + 10000 =
         * 15000 ms. The time labels follow the handles: the start label from the left edge, the
         * end label from the right.
         */
        private fun updateRangeUi() {
            val scrollMs = CameraVideoUtils.getHorizontalScrollOffset(binding.recyclerView) * pixelsPerMs
            startTime = (binding.rangeSeekBar.getLeftValue() * timelineWidth * pixelsPerMs + scrollMs).toInt()
            endTime = (binding.rangeSeekBar.getRightValue() * timelineWidth * pixelsPerMs + scrollMs).toInt()
            binding.rangeSeekBar.invalidate()
            val valueToDistance : (Float) -> Float = { v -> AppUtil.dpToPx(13f) + v * timelineWidth }
            binding.startTimeTv.text = CameraVideoUtils.formatDuration(startTime)
            binding.startTimeContainer.translationX = valueToDistance(binding.rangeSeekBar.getLeftValue())
            binding.endTimeTv.text = CameraVideoUtils.formatDuration(endTime)
            binding.endTimeContainer.translationX= -valueToDistance(1f - binding.rangeSeekBar.getRightValue())
            JkLog.logErrorWithTag(
                "VideoTrimmerActivity",
                "startingTime:$startTime  endingTime:$endTime scrollTime:$scrollMs calcScrollXDistance():${CameraVideoUtils.getHorizontalScrollOffset(binding.recyclerView)} averagePxToMs :${pixelsPerMs}  leftPercentageValue:${binding.rangeSeekBar.getLeftValue()} rightPercentageValue:${binding.rangeSeekBar.getRightValue()}"
            )
        }

        fun setupTimeline(videoType : VideoType){
            this.videoType = videoType

            // Selection is 30000 ms for SLO_MOTION or 6000 ms otherwise, capped at the clip
            // length, and centred. The visible span is 4/3 of that, also capped. For example, with
            // a 60000 ms clip: selection 30000, visible 40000, start 15000, end 45000.
            val selectedDuration = ((if (videoType == VideoType.SLO_MOTION) 5 else 1) * 6_000).coerceAtMost(totalDuration)
            val visibleSpanMs = (selectedDuration * 8 / 6).coerceAtMost(totalDuration)
            startTime = (totalDuration - selectedDuration) / 2
            endTime = startTime + selectedDuration

            // Ten slots span the visible window, scaled by how many windows the clip holds, so
            // there are at least ten and the division below never hits zero. For example, 60000 /
            // 40000 × 10 = 15 slots, intervalMs = 60000 / 14 = 4285.
            val thumbSlotCount = ((if (totalDuration > visibleSpanMs) totalDuration * 1f / visibleSpanMs else 1f) * 10).toInt()
            val intervalMs = totalDuration / (thumbSlotCount - 1)
            // Frame times in microseconds
            val points = Stream.range(0, thumbSlotCount)
                    .map { i -> i * intervalMs * 1000L }
                    .toList()
            // Ten thumbnails fill the visible width. With 15 thumbnails of 100 px, the scale is
            // 60000 / 1500 = 40 ms/px, so 1000 px shows exactly the 40000 ms visible span.
            thumbWidth = timelineWidth / 10
            pixelsPerMs = totalDuration * 1f / (sizeOrZero(points) * thumbWidth)

            // The seek bar works in fractions of the visible span. 30000 / 40000 = 0.75 gives
            // handles at 0.125 and 0.875; an 80 dp minimum of 240 px gives 240 × 40 / 40000 =
            // 0.24.
            val selectedRatio = selectedDuration * 1f / visibleSpanMs
            val rangeStart = (1 - selectedRatio) / 2f
            val rangeEnd = rangeStart + selectedRatio
            val minRangePx = AppUtil.dpToPx(80f)
            val minRangeNorm = (minRangePx * pixelsPerMs / visibleSpanMs)
            binding.rangeSeekBar.setRange(
                    minRangeNorm,
                    selectedRatio,
                    rangeStart,
                    rangeEnd,
                    object : RangeSeekBarView.OnRangeChangeListener {
                        // While a handle is dragged, the player pauses on the edge being moved; on
                        // release or cancel, it loops from the new start.
                        override fun onRangeChanged(leftValue : Float, rightValue : Float, state : Int, pressedThumb : RangeSeekBarView.Thumb?) {
                            updateRangeUi()

                            when(state) {
                                MotionEvent.ACTION_MOVE -> seekTo(if (pressedThumb == RangeSeekBarView.Thumb.LEFT) startTime else endTime)
                                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> playFromStart()
                            }
                        }                    }
            )

            binding.recyclerView.layoutManager = LinearLayoutManager(this@VideoTrimmerActivity, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerView.adapter = adapter
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView : RecyclerView, newState : Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Playback resumes from the start once the strip stops scrolling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE)
                        playFromStart()
                }

                override fun onScrolled(recyclerView : RecyclerView, dx : Int, dy : Int){

                    super.onScrolled(recyclerView, dx, dy)
                    // A horizontal scroll moves the whole range, so the times are recomputed and
                    // the player shows the new start frame.
                    if (dx != 0) {
                        updateRangeUi()
                        seekTo(startTime)
                    }
                }
            })

            // The milliseconds to scroll so the visible window is centred on the selection. For
            // example, (60000 − 40000) / 2 = 10000 ms is 250 px at 40 ms/px, which puts the handle
            // at 0.125 back at 15000 ms.
            val additionalPadding = if (startTime > 0) (totalDuration - visibleSpanMs) / 2f else 0f
            if (startTime > 0)
                // Posted so the scroll runs after layout; its onScrolled callback recomputes the
                // range and seeks.
                binding.recyclerView.post{ scrollByDelta(additionalPadding)}
            val frameCount = points.size
            // Index of the first visible thumbnail, used as the decoding start. For example, 15 ×
            // 10000 / 60000 = 2.5 becomes 2, clamped to 0..size−1.
            val scrollPositionRatio = if (startTime <= 0) 0f else (frameCount * additionalPadding / totalDuration)
            val startFrameIndex = scrollPositionRatio.toInt().coerceAtLeast(0).coerceAtMost(frameCount - 1)
            adapter.loadThumbnails(points, startFrameIndex)

            // Runs before the posted scroll, so it first sees a zero scroll offset.
            updateRangeUi()
        }

        /**
         * Stops the loop checker so it doesn't jump back to startTime while the user scrubs.
         */
        private fun seekTo(msec : Int) {
            binding.videoView.pause()
            binding.videoView.seekTo(msec)
            ThreadUtils.removeCallbacks(positionChecker)
        }

        /**
         * Removing before posting keeps a single checker chain running.
         */
        private fun playFromStart() {
            binding.videoView.seekTo(startTime)
            binding.videoView.play()
            ThreadUtils.removeCallbacks(positionChecker)
            ThreadUtils.runOnMainThread(positionChecker)
        }

        /**
         * Each known source releases the player, launches its screen with the chosen file and
         * finishes; any other tag only calls refreshMainPresenter and leaves this screen open.
         */
        private fun openNextScreen(
            activity: VideoTrimmerActivity,
            context: OverlayTrackingActivity,
            selectedPath: String
        ) {
            activity.refreshMainPresenter()
            when (activity.sourceTag) {
                "SOURCE_SWING_ANALYZE" -> {
                    binding.videoView.releasePlayer()
                    SwingVideoProcessActivity.launch(context, selectedPath, captureFrameRate)
                    activity.finish()
                }
                "SOURCE_SWING_REVIEW" -> {
                    binding.videoView.releasePlayer()
                    SwingReviewDetailActivity.launch(context, selectedPath, activity.intent.extras)
                    activity.finish()
                }
                "SOURCE_HOMEWORK_FEEDBACK" -> {
                    binding.videoView.releasePlayer()
                    // Requires a signed-in user and a USER_ID extra; either missing throws here.
                    val homework = createHomework(UserManager.instance.myUserId!!, activity.getSerializableExtra("USER_ID") as UserId, selectedPath)
                    HomeworkVideoPlayerActivity.launch(context, homework)
                    activity.finish()
                }
                "SOURCE_HOMEWORK" -> {
                    binding.videoView.releasePlayer()
                    SendHomeworkActivity.start(
                        context,
                        selectedPath,
                        activity.getSerializableExtra("USER_ID") as UserId,
                        activity.fromAlbum)
                    activity.finish()
                }
            }
        }

        /**
         * Binds frame times in microseconds to thumbnail views, filled from a cache that
         * FrameDecoder writes into.
         */
        private inner class FrameAdapter constructor(context : Context) : MyRecyclerView.BaseAdapter2<Long>(context), CompletionListener {

            /**
             * Keyed by the frame time in microseconds as a string.
             */
            private val bitmapCache = MemoryCache()
            private val frameUri = FileUtil.getUriForPath(AppUtil.appContext, filePath)
            private var decoder : FrameDecoder? = null

            /**
             * Up to index 6, frames decode in order; otherwise decoding starts at startIndex and
             * wraps, so visible frames come first. For example, with 15 items and a start index of
             * 8, the order is 8–14 then 0–7. setItems runs even for an empty list.
             */
            fun loadThumbnails(list : List<Long>, startIndex : Int) {
                val size = sizeOrZero(list)
                if (size > 0) {
                    var index = startIndex
                    val loadingList = Lists.newArrayList<Long>()
                    if (startIndex <= 6) {
                        loadingList.addAll(list) }
                    else {
                        // Decode starting from the visible frame, wrapping around
                        repeat(size) {
                            loadingList.add(list[index])
                            index++
                            if (index >= size){
                                index = 0
                            }
                        }
                    }
                    val activity = this@VideoTrimmerActivity
                    decoder = FrameDecoder(
                        activity,
                        filePath,
                        80.dp,
                        loadingList
                    ) { frame ->
                        val frameTime = frame.frameTime
                        // Decoded on a decoder thread; the list refresh is sent to the UI thread.
                        bitmapCache.put(frameTime.toString(), frame.toBitmap())
                        if (list.indexOf(frameTime) >= 0) {
                            activity.runOnUiThread { notifyDataSetChanged() }
                        }
                    }
                }
                super.setItems(list)
            }

            /**
             * Releases the decoder and empties the cache, so later binds that miss the cache rely
             * on Glide only if the decoder reports done.
             */
            override fun onCompleted() {
                decoder?.release()
                bitmapCache.clear()
            }

            /**
             * Each thumbnail is a bare ImageView, thumbWidth wide and as tall as the strip.
             */
            override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder =
                ThumbViewHolder(ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    layoutParams = ViewGroup.LayoutParams(thumbWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                })

            /**
             * A cached bitmap is shown directly. A cache miss loads that frame through Glide only
             * once the decoder is done; before that, nothing is set until a decode callback
             * refreshes the list.
             */
            override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position : Int) {
                val thumbView = holder.itemView as ImageView
                thumbView.setWidth(thumbWidth)
                val frameTime = getItem(position) as Long
                val bitmap = bitmapCache.get(frameTime.toString())
                if (bitmap != null) {
                    thumbView.setImageBitmap(bitmap)
                }
                // Fall back to Glide when the frame isn't cached after decoding
                if (bitmap == null && decoder?.isDone() == true) {
                    Glide.with(context)
                            .load(frameUri)
                            .apply(RequestOptions().frame(frameTime).centerCrop())
                            .into(thumbView)
                }
            }

            /**
             * Holds only the ImageView; binding reads it through itemView.
             */
            inner class ThumbViewHolder constructor(view : ImageView) : RecyclerView.ViewHolder(view)
        }
    }
}
