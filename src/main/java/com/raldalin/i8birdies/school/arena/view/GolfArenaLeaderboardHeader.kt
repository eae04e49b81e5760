/*
 * Shows the arena leaderboards as a horizontal strip of selectable tabs that mirrors a ViewPager.
 * A selection can come from an item click or a page change. Either way it goes through
 * selectPosition, which redraws the old and new items, scrolls the strip to bring the chosen item
 * near the centre, and moves the pager only when the pager did not start the change. When the
 * pager's adapter reports a data change, the list is refilled from the ArenaViewModel's current
 * leaderboard entry and the selection is reset to the pager's current page. The pager link exists
 * only after setupWithViewPager is called; until then only clicks change the selection.
 */
package com.raldalin.i8birdies.school.arena.view

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import app.dialog3.toPixels
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.R.styleable as StyleableRes
import app.resources.setClickListener
import app.resources.setTextColorRes
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.FeedItemHeaderBinding
import app.ui.binding.ImageTextItemBinding2
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.getActivity
import com.selvoza.framework.setBoldText
import com.selvoza.framework.setInvisibleOrShow
import com.selvoza.framework.setMargins
import com.selvoza.framework.view.applyTypefaceStyle
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaLeaderboard
import com.raldalin.i8birdies.leaderboard.LeaderboardHeaderView
import com.raldalin.i8birdies.school.arena.ArenaGroupController
import com.raldalin.i8birdies.school.arena.videwmodel.ArenaViewModel
import com.raldalin.i8birdies.util.AppUtil
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

class GolfArenaLeaderboardHeader @JvmOverloads constructor(
    ctx: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(ctx, set, defStyleAttr) {
    /**
     * Read once from the layoutMode attribute and true only when it equals 1; it sets the divider
     * width, the centring offset and which item layout is used.
     */
    private val compact: Boolean
    /**
     * Index of the highlighted leaderboard; it may lie outside the adapter's range, for example 0
     * on an empty list, and selectPosition tolerates that.
     */
    private var selectedPosition: Int = 0
    private var viewPager: ViewPager? = null
    /**
     * Lazy, so the activity-scoped lookup runs only when the data observer first fires.
     */
    private val viewModel by lazy { createViewModel() }
    private val leaderboardAdapter = LeaderboardAdapter(ctx)

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // Passing true stops selectPosition from calling back into the pager that just
            // changed.
            selectPosition(position, true)
        }
    }

    private val dataObserver = object : DataSetObserver() {
        override fun onChanged() {
            // The pager's page is read before the list is replaced, so the rebind highlights the
            // matching item; with no pager it falls back to 0.
            selectedPosition = viewPager?.currentItem ?: 0
            val golfArenaLeaderboardEntry =
                viewModel.leaderboardEntryLiveData.value
            // A null entry is passed straight to replaceAll, so what an empty strip shows depends
            // on BindingAdapter.
            leaderboardAdapter.replaceAll(
                golfArenaLeaderboardEntry?.leaderboards
            )
        }
    }

    init {
        context.obtainStyledAttributes(
                set,
                StyleableRes.GolfArenaLeaderboardHeader, 0, 0).apply {
                // The finally block recycles the TypedArray even if reading the attribute throws.
                try {
                    compact = getInt(StyleableRes.GolfArenaLeaderboardHeader_layoutMode, 0) == 1
                } finally {
                    recycle()
                }
            }

        setHasFixedSize(true)
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        addItemDecoration(
            VerticalDividerItemDecoration.Builder(context)
                .colorResId(ColorRes.golfTextDividerColor)
                .size((if (compact) 35 else 5).toPixels())
                .build()
        )
        layoutManager = LinearLayoutManager(ctx, HORIZONTAL, false)
        adapter = leaderboardAdapter
    }

    fun selectPosition(position: Int, fromViewPager: Boolean = false) {
        val oldSelectedPosition = selectedPosition
        selectedPosition = position

        // These range checks skip notifications for negative indexes or indexes past the end, such
        // as a stale index after the list shrank.
        if (oldSelectedPosition in 0 until leaderboardAdapter.itemCount) {
            leaderboardAdapter.notifyItemChanged(oldSelectedPosition)
        }

        if (selectedPosition in 0 until leaderboardAdapter.itemCount) {
            leaderboardAdapter.notifyItemChanged(selectedPosition)
        }

        // Offset that centers the selected item on the screen
        val contentPadding = if (compact) LeaderboardHeaderView.itemWidth / 2 else LeaderboardHeaderView.itemWidth
        // Example: with a screen width of 1080 px and an itemWidth of 200, the offset is (1080 −
        // 200) / 2 = 440 in normal mode and (1080 − 100) / 2 = 490 in compact mode; the scroll
        // below runs even when the position is out of range.
        val offset = (AppUtil.displayMetrics.widthPixels - contentPadding) / 2

        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(selectedPosition, offset)

        // Keep the pager in sync when the selection did not come from it
        if (!fromViewPager) {
            // When the page actually changes, the pager fires onPageSelected, which re-enters here
            // with fromViewPager set to true, so the two never call each other in a loop.
            viewPager?.setCurrentItem(position, true)
        }
    }

    fun setupWithViewPager(viewPager: ViewPager?) {
        // Passing the same pager does nothing, so listeners are never added twice; passing null
        // detaches the old pager only.
        if (this.viewPager != viewPager) {
            val oldViewPager = this.viewPager
            oldViewPager?.removeOnPageChangeListener(pageChangeListener)
            // Both hooks are removed from the old pager first, so a replaced pager no longer
            // drives the strip.
            oldViewPager?.adapter?.unregisterDataSetObserver(dataObserver)
            this.viewPager = viewPager
            viewPager?.addOnPageChangeListener(pageChangeListener)
            // Only the adapter the pager holds at this moment is observed.
            viewPager?.adapter?.registerDataSetObserver(dataObserver)
        }
    }

    private fun createViewModel(): ArenaViewModel {
        // The hosting activity acts as the store owner, so this instance is shared with everything
        // else in that activity that asks for ArenaViewModel; the cast throws if that activity is
        // not a ViewModelStoreOwner.
        return ViewModelProvider(getActivity(context) as ViewModelStoreOwner).get(ArenaViewModel::class.java)
    }

    /**
     * It is an inner class so bindings can read selectedPosition and compact and can call
     * selectPosition.
     */
    private inner class LeaderboardAdapter(ctx: Context) : BindingAdapter<GolfArenaLeaderboard>(ctx) {
        override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
            return if (viewType == ITEM_VIEW_TYPE_COMPACT) {
                FeedItemHeaderBinding.inflate(this.inflater, parent, false).apply {
                    titleTv.applyTypefaceStyle()
                    valueTv.applyTypefaceStyle()
                    // Auto-sizes the title to fit the fixed-size tile, from 1 to 14 dp in 1 dp
                    // steps.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        titleTv,
                        1,
                        14,
                        1,
                        TypedValue.COMPLEX_UNIT_DIP
                    )

                    // This layout is a fixed square with sides of itemWidth.
                    root.layoutParams =
                        ViewGroup.MarginLayoutParams(
                            LeaderboardHeaderView.itemWidth,
                            LeaderboardHeaderView.itemWidth
                        )
                }
            } else {
                ImageTextItemBinding2.inflate(this.inflater, parent, false).apply {
                    // This layout takes the width of its content and fills the strip's height.
                    root.layoutParams =
                        ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                }
            }
        }

        override fun onBindItemAt(viewBinding: ViewBinding, item: GolfArenaLeaderboard, position: Int) {
            val selected = selectedPosition == position
            val myEntry = item.myEntry

            viewBinding.root.apply {
                // Hides headerDivider on the selected item and shows it on the rest.
                setInvisibleOrShow(findViewById(R.id.headerDivider), !selected)
                // Only the first item's left side and the last item's right side get spacingSmall,
                // which insets the strip at its two ends.
                setMargins(
                    if (position == 0) LeaderboardHeaderView.spacingSmall else 0,
                    0,
                    if (position == itemCount - 1) LeaderboardHeaderView.spacingSmall else 0,
                    0
                )

                // Each bind sets a new listener, so the click always uses the position from the
                // latest bind.
                setClickListener {
                    selectPosition(position)
                }
            }

            // Both the view type and the binding class are checked, so a binding of the other kind
            // is left unstyled instead of being cast.
            if (getItemViewType(position) == ITEM_VIEW_TYPE_COMPACT) {
                if (viewBinding is FeedItemHeaderBinding) {
                    viewBinding.headerLayout.setBackgroundResource(if (selected) ColorRes.golfDeepGreen else ColorRes.white)
                    viewBinding.titleTv.apply {
                        setBackgroundResource(if (selected) ColorRes.golfButtonLighterBgColor else ColorRes.golfContentBgColor)
                        setTextColorRes(if (selected) ColorRes.white else ColorRes.golfButtonSecondaryColor)
                        text = ArenaGroupController.getLeaderboardTypeName(item.type)
                    }
                    // The divider drops to 10% opacity on the selected item.
                    viewBinding.divider.alpha = if (selected) 0.1f else 1f
                    viewBinding.valueTv.apply {
                        setTextColorRes(if (selected) ColorRes.white else ColorRes.golfButtonSecondaryColor)
                        text = ArenaGroupController.formatRankingValue(myEntry, item.type)
                    }
                    viewBinding.rankingTitleTv.setTextColorRes(if (selected) ColorRes.white else ColorRes.golfTextPrimary)
                    viewBinding.subtitleText.apply {
                        setTextColorRes(if (selected) ColorRes.white else ColorRes.golfTextPrimary)
                        text = ArenaGroupController.formatRanking(myEntry)
                    }
                }
            } else {
                if (viewBinding is ImageTextItemBinding2) {
                    viewBinding.titleTv.apply {
                        text = ArenaGroupController.getLeaderboardTypeName(item.type)
                        // In this layout, selection shows only as bold title text.
                        setBoldText(selected)
                    }
                }
            }
        }

        /**
         * Every item gets the same type, chosen by compact: true gives ITEM_VIEW_TYPE_IMAGE
         * (ImageTextItemBinding2) and false gives ITEM_VIEW_TYPE_COMPACT (FeedItemHeaderBinding).
         */
        override fun getItemViewType(position: Int) = if (compact) ITEM_VIEW_TYPE_IMAGE else ITEM_VIEW_TYPE_COMPACT
    }

    companion object {
        private const val ITEM_VIEW_TYPE_IMAGE = 1000
        private const val ITEM_VIEW_TYPE_COMPACT = 1001
    }
}
