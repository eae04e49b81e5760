/*
 * Shows a tabbed home screen for group events, with one tab per GroupEventType, and opens on the
 * tab for the type passed in the intent. The companion helpers put the type and a source tag into
 * the intent. onInit2 reads the type back and finds its index in eventTypes. That array also sets
 * the order of the tabs list, so the index picks the matching tab. The add button appears only for
 * users in one experiment group and opens an action sheet that includes a join item.
 */
package com.raldalin.i8birdies.events

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.selvoza.framework.finishDelayed
import com.selvoza.framework.setGoneOrShow
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.school.indoor.setupTabsWithViewPager
import com.raldalin.i8birdies.util.StatsigUtil
import app.ui.binding.TabPagerBinding
import app.groupevent.MyLeaguesFragment
import app.groupevent.MyTournamentsFragment
import app.groupevent.showActionSheet
import app.view.getStringFromContext
import com.raldalin.i8birdies.R.layout as Layouts
import com.raldalin.i8birdies.R.string as Strings
import app.view.setDebouncedClickCallback

class GroupEventsHomeActivity : OverlayTrackingActivity() {

    /**
     * Enum declaration order sets both the tab order and the index looked up for the initial tab.
     */
    private val eventTypes: Array<GroupEventType> by lazy {
        GroupEventType.entries.toTypedArray()
    }

    /**
     * Built by mapping eventTypes, so tab i always belongs to eventTypes[i]; the exhaustive when
     * means a new enum entry needs its own tab here.
     */
    private val tabs: List<Pair<String, Fragment>> by lazy {
        eventTypes.map {
            when (it) {
                GroupEventType.Tournament -> Strings.tournaments.getStringFromContext() to MyTournamentsFragment()
                GroupEventType.League -> Strings.leagues.getStringFromContext() to MyLeaguesFragment()
            }
        }
    }

    private val binding by lazy { TabPagerBinding.inflate(layoutInflater) }

    override fun isTitlebarShown(): Boolean = true

    override fun onInit2(savedInstanceState: Bundle?) {
        setToolbarItems(Layouts.toolbar_component_layout)
        setExcludedViewIds(-1)
        super.onInit2(savedInstanceState)

        setContentView(binding.root)

        // A missing extra falls back to Tournament; for example, if League is the second entry, a
        // League extra opens tab index 1.
        val type = getSerializableExtra2<GroupEventType>("EXTRA_GROUP_EVENT_TYPE") ?: GroupEventType.Tournament
        // Falls back to the first tab when the requested type is not listed
        val initTabIndex = eventTypes.indexOfFirst { type == it }.coerceAtLeast(0)
        setupTabsWithViewPager(binding.tabLayout, binding.viewPager, initTabIndex, *tabs.toTypedArray())

        binding.backIv.setDebouncedClickCallback {
            finish()
        }

        // Shown only when the user is in group B of the create_event_test_v1620 experiment,
        // otherwise hidden.
        binding.addIv.setGoneOrShow(StatsigUtil.isInGroupB("create_event_test_v1620"))
        binding.addIv.setDebouncedClickCallback {
            showActionSheet(withJoinItem = true)
        }
    }

    companion object {
        /**
         * Starts the screen, then asks finishDelayed to close the calling activity after 200 ms.
         */
        fun launch(activity: BaseActivity, eventType: GroupEventType = GroupEventType.Tournament, source: String? = null) {
            startIntent(activity, eventType, source)
            activity.finishDelayed(200L)
        }

        /**
         * Behaves exactly like launch, but the caller must pass the type and source explicitly.
         */
        fun start(activity: BaseActivity, eventType: GroupEventType, source: String?) = launch(activity, eventType, source)

        /**
         * Only starts the screen; unlike launch, it leaves the calling activity open.
         */
        fun startIntent(activity: BaseActivity, eventType: GroupEventType, source: String?) {
            val intent = Intent(activity, GroupEventsHomeActivity::class.java)
            intent.putExtra("SOURCE_TAG", source)
            intent.putExtra("EXTRA_GROUP_EVENT_TYPE", eventType)
            activity.startActivity(intent)
        }
    }

}
