/*
 * Feeds a ViewPager2 one TutorialFragment per tutorial item, handing each fragment its item in a
 * Bundle.
 */
package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.proshop.TutorialItem

class TutorialPagerAdapter(activity: BaseActivity) : FragmentStateAdapter(activity) {
    val items = mutableListOf<TutorialItem>()

    private fun getItem(position: Int): TutorialItem = items[position]

    /**
     * Replaces the whole list; null or empty input leaves it empty, and every page is refreshed.
     */
    fun setItems(video: List<TutorialItem>?) {
        items.clear()
        if (!video.isNullOrEmpty()) {
            items.addAll(video)
        }

        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = TutorialFragment()
        val bundle = Bundle()
        // This key must match the one TutorialFragment reads its argument with.
        bundle.putSerializable("KEY_TUTORIAL_ITEM", getItem(position))
        fragment.setArguments(bundle)
        return fragment
    }

    override fun getItemCount() = items.size
}
