/*
 * Shows leaderboards as a horizontal RecyclerView strip, one item per Leaderboard2, where the item
 * whose type equals the current selection is highlighted and tapping any item passes its type to
 * the callback given to update. Each update call stores that callback, hands the list to the inner
 * adapter, and then refreshes or scrolls before it records the new selection and filter, so the
 * scroll step can compare old values with new ones. The adapter reads the view's selectedType,
 * compact flag and listener at bind time. Items exist only after update, so the lateinit listener
 * is set before any item can be clicked.
 */
package com.raldalin.i8birdies.leaderboard

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setBoldText
import com.selvoza.framework.setInvisibleOrShow
import com.selvoza.framework.setMargins
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.framework.view.applyTypefaceStyle
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Filter
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Type
import com.selvoza.golf.common.bean.request.leaderboard2.GetLeaderboard2HomePageResponseData
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.MyRecyclerView
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import app.ui.binding.FeedItemHeaderBinding
import app.ui.binding.ImageTextItemBinding
import app.dialog3.toPixels
import app.resources.ResourceIds2
import com.raldalin.i8birdies.R.styleable as StyleableRes
import app.resources.setClickListener
import app.resources.setTextColorRes
import com.raldalin.i8birdies.R.color as ColorRes

class LeaderboardHeaderView : MyRecyclerView, ViewHelperProvider {

    /**
     * This is assigned on every update call and invoked from each item's click listener with that
     * item's type.
     */
    private lateinit var listener: (Leaderboard2Type) -> Unit
    private val adapter: LeaderboardAdapter
    /**
     * This holds the filter from the previous update; scrollToSelectedType compares it with the
     * incoming one before it is overwritten.
     */
    private var filter: Leaderboard2Filter? = null
    /**
     * UNKNOWN at start makes the first real selection count as a change, unless the first
     * requested type is also UNKNOWN.
     */
    private var selectedType = Leaderboard2Type.UNKNOWN
    /**
     * This is fixed at construction and decides the item view type, the divider width and the
     * scroll centering offset.
     */
    private val compact: Boolean

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, StyleableRes.leaderboardHeaderView, 0, 0)
        try {
            // Only mode 1 selects the compact layout; a missing attribute defaults to 0 and gives
            // the full ranking cards.
            compact = typedArray.getInt(StyleableRes.leaderboardHeaderView_mode, 0) == 1
        } finally {
            typedArray.recycle()
        }

        setHasFixedSize(true)
        layoutManager = SafeLinearLayoutManager(context, HORIZONTAL, false)
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Dividers between items are 35 converted by toPixels in compact mode and 5 converted by
        // toPixels otherwise.
        addItemDecoration(VerticalDividerItemDecoration.Builder(context)
                .colorResId(ColorRes.divider)
                .size((if (compact) 35 else 5).toPixels)
                .build())
        adapter = LeaderboardAdapter(context)
        setAdapter(adapter)
    }

    override fun getView(): LeaderboardHeaderView = this

    fun update(selectedType: Leaderboard2Type, play9Holes: Boolean, responseData: GetLeaderboard2HomePageResponseData, listener: (Leaderboard2Type) -> Unit) {
        this.listener = listener
        adapter.setData(play9Holes, responseData.leaderboards)
        // The fields are only assigned after this call, because it compares the incoming type and
        // filter with the previous ones.
        scrollToSelectedType(selectedType, responseData.filter)
        this.selectedType = selectedType
        this.filter = responseData.filter
    }

    /**
     * The selected item is scrolled so that it sits near the horizontal centre; for example, a
     * 1080 px screen with itemWidth 360 px gives an offset of (1080 - 360) / 2 = 360 in full mode
     * and (1080 - 180) / 2 = 450 in compact mode.
     */
    private fun scrollToSelectedType(selectedType: Leaderboard2Type, filter: Leaderboard2Filter) {
        // An unchanged selection or an empty list only needs a full rebind, with no scrolling.
        if (selectedType == this.selectedType || adapter.itemCount == 0) {
            adapter.notifyDataSetChanged()
            return
        }

        val leaderboardTypes = adapter.getItems().map { it.type }
        // indexOf gives -1 when the old type is absent from the new list, which is why that index
        // is checked before it is notified.
        val previousSelectedIndex = leaderboardTypes.indexOf(this.selectedType)
        val selectedIndex = leaderboardTypes.indexOf(selectedType)
        // With an unchanged filter, the old and new items are rebound at once; a changed filter
        // skips this and waits for the full rebind posted below.
        if (AppUtil.equalsSafely(this.filter, filter)) {
            if (previousSelectedIndex >= 0) {
                adapter.notifyItemChanged(previousSelectedIndex)
            }
            adapter.notifyItemChanged(selectedIndex)
        }
        // Offset that centers the selected item horizontally
        val width = (AppUtil.displayMetrics.widthPixels - if (compact) itemWidth / 2 else itemWidth) / 2
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(selectedIndex, width)
        // The full rebind is posted 500 ms later when the filter is unchanged, after the two-item
        // refresh. With a changed filter it is posted with no delay, on the next pass of the
        // message queue.
        val notifyRunnable = Runnable { adapter.notifyDataSetChanged() }
        postDelayed(notifyRunnable, if (AppUtil.equalsSafely(this.filter, filter)) 500 else 0)
    }

    /**
     * Binding reads the outer view's selectedType, so every selection change needs the notify
     * calls made in scrollToSelectedType.
     */
    private inner class LeaderboardAdapter(context: Context) : BindingAdapter<Leaderboard2>(context) {
        private var play9Holes: Boolean = false

        /**
         * View type 1001 gives a square card of itemWidth by itemWidth. Any other type gives a
         * text item that is as wide as its content and fills the strip's height.
         */
        override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
            if (1001 == viewType) {
                val binding = FeedItemHeaderBinding.inflate(inflater, parent, false)
                binding.apply {
                    titleTv.applyTypefaceStyle()
                    valueTv.applyTypefaceStyle()
                }
                // The title auto-sizes between 1 and 14 dip in steps of 1, so long type names
                // still fit the fixed-width card.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.titleTv, 1, 14, 1, TypedValue.COMPLEX_UNIT_DIP)
                binding.root.layoutParams = ViewGroup.MarginLayoutParams(itemWidth, itemWidth)
                return binding
            } else {
                val binding = ImageTextItemBinding.inflate(inflater, parent, false)
                binding.root.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return binding
            }
        }

        override fun onBindItemAt(viewBinding: ViewBinding, leaderboard: Leaderboard2, position: Int) {
            val isSelected = selectedType == leaderboard.type
            val leaderboardManager = LeaderboardManager
            val myRankingEntry = leaderboardManager.getMyRankingEntry(leaderboard, play9Holes)
            val root = viewBinding.root

            // The unselectedMask view is toggled by the selection state on both item layouts.
            root.findViewById<View>(ResourceIds2.unselectedMask)!!.setInvisibleOrShow(!isSelected)
            // Only the first item gets leading spacing and only the last gets trailing spacing; a
            // single item gets both.
            root.setMargins(if (position == 0) spacingSmall else 0, 0,
                    if (position == itemCount - 1) spacingSmall else 0, 0)
            // A click only reports the type; the selection changes when the caller calls update
            // again.
            root.setClickListener { listener(leaderboard.type) }
            // getItemViewType depends only on compact, so this branch always matches the binding
            // created in createBinding.
            if (1001 == getItemViewType(position)) {
                if (viewBinding is FeedItemHeaderBinding) {
                    viewBinding.headerLayout.setBackgroundResource(if (isSelected) ColorRes.selectedCardBackground else ColorRes.cardBackground)
                    viewBinding.titleTv.apply {
                        setBackgroundResource(if (isSelected) ColorRes.selectedTitleBackground else ColorRes.titleBackground)
                        setTextColorRes(if (isSelected) ColorRes.cardBackground else ColorRes.primaryText)
                        text = leaderboardManager.getLeaderboardTypeName(leaderboard.type)
                    }
                    viewBinding.divider.alpha = if (isSelected) 0.1f else 1f
                    viewBinding.valueTv.apply {
                        setTextColorRes(if (isSelected) ColorRes.cardBackground else ColorRes.primaryText)
                        text = leaderboardManager.getEntryValueText(myRankingEntry, leaderboard.type)
                    }
                    viewBinding.rankingTitleTv.setTextColorRes(if (isSelected) ColorRes.cardBackground else ColorRes.secondaryText)
                    viewBinding.subtitleText.apply {
                        setTextColorRes(if (isSelected) ColorRes.cardBackground else ColorRes.secondaryText)
                        // A dash is shown when getMyRankingEntry returns no entry.
                        text = myRankingEntry?.rankingForDisplay ?: "-"
                    }
                }
            } else {
                if (viewBinding is ImageTextItemBinding) {
                    viewBinding.titleTv.text = leaderboardManager.getLeaderboardTypeName(leaderboard.type)
                    viewBinding.titleTv.setBoldText(isSelected)
                }
            }
        }

        // 1000: compact item, 1001: full item with ranking details
        override fun getItemViewType(position: Int): Int {
            // Every position gets the same type, so the strip never mixes the two layouts.
            return if (compact) 1000 else 1001
        }

        fun setData(play9Holes: Boolean, leaderboards: List<Leaderboard2>) {
            // play9Holes is stored before replaceAll, so any bind triggered by the new list sees
            // the new value.
            this.play9Holes = play9Holes
            replaceAll(leaderboards)
        }
    }

    companion object {
        /**
         * These pixel sizes are computed once and are shared by every instance.
         */
        val spacingSmall = 15.toPixels
        val itemWidth = 120.toPixels
    }
}
