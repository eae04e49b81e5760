package com.raldalin.i8birdies.school.arena

import app.arena.adapters.LeaderboardAdapter as ArenaLeaderboardAdapter
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.appbar.AppBarLayout
import com.selvoza.framework.setGradientBackground
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaLeaderboard
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaLeaderboardEntry
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.school.arena.videwmodel.ArenaViewModel
import com.raldalin.i8birdies.view.RecyclingPagerAdapter
import app.ui.binding.ArenaLeaderboardBinding
import com.raldalin.i8birdies.R.color as Colors
import com.raldalin.i8birdies.R.color as ThemeColors
import app.view.isVisible
import app.view.setGone
import app.view.setVisible
import app.lifecycle.ViewBindingProvider
import kotlin.math.abs

class ArenaLeaderboardFragment : BaseFragment(), ViewBindingProvider<ArenaLeaderboardBinding> {
    private val viewModel by activityViewModels<ArenaViewModel>()

    private lateinit var viewPagerAdapter: LeaderboardPagerAdapter

    private var headerAlphaCallback: ((Float, Boolean) -> Unit)? = null

    override fun isTitleBarVisible() = true

    /**
     * The observers are registered against the fragment, not its view, so they are removed here.
     * Otherwise an update arriving after the view is gone would still touch binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.leaderboardEntryLiveData.removeObserver(leaderboardObserver)
        viewModel.errors.removeObserver(errorObserver)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        viewPagerAdapter = LeaderboardPagerAdapter(requireContext())
        with(binding) {
            appBarLayout.setGradientBackground(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    Colors.arenaGradientStart,
                    Colors.arenaGradientCenter,
                    ThemeColors.arenaGradientEnd
                ),
                0.75f
            )
            pager.adapter = viewPagerAdapter
            // Both headers are bound to the same pager, so their selected tab always follows the
            // current page.
            leaderboardHeader.setupWithViewPager(pager)
            stickyHeader.setupWithViewPager(pager)
            appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                onOffsetChanged(verticalOffset)
            })
            refreshLayout.setOnRefreshListener { onRefresh() }
        }
        viewModel.leaderboardEntryLiveData.observe(this, leaderboardObserver)
        viewModel.errors.observe(this, errorObserver)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ArenaLeaderboardBinding.inflate(inflater, parent, false)

    fun setOnHeaderAlphaChangedListener(listener: ((Float, Boolean) -> Unit)?) {
        headerAlphaCallback = listener
    }

    private fun onOffsetChanged(verticalOffset: Int) = with(binding) {
        // The alpha grows from 0 as the bar scrolls past groupSelect's bottom, reaching 1 over the
        // rest of the collapsible height. Example: bottom 200, bar height 600, sticky height 100
        // gives a range of 300, so an offset of -350 yields 150/300 = 0.5. It is not clamped and
        // goes negative before the threshold.
        stickyHeader.alpha = (abs(verticalOffset) - groupSelect.bottom) / (appBarLayout.height - groupSelect.bottom - stickyHeader.height).toFloat()
        // The offset is 0 when expanded and negative while collapsing. The sticky header shows
        // only once the scroll passes groupSelect's bottom, and the listener gets the alpha plus
        // that visibility.
        if (verticalOffset > -groupSelect.bottom) {
            if (stickyHeader.isVisible) {
                stickyHeader.setGone()
            }
            headerAlphaCallback?.invoke(stickyHeader.alpha, false)
        } else {
            if (!stickyHeader.isVisible) {
                stickyHeader.setVisible()
            }
            headerAlphaCallback?.invoke(stickyHeader.alpha, true)
        }
    }

    private fun onRefresh() {
        // The group id is null until a group value exists, and it is passed on as null.
        viewModel.loadLeaderboard(viewModel.groupLiveData.value?.id)
    }

    private fun onLeaderboardLoaded(leaderboardEntry: GolfArenaLeaderboardEntry?) {
        // A null entry clears every page instead of keeping stale ones.
        viewPagerAdapter.setLeaderboards(leaderboardEntry?.leaderboards ?: emptyList())
        binding.refreshLayout.finishRefresh()
    }

    private fun stopRefreshOnError(exception: Exception) {
        binding.refreshLayout.finishRefresh(false)
    }

    /**
     * Adapter for leaderboard pages
     */
    private inner class LeaderboardPagerAdapter(private val context: Context) : RecyclingPagerAdapter() {
        private var leaderboards: List<GolfArenaLeaderboard>? = null

        override fun getCount() = leaderboards.sizeOrZero()

        /**
         * Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so
         * replaced leaderboards are rebound.
         */
        override fun getItemPosition(`object`: Any) = PagerAdapter.POSITION_NONE

        override fun createView(position: Int, convertView: View?, container: ViewGroup?): View {
            // A recycled RecyclerView keeps its adapter. Only new views get an adapter, and every
            // view is rebound below.
            var recyclerView = convertView as? RecyclerView
            if (recyclerView == null) {
                recyclerView = RecyclerView(context)
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                recyclerView.adapter = ArenaLeaderboardAdapter(recyclerView.context) {
                    viewModel.findNameCard(it)
                }
            }
            (recyclerView.adapter as ArenaLeaderboardAdapter).setLeaderboard(leaderboards?.get(position))
            return recyclerView
        }

        fun setLeaderboards(leaderboards: List<GolfArenaLeaderboard>) {
            this.leaderboards = leaderboards
            notifyDataSetChanged()
        }
    }

    private val leaderboardObserver = Observer<GolfArenaLeaderboardEntry> { onLeaderboardLoaded(it) }
    private val errorObserver = Observer<Exception> { stopRefreshOnError(it) }
}
