/*
 * Pages through a list of TutorialItem, creating one PremiumTutorialFragment per page. Each
 * fragment's arguments carry the tutorial type, the item, the finished flag and whether the page
 * is the last.
 */
package com.raldalin.i8birdies.proshop

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.raldalin.i8birdies.activity.BaseActivity

class TutorialPagerAdapter(
    activity: BaseActivity,
    private val tutorialType: Int,
    private val finished: Boolean,
) : FragmentStateAdapter(activity) {
    private val items = ArrayList<TutorialItem>()

    private fun getItemAt(position: Int): TutorialItem = items[position]

    /**
     * Replaces the whole list, treating null as empty, and tells the pager that every page
     * changed.
     */
    fun setItems(video: List<TutorialItem>?) {
        items.clear()
        video?.let {
            items.addAll(it)
        }
        notifyDataSetChanged()
    }

    override fun createFragment(count: Int): Fragment {
        val item: TutorialItem = getItemAt(count)

        return PremiumTutorialFragment().apply {
            arguments = Bundle().apply {
                putSerializable("KEY_TUTORIAL_TYPE", this@TutorialPagerAdapter.tutorialType)
                putSerializable("KEY_TUTORIAL_ITEM", item)
                putSerializable("KEY_TUTORIAL_FINISHED", this@TutorialPagerAdapter.finished)
                // True only for the final position; with three items, that is position 2.
                putSerializable("KEY_TUTORIAL_LAST", count == itemCount - 1)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
