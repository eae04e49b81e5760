/*
 * Shows each entry, one date's group of homeworks, as a nested ViewPager2 with a date header and
 * an "n/total" counter. On bind it reuses the nested HomeworkAdapter2 if the pager already has
 * one, fills it, and passes on the listener from setItemClickListener. Rows bound before that
 * listener is set keep the old value until they are bound again. The page-change callback is kept
 * in the pager's tag, so a recycled row removes the previous entry's callback before adding a new
 * one.
 */
package com.raldalin.i8birdies.school.coach

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.PagerBinding
import app.util2.Clock
import app.view.dpToPxInt
import app.view.setVisibleOrGone
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.request.golfschool.GetHomeworkListResponseData
import com.raldalin.i8birdies.util.DateUtil
import java.util.TimeZone

class HomeworkPagerAdapter(private val context: Context): BindingAdapter<GetHomeworkListResponseData.HomeworksEntry>(context) {
    /**
     * Stays null until setItemClickListener is called.
     */
    private var itemClickListener: ((Homework, Int) -> Unit)? = null

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return PagerBinding.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(
        viewBinding: ViewBinding,
        item: GetHomeworkListResponseData.HomeworksEntry,
        position: Int
    ) {
        (viewBinding as? PagerBinding)?.let {
            // Reusing the existing nested adapter avoids building a new one each time a recycled
            // row is bound.
            val adapter = (it.pager.adapter as? HomeworkAdapter2)?: HomeworkAdapter2(context)
            adapter.replaceAll(item.homeworks)
            adapter.setOnItemClickListener(itemClickListener)
            // The entry date is converted to the device's default time zone before formatting.
            it.primaryText.text = DateUtil.formatIsoDate(Clock.toLocalTime(item.date, TimeZone.getDefault()))

            it.pager.adapter = adapter
            // Keeping three pages on each side alive lets neighbouring pages show beside the
            // current one during the shift below.
            it.pager.offscreenPageLimit = 3
            (it.pager.tag as? HomeworkPageChangeCallback)?.let { old -> it.pager.unregisterOnPageChangeCallback(old) }
            val pageChangeCallback = HomeworkPageChangeCallback(it, item)
            it.pager.tag = pageChangeCallback
            it.pager.registerOnPageChangeCallback(pageChangeCallback)

            // The counter shows only with more than one homework. A null list counts as zero and
            // hides it.
            it.indexCount.setVisibleOrGone((item.homeworks?.size?:0) > 1)
            it.pager.setPageTransformer { page, position -> transformPage(page, position) }
        }
    }

    class HomeworkPageChangeCallback(
        private val binding: PagerBinding,
        private val item: GetHomeworkListResponseData.HomeworksEntry
    ): ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // For example, selecting position 0 of 3 homeworks shows "1/3".
            binding.indexCount.text = "${position + 1}/${item.homeworks?.size?: 0}"
        }
    }

    fun setItemClickListener(listener: ((Homework, Int) -> Unit)?) {
        this.itemClickListener = listener
    }

    // Shifts each page sideways by 5dp per page offset
    private fun transformPage(page: View, pos: Float) {
        val offset = dpToPxInt(5)
        // With pos = -1 the page moves left by 5dp, converted to whole pixels; with pos = 2 it
        // moves right by twice that.
        page.translationX = pos * offset
    }
}
