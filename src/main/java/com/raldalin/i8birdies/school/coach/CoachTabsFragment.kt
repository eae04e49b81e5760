/*
 * Hosts a pager with a coach's tabs: swing review, shown only when the current name card is both a
 * coach and a swing video reviewer, and students, which is always present and always last. The tab
 * list built in initViews sets the tab count, the titles and whether the tab strip shows, while
 * the pager adapter itself creates fresh fragment instances by position. The two lookup properties
 * find the pager's live child fragment, falling back to a lazily built one, so both selectTab and
 * the swing review events reach the fragment on screen.
 */
package com.raldalin.i8birdies.school.coach

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.lifecycle.ViewBindingProvider
import com.google.android.material.tabs.TabLayoutMediator
import com.selvoza.framework.setPaddingTop
import com.raldalin.i8birdies.activity.BaseFragment
import com.raldalin.i8birdies.manager.SessionManager
import app.ui.binding.TabPagerBinding2
import app.view.dpToPxInt
import app.view.setVisibleOrGone
import app.view.getStringFromContextDefault as stRes
import app.resources.ResourceIds4
import app.util.ViewUtils

class CoachTabsFragment : BaseFragment(), ViewBindingProvider<TabPagerBinding2> {

    private val swingReviewFragment = lazy { createSwingReviewFragment() }
    private val studentManagerFragment = lazy { createStudentManagerFragment() }

    /**
     * Pager-created fragments sit in childFragmentManager, so the newest of this type is
     * preferred; the lazy fallback is never added to a manager, which is why callers check
     * isAdded.
     */
    private val swingReviewFragmentInternal: CoachSwingReviewFragment
        get() = childFragmentManager.fragments.filterIsInstance<CoachSwingReviewFragment>().lastOrNull()
                ?: swingReviewFragment.value

    private val studentManagerFragmentInternal: StudentManagerFragment
        get() = childFragmentManager.fragments.filterIsInstance<StudentManagerFragment>().lastOrNull()
                ?: studentManagerFragment.value

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding =
            TabPagerBinding2.inflate(inflater, parent, false)

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        val tabs = mutableListOf<Pair<Int, Fragment>>()
        val sessionManager = SessionManager.instance
        // Requires a non-null name card; a null one throws here.
        if (sessionManager.nameCard!!.isCoach && sessionManager.nameCard!!.isSwingVideoReviewer) {
            tabs += ResourceIds4.swing_review to swingReviewFragmentInternal
        }
        tabs += ResourceIds4.students to studentManagerFragmentInternal

        // With a single tab, for example a coach who is not a reviewer, the tab strip and its
        // divider are hidden.
        requireBinding().tabLayout.setVisibleOrGone(tabs.size > 1)
        requireBinding().line.setVisibleOrGone(tabs.size > 1)

        requireBinding().root.setPaddingTop(
                ViewUtils.getStatusBarHeight(view.context) + 44.dpToPxInt)

        requireBinding().viewPager.offscreenPageLimit = 2
        requireBinding().viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // The pager is handed new instances; the students tab is always the last one.
                return if (position == tabs.lastIndex) createStudentManagerFragment() else createSwingReviewFragment()
            }

            // Only the first element of each pair, the title resource, is read from tabs; the
            // fragments for the pages come from createFragment.
            override fun getItemCount(): Int = tabs.size
        }

        TabLayoutMediator(requireBinding().tabLayout, requireBinding().viewPager) { tab, position ->
            tab.text = tabs[position].first.stRes()
        }.attach()

        subscribeEvent("EVENT_SWING_REVIEW_FEEDBACK_LOADING")
        subscribeEvent("EVENT_SWING_REVIEW_FEEDBACK_SUCCESS")
        subscribeEvent("EVENT_SWING_REVIEW_UPDATED")
    }

    fun selectTab(tabIndex: Int) {
        requireBinding().viewPager.run {
            // The requested index is reduced modulo 10 before it is applied.
            setCurrentItem(tabIndex % 10)
            // The refresh runs only when the pager lands on the last index, which is the students tab.
            if (currentItem == (adapter?.itemCount ?: 0) - 1) {
                studentManagerFragmentInternal.scheduleListRefresh()
            }
        }
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onEvent(event: String, extra: Bundle?) {
        super.onEvent(event, extra)
        when (event) {
            "EVENT_SWING_REVIEW_FEEDBACK_SUCCESS",
            "EVENT_SWING_REVIEW_UPDATED" -> {
                // The event is dropped unless the resolved fragment is attached, which excludes
                // the unattached lazy fallback.
                if (swingReviewFragmentInternal.isAdded) {
                    swingReviewFragmentInternal.fetchData()
                }
            }

            "EVENT_SWING_REVIEW_FEEDBACK_LOADING" -> {
                if (swingReviewFragmentInternal.isAdded) {
                    swingReviewFragmentInternal.refreshCurrentReview()
                }
            }
        }
    }

    companion object {

        private fun createSwingReviewFragment() = CoachSwingReviewFragment()

        private fun createStudentManagerFragment() = StudentManagerFragment()

    }

}
