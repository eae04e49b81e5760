/*
 * Binds a club's course ratings to detail cards in a RecyclerView, each card showing the author,
 * date, overall score, comment, a horizontal image strip and one tag for each rated aspect. Tag
 * views pass through one pool: they go back into it when a card is recycled or rebound and come
 * out of it when tags are built. While attached to a RecyclerView the adapter listens for
 * "EVENT_NEW_RATING", which fills in the id and media of a matching list entry or parks the rating
 * in pendingRating until removeRating inserts it at the top. An exit shared-element callback, set
 * on the activity at construction, maps a returning transition name back to an image view that is
 * currently laid out.
 */
package com.raldalin.i8birdies.clubprofile.review

import android.app.SharedElementCallback
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.android.flexbox.FlexboxLayout
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.getActivity
import app.view.setVisible
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.CourseRating
import com.selvoza.golf.common.bean.domain.user.Player
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.round.scoring.photo.LocalGalleryActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import app.resources.StringRes
import com.raldalin.i8birdies.R.attr as StyleAttrs
import app.resources.appendLightText
import common.appendStringRes
import common.getPlayerByUserId
import app.ui.binding.DetailCardBinding
import app.event.EventBus2
import app.view.dpToPxInt
import app.view.getDimensionPixelSizeDefault
import app.view.getStringFromContextDefault
import app.view.setTextSizeSp
import app.golf.localization.getCourseLocalizedName
import java.util.LinkedList

/**
 * A null club never adds the course-name suffix to comments.
 */
class ClubReviewAdapter(
    ctx: BaseActivity,
    private val recyclerView: RecyclerView,
    private val club: ClubBrief2?
) : BindingAdapter<CourseRating>(ctx), EventBus2.EventListener {

    /**
     * Holds at most one rating; a later unmatched event replaces it, and removeRating clears it
     * once inserted.
     */
    private var pendingRating: CourseRating? = null
    /**
     * Shared by every card of this adapter, so a tag removed from one card can reappear in
     * another.
     */
    private val tagViewPool = TagViewPool(ctx)
    /**
     * When null, the more button on each card does nothing.
     */
    private var ratingClickListener: ((CourseRating) -> Unit)? = null

    /**
     * Has no size limit. Views are added at the tail and popped from the head, so the oldest
     * recycled view is reused first.
     */
    private class TagViewPool(ctx: Context) {

        private val context = ctx
        private val recycledViews = LinkedList<TextView>()

        /**
         * The tag_style attribute is applied first; the colors, corner radius, text size and
         * padding set below are then applied on top of it.
         */
        private fun createTagView(): TextView {
            return RoundedTextView(context, null, StyleAttrs.tag_style).apply {
                setBackgroundColor(getDimensionPixelSizeDefault(ColorRes.tag_background))
                setCornerRadius(dpToPxInt(14))
                setTextSizeSp(11f)
                setTextColor(getDimensionPixelSizeDefault(ColorRes.tag_text))
                setPadding(dpToPxInt(15), dpToPxInt(6), dpToPxInt(15), dpToPxInt(6))
            }
        }

        /**
         * Text is built as label, then the tag_separator string, then the value in light style. A
         * reused view keeps its old styling and only gets this new text.
         */
        fun obtainTagView(label: String, value: String): TextView {
            val textView = if (recycledViews.isEmpty()) {
                createTagView()
            } else {
                recycledViews.pop()
            }
            val spannable = SpannableStringBuilder(label).appendStringRes(StringRes.tag_separator)
                .appendLightText(value)
            textView.setText(spannable)
            return textView
        }

        /**
         * Both callers pass a view still inside its container and call removeAllViews right after
         * the loop. The view must leave its parent before addView can take it again.
         */
        fun recycleTagView(tv: TextView) {
            recycledViews.add(tv)
        }
    }

    /**
     * With three images the offsets are 15/2.5, 2.5/2.5 and 2.5/15 dp (left/right), which gives 5
     * dp between neighbours and 15 dp at both ends. A single image takes the first branch only.
     */
    private class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Uses the layout position, so spacing follows what is laid out even while adapter
            // updates are pending.
            val lp = view.layoutParams as RecyclerView.LayoutParams
            when (lp.viewLayoutPosition) {
                0 -> outRect.set(dpToPxInt(15), 0, dpToPxInt(2.5), 0)
                state.itemCount - 1 -> outRect.set(dpToPxInt(2.5), 0, dpToPxInt(15), 0)
                else -> outRect.set(dpToPxInt(2.5), 0, dpToPxInt(2.5), 0)
            }
        }
    }

    fun setRatingClickListener(listener: ((CourseRating) -> Unit)?) {
        ratingClickListener = listener
    }

    /**
     * Registration is paired with the unregister in onDetachedFromRecyclerView, so events reach
     * the adapter only while it is attached.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        EventBus2.instance.register("EVENT_NEW_RATING", this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        EventBus2.instance.unregister("EVENT_NEW_RATING", this)
    }

    /**
     * Returns the card's tags to the pool so that other cards can reuse them after the card leaves
     * the screen.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        if (holder is BindingAdapter.BindingViewHolder) {
            val binding = holder.binding
            if (binding is DetailCardBinding) {
                // Runs before removeAllViews, which would leave nothing to iterate. The cast holds
                // because only pool views are added to this container.
                for (i in 0 until binding.valueContainer.childCount) {
                    val tagView = binding.valueContainer.getChildAt(i) as TextView
                    tagViewPool.recycleTagView(tagView)
                }
                binding.valueContainer.removeAllViews()
            }
        }
    }

    init {
        ctx.setExitSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(
                names: MutableList<String>?,
                sharedElements: MutableMap<String, View>
            ) {
                if (names.isNullOrEmpty()) {
                    return
                }

                // For "share_element_3_12345" the suffix is "3_12345", the image index is 3 and
                // the hash string is "12345". A non-numeric index returns without mapping
                // anything.
                val suffix = names[0].substringAfter("share_element_")
                val mediaInfoIndex = suffix.substringBefore("_").toIntOrNull() ?: return
                val hashCode = suffix.substringAfter("_")
                // The returned index already includes the header offset, so it can be used
                // directly as an adapter position.
                val ratingIndex = indexOfSuffix(hashCode)
                if (ratingIndex != -1) {
                    // Returns null when the card is not laid out, and then sharedElements is left
                    // untouched.
                    val holder = recyclerView.findViewHolderForAdapterPosition(ratingIndex)
                    if (holder is BindingAdapter.BindingViewHolder) {
                        val binding = holder.binding as? DetailCardBinding
                        if (binding != null && binding.images.childCount > 0) {
                            val lastChild = binding.images.getChildAt(binding.images.childCount - 1) ?: return
                            val lastItemPosition = binding.images.getChildAdapterPosition(lastChild)
                            val firstChild = binding.images.getChildAt(0) ?: return
                            val firstItemPosition = binding.images.getChildAdapterPosition(firstChild)
                            // Keep the target within the images currently laid out
                            val limitedMediaInfoIndex = if (firstItemPosition >= 0 && mediaInfoIndex < firstItemPosition) {
                                firstItemPosition
                            } else if (lastItemPosition >= 0 && mediaInfoIndex > lastItemPosition) {
                                lastItemPosition
                            } else {
                                mediaInfoIndex
                            }
                            // If the clamped image has no holder, nothing is mapped for this name.
                            binding.images.findViewHolderForAdapterPosition(limitedMediaInfoIndex)?.apply {
                                sharedElements[names[0]] = itemView
                            }
                        }
                    }
                }
            }
        })
    }

    // Adapter position of the rating whose media list hash matches the given suffix
    private fun indexOfSuffix(suffix: String?): Int {
        // Compares the string form of each rating's mediaInfos hash; a rating with no media
        // compares as "null". The first match wins, and 1 is added when a header is present.
        if (suffix.isNullOrEmpty()) {
            return -1
        }
        dataList.forEachIndexed { index, rating ->
            if (rating.mediaInfos?.hashCode().toString() == suffix) {
                return if (headerView != null) index + 1 else index
            }
        }
        return -1
    }

    override fun onBindItemAt(
        viewBinding: ViewBinding,
        item: CourseRating,
        position: Int
    ) {
        // Only DetailCardBinding is filled in; any other binding is left as it is.
        if (viewBinding is DetailCardBinding) {
            // A rating whose user cannot be resolved shows no name and opens no profile.
            val player = getPlayerByUserId(item.userId)

            // A player that cannot be resolved leaves the caption null, and both click listeners
            // then do nothing.
            viewBinding.caption.text = player?.name
            viewBinding.avatar.bindPlayer(player, false)
            viewBinding.avatar.setOnClickListener { view ->
                player?.let { openPlayerProfileFromAvatar(it, view) }
            }
            viewBinding.caption.setOnClickListener { view ->
                player?.let { openPlayerProfileFromName(it, view) }
            }
            viewBinding.label1.text = DateUtil.instance.formatDate(item.timestamp)
            viewBinding.label2.text = AppUtil.getFloatValue(item.overAllRating.toDouble())
            viewBinding.meTag.setVisible(UserManager.instance.isMe2(item.userId))
            viewBinding.moreBtn.setOnClickListener { view ->
                notifyRatingClick(item, view)
            }
            // The button stays hidden until the rating has an id, which onEvent sets for a rating
            // that was posted locally.
            viewBinding.moreBtn.setVisible(item.id != null)

            val spannable = SpannableStringBuilder(item.comment ?: "")
            // The suffix is added only when the club has two or more courses and the rating's
            // courseId is found. For example, "Great greens" with course "North" becomes "Great
            // greens @North", with the suffix in light style. A null comment with no suffix leaves
            // the text empty, so the content view is hidden.
            if (club != null && !club.courses.isNullOrEmpty() && club.courses.size >= 2) {
                val course = club.getCourse(item.courseId)
                if (course != null) {
                    val localizedCourseName = club.getCourseLocalizedName(course.id)
                    spannable.appendLightText(" @$localizedCourseName")
                }
            }
            viewBinding.content.setVisible(spannable.isNotEmpty())
            viewBinding.content.text = spannable
            viewBinding.images.setVisible(!item.mediaInfos.isNullOrEmpty())
            // The cast relies on createBinding having set this adapter on every card's image list.
            val adapter = viewBinding.images.adapter as ClubReviewImageAdapter
            adapter.replaceAll(item.mediaInfos)
            // Set again on every bind so the listener captures this card's current item rather
            // than one from an earlier bind.
            adapter.setOnItemClickListener { _, position1 ->
                openRatingMediaGallery(item, viewBinding, position1)
            }

            // The loading indicator is shown while id is null and dismissed once onEvent has set
            // the id.
            if (item.id == null) {
                viewBinding.loadingFlag.setVisible(true)
                viewBinding.loadingFlag.show()
            } else {
                viewBinding.loadingFlag.setVisible(false)
                viewBinding.loadingFlag.dismiss()
            }

            // A value of zero or below means the aspect was not rated, so no tag is shown. Tags
            // left from an earlier bind go back to the pool before new ones are appended.
            for (i in 0 until viewBinding.valueContainer.childCount) {
                tagViewPool.recycleTagView(viewBinding.valueContainer.getChildAt(i) as TextView)
            }
            viewBinding.valueContainer.removeAllViews()
            // All five tag blocks share the same layout: wrap-content size with 5 dp right and
            // bottom margins, so the flex container wraps tags into rows.
            if (item.courseValue > 0) {
                val label = getStringFromContextDefault(StringRes.course_value)
                val value = AppUtil.getFloatValue(item.courseValue.toDouble())
                val tv = tagViewPool.obtainTagView(label, value)
                val lp = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(0, 0, dpToPxInt(5), dpToPxInt(5))
                viewBinding.valueContainer.addView(tv, lp)
            }

            if (item.courseCondition > 0) {
                val label = getStringFromContextDefault(StringRes.course_condition)
                val value = AppUtil.getFloatValue(item.courseCondition.toDouble())
                val tv = tagViewPool.obtainTagView(label, value)
                val lp = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(0, 0, dpToPxInt(5), dpToPxInt(5))
                viewBinding.valueContainer.addView(tv, lp)
            }

            if (item.courseDifficulty > 0) {
                val label = getStringFromContextDefault(StringRes.course_difficulty)
                val value = AppUtil.getFloatValue(item.courseDifficulty.toDouble())
                val tv = tagViewPool.obtainTagView(label, value)
                val lp = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(0, 0, dpToPxInt(5), dpToPxInt(5))
                viewBinding.valueContainer.addView(tv, lp)
            }

            if (item.greenSpeed > 0) {
                val label = getStringFromContextDefault(StringRes.green_speed)
                // Green speed and pace of play show a description text, while the three aspects
                // above show a formatted number.
                val value = CourseRatingData.getGreenSpeedOrPaceOfPlayDesc(item.greenSpeed)
                val tv = tagViewPool.obtainTagView(label, value)
                val lp = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(0, 0, dpToPxInt(5), dpToPxInt(5))
                viewBinding.valueContainer.addView(tv, lp)
            }

            if (item.paceOfPlay > 0) {
                val label = getStringFromContextDefault(StringRes.pace_of_play)
                val value = CourseRatingData.getGreenSpeedOrPaceOfPlayDesc(item.paceOfPlay)
                val tv = tagViewPool.obtainTagView(label, value)
                val lp = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(0, 0, dpToPxInt(5), dpToPxInt(5))
                viewBinding.valueContainer.addView(tv, lp)
            }
            // The container is hidden when all five aspects are zero or below.
            viewBinding.valueContainer.setVisible(viewBinding.valueContainer.childCount > 0)
        }
    }

    /**
     * Runs once for each created holder, so the horizontal layout, the spacing decoration and the
     * image adapter are set up once per card and never stacked on rebind.
     */
    override fun createBinding(viewType: Int, parent: ViewGroup): DetailCardBinding {
        val detailCardBinding = DetailCardBinding.inflate(inflater, parent, false)
        detailCardBinding.images.layoutManager =
            LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        detailCardBinding.images.addItemDecoration(SpacingItemDecoration())
        detailCardBinding.images.adapter = ClubReviewImageAdapter(parent.context)
        return detailCardBinding
    }

    /**
     * A rating that ClubManager does not treat as new is inserted at the top right away. A new
     * rating is inserted only when it matches pendingRating by localCourseRatingId; the pending
     * instance is inserted, since it carries the id from the event, and is then cleared. Locks on
     * the adapter, like onEvent.
     */
    fun removeRating(rating: CourseRating) {
        synchronized(this) {
            if (!ClubManager.isNewRating(rating)) {
                addItemAt(rating, 0)
                return
            }
            if (pendingRating?.localCourseRatingId == rating.localCourseRatingId) {
                addItemAt(pendingRating!!, 0)
                pendingRating = null
            }
        }
    }

    override fun onEvent(event: String?, bundle: Bundle?) {
        if ("EVENT_NEW_RATING" == event && bundle != null) {
            synchronized(this) {
                // The bundle must hold a CourseRating under "EVENT_BUNDLE_RATING"; a missing entry
                // makes this cast throw.
                val newRating = bundle.getSerializable("EVENT_BUNDLE_RATING") as CourseRating
                val index = dataList.indexOfFirst { it.localCourseRatingId == newRating.localCourseRatingId }
                if (index != -1) {
                    val dataListRating = dataList[index]
                    // The id is always copied. Media is copied only when the list entry has none,
                    // so media already shown is not replaced.
                    dataListRating.id = newRating.id
                    if (dataListRating.mediaInfos == null && newRating.mediaInfos != null) {
                        dataListRating.mediaInfos = newRating.mediaInfos
                    }
                    // dataList positions exclude the header, so index 2 with a header is reported
                    // as adapter position 3.
                    notifyItemChanged(index + if (headerView == null) 0 else 1)
                } else {
                    // Not in the list yet; kept until removeRating() inserts it
                    pendingRating = newRating
                }
            }
        }
    }

    private fun notifyRatingClick(item: CourseRating, view: View) {
        ratingClickListener?.invoke(item)
    }

    private fun openPlayerProfileFromAvatar(player: Player, v: View) {
        PlayerProfileActivity.startProfileActivity(v.context.getActivity(), player.id)
    }

    private fun openPlayerProfileFromName(player: Player, v: View) {
        PlayerProfileActivity.startProfileActivity(v.context.getActivity(), player.id)
    }

    /**
     * Returns without opening anything when the rating has no media or no BaseActivity can be
     * reached. focusTag is null when the tapped image is not laid out. The whole media list is
     * passed, together with the tapped position.
     */
    private fun openRatingMediaGallery(item: CourseRating, viewBinding: DetailCardBinding, mediaPosition: Int) {
        val localMedias = item.mediaInfos ?: return
        val context = viewBinding.images.context ?: return
        val activity = context.getActivity<BaseActivity>() ?: return
        val focusTag = viewBinding.images.findViewHolderForAdapterPosition(mediaPosition)?.itemView
        LocalGalleryActivity.startWithDefaults(
            activity,
            focusTag,
            localMedias,
            mediaPosition
        )
    }
}
