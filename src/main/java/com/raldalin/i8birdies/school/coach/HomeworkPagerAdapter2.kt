/*
 * Shows homework in groups, each row holding a date heading and a horizontal ViewPager2 of
 * homework cards. Binding reuses the pager's HomeworkAdapter2 when there is one, refills it and
 * passes on the click listener. A WeakHashMap keeps one page callback per pager, so a rebind swaps
 * the callback rather than stacking them. Because the listener is copied at bind time,
 * setItemClickListener reaches only rows bound after the call.
 */
package com.raldalin.i8birdies.school.coach

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.request.golfschool.GetHomeworkListResponseData
import com.raldalin.i8birdies.util.DateUtil
import app.ui.binding.PagerBinding
import app.view.dpToPxInt
import app.view.setVisibleOrGone
import java.util.TimeZone
import java.util.WeakHashMap
import time.inTimeZone

class HomeworkPagerAdapter2(
    private val context: Context
):
    BindingAdapter<GetHomeworkListResponseData.HomeworksEntry>(context) {

    private var itemClickListener: ((Homework) -> Unit)? = null

    /**
     * Weak keys let pagers from discarded views be collected along with their callbacks.
     */
    private val pageCallbacks = WeakHashMap<ViewPager2, ViewPager2.OnPageChangeCallback>()

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return PagerBinding.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(
        viewBinding: ViewBinding,
        item: GetHomeworkListResponseData.HomeworksEntry,
        position: Int
    ) {
        val itemBinding = viewBinding as? PagerBinding ?: return
        // A recycled row already holds an adapter, which is refilled; a new one is created only
        // the first time.
        val innerAdapter = itemBinding.pager.adapter as? HomeworkAdapter2
            ?: HomeworkAdapter2(context)
        innerAdapter.replaceAll(item.homeworks)
        innerAdapter.setItemClickListener(itemClickListener)
        // The entry date is shown in the device's default time zone.
        itemBinding.primaryText.text = DateUtil.format(
            item.date.inTimeZone(TimeZone.getDefault())
        )

        itemBinding.pager.adapter = innerAdapter
        // Keeps up to three pages on each side of the current one laid out, so nearby images stay
        // loaded.
        itemBinding.pager.offscreenPageLimit = 3
        // Removes the callback registered by this pager's previous bind; without this, a recycled
        // row would also run the old callback and write the old entry's count.
        pageCallbacks.remove(itemBinding.pager)?.let { itemBinding.pager.unregisterOnPageChangeCallback(it) }
        val pageCallback = PageIndexCallback(itemBinding, item)
        pageCallbacks[itemBinding.pager] = pageCallback
        itemBinding.pager.registerOnPageChangeCallback(pageCallback)
        // The index label appears only with two or more homeworks; null homeworks count as zero.
        itemBinding.indexCount.setVisibleOrGone((item.homeworks?.size ?: 0) > 1)
        itemBinding.pager.setPageTransformer { page, position ->
            applyPageOffset(page, position)
        }
    }

    class PageIndexCallback(
        private val itemBinding: PagerBinding,
        private val item: GetHomeworkListResponseData.HomeworksEntry
    ):
        ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            // Example: selecting the first of four pages shows 1/4.
            itemBinding.indexCount.text = "${position + 1}/${item.homeworks?.size ?: 0}"
        }
    }

    fun setItemClickListener(listener: ((Homework) -> Unit)?) {
        this.itemClickListener = listener
    }
}

/**
 * Shifts each page sideways by its position times 5dp in pixels: position 1 moves 5dp right and
 * -0.5 moves 2.5dp left.
 */
private fun applyPageOffset(
    page: View,
    position: Float
) {
    page.translationX = position * 5.dpToPxInt
}
