/*
 * Shows a tabbed screen with one GolfIQDrillFragment per drill video type from
 * GolfIqNavigator.drillVideoTypes, inside a ViewPager wrapped by a pull-to-refresh layout. The
 * activity starts the home load on GolfIQViewModel, and its observers stop the refresh or
 * load-more spinners and show or hide the retry view. Load-more is handed to the fragment on the
 * current page. The no-more-data flag is read from hasNextPages, keyed by the drill type at the
 * current pager position. A button opens the AI bot chat, going through a tip card flow first for
 * non-premium users.
 */
package com.raldalin.i8birdies.school.iq

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.selvoza.framework.setBoldText
import app.view.setVisible
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.chat.ChatUtil
import com.raldalin.i8birdies.chat.conversation.ChatConversationActivity
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.school.iq.viewmodel.GolfIQViewModel
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.HomeTabsBinding
import com.raldalin.i8birdies.R
import titlebar.TitlebarItem
import app.view.getStringFromContext
import app.view.getStringFromContextDefault

class GolfIQActivity : BaseActivity() {
    private val binding by lazy {
        HomeTabsBinding.inflate(layoutInflater)
    }

    private val viewModel: GolfIQViewModel by viewModels()

    /**
     * Kept in the same order as drillVideoTypes, so a pager position, a tab index and a type index
     * all point to the same drill type.
     */
    private val drillFragments = arrayListOf<GolfIQDrillFragment>()

    private val drillVideoTypes by lazy {
        GolfIqNavigator.drillVideoTypes()
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        titlebarStyle = TitlebarStyle.WHITE
        setTitlebarTitleAndButtons(getStringFromContextDefault(R.string.golf_iq), TitlebarItem.DEFAULT)
        setExcludedViewIds(-1)
        super.onInit2(savedInstanceState)

        setContentView(binding.root)

        // Each fragment gets its type under the "GolfIQ:DrillVideoType" argument key. The list
        // must be filled before setupViews, because the adapter count and the tab labels read it.
        drillVideoTypes.forEach { type ->
            drillFragments += GolfIQDrillFragment().apply {
                arguments = Bundle().also { it.putInt("GolfIQ:DrillVideoType", type) }
            }
        }

        setupViews()
        // The first data load starts here, at the end of observeViewModel, after all observers are
        // registered.
        observeViewModel()
        binding.viewPager.currentItem = 0
    }

    private fun observeViewModel() {
        viewModel.hasNextPages.observe(this) { hasNextPages ->
            val position = binding.viewPager.currentItem
            // A type missing from the map counts as having no next page. For example, if the map
            // has no entry for the type at position 0, setNoMoreData(true) turns off load-more for
            // that tab.
            binding.refreshLayout.setNoMoreData(!(hasNextPages[drillVideoTypes[position]] ?: false))
        }
        viewModel.drillEntries.observe(this) {
            binding.refreshLayout.finishRefresh()
            binding.retryview.setVisible(false)
        }
        viewModel.knowledgeVideos.observe(this) {
            binding.refreshLayout.finishRefresh()
            binding.retryview.setVisible(false)
        }
        viewModel.filteredDrillEntries.observe(this) {
            binding.refreshLayout.finishLoadMore()
        }
        viewModel.filteredKnowledgeVideos.observe(this) {
            binding.refreshLayout.finishLoadMore()
        }
        // Any error stops both spinners, because the code cannot tell whether a refresh or a
        // load-more failed, and then shows the retry view in its error state.
        viewModel.errors.observe(this) {
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            binding.retryview.setVisible(true)
            binding.retryview.showError()
        }

        viewModel.loadHome(secondaryPresenter)
    }

    private fun setupViews() {
        binding.retryview.setOnClickListener {
            // intentionally blank
        }
        // Retry reloads with secondaryPresenter, while pull-to-refresh below calls loadHome with
        // no argument.
        binding.retryview.setRetryHandler {
            binding.retryview.showLoading()
            viewModel.loadHome(secondaryPresenter)
        }

        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setOnRefreshListener { viewModel.loadHome() }
        binding.refreshLayout.setOnLoadMoreListener {
            val currentItem = binding.viewPager.currentItem
            // Only the visible fragment loads more. getOrNull makes an out-of-range position do
            // nothing.
            drillFragments.getOrNull(currentItem)?.loadDrills()
        }

        binding.viewPager.offscreenPageLimit = 1
        // The flag 1 is FragmentPagerAdapter's resume-only-current-fragment behavior. getItem
        // returns the instances already built, not new ones.
        binding.viewPager.adapter = object : FragmentPagerAdapter(
            supportFragmentManager,
            1
        ) {
            override fun getCount(): Int {
                return drillFragments.size
            }

            override fun getItem(position: Int): GolfIQDrillFragment {
                return drillFragments[position]
            }
        }
        binding.viewPager.addOnPageChangeListener(
            object : ViewPager.SimpleOnPageChangeListener() {
                // Reapplies the rule from the hasNextPages observer to the newly selected type, so
                // the load-more state follows the tab.
                override fun onPageSelected(position: Int) {
                    binding.refreshLayout.setNoMoreData(
                        !(viewModel.hasNextPages.value?.get(drillVideoTypes[position])
                            ?: false)
                    )
                }
            }
        )
        // One tab is created for each adapter page. The loop then labels each tab by its index
        // into drillVideoTypes.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        (0 until binding.tabLayout.tabCount).forEach { index ->
            binding.tabLayout.getTabAt(index)?.also { tab ->
                tab.setText(
                    GolfIqNavigator.typeName(
                        drillVideoTypes[index]
                    )
                )
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The text is made bold only when the tab's custom view is a TextView; otherwise
            // nothing happens.
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as? TextView)?.setBoldText(true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as? TextView)?.setBoldText(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // intentionally blank
            }
        })

        binding.aiRobotButton.setOnClickListener {
            if (IabManager.instance.isPremium) {
                ChatConversationActivity.start(
                    this,
                    ChatUtil.aiBotNameCard
                )
            } else {
                // For non-premium users, the chat opens and the DM-thread event is tracked only if
                // the tip card screen returns RESULT_OK.
                TipCardActivity.launchFromPremiumSource(
                    StatisticsUtil.PremiumSource.GolfIQRobot,
                    this,
                    TipCardManager.Type.AI_ROBOT,
                    scenario = TipCardManager.Scenario.OUTSIDE_ROUND
                ) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        ChatConversationActivity.start(
                            this,
                            ChatUtil.aiBotNameCard
                        )
                        StatisticsUtil.trackOpenDmThread(
                            "new_message_page",
                            false
                        )
                    }
                }
            }
        }
    }
}
