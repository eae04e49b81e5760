/*
 * Shows a row of selectable handicap range chips in a flexbox, with an HTML description and a
 * premium tip link. During init it posts a task that runs after layout, adds one TextView chip per
 * range type, and then sets the flexbox tag to true. bindData waits for that flag and then marks
 * the chosen chip and colours every chip by its selection and the user's premium status. While the
 * view is attached it listens for inventory updates and recolours the chips without changing which
 * one is selected.
 */
package com.raldalin.i8birdies.round.stats.summary.benshmarks

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.google.common.collect.Lists
import com.selvoza.framework.childViews
import com.selvoza.framework.event.EventBus
import app.view.getString
import com.selvoza.framework.layoutInflater
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.raldalin.i8birdies.R
import com.selvoza.framework.StringIds
import app.util.ViewUtils
import com.raldalin.i8birdies.extension.RangeTextExtensions
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.stats.StatsFormatter2
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.HandicapRangeBinding
import com.raldalin.i8birdies.R.color as ThemeColors

open class HandicapRangeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), EventBus.Listener {

    protected val binding: HandicapRangeBinding

    /**
     * Set by bindData. Each chip's click listener reads this at click time, so chips built before
     * bindData still reach the latest callback, and a click before any bind does nothing.
     */
    var onHandicapSelectedCallback: ((HandicapRangeType) -> Unit)? = null
        protected set

    init {
        binding = HandicapRangeBinding.inflate(layoutInflater(), this, true)

        //fill the flexbox with the range items once it has been laid out
        val layoutFlexbox = binding.handicapRangeLayout
        // Posting defers the work until the flexbox has been laid out, so calculateItemSize can
        // measure it.
        layoutFlexbox.post {
            val layoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                AppUtil.dp2px(32f)
            )
            // One LayoutParams instance, with its basis percent computed once, is shared by all
            // the chips.
            layoutParams.setFlexBasisPercent(StatsFormatter2.calculateItemSize(layoutFlexbox, .25f, 3))
            for (handicapRange in rangeData) {
                val item = createItemView(handicapRange)
                layoutFlexbox.addView(item, layoutParams)
            }
            // This flag is what bindData checks before touching the chips.
            layoutFlexbox.setTag(true)
        }

        ViewUtils.setOnClickListener(binding.goPremiumTv) { TipCardClickHandler(context).invoke(it) }
        binding.descriptionTv.text = Html.fromHtml(getString(StringIds.handicapRangeDescription))
    }

    /**
     * A new list is built on each read, with ALL first; this order is the order the chips appear
     * in.
     */
    private val rangeData: ArrayList<HandicapRangeType>
        get() {
            val list = Lists.newArrayList<HandicapRangeType>()
            list.add(HandicapRangeType.ALL)
            list.add(HandicapRangeType.LESS_THAN_0)
            list.add(HandicapRangeType.BETWEEN_0_TO_10)
            list.add(HandicapRangeType.BETWEEN_10_TO_20)
            list.add(HandicapRangeType.BETWEEN_20_TO_30)
            list.add(HandicapRangeType.GREATER_THAN_30)
            return list
        }

    open fun bindData(
        selectedHandicapRange: HandicapRangeType,
        onHandicapSelectedCallback: (HandicapRangeType) -> Unit
    ) {
        this.onHandicapSelectedCallback = onHandicapSelectedCallback

        //tip card
        val premium = IabManager.instance.isPremium()
        // The premium link is shown only to users who are not premium.
        binding.goPremiumTv.setVisible(!premium)

        //wait until the flexbox items have been added
        val layoutFlexbox = binding.handicapRangeLayout
        // If the chips are not built yet, the same call is posted again. Posted tasks run in
        // order, so the repost normally runs after init's fill task has set the flag.
        if (layoutFlexbox.getTag() != true) {
            layoutFlexbox.post { bindData(selectedHandicapRange, onHandicapSelectedCallback) }
        } else {
            val subviews = layoutFlexbox.childViews()
            for (view in subviews.filterIsInstance<TextView>()) {
                val handicapRange = view.tag as? HandicapRangeType
                if (handicapRange != null) {
                    view.isSelected = (handicapRange === selectedHandicapRange)
                    // Selection wins over premium state. For example, an unselected chip for a
                    // non-premium user gets disabledTextColor.
                    ViewUtils.setTextColor(
                        view,
                        if (view.isSelected()) ThemeColors.selectedTextColor
                        else if (premium) ThemeColors.enabledTextColor
                        else ThemeColors.disabledTextColor
                    )
                    view.text = RangeTextExtensions.toDisplayText(handicapRange)
                }
            }
        }
    }

    /**
     * The range stored in the tag is how bindData and onEvent find the chips. Children that are
     * not TextViews, or that have no range tag, are skipped by both.
     */
    protected open fun createItemView(handicapRange: HandicapRangeType): View {
        val item = TextView(getContext())
        item.setBackgroundResource(R.drawable.rangeItemBackground)
        item.setGravity(Gravity.CENTER)
        item.setMaxLines(1)
        ViewUtils.setTextSizeSp(item, 14f)
        item.setTag(handicapRange)
        // A click only reports the range. The highlight moves only when the caller calls bindData
        // again.
        ViewUtils.setOnClickListener(item) { onHandicapSelectedCallback?.invoke(handicapRange) }
        return item
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is tied to window attachment and undone in onDetachedFromWindow, so no
        // updates arrive while the view is detached.
        EventBus.instance.register("EVENT_IAB_INVENTORY_UPDATED", this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.instance.unregister("EVENT_IAB_INVENTORY_UPDATED", this)
    }

    /**
     * This reuses each chip's current isSelected value and refreshes only colour and text.
     */
    override fun onEvent(eventName: String?, arguments: Bundle?) {
        if (eventName == "EVENT_IAB_INVENTORY_UPDATED") {
            val premium = IabManager.instance.isPremium()
            val subviews = binding.handicapRangeLayout.childViews()
            for (view in subviews.filterIsInstance<TextView>()) {
                val handicapRange = view.tag as? HandicapRangeType
                if (handicapRange != null) {
                    ViewUtils.setTextColor(
                        view,
                        if (view.isSelected) ThemeColors.selectedTextColor
                        else if (premium) ThemeColors.enabledTextColor
                        else ThemeColors.disabledTextColor
                    )
                    view.text = RangeTextExtensions.toDisplayText(handicapRange)
                }
            }
        }
    }
}
