/*
 * Shows a fixed sequence of premium-feature intro pages in a ViewPager2, with a row of dot
 * indicators and one start button that either advances or closes the screen. onInit2 inflates the
 * binding, fills the pager adapter from pageList, adds one tagged dot per page and routes page
 * changes into showPage. showPage is the single place that refreshes the button label, the dot
 * widths and colours, and the statistics event. It assumes that each dot's tag equals its page
 * index.
 */
package com.raldalin.i8birdies.school.indoor

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.raldalin.i8birdies.R.color as ColorRes
import kotlin.lazy
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.setDebouncedClickListener
import app.ui.binding.ItemCounterBinding
import app.ui.binding.PagerLayoutBinding
import app.dialog3.toPixels
import com.google.common.collect.Lists
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setWidth
import com.selvoza.framework.view.RoundedView
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.StatisticsUtil

/**
 * A PurchaseCarouselActivity shows a carousel of pages introducing the premium features.
 * The back key is ignored while it is shown.
 */
class PurchaseCarouselActivity : OverlayTrackingActivity() {
    companion object {
        /** size of a dot in pixels */
        private val dotSpacing = 8.toPixels()

        /**
         * The order here is the page order; its size sets both the dot count and the last-page
         * check.
         */
        private val pageList = Lists.newArrayList<PageItem>().apply {
            add(PageItem(ResourceIds.purchase_carousel_cover_1, ResourceIds4.purchase_carousel_title_1, ResourceIds4.purchase_carousel_subtitle_1))
            add(PageItem(ResourceIds.purchase_carousel_cover_2, ResourceIds4.purchase_carousel_title_2, ResourceIds4.purchase_carousel_subtitle_2))
            add(PageItem(ResourceIds.purchase_carousel_cover_3, ResourceIds4.purchase_carousel_title_3, ResourceIds4.purchase_carousel_subtitle_3))
            add(PageItem(ResourceIds.purchase_carousel_cover_4, ResourceIds4.purchase_carousel_title_4, ResourceIds4.purchase_carousel_subtitle_4))
            add(PageItem(ResourceIds.purchase_carousel_cover_5, ResourceIds4.purchase_carousel_title_5, ResourceIds4.purchase_carousel_subtitle_5))
        }

        /** Handler of start button clicked */
        private fun onStartClicked(binding: PagerLayoutBinding, activity: PurchaseCarouselActivity, view: View) {
            // With five pages the last index is 4: on page 4 the activity finishes, otherwise page
            // currentItem + 1 is requested.
            if (binding.pager.currentItem == pageList.size - 1) {
                activity.finish()
            } else {
                showPage(binding, activity, binding.pager.currentItem + 1)
            }
        }

        /** Show the given page, and update the views accordingly */
        private fun showPage(binding: PagerLayoutBinding, activity: PurchaseCarouselActivity, index: Int) {
            if (binding.pager.currentItem != index) {
                // Changing the item fires onPageSelected, which calls back here for the new page.
                binding.pager.currentItem = index
                return
            }
            // Page 0 gets the first label, the last page the last label, the rest the next label;
            // with one page, index 0 matches the first branch, so the last label would never show.
            binding.startTv.setText(when(index) {
                0 -> ResourceIds4.purchase_carousel_button_first
                pageList.size - 1 -> ResourceIds4.purchase_carousel_button_last
                else -> ResourceIds4.purchase_carousel_button_next
            })
            pageList.indices.forEach { dotIndex ->
                binding.tabRow.findViewWithTag<View?>(dotIndex)?.let {
                    val isCurrent = dotIndex == index
                    // The current dot is drawn twice as wide (2 × dotSpacing), the others at
                    // dotSpacing; the height stays as set when the dot was created.
                    it.setWidth(dotSpacing * when (isCurrent) {true -> 2 else -> 1})
                    it.setBackgroundResource(if (isCurrent) ColorRes.carousel_dot_selected else ColorRes.carousel_dot_normal)
                }
            }

            // The page is reported one-based, so the third page sends 3; this runs every time a
            // page is actually rendered.
            StatisticsUtil.trackPremiumFeatureIntroOpen(activity.intent.getStringExtra("SOURCE_TAG"), index + 1)
        }

        /** Create and inflate layout binding */
        private fun createBinding(activity: PurchaseCarouselActivity) =
                PagerLayoutBinding.inflate(activity.layoutInflater)
    }

    private class PageItem(val coverResId: Int, val titleResId: Int, val subtitleResId: Int)

    /**
     * Lazy, so the layout is inflated on first access inside onInit2, not at construction.
     */
    private val binding by lazy { createBinding(this) }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setSkipWrap(true)

        binding.let {
            // Layout contract:
            // tab row contains dots of the view pager.
            // view pager contains several pages, each with a cover, a title and a subtitle.
            // Flow:
            // when click start button, turn to the next page.
            // when it's in last page, finish when start button is clicked.

            setContentView(it.root)
            it.pager.adapter = object : BindingAdapter<PageItem>(this@PurchaseCarouselActivity) {
                init { replaceAll(pageList) }
                override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding = ItemCounterBinding.inflate(inflater, parent, false)

                // The item's cover, title and subtitle are placed into the reused
                // ItemCounterBinding views; any other binding type is left untouched.
                override fun onBindItemAt(binding: ViewBinding, item: PageItem, index: Int) {
                    when (binding) {
                        is ItemCounterBinding -> {
                            binding.iconView.setImageResource(item.coverResId)
                            binding.rightButton.setText(item.titleResId)
                            binding.leftButton.setText(item.subtitleResId)
                        }
                    }
                }
            }
            // Dots are added in page order and tagged with their boxed Int index, which
            // findViewWithTag in showPage matches by equality.
            pageList.indices.forEach { index ->
                RoundedView(this).apply {
                    tag = index
                    layoutParams = ViewGroup.LayoutParams(dotSpacing, dotSpacing)
                    setCornerPercentage(0.5f)
                    it.tabRow.addView(this)
                }
            }
            // Registered before the first showPage, so every later page change, whether from a
            // swipe or from a button tap, refreshes the views.
            it.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) { showPage(it, this@PurchaseCarouselActivity, position) }
            })
            // The pager starts at item 0, so this call renders page 0 directly rather than
            // redirecting through the callback.
            showPage(it, this, 0)
            it.startTv.setDebouncedClickListener { view -> onStartClicked(it, this, view) }
        }
    }

    override fun isTitlebarShown() = true

    /**
     * Returning true consumes every back-key event, both press and release, so the default back
     * handling never runs.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
            if (event.keyCode == KeyEvent.KEYCODE_BACK) true else super.dispatchKeyEvent(event)

    override fun hasAnimationType() = true
}
