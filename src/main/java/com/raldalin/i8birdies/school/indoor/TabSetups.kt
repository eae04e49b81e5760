package com.raldalin.i8birdies.school.indoor

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.raldalin.i8birdies.activity.BaseActivity

// The tab and label helpers of the stats screens, in the call forms those screens use.

fun BaseActivity.setupTabsWithViewPager(
    tabLayout: TabLayout,
    viewPager: ViewPager,
    currentItem: Int = 0,
    vararg fragments: Pair<String, Fragment>
) = setupTabs(tabLayout, viewPager, currentItem, *fragments)

fun BaseActivity.setupTabPager(
    tabLayout: TabLayout,
    viewPager: ViewPager,
    currentItem: Int = 0,
    vararg fragments: Pair<String, Fragment>
) = setupTabs(tabLayout, viewPager, currentItem, *fragments)

/** [setupTabs] with a restyling hook run on each tab's text view, given whether it is selected. */
fun BaseActivity.setupFragments(
    tabLayout: TabLayout,
    viewPager: ViewPager,
    currentItem: Int = 0,
    vararg fragments: Pair<String, Fragment>,
    updateTabStyle: TextView.(selected: Boolean) -> Unit
) = setupTabs(tabLayout, viewPager, currentItem, *fragments) { view, selected -> view.updateTabStyle(selected) }

/** The distance unit's name, short ("yds", "m") when [abbreviated]. */
fun getDefaultPlaceholder(abbreviated: Boolean = false): String = formatValue(isShort = abbreviated)

object ViewPaddingUtils {
    /** Clears the padding, so a label sized by weight centres its text in the whole cell. */
    fun setPadding(view: View) {
        view.setPadding(0, 0, 0, 0)
    }
}
