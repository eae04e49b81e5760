/*
 * Builds a grid of tappable filter chips inside a bottom sheet, one chip per item, and reports the
 * chosen item. Each chip stores its item as its view tag, and the selection pass compares those
 * tags to highlight the default filter. Chip widths come from each item's own layoutRatio or from
 * an even split across columnNum columns. A tap passes the item to the callback and closes the
 * sheet. For a non-premium user, a premium-only item first opens the purchase screen and only
 * continues if that screen returns RESULT_OK.
 */
package com.raldalin.i8birdies.round.stats.statistics

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.activity.result.ActivityResult
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.setBoldText
import com.selvoza.framework.view.DrawableCenterTextView
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity
import com.raldalin.i8birdies.round.stats.calculateFlexRatio
import com.raldalin.i8birdies.util.StatisticsUtil
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getDimensionPixelSizeDefault
import app.view.setTextSizeSp
import com.raldalin.i8birdies.R.drawable as DrawableRes
import app.view.setDebouncedClickCallback
import app.resources.setTextColorRes

fun <T : StatisticItem> BottomSheetDialog.bindFilterChips(activity: BaseActivity, flexboxLayout: FlexboxLayout, filters: List<T>, defaultSelectFilter: T?, isPremium: Boolean,
        columnNum: Int = 2, clickCallBack: ((T) -> Unit)? = null) {

    // Every child of flexboxLayout is cast to DrawableCenterTextView, so the layout must hold only
    // chips. Tags are compared with equals. A null selection leaves every chip in the unselected
    // style.
    fun updateChipSelection(selectFilter: T?) {
        for (i in 0 until flexboxLayout.childCount) {
            val view = flexboxLayout.getChildAt(i) as DrawableCenterTextView
            if (view.tag == selectFilter) {
                view.setBackgroundResource(DrawableRes.rect_r4_green_bkg)
                view.setTextColorRes(ColorRes.chip_selected_text)
                view.setBoldText(true)
            } else {
                view.setBackgroundResource(ColorRes.chip_unselected_background)
                view.setTextColor(Color.BLACK)
                view.setBoldText(true)
            }
        }
    }

    fun addChips(items: List<T>) {
        // Counts the items that set their own layoutRatio, so the last-row check below measures
        // column position among evenly split chips only.
        var ratioNum = 0
        for ((index, item) in items.withIndex()) {
            val view = DrawableCenterTextView(context).apply {
                setBackgroundColor(ColorRes.chip_background.getDimensionPixelSizeDefault())
                gravity = Gravity.CENTER
                tag = item
                text = item.label
                setTextSizeSp(14f)
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(ColorRes.flat_grey_100_sub_black.getDimensionPixelSizeDefault())
                compoundDrawablePadding = 5.dpToPxInt()
                setCornerRadius(8.dpToPx())
                // The premium icon is shown only when the user lacks premium and the item requires
                // it. Otherwise -1 is passed.
                setDrawableResource(2, if (!isPremium && item.requirePremium) DrawableRes.ic_premium else -1)
            }

            val defaultHeight = 50.dpToPxInt()

            FlexboxLayout.LayoutParams(MATCH_PARENT, defaultHeight).apply {
                val flexRatio = when {
                    item.layoutRatio != null -> item.layoutRatio!!.also { ratioNum++ }
                    // When the last chip would sit alone on its row, it takes the full width. With
                    // columnNum 2 and five plain items, the last index is 4, and (4 - 0) % 2 == 0
                    // gives 1f. With four items, index 3 gives a remainder of 1 and the share
                    // stays 1/2.
                    index == items.size - 1 && (index - ratioNum) % columnNum == 0 -> 1f
                    else -> 1f / columnNum
                }
                setFlexBasisPercent(calculateFlexRatio(flexboxLayout, flexRatio, columnNum - 1))
            }.also { view.layoutParams = it }

            view.setDebouncedClickCallback {
                // Without a callback, a tap does nothing and the sheet stays open.
                if (clickCallBack == null) return@setDebouncedClickCallback
                if (!isPremium && item.requirePremium) {
                    StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.AdvancedStats)
                    // If the purchase is cancelled or fails, the item is not reported and the
                    // sheet stays open.
                    BuyPremiumActivity.launchForResultWithOptions(activity) { actResult: ActivityResult ->
                        if (actResult.resultCode == Activity.RESULT_OK) {
                            clickCallBack.invoke(item)
                            this@bindFilterChips.dismiss()
                        }
                    }
                } else {
                    clickCallBack.invoke(item)
                    this@bindFilterChips.dismiss()
                }
            }
            flexboxLayout.addView(view)
        }
        // Runs once, after all chips exist, so the default filter's chip can be found by its tag.
        updateChipSelection(defaultSelectFilter)
    }

    // Chips are built in a posted runnable, after the current main-thread message finishes, rather
    // than during this call.
    flexboxLayout.post {
        addChips(filters)
    }
}
