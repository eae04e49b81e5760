/*
 * Shows one of two child screens in a single full-size container: the coach tabs if the current
 * user is a coach, or the practice home otherwise. The root container is built once and reused by
 * later onCreateView calls. initViews, onResume and the name-card-updated event each run the role
 * check again, so a change of role swaps the child in place. After each resume, the right child is
 * put in place first and only then are deep links handled, so a link can reach the screen the user
 * should see.
 */
package com.raldalin.i8birdies.school.main

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.ResourceIds2
import com.raldalin.i8birdies.activity.BaseFragment
import com.raldalin.i8birdies.deeplink.DeepLinkHelper
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.school.coach.CoachTabsFragment

class SchoolMainFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun create(): SchoolMainFragment {
            return SchoolMainFragment()
        }
    }

    //--------------------------------------------------------------------------------------------
    // Member Variables
    //--------------------------------------------------------------------------------------------
    private val practiceHomeFragment: PracticeHomeFragment by lazy { PracticeHomeFragment.newInstance() }

    /**
     * Both children are created on first use and then kept, so switching back and forth reuses the
     * same instances, which the identity check in replaceChildFragment relies on.
     */
    private val coachFragment: CoachTabsFragment by lazy { CoachTabsFragment() }

    /** The root view, built once and reused by later onCreateView calls. */
    private lateinit var dialog: View

    //--------------------------------------------------------------------------------------------
    // Public Methods
    //--------------------------------------------------------------------------------------------
    fun selectCoachTab(tabIndex: Int) {
        // Only indexes of 20 or more are passed on, and only while the coach child is attached;
        // otherwise the call does nothing, for example while the practice home is shown.
        if (tabIndex >= 20 && coachFragment.isAdded) {
            coachFragment.selectTab(tabIndex)
        }
    }

    //--------------------------------------------------------------------------------------------
    // Protected Methods
    //--------------------------------------------------------------------------------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The first call builds the container; later calls, such as after the retained fragment's
        // view is recreated, reuse it along with the child views it already holds.
        if (!::dialog.isInitialized) {
            val layout = FrameLayout(inflater.context)
            layout.id = ResourceIds2.containerId
            layout.setBackgroundResource(ColorRes.pageBackground)
            val params = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            layout.layoutParams = params
            dialog = layout
        }

        // A view can have only one parent, so the reused root is detached from its earlier wrapper
        // before it is wrapped again.
        if (dialog.parent != null) {
            (dialog.parent as ViewGroup).removeView(dialog)
        }

        return wrapWithTitleBar(dialog)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        subscribeEvent("EVENT_MY_NAMECARD_UPDATED")

        updateVisibleFragment()
    }

    override fun onResume() {
        super.onResume()

        updateVisibleFragment()
        DeepLinkHelper.instance.handleMainFragment(this)
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)

        // A retained instance outlives configuration changes, which keeps the cached root view and
        // both children alive across them.
        setRetainInstance(true)
    }

    override fun onEvent(event: String, extra: Bundle?) {
        super.onEvent(event, extra)

        if (event == "EVENT_MY_NAMECARD_UPDATED") {
            updateVisibleFragment()
        }
    }

    //--------------------------------------------------------------------------------------------
    // Private Methods
    //--------------------------------------------------------------------------------------------
    private fun updateVisibleFragment() {
        try {
            // isCoach is read on every call, so the shown child always follows the user's current
            // role.
            val fragment = if (UserManager.instance.isCoach) coachFragment else practiceHomeFragment
            this.replaceChildFragment(ResourceIds2.containerId, fragment)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /** Puts the fragment in the container unless it is already the child shown there. */
    private fun replaceChildFragment(containerId: Int, fragment: Fragment) {
        // When the chosen child is already in the container, the method returns without a
        // transaction, so repeated calls from onResume and events do no work.
        if (childFragmentManager.findFragmentById(containerId) === fragment) {
            return
        }
        // This commit still goes through after the state has been saved, for example when an event
        // arrives after onSaveInstanceState.
        childFragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
    }
}
