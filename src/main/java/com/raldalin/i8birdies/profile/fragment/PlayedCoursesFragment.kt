/*
 * Shows a user's played courses as a list driven by the view model's LiveData. playedCourses
 * replaces the list, morePlayedCourses appends a further page, and unconfirmedRoundCount drives a
 * header badge. onInitialize observes sort order and hole type only to send filter analytics,
 * while initViews wires the clicks and calls bindViewModel last, so the handlers are in place
 * before any data arrives. The bottom layout is shown only when the screen is not in selection
 * mode and the player is subscribed; this is re-applied on setup and on each data update.
 */
package com.raldalin.i8birdies.profile.fragment

import android.os.Bundle
import android.view.View
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.play.MutualRoundStatistics
import com.selvoza.golf.common.bean.domain.play.PlayedCourse
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter.PlayHoleType
import com.raldalin.i8birdies.activity.FragmentContainerActivity
import com.raldalin.i8birdies.course2.CourseRoundedListActivity
import com.raldalin.i8birdies.play.UnConfirmedRoundsActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import playing.enterPastRound
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.baseSize
import app.resources.isPlayerSubscribed
import app.resources.setTextSizeSp
import extensions.getStringFromContextDefault
import titlebar.TitlebarItem

class PlayedCoursesFragment : BaseRoundsHistoryFragment() {
    /**
     * The header shows only when there is at least one unconfirmed round, the player is subscribed
     * and the screen is not selectable. On a count of 0 the old number stays in the text, but the
     * view is hidden; a count of 3, for a subscribed player, shows "3".
     */
    private fun updateBadgeCount(count: Int) {
        binding.apply {
            headerBinding.root.setVisible(count > 0 && isPlayerSubscribed(userId) && !isSelectable)
            if (count > 0) {
                headerBinding.content.text = count.toString()
            }
        }
    }

    /**
     * Ends the load-more spinner, then appends the page to the rounds already shown. The adapter
     * is attached only if it is not already, so re-setting it does not reset the list.
     */
    private fun onFriendsPlayedChanged(list: List<PlayedCourse>?) {
        binding.refreshLayout.finishLoadMore()
        playedCoursesAdapter.appendAll(list)
        if (binding.listView.adapter != playedCoursesAdapter) {
            binding.listView.adapter = playedCoursesAdapter
        }
    }

    /**
     * The argument is not read: the event takes both the sort name and the hole-type name from the
     * view model, so it reports the full current filter whichever of the two changed.
     */
    private fun onPlayedCountChanged(count: Int) {
        StatisticsUtil.trackFilterRounds(
            "Rounds Played",
            viewModel.sortOrder.value?.getSortName(),
            viewModel.holeType.value?.getHoleTypeName()
        )
    }

    /**
     * Sends the same event as onPlayedCountChanged, with both values read from the view model
     * rather than from selected.
     */
    private fun onHoleTypeChanged(selected: PlayHoleType) {
        StatisticsUtil.trackFilterRounds(
            "Rounds Played",
            viewModel.sortOrder.value?.getSortName(),
            viewModel.holeType.value?.getHoleTypeName()
        )
    }

    /**
     * Uses the fragment as lifecycle owner, so updates stop when it is destroyed.
     */
    private fun bindViewModel() {
        viewModel.unconfirmedRoundCount.observe(this) {
            updateBadgeCount(it)
        }
        viewModel.playedCourses.observe(this) {
            showPlayedCourses(it)
        }
        viewModel.morePlayedCourses.observe(this) {
            onFriendsPlayedChanged(it)
        }
    }

    /**
     * Falls back to eighteen holes when no hole type is set yet. userId!! throws if the fragment
     * has no user.
     */
    private fun openCourseRounds(course: PlayedCourse, position: Int) {
        CourseRoundedListActivity.start(
            tActivity, viewModel.holeType.value ?: PlayHoleType.EIGHTEEN_HOLES,
            course.clubId,
            course.courseId, userId!!
        )
    }

    private fun openUnconfirmedRounds(view: View) {
        UnConfirmedRoundsActivity.start(requireActivity())
    }

    /**
     * Open the round stats filter page when its title bar item is clicked
     *
     * @param titlebarItem clicked title bar item
     */
    override fun onTitlebarItemClick(titlebarItem: TitlebarItem?) {
        // The filter item is handled here and returns early; every other item goes to the base
        // class.
        if (titlebarItem?.id == ResourceIds2.statsFilter) {
            FragmentContainerActivity.start(tActivity, GalvaTiaFilterFragment::class.java)
            return
        }
        super.onTitlebarItemClick(titlebarItem)
    }

    /**
     * Lazy, so requireContext() runs only on first use, which is in initViews after the fragment
     * is attached; one adapter serves both full refreshes and appended pages.
     */
    private val playedCoursesAdapter by lazy {
        PlayedCourseAdapter(
            requireContext(),
            userId
        )
    }

    /**
     * Ends the pull-to-refresh spinner before rebuilding the list.
     */
    private fun showPlayedCourses(playedCourses: List<PlayedCourse>?) {
        binding.refreshLayout.finishRefresh()
        binding.layoutBottom.setVisible(!isSelectable && isPlayerSubscribed(userId))
        // A positive headerCount builds a summary row from the adapter's headerBinding2 and sets
        // it as the adapter's footer, with singular wording for exactly 1 and plural otherwise (1
        // gives singular, 5 gives plural). A count of 0 clears the footer.
        if (viewModel.headerCount > 0) {
            playedCoursesAdapter.headerBinding2.textView.apply {
                setBackgroundResource(ColorRes.cardBackground)
                text = AppUtil.getFormattedString(
                    if (viewModel.headerCount == 1)
                        ResourceIds4.headerCountSingular
                    else
                        ResourceIds4.headerCountPlural,
                    viewModel.headerCount
                )
            }
            playedCoursesAdapter.footerView =
                playedCoursesAdapter.headerBinding2.root
        } else {
            playedCoursesAdapter.footerView = null
        }
        // The footer is set before updateCourses, so the refreshed list is built with the right
        // footer state; the current hole type goes along with the courses.
        playedCoursesAdapter.updateCourses(playedCourses, viewModel.holeType.value)
        if (binding.listView.adapter != playedCoursesAdapter) {
            binding.listView.adapter = playedCoursesAdapter
        }
    }

    // Show friends played courses
    override fun showFriendsPlayed(friendsPlayed: List<MutualRoundStatistics>?) {
        // Re-applies the bottom layout visibility after the base class has shown the friends'
        // data.
        super.showFriendsPlayed(friendsPlayed)
        binding.layoutBottom.setVisible(!isSelectable && isPlayerSubscribed(userId))
    }

    /**
     * The title bar gets the filter item that onTitlebarItemClick handles.
     */
    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setTitleWithItems(
            getStringFromContextDefault(
                ResourceIds4.playedCoursesTitle
            ), TitlebarItem.FILTER
        )
        viewModel.sortOrder.observe(this) {
            onPlayedCountChanged(it)
        }
        viewModel.holeType.observe(this) {
            onHoleTypeChanged(it)
        }
    }

    /**
     * Row taps are wired here rather than in the lazy adapter builder, so every adapter use has
     * the handler.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        playedCoursesAdapter.apply {
            rowClickListener = { item, position ->
                openCourseRounds(item, position)
            }
        }

        // The header is the unconfirmed-rounds badge: a tap opens that list, and its padding and
        // text size are set once here.
        binding.headerBinding.apply {
            root.setBackgroundResource(ColorRes.cardBackground)
            root.setOnClickListener(this@PlayedCoursesFragment::openUnconfirmedRounds)
            secondText.text = getStringFromContextDefault(ResourceIds4.unconfirmedRoundsHint)
            content.setTextSizeSp(14)
            root.setPadding(
                baseSize,
                baseSize,
                baseSize,
                baseSize
            )
        }
        // Tracks the tap with the "round_history" source before starting the past-round entry
        // flow.
        binding.dateText.setOnClickListener {
            StatisticsUtil.trackEnterPastRound("round_history")
            requireActivity().enterPastRound()
        }
        binding.layoutBottom.setVisible(!isSelectable && isPlayerSubscribed(userId))
        // Called last, after the click handlers and the initial visibility are in place.
        bindViewModel()
    }
}
