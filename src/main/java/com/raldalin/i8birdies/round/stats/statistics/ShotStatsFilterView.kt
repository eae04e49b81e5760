/*
 * Provides a bar of three filter buttons (round count, stick type, single stick) that edit a
 * shared ShotStatisticsFilter and ask ShotStatsViewModel to reload shot statistics. Tapping a
 * button fills one FilterAdapter with that button's option map and shows it in a drop-down
 * PopupWindow under the bar, which slides in on open and slides out before it really dismisses.
 * Picking a row closes the popup, writes the option into the filter, refreshes the button labels
 * and reloads. The popup container keeps the dim overlay at child 0 and the list at child 1, and
 * both animations rely on those indices.
 */
package com.raldalin.i8birdies.round.stats.statistics

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.IdRes
import com.raldalin.i8birdies.R
import app.resources.setOnClickCallback
import app.ui.binding.ActionButtonsBinding2
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getAppString
import app.view.getDimensionPixelSizeDefault
import app.view.getStringFromContextDefault
import app.view.setBottomDrawableDefault
import app.view.setRightDrawable

import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setPadding
import app.view.setVisible
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.framework.view.DrawableCenterTextView
import com.selvoza.framework.view.RoundedLinearLayout
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.bag.StickId
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotStatisticsFilter
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.getStickNameWithOrder
import com.raldalin.i8birdies.round.stats.viewmodel.ShotStatsViewModel
import com.raldalin.i8birdies.util.ScreenUtil

class ShotStatsFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RoundedLinearLayout(context, attrs, defStyleAttr) {
    /**
     * One popup row: type is one of the companion FILTER_TYPE constants, value is what gets
     * written into the filter (Int, Stick.Type, Stick.IronType or StickId, possibly null).
     */
    private class FilterItem(val type: Int, val name: String, val value: Any?)

    /**
     * Binds option rows and marks the row matching the current state of the shared filter; it
     * reads the same filter instance the view mutates, so rebinding reflects the latest choice.
     */
    private class FilterAdapter(ctx: Context, private val filter: ShotStatisticsFilter) : HeaderFooterAdapter<FilterItem>(ctx) {
        var itemClickListener: ((Int, FilterItem) -> Unit)? = null

        /**
         * The bar button whose options are currently listed; selectFilterItem uses it to reset the
         * old button's indicator and showFilterOptions uses it to detect a second tap on the same
         * button.
         */
        var currentTextView: DrawableCenterTextView? = null

        /**
         * The listener is reset on every bind so the callback carries the position and item this
         * holder currently shows.
         */
        override fun bindItem(holder: HeaderFooterAdapter.ItemViewHolder, position: Int, item: FilterItem) {
            holder.itemView.setOnClickListener { onItemClicked(position, item, it) }

            // Decides whether this row shows as the active choice by comparing its value with the
            // matching field of the filter.
            val highlight = when (item.type) {
                FILTER_TYPE_ROUND_COUNT -> filter.roundCount == (item.value as? Int)
                FILTER_TYPE_STICK_TYPE -> {
                    // A null stickType means no stick-type restriction, which is shown as the
                    // UNKNOWN ("all types") row.
                    if (filter.stickType == null) {
                        item.value == Stick.Type.UNKNOWN
                    } else {
                        // For irons the rows carry IronType values, so ironType is compared
                        // instead; e.g. stickType IRON with ironType MID highlights the MID row.
                        if (filter.stickType === Stick.Type.IRON) filter.ironType == item.value
                        else filter.stickType == item.value
                    }
                }
                FILTER_TYPE_STICK -> filter.stickId == item.value
                else -> false
            }

            (holder.itemView as? TextView)?.let {
                it.text = item.name
                if (highlight) {
                    it.setBottomDrawableDefault(R.drawable.checked)
                    it.setTextColor(getDimensionPixelSizeDefault(IdRes.highlight))
                } else {
                    it.setRightDrawable(null, 5.dpToPxInt())
                    it.setTextColor(getDimensionPixelSizeDefault(ColorRes.text))
                }
            }
        }

        private fun onItemClicked(position: Int, item: FilterItem, view: View) {
            itemClickListener?.invoke(position, item)
        }

        /**
         * Each row is a plain full-width TextView, 14sp with 15dp padding, so bindItem can cast
         * the item view back to TextView.
         */
        override fun createItemViewHolder(viewType: Int, parent: ViewGroup): HeaderFooterAdapter.ItemViewHolder {
            val tv = TextView(parent.context)
            tv.setTextColor(getDimensionPixelSizeDefault(ColorRes.text))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tv.gravity = Gravity.CENTER_VERTICAL
            tv.setPadding(15.dpToPxInt())
            tv.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            return HeaderFooterAdapter.ItemViewHolder(tv)
        }
    }

    /**
     * When true the round-count button is hidden, since choosing a round count is not offered for
     * a single round.
     */
    var singleRound = false
        set(value) {
            field = value
            binding.filterItem1.setVisible(!singleRound)
        }

    private var animator: ValueAnimator? = null

    /**
     * Filter state shared with the adapter and passed to the view model on every reload.
     */
    val filter = ShotStatisticsFilter()

    private val binding = ActionButtonsBinding2.inflate(inflaterOf(), this)

    /**
     * Lazy because the view-tree owner is only reachable once the view is attached; the !! throws
     * if no owner is set.
     */
    private val viewModel by lazy {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(ShotStatsViewModel::class.java)
    }

    /**
     * mapOf keeps insertion order, so the popup lists all rounds, 10, 3, then 1; the key equals
     * the stored roundCount, which lets the label be looked up by filter.roundCount.
     */
    private val roundCountOptions: Map<Int, FilterItem> = mapOf(
            0 to FilterItem(FILTER_TYPE_ROUND_COUNT, getStringFromContextDefault(R.string.all_rounds), 0),
            10 to FilterItem(FILTER_TYPE_ROUND_COUNT, getAppString(R.string.last_n_rounds, 10), 10),
            3 to FilterItem(FILTER_TYPE_ROUND_COUNT, getAppString(R.string.last_n_rounds, 3), 3),
            1 to FilterItem(FILTER_TYPE_ROUND_COUNT, getAppString(R.string.last_round, 1), 1))

    /**
     * Keys mix Stick.Type and Stick.IronType, hence Enum<*>; UNKNOWN stands for "all stick types"
     * and the three iron subtypes replace a single IRON entry.
     */
    private val stickTypeOptions: Map<Enum<*>, FilterItem> = mapOf(
            Stick.Type.UNKNOWN to FilterItem(FILTER_TYPE_STICK_TYPE, getStringFromContextDefault(R.string.all_stick_types), Stick.Type.UNKNOWN),
            Stick.Type.WOOD to FilterItem(FILTER_TYPE_STICK_TYPE, getStringFromContextDefault(R.string.wood), Stick.Type.WOOD),
            Stick.Type.HYBRID to FilterItem(FILTER_TYPE_STICK_TYPE, getStringFromContextDefault(R.string.hybrid), Stick.Type.HYBRID),
            Stick.IronType.LONG to FilterItem(FILTER_TYPE_STICK_TYPE, getStringFromContextDefault(R.string.long_iron), Stick.IronType.LONG),
            Stick.IronType.MID to FilterItem(FILTER_TYPE_STICK_TYPE, getStringFromContextDefault(R.string.mid_iron), Stick.IronType.MID),
            Stick.IronType.SHORT to FilterItem(FILTER_TYPE_STICK_TYPE, getStringFromContextDefault(R.string.short_iron), Stick.IronType.SHORT),
            Stick.Type.WEDGE to FilterItem(FILTER_TYPE_STICK_TYPE, getStringFromContextDefault(R.string.wedge), Stick.Type.WEDGE),
            Stick.Type.PUTTER to FilterItem(FILTER_TYPE_STICK_TYPE, getStringFromContextDefault(R.string.putter), Stick.Type.PUTTER))

    private val noStickOptions: Map<StickId?, FilterItem> = mapOf(
            null to FilterItem(FILTER_TYPE_STICK, getStringFromContextDefault(R.string.all_sticks), null))

    /**
     * Replaced by updateStickOptions each time the stick button is tapped; compared against
     * noStickOptions to pick the label.
     */
    private var stickOptions: Map<StickId?, FilterItem> = noStickOptions

    private val adapter = FilterAdapter(context, filter)

    /**
     * Lazy so the popup content is built once and reused by every FilterPopupWindow.
     */
    private val popupView: FrameLayout by lazy { createPopupView(context) }

    private var popupWindow: PopupWindow? = null

    private val visibleRect = Rect()

    init {
        // Each button shows the label of the filter's current value from the start.
        binding.filterItem1.setOnClickCallback { onRoundCountClick(it) }
        binding.filterItem1.text = roundCountFilterDisplayString

        binding.filterItem2.setOnClickCallback { onStickTypeClick(it) }
        binding.filterItem2.text = stickTypeFilterDisplayString

        binding.filterItem3.setOnClickCallback { onStickNumberClick(it) }
        binding.filterItem3.text = stickNumberFilterDisplayString

        adapter.itemClickListener = { i, it -> onOptionSelected(i, it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Requests the stick list so it can be read from stickEntries when the stick button is
        // tapped.
        viewModel.loadStickEntries()
    }

    /**
     * Returns true when a popup was present and its (animated) dismissal was started, false when
     * none was showing.
     */
    fun dismissPopup() = popupWindow?.let {
        it.dismiss()
        true
    } ?: false

    /**
     * Builds the popup content: a full-size overlay at index 0 and the option list at index 1;
     * tapping the container outside the list dismisses the popup.
     */
    private fun createPopupView(context: Context): FrameLayout {
        val container = FrameLayout(context)
        container.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        container.setOnClickListener { dismissPopupOnClick(it) }

        container.addView(View(context).also {
            it.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            it.setBackgroundColor(getDimensionPixelSizeDefault(ColorRes.overlay))
        })

        container.addView(RecyclerView(context).also {
            it.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            it.setBackgroundColor(getDimensionPixelSizeDefault(ColorRes.background))
            it.adapter = adapter
            it.elevation = 5.dpToPx()
        })

        return container
    }

    private fun dismissPopupOnClick(view: View?) {
        popupWindow?.dismiss()
    }

    /**
     * Replaces the list with the option values in map order, moves the selected indicator from the
     * previous button to tv; passing null for both clears the selection.
     */
    private fun selectFilterItem(tv: DrawableCenterTextView?, options: Map<*, FilterItem>?) {
        adapter.replaceAll(options?.values?.toList())

        adapter.currentTextView?.let {
            it.isSelected = false
            it.setDrawableResource(2, R.drawable.filter_indicator_normal)
        }

        adapter.currentTextView = tv

        tv?.let {
            it.isSelected = true
            it.setDrawableResource(2, R.drawable.filter_indicator_selected)
        }
    }

    /**
     * Rebuilds the stick options from the loaded stick entries, always with the "all sticks" null
     * key first, then refreshes the stick button label.
     */
    private fun updateStickOptions() {
        // stickNumber is cleared each time before the option list is rebuilt.
        filter.stickNumber = null

        val entries = viewModel.stickEntries.value
        if (!entries.isNullOrEmpty()) {
            // LinkedHashMap keeps the entries in list order; a repeated stick id overwrites the
            // earlier name but keeps its first position.
            val options = LinkedHashMap<StickId?, FilterItem>().also {
                it.putAll(noStickOptions)
            }

            entries.forEach {
                val name = it.getStickNameWithOrder()
                options[it.stick.id] = FilterItem(FILTER_TYPE_STICK, name, it.stick.id)
            }

            stickOptions = options
        } else {
            stickOptions = noStickOptions
        }

        binding.filterItem3.text = stickNumberFilterDisplayString
    }

    /**
     * Three cases: popup open and same button tapped closes it, popup open and another button
     * tapped swaps the list in place, no popup opens a new one.
     */
    private fun showFilterOptions(tv: DrawableCenterTextView, options: Map<*, FilterItem>?) {
        when {
        // popup is already showing
            popupWindow != null -> {
                // click on the same view, dismiss
                if (adapter.currentTextView == tv) {
                    popupWindow?.dismiss()
                    // Cleared immediately, not only in onPopupDismissed, so a tap during the
                    // slide-out animation opens a fresh window.
                    popupWindow = null
                } else {
                    selectFilterItem(tv, options)
                }
            }

        // click on a new view
            else -> {
                val window = FilterPopupWindow(popupView)

                // Stops any running open or close animation before reusing popupView for a new
                // window.
                animator?.cancel()

                selectFilterItem(tv, options)

                window.setOnDismissListener { onPopupDismissed() }

                // Fills visibleRect with this bar's on-screen bounds, used to size the popup down
                // to the screen bottom.
                getGlobalVisibleRect(visibleRect)

                val context = binding.root.context
                val activity = context.getActivity() as BaseActivity?
                if (activity != null && !activity.isFinishing) {
                    // Height reaches from the bar's bottom to the real screen bottom, e.g. display
                    // height 2340 and bar bottom 600 give 1740.
                    window.height = ScreenUtil.getRealDisplaySize(this.context).y - visibleRect.bottom
                    window.width = MATCH_PARENT
                    window.isOutsideTouchable = false
                    window.isFocusable = false
                    window.animationStyle = R.style.PopupAnimation
                    // Restores full overlay opacity, since the dismiss animation fades it toward
                    // 0.
                    popupView.getChildAt(0).alpha = 1.0f
                    window.showAsDropDown(this)

                    val popupContentView = popupView.getChildAt(1)
                    // Animates 0 to 1 over 200 ms; animateSlide moves the list from one full
                    // height above its place down to 0.
                    animator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                        setDuration(200)
                        addUpdateListener { animateSlide(popupContentView, it) }
                    }
                    animator?.start()
                    popupWindow = window
                }
            }
        }
    }

    /**
     * A PopupWindow whose dismiss first plays a 200 ms slide-up and fade, and only calls the real
     * dismiss when that animation ends or is cancelled.
     */
    private inner class FilterPopupWindow(layout: FrameLayout) : PopupWindow(layout) {
        /**
         * Both end and cancel finish the dismissal, so cancelling the close animation still closes
         * the window.
         */
        private inner class PopupAnimatorListener : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                onDismissFinished()
            }

            override fun onAnimationCancel(animation: Animator) {
                onDismissFinished()
            }

            override fun onAnimationRepeat(animation: Animator) {}
        }

        private fun onDismissFinished() {
            finishDismiss()
        }

        /**
         * Same slide formula as animateSlide, and the overlay alpha follows the value, so the
         * background fades out while the list slides up.
         */
        private fun onDismissAnimate(layout: View, valueAnimator: ValueAnimator) {
            val animated = valueAnimator.animatedValue
            (animated as? Float)?.let {
                layout.translationY = (layout.measuredHeight * (it - 1))
                popupView.getChildAt(0).alpha = it
            }
        }

        /**
         * super.dismiss triggers the dismiss listener set in showFilterOptions; alpha is reset for
         * the next opening and the animator reference is dropped.
         */
        private fun finishDismiss() {
            super.dismiss()
            popupView.getChildAt(0).alpha = 1.0f
            animator = null
        }

        /**
         * Replaces the base dismissal with an animation from 1 to 0; the real dismissal happens in
         * finishDismiss.
         */
        override fun dismiss() {
            animator?.cancel()

            val popupContentView = popupView.getChildAt(1)
            animator = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
                setDuration(200)
                addUpdateListener { onDismissAnimate(popupContentView, it) }
                addListener(PopupAnimatorListener())
            }
            animator?.start()
        }
    }

    /**
     * Runs after the real dismissal, clearing the button indicator and list and forgetting the
     * window.
     */
    private fun onPopupDismissed() {
        selectFilterItem(null, null)
        popupWindow = null
    }

    /**
     * translationY = measuredHeight * (value - 1); with a 400 px list, 0 gives -400, 0.5 gives
     * -200 and 1 gives 0.
     */
    private fun animateSlide(layout: View, valueAnimator: ValueAnimator) {
        (valueAnimator.animatedValue as? Float)?.let {
            layout.translationY = (layout.measuredHeight * (it - 1))
        }
    }

    private val roundCountFilterDisplayString: String?
        get() = roundCountOptions[filter.roundCount]?.name

    /**
     * With no loaded sticks the "all sticks" name is shown; otherwise the name of filter.stickId,
     * where a null id maps to the "all sticks" entry and an id missing from the options gives
     * null.
     */
    private val stickNumberFilterDisplayString: String?
        get() = if (stickOptions == noStickOptions) {
            noStickOptions[null]?.name
        } else {
            stickOptions[filter.stickId]?.name
        }

    private val stickTypeFilterDisplayString: String?
        get() = if (filter.stickType !== Stick.Type.IRON) {
            stickTypeOptions[filter.stickType ?: Stick.Type.UNKNOWN]?.name
        } else {
            stickTypeOptions[filter.ironType]?.name
        }

    private fun onRoundCountClick(view: View) {
        showFilterOptions(binding.filterItem1, roundCountOptions)
    }

    private fun onStickTypeClick(view: View) {
        showFilterOptions(binding.filterItem2, stickTypeOptions)
    }

    private fun onStickNumberClick(caller: View) {
        // Stick options are rebuilt on every tap so the list reflects the latest loaded stick
        // entries.
        updateStickOptions()
        showFilterOptions(binding.filterItem3, stickOptions)
    }

    private fun onOptionSelected(position: Int, option: FilterItem) {
        // Starts the animated close and forgets the window right away, before the filter is
        // updated and reloaded.
        popupWindow?.dismiss()
        popupWindow = null

        applyFilterItem(option)
    }

    /**
     * Writes the chosen option into the filter, refreshes the affected labels, then reloads
     * statistics with the whole filter.
     */
    private fun applyFilterItem(filterItem: FilterItem) {
        when (filterItem.type) {
            FILTER_TYPE_ROUND_COUNT -> {
                filter.roundCount = filterItem.value as Int
                binding.filterItem1.text = roundCountFilterDisplayString
            }
            FILTER_TYPE_STICK_TYPE -> {
                // A Stick.Type value sets stickType (UNKNOWN becomes null) and clears ironType; an
                // IronType value sets stickType to IRON with that subtype.
                filter.apply {
                    if (filterItem.value is Stick.Type) {
                        stickType = if (filterItem.value === Stick.Type.UNKNOWN) null else filterItem.value as Stick.Type?
                        ironType = null
                    } else {
                        stickType = Stick.Type.IRON
                        ironType = filterItem.value as Stick.IronType
                    }
                }
                binding.filterItem2.text = stickTypeFilterDisplayString

                // Stick type and single stick exclude each other: picking a type clears stickId,
                // and picking a stick clears both type fields.
                filter.stickId = null
                binding.filterItem3.text = stickNumberFilterDisplayString
            }
            else -> {
                // The "all sticks" row carries null, so the safe cast leaves stickId null and
                // removes the stick restriction.
                filter.stickId = filterItem.value as? StickId
                binding.filterItem3.text = stickNumberFilterDisplayString

                filter.stickType = null
                filter.ironType = null
                binding.filterItem2.text = stickTypeFilterDisplayString
            }
        }

        // The activity lookup may give null, in which case a null presenter is passed to the
        // reload.
        val activity = context.getActivity() as BaseActivity?
        viewModel.loadShotStatistics(filter, activity?.secondaryPresenter)
    }

    /**
     * Row type tags stored in FilterItem.type and switched on in bindItem and applyFilterItem.
     */
    private companion object {
        const val FILTER_TYPE_ROUND_COUNT = 0
        const val FILTER_TYPE_STICK_TYPE = 1
        const val FILTER_TYPE_STICK = 2
    }
}
