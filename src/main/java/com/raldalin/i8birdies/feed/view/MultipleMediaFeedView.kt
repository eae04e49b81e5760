/*
 * Shows up to four media items (images or videos) as one rounded feed card in a split grid, and
 * opens a gallery or edit screen when a cell is tapped. Data enters through bindMessage,
 * onShareModelUpdated, bindMediaInfos or bindWithMedia, and all of these reach bindItems.
 * bindItems shows the first min(4, size) cells, binds each one and requests layout. onMeasure then
 * sizes the visible cells, through measureSingleMedia when there is a single unfixed item, and
 * onLayout places them in the arrangement that matches the visible count. A ShareElementCallback
 * is installed on a BaseActivity host that has no exit callback yet. It keeps each card under a
 * key taken from the list's hash, so transition names can be turned back into a cell and a MATRIX
 * scale type changed for the transition can be put back.
 */
package com.raldalin.i8birdies.feed.view

import android.app.SharedElementCallback
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import app.feed.cards.FeedItemView
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.string as Strings
import app.ui.binding.VideoCellBinding
import app.view.isVisible
import com.google.common.collect.Lists
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.AspectRatioView
import com.selvoza.framework.view.RoundedView2 as RoundedView
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.play.WithMedia
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.feed.model.OnShareModelUpdatedListener
import com.raldalin.i8birdies.feed.model.ShareLocalMedias
import com.raldalin.i8birdies.feed.model.ShareModel
import com.raldalin.i8birdies.feed.model.ShareScorecard
import com.raldalin.i8birdies.feed.model.ShareSinglePhoto
import com.raldalin.i8birdies.feed.model.ShareSwingAnalyzePractice
import com.raldalin.i8birdies.feed.model.WithImageIdShareModel
import com.raldalin.i8birdies.round.OrientationSetter
import com.raldalin.i8birdies.round.scoring.photo.LocalGalleryActivity
import com.raldalin.i8birdies.round.scoring.photo.LocalGalleryEditActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ScreenUtil
import feed.util.getMediaImageId
import feed.util.getMediaInfo
import feed.util.localMediaToMediaInfo
import feed.util.toMediaInfo
import kotlin.math.min

class MultipleMediaFeedView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) : ViewGroup(context, attrs, defStyle), RoundedView, AspectRatioView,
        OnShareModelUpdatedListener, FeedItemView, OrientationSetter {

    override fun getView() = this

    /**
     * Holds the last message given to bindMessage, so applyOrientation can bind it again.
     */
    private var feedData: IFeedData? = null

    /**
     * A single grid cell that inflates VideoCellBinding and shows either its image view or its
     * video player, never both. It is inner so click handling can reach itemClickCallback and the
     * card's activity.
     */
    inner class MediaItemView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
        : FrameLayout(context, attrs, defStyle) {

        internal val binding: VideoCellBinding = VideoCellBinding.inflate(this.inflaterOf(), this)

        /**
         * Whichever child is currently shown; both the click handler and onMapSharedElements use
         * it as the transition target.
         */
        val sharedView: View
            get() = if (!isVideoShown) binding.imageView else binding.videoPlayerView

        private var isVideoShown = false

        internal var mediaInfo: MediaInfo? = null

        fun bind(
                index: Int, mediaInfos: List<MediaInfo>,
                enableDelete: Boolean,
                clubId: ClubId?,
                courseId: CourseId?,
                description: String?,
                timestamp: Long,
                transKey: String) {
            this.mediaInfo = mediaInfos.getOrNull(index)
            // An index past the end of the list leaves the cell's earlier content and click
            // listener as they were.
            if (this.mediaInfo == null) return

            // The fourth cell turns into an overflow tile when there are more than four items:
            // with 7 items it shows the string with 3 (7 − 4).
            val showTitle = index == 3 && mediaInfos.sizeOrZero > TOTAL_SIZE
            if (showTitle) {
                setVisible(binding.maskTv, true)
                binding.maskTv.text = AppUtil.getString(Strings.bigger_photos_count, mediaInfos.sizeOrZero - TOTAL_SIZE)
            }
            else {
                setVisible(binding.maskTv, false)
            }

            val media = this.mediaInfo!!
            // An overflow tile never plays video; it falls to the image branch and loads the
            // media's image id even for a video.
            if (media.isVideo && !showTitle) {
                isVideoShown = true
                binding.videoPlayerView.bindVideoInfo(media.videoInfo)

                setVisible(binding.imageView, false)
                setVisible(binding.videoPlayerView, true)

                // The name is "share_element_<index>_<transKey>", for example
                // "share_element_2_123" for cell 2 with key "123"; ShareElementCallback parses the
                // index and key back out of it.
                binding.videoPlayerView.transitionName = "$SHARE_ELEMENT_PREFIX${index}_$transKey"

            }
            else {
                isVideoShown = false
                setVisible(binding.imageView, true)
                binding.imageView.setImageAlignment(media.imageInfo?.alignment)
                binding.imageView.loadImageById(media.getMediaImageId(), ImageMeta.SizeType._640x960,
                        isAnimated = media.imageInfo?.isAnimated ?: false, enableCache = true)
                setVisible(binding.videoPlayerView, false)

                binding.imageView.transitionName = "$SHARE_ELEMENT_PREFIX${index}_$transKey"
            }

            // A set itemClickCallback takes priority; otherwise delete mode opens the edit screen,
            // and normal mode opens the gallery with this cell as the shared element.
            setOnClickListener {
                val callback = itemClickCallback
                if (callback != null) {
                    callback.invoke(this, index)
                    return@setOnClickListener
                }
                if (enableDelete) {
                    LocalGalleryEditActivity.start(activity, mediaInfos, index)
                }
                else {
                    val view = sharedView
                    // The transition needs CENTER_CROP; the tag tells onSharedElementEnd to restore MATRIX
                    if (view is ImageView && view.scaleType == ImageView.ScaleType.MATRIX) {
                        view.scaleType = ImageView.ScaleType.CENTER_CROP
                        view.setTag(Ids.clip, true)
                    }
                    LocalGalleryActivity.start(activity, view, mediaInfos,
                            index, ImageMeta.SizeType._640x960, clubId, courseId, description, timestamp)
                }
            }
        }

    }

    /**
     * Gives each cell an EXACTLY spec. Half sizes take SPACING off first, so with width 1000 and
     * SPACING 14 each half is 493.
     */
    private fun measureItems(count: Int, width: Int, height: Int) {
        if (count == 0) return
        val fullWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val fullHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        val halfWidth = View.MeasureSpec.makeMeasureSpec((width - SPACING) / 2, View.MeasureSpec.EXACTLY)
        val halfHeight = View.MeasureSpec.makeMeasureSpec((height - SPACING) / 2, View.MeasureSpec.EXACTLY)

        // 1 cell fills the frame, 2 sit side by side, 3 are a tall left cell plus two stacked
        // right cells, and 4 form a 2×2 grid; layoutItems uses the same cases.
        when (count) {
            1 -> {
                measureChild(itemViews[0], fullWidth, fullHeight)
            }
            2 -> {
                measureChild(itemViews[0], halfWidth, fullHeight)
                measureChild(itemViews[1], halfWidth, fullHeight)
            }
            3 -> {
                measureChild(itemViews[0], halfWidth, fullHeight)
                measureChild(itemViews[1], halfWidth, halfHeight)
                measureChild(itemViews[2], halfWidth, halfHeight)
            }
            4 -> {
                itemViews.forEach {
                    measureChild(it, halfWidth, halfHeight)
                }
            }
        }
    }

    /**
     * Callers supply transId. Only list items within TOTAL_SIZE are bound, and later items appear
     * only as the count on the overflow tile.
     */
    fun bindItems(
            list: List<MediaInfo>?,
            enableDelete: Boolean,
            clubId: ClubId?,
            courseId: CourseId?,
            description: String?,
            timestamp: Long,
            transId: String) {
        val count = min(TOTAL_SIZE, list.sizeOrZero)
        setVisible(this, count > 0)

        // When count is 0 the card is hidden and returns here, so the cells keep their old
        // bindings while the card is not shown.
        if (!isVisible) {
            return
        }

        // Cell visibility is what onMeasure and onLayout count, so hiding the extra cells is what
        // picks the grid arrangement.
        for ((i, v) in itemViews.withIndex()) {
            setVisible(v, i < count)
        }

        for (i in 0 until count) {
            // list is non-null here because count is positive only when the list has items.
            itemViews[i].bind(i, list!!, enableDelete, clubId, courseId, description, timestamp, transId)
        }
        requestLayout()
    }

    fun bindMediaInfos(
            list: List<MediaInfo>?,
            enableDelete: Boolean = false,
            clubId: ClubId? = null,
            courseId: CourseId? = null,
            description: String? = null,
            timestamp: Long = 0) {
        // The key is the list's hashCode as text, or empty for a null list. Lists that are equal
        // therefore share a key, and the latest registerView call for that key wins.
        val transId = list?.hashCode()?.toString() ?: ""
        bindItems(list, enableDelete, clubId, courseId, description, timestamp, transId)
        val activityContext = context
        // Registration happens only when the host is a BaseActivity whose exit callback is a
        // ShareElementCallback.
        if (activityContext is BaseActivity) {
            (activityContext.exitCallback as? ShareElementCallback)?.registerView(this, transId)
        }
    }

    fun bindWithMedia(
            list: List<WithMedia<*>>?,
            enableDelete: Boolean = false,
            clubId: ClubId? = null,
            courseId: CourseId? = null,
            description: String? = null,
            timestamp: Long = 0) {
        val transId = list?.hashCode()?.toString() ?: ""
        // Items without media info are dropped before binding, but the key is still hashed from
        // the full original list.
        bindItems(list?.mapNotNull { it.getMediaInfo() }, enableDelete, clubId, courseId, description, timestamp, transId)
        val activityContext = context
        if (activityContext is BaseActivity) {
            (activityContext.exitCallback as? ShareElementCallback)?.registerView(this, transId)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The visible cell count, set by bindItems, decides the arrangement; with no visible cells
        // nothing is placed.
        val count = itemViews.count { it.isVisible }
        if (count < 1) return

        layoutItems(count)
    }

    /**
     * Right and bottom cells start at the size minus the half size, so odd pixels widen the gap:
     * with width 1000 and SPACING 15, the half is 492, the right cell starts at 508, and the gap
     * is 16.
     */
    private fun layoutItems(count: Int) {
        val maxWidth = measuredWidth
        val maxHeight = measuredHeight

        val halfWidth = (maxWidth - SPACING) / 2
        val halfHeight = (maxHeight - SPACING) / 2

        when (count) {
            1 -> {
                itemViews[0].layout(0, 0, maxWidth, maxHeight)
            }
            2 -> {
                itemViews[0].layout(0, 0, halfWidth, maxHeight)
                itemViews[1].layout(maxWidth - halfWidth, 0, maxWidth, maxHeight)
            }
            3 -> {
                itemViews[0].layout(0, 0, halfWidth, maxHeight)
                itemViews[1].layout(maxWidth - halfWidth, 0, maxWidth, halfHeight)
                itemViews[2].layout(maxWidth - halfWidth, maxHeight - halfHeight, maxWidth, maxHeight)
            }
            4 -> {
                // With four cells the order is row by row: 0 top-left, 1 top-right, 2 bottom-left,
                // 3 bottom-right.
                itemViews[0].layout(0, 0, halfWidth, halfHeight)
                itemViews[2].layout(0, maxHeight - halfHeight, halfWidth, maxHeight)
                itemViews[1].layout(maxWidth - halfWidth, 0, maxWidth, halfHeight)
                itemViews[3].layout(maxWidth - halfWidth, maxHeight - halfHeight, maxWidth, maxHeight)
            }
        }
    }

    /**
     * Must stay above the init block, because properties and init blocks run in declaration order
     * and init fills this list.
     */
    private val itemViews = Lists.newArrayList<MediaItemView>()

    /**
     * When false and exactly one cell is visible, onMeasure sizes the card from that media's own
     * dimensions instead of the aspect ratio.
     */
    var singleItemFixedSize = true

    /**
     * Sets rounded corners and a default 9:16 ratio, then creates the four reusable cells once;
     * bind only changes their content and visibility after that.
     */
    init {
        setCornerRadius(AppUtil.dpToPx(12f))

        setAspectRatio(9f / 16)

        repeat(4) {
            val item = MediaItemView(context)
            setGoneOrShow(item, true)
            addView(item, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            itemViews.add(item)
        }

        // RelativeLayout params with 15 dp side margins; a parent that sets its own params
        // replaces these.
        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val margin = AppUtil.dpToPx(15f)
        lp.leftMargin = margin
        lp.rightMargin = margin
        layoutParams = lp

        // Only the first card in an activity installs the callback, so every card in that activity
        // shares one callback and registers with it.
        if (context is BaseActivity && context.exitCallback == null) {
            context.setExitSharedElementCallback(ShareElementCallback())
        }
    }

    /**
     * When set, replaces the default gallery or edit navigation for every cell.
     */
    var itemClickCallback: ((item: MediaItemView, index: Int) -> Unit)? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // Falls through to the ratio-based path when the media has no usable width or height.
        if (!singleItemFixedSize && itemViews.count { it.isVisible } == 1) {
            val url = itemViews[0].mediaInfo
            if (measureSingleMedia(url, widthMeasureSpec)) return
        }

        // The frame size comes from calcMeasureSize, and every visible cell then gets an exact
        // spec within it.
        val (widthSpec, heightSpec) = calcMeasureSize(widthMeasureSpec, heightMeasureSpec)
        val width = View.MeasureSpec.getSize(widthSpec)
        val height = View.MeasureSpec.getSize(heightSpec)

        val count = itemViews.count { it.isVisible }

        measureItems(count, width, height)

        setMeasuredDimension(width, height)
    }

    /**
     * Resolved on first use, which is a cell click, and cast to BaseActivity for the gallery and
     * edit screens.
     */
    private val activity by lazy { iViewHelper.getActivity() as BaseActivity }

    /**
     * Children are drawn inside drawRound, so the cells are cut to the corner radius.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (roundRadius.isRounded()) {
            drawRound(canvas) { super.dispatchDraw(canvas) }
        }
        else {
            super.dispatchDraw(canvas)
        }
    }

    override fun draw(canvas: Canvas) {
        if (roundRadius.isRounded()) {
            drawRound(canvas) { super.draw(canvas) }
        }
        else {
            super.draw(canvas)
        }
    }

    /**
     * Measure layout size if there is only one item with a fixed bound
     * @return true if there is a fixed bound picture, false otherwise
     */
    private fun measureSingleMedia(info: MediaInfo?, widthMeasureSpec: Int): Boolean {
        // Takes width and height from the image meta first and then from the video snapshot; a
        // missing or zero dimension returns false.
        if (info == null) {
            return false
        }
        val maxWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val width = info.imageInfo?.imageMeta?.width ?: (info.videoInfo?.snapshotMeta?.width ?: 0)
        val height = info.imageInfo?.imageMeta?.height ?: (info.videoInfo?.snapshotMeta?.height ?: 0)
        if (width == 0 || height == 0) {
            return false
        }

        var measuredWidth: Int
        var measuredHeight: Int
        when {
            // A square item uses maxSize.first on both sides and ignores maxWidth: on a 1080×2340
            // display, maxSize is (720, 780), so the card is 720×720.
            width == height -> {
                measuredWidth = maxSize.first
                measuredHeight = measuredWidth
            }
            // With a 1080×2340 display, maxWidth 1000 and a 1600×900 image: the width is 720, the
            // cap is 540, the floor is max(360, 195) = 360, and the scaled height is 405, so the
            // card is 720×405.
            width > height -> {
                measuredWidth = minOf(maxSize.first, maxWidth)
                measuredHeight = measuredWidth * 3 / 4
                val minimalHeight = maxOf(measuredWidth / 2, minSize.second)
                measuredHeight = minOf(maxOf(height * measuredWidth / width, minimalHeight), measuredHeight)
            }
            else -> {
                // With a 900×1600 image and maxSize (720, 780): the height is 780, the width floor
                // is 585, the scaled width is 438, so the width is 585. If maxWidth is 500, the
                // card shrinks to 500×666.
                measuredHeight = minOf(height, maxSize.second)
                measuredWidth = measuredHeight * 3 / 4
                measuredWidth = minOf(maxOf(width * measuredHeight / height, measuredWidth), maxSize.first)
                // A maxWidth of 0 skips this shrink, so the card keeps its computed size.
                if (maxWidth in 1 until measuredWidth) {
                    measuredHeight = measuredHeight * maxWidth / measuredWidth
                    measuredWidth = maxWidth
                }
            }
        }

        measureItems(1, measuredWidth, measuredHeight)
        setMeasuredDimension(measuredWidth, measuredHeight)

        return true
    }

    /**
     * Score cards use a 5:4 ratio and everything else 9:16. The binding is posted, so it runs
     * after this call returns and not during it.
     */
    override fun bindMessage(data: IFeedData) {
        feedData = data
        val type = data.message.topic.type
        setAspectRatio(if (type == Message.Topic.Type.SCORE_CARD) {
            5f / 4
        }
        else {
            9f / 16
        })
        post {
            bindMediaInfos(
                    data.message.topic.mediaInfos,
                    clubId = data.message.clubIds?.firstOrNull(),
                    description = data.message.content,
                    timestamp = data.message.timestamp
            )
        }
    }

    override fun applyOrientation(orientation: Int) {
        // Only a return to portrait rebinds, 100 ms later, with the last message given to
        // bindMessage.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            return
        }
        feedData?.let { data ->
            postDelayed({
                bindMessage(data)
            }, 100)
        }
    }

    override fun onShareModelUpdated(shareModel: ShareModel) {
        // The ratio is set before binding so the next measure pass uses it.
        setAspectRatio(when (shareModel) {
            is ShareSwingAnalyzePractice -> 4f / 3
            is ShareScorecard -> 5f / 4
            else -> 9f / 16
        })

        if (shareModel is ShareLocalMedias) {
            val v = shareModel.medias.map {
                it.localMediaToMediaInfo()
            }
            bindMediaInfos(v, enableDelete = true)

            // Only the first four local medias get delete buttons, and the overflow tile hides its
            // own: with 6 medias cells 0–2 show the button and cell 3 does not, while with exactly
            // 4 all four show it.
            shareModel.medias.take(TOTAL_SIZE).forEachIndexed { index, localMedia ->
                val v = itemViews[index]
                setVisible(v.binding.deleteIm, index != TOTAL_SIZE - 1 || shareModel.medias.sizeOrZero <= TOTAL_SIZE)
                v.binding.deleteIm.setOnClickListener {
                    // Removes the media from the model and hands the changed model to the host
                    // context, cast as an OnShareModelUpdatedListener.
                    shareModel.medias.remove(localMedia)
                    (context as OnShareModelUpdatedListener).onShareModelUpdated(shareModel)
                }
            }

        } else if (shareModel is WithImageIdShareModel){
            // An image alignment is passed only for a single-photo share; other image-id models
            // pass null.
            val alignment = (shareModel as? ShareSinglePhoto)?.imageAlignment
            bindMediaInfos(Lists.newArrayList(shareModel.imageId.toMediaInfo(alignment)))
        }
    }

    companion object {
        private const val TOTAL_SIZE = 4
        private const val SHARE_ELEMENT_PREFIX = "share_element_"

        /**
         * Gap in pixels between grid cells, used by measureItems and layoutItems.
         */
        private val SPACING = AppUtil.dpToPx(5f)
        private val mediaTopicTypes = Lists.newArrayList(Message.Topic.Type.NORMAL, Message.Topic.Type.SCORE_CARD)

        /** The factory's test for this card. */
        fun matches(message: Message): Boolean = hasShareableMedia(message)

        /**
         * Needs a topic with a first media item and a topic type of NORMAL or SCORE_CARD.
         */
        fun hasShareableMedia(message: Message): Boolean {
            val topic = message.topic
            return topic?.firstMediaInfo != null && mediaTopicTypes.contains(topic.type)
        }

        /**
         * Computed once, when the companion loads: two thirds of the display width and one third
         * of its height.
         */
        private val maxSize = ScreenUtil.displaySize(ProcessUtils.getApplication()).let {
            it.x * 2 / 3 to it.y / 3
        }

        /**
         * A quarter of each side of maxSize, using an unsigned shift right by 2, for example 780
         * becomes 195.
         */
        private val minSize = maxSize.first.ushr(2) to maxSize.second.ushr(2)
    }

    /**
     * Maps transition names back to cards for the activity's exit transition.
     */
    class ShareElementCallback : SharedElementCallback() {

        /**
         * Key is the transId from bindMediaInfos or bindWithMedia; each card is kept under at most
         * one key.
         */
        private val sharedElementViews = mutableMapOf<String, MultipleMediaFeedView>()

        fun registerView(view: MultipleMediaFeedView, suffix: String?) {
            if (suffix == null) return
            // Removes any older key for this card, so a rebound card cannot be found by its old
            // list's key.
            val list = sharedElementViews.keys.toList().filter { sharedElementViews[it] == view }
            list.forEach {
                sharedElementViews.remove(it)
            }
            sharedElementViews[suffix] = view
        }

        /**
         * Reads the key from the first name, after "share_element_<index>_". For that card, it
         * puts back MATRIX on every image cell the click handler tagged and clears the tag.
         */
        override fun onSharedElementEnd(sharedEleNames: MutableList<String>?,
                                        sharedElements: List<View>?,
                                        sharedSnapshots: List<View>?) {
            if (sharedEleNames.isNullOrEmpty()) return

            val name = sharedEleNames?.get(0) ?: return

            val suffix = name.substringAfter(SHARE_ELEMENT_PREFIX)

            val uid = suffix.substringAfter("_")
            val multipleView = sharedElementViews[uid] ?: return

            multipleView.itemViews.forEach {
                val sharedView = it.sharedView
                if (sharedView is ImageView && sharedView.getTag(Ids.clip) == true) {
                    sharedView.scaleType = ImageView.ScaleType.MATRIX
                    sharedView.setTag(Ids.clip, null)
                    sharedView.postInvalidate()
                }
            }

        }

        /**
         * Finds the cell for the first name. An index above 2 maps to cell 3, so
         * "share_element_5_123" maps to the overflow tile of the card registered under "123".
         */
        override fun onMapSharedElements(names: MutableList<String>?, sharedElements: MutableMap<String, View?>?) {
            if (names.isNullOrEmpty()) return

            val name = names[0] ?: return

            val suffix = name.substringAfter(SHARE_ELEMENT_PREFIX)

            // A name whose index is not a number leaves the map unchanged.
            val index = suffix.substringBefore("_").toIntOrNull() ?: return
            val uid = suffix.substringAfter("_")
            val view = sharedElementViews[uid]?.run {
                itemViews.getOrNull(if (index > 2) 3 else index)?.sharedView
            }

            // Replaces the view mapped to the first name. A known key whose cell is missing sets
            // null; an unknown key also leaves view null, so null is written here as well.
            sharedElements?.set(names[0], view)

        }
    }
}
