/*
 * Shows a bottom sheet of leaderboard filters, grouped under Live, Tournaments and Leagues
 * headers, and reports a newly chosen filter through listener. The dialog's init creates a
 * FilterListLayout, whose own init orders the rows from homePageResponseData, inserts synthetic
 * header and footer rows, and hands the list to FilterAdapter. The adapter picks a header or
 * score-row layout per item, binds tournament, league-season or plain filters, and marks the
 * filter the sheet opened with. Tapping a plain filter calls listener; league rows and footers
 * open other activities instead, and each of these taps dismisses the sheet.
 */
package com.raldalin.i8birdies.leaderboard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.collect.Lists
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setPaddingTop
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Filter
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2FilterType
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Type
import com.selvoza.golf.common.bean.domain.round.RoundId
import com.selvoza.golf.common.bean.request.leaderboard2.GetLeaderboard2HomePageResponseData
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.tournament2.TournamentHistoryActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.MyRecyclerView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.ui.binding.ScoreRowBinding3
import app.ui.binding.TextFrameBinding
import app.resources.setClickListener
import app.league.ui.LeagueActions
import app.dialog3.toPixels

/**
 * activity is used to launch other screens, leaderboard2Type selects the HANDICAP trimming and the
 * row labels, and listener receives a filter that differs from the current one.
 */
internal class LeaderboardFilterDialog(
    val activity: OverlayTrackingActivity,
    val leaderboard2Type: Leaderboard2Type,
    val homePageResponseData: GetLeaderboard2HomePageResponseData,
    val listener: (Leaderboard2Filter) -> Unit,
) : BottomSheetDialog(activity, R.style.BottomSheetDialogTheme) {

    /**
     * Root content view of the sheet; its init inflates the layout, builds the ordered row list
     * and installs the adapter, so the outer dialog's data must be set before it is constructed.
     */
    inner class FilterListLayout(context: Context) : LinearLayout(context) {
        /**
         * Items equal to a synthetic header become text-frame rows (view type 1) and all others
         * become score rows. selectedFilter is fixed at construction, so the check mark and the
         * click comparison both refer to the filter the sheet opened with.
         */
        inner class FilterAdapter(private val filters: List<Leaderboard2Filter>, context: Context, private val filterListLayout: LeaderboardFilterDialog.FilterListLayout, private val dialog: LeaderboardFilterDialog, private val selectedFilter: Leaderboard2Filter, private val recyclerView: MyRecyclerView) : BindingAdapter<Leaderboard2Filter>(context) {
            /**
             * Footers are recognised only by equality with the two synthetic filters held by
             * filterListLayout, not by any field of the filter itself.
             */
            private fun Leaderboard2Filter.isFooter(): Boolean =
                filterListLayout.finishedTournamentFilter == this || filterListLayout.moreLeaguesFilter == this

            private fun Leaderboard2Filter.isHeader(): Boolean =
                filterListLayout.liveFilter == this || filterListLayout.tournamentFilter == this || filterListLayout.leagueFilter == this

            /**
             * Picks the destination by comparing the row's label with the past-tournaments string;
             * any other footer label opens the more-leagues screen. The getter builds a new lambda
             * on each access.
             */
            private val onFooterClick: (String, MyRecyclerView, LeaderboardFilterDialog, View) -> Unit
                get() = { id, rv, dialog, v ->
                    if (id == rv.getStringFormatted(R.string.past_tournaments)) {
                        TournamentHistoryActivity.Companion.start(dialog.activity, "SOURCE_LEADERBOARD")
                    } else {
                        MoreLeaguesActivity.Companion.start(dialog.activity)
                    }
                    dialog.dismiss()
                }

            /**
             * A league-season row opens the leaderboard for that season instead of calling
             * listener; a plain filter calls listener only when it differs from selectedFilter, so
             * tapping the current one just closes the sheet.
             */
            private val onFilterClick: (FilterAdapter, Leaderboard2Filter, LeaderboardFilterDialog, Leaderboard2Filter, View) -> Unit
                get() = { adapter, filter, dialog, selectedFilter, v ->
                    with(adapter) {
                        if (filter.isFooter() || filter.isHeader()) {
                            // NOTE: Do nothing
                        } else {
                            if (filter.league2Entry != null) {
                                Leaderboard2Activity.Companion.startWithSeason(dialog.activity, filter.league2SeasonId)
                            } else {
                                if (filter != selectedFilter) {
                                    dialog.listener(filter)
                                }
                            }
                            dialog.dismiss()
                        }
                    }
                }

            /**
             * Loads the list into the base adapter; getItemType reads the constructor's filters
             * list by position, so the two must keep the same order.
             */
            init {
                replaceAll(filters)
            }

            override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
                // View type 1 comes from getItemType for the three header filters.
                return if (viewType == 1) {
                    TextFrameBinding.inflate(inflater, parent, false)
                } else {
                    ScoreRowBinding3.inflate(inflater, parent, false)
                }
            }

            override fun onBindItemAt(viewBinding: ViewBinding, filter: Leaderboard2Filter, position: Int) {
                // A header's label is the round id of its synthetic filter; the Live header,
                // always first, gets a top padding of 15 through toPixels and later headers 30,
                // which separates the sections.
                if (getItemViewType(position) == 1) {
                    if (viewBinding is TextFrameBinding) {
                        viewBinding.messageText.text = filter.roundId.id
                        // Params are set only when missing, so a fresh header spans the full width
                        // without replacing params a recycled view already has.
                        if (viewBinding.root.layoutParams == null) {
                            viewBinding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                        viewBinding.root.setPaddingTop(toPixels(
                                if (filter == filterListLayout.liveFilter) 15 else 30))
                    }
                } else {
                    val selectedFilter = selectedFilter
                    val recyclerView = recyclerView
                    if (viewBinding is ScoreRowBinding3) {
                        // Rows are recycled, so each optional view is hidden first and each branch
                        // below turns on only what it uses.
                        viewBinding.contentLayout.setVisible(false)
                        viewBinding.liveIm.setVisible(false)
                        viewBinding.titleTv.setVisible(false)
                        viewBinding.dateTv.setVisible(false)
                        // Footer rows show their label with a right arrow in the check-mark slot
                        // and send taps to onFooterClick instead of onFilterClick.
                        if (filter.isFooter()) {
                            // NOTE: Footer
                            val filterRoundIdText = filter.roundId.id
                            viewBinding.titleTv.text = filterRoundIdText
                            viewBinding.titleTv.setVisible(true)
                            viewBinding.selectedIm.setVisible(true)
                            viewBinding.selectedIm.setImageResource(R.drawable.ic_arrow_right_photo_gallery)
                            viewBinding.root.setClickListener { v ->
                                onFooterClick(filterRoundIdText, recyclerView, dialog, v)
                            }
                        } else {
                            // Tournament rows are filled by TournamentFilterBinder, league rows
                            // show the league name and season dates, and any other filter shows
                            // the text LeaderboardManager gives for this leaderboard type.
                            if (filter.tournamentEntry != null) {
                                // NOTE: Show Tournament Filters
                                TournamentFilterBinder.bind(viewBinding, filter.tournamentEntry)
                            } else if (filter.league2Entry != null) {
                                // NOTE: Show League2 Season Filters
                                val (league, leagueSeason) = filter.league2Entry.league to filter.league2Season
                                viewBinding.liveIm.setGoneOrShow(true)
                                viewBinding.firstIcon.setImageResource(R.drawable.ic_tournament_dark)
                                viewBinding.thirdText.text = league.name
                                viewBinding.dateTv.setVisible(true)
                                viewBinding.dateTv.text = LeagueActions.getSeasonDateText(leagueSeason, false, R.color.secondary_text)
                                viewBinding.courseNameTv.setVisible(false)
                                viewBinding.contentLayout.setVisible(true)
                            } else {
                                viewBinding.titleTv.text = LeaderboardManager.getFilterDisplay(filter, dialog.leaderboard2Type)
                                viewBinding.titleTv.setVisible(true)
                            }

                            // Show/hide checkmark icon
                            viewBinding.selectedIm.setImageResource(R.drawable.ic_check_dialogue)
                            // Only the row equal to the filter the sheet opened with shows the
                            // check.
                            viewBinding.selectedIm.setVisible(selectedFilter == filter)

                            viewBinding.root.setClickListener { v ->
                                onFilterClick(this, filter, dialog, selectedFilter, v)
                            }
                        }
                    }
                }
            }

            /**
             * Returns 1 for items equal to one of the three synthetic headers, 0 for everything
             * else, including footers.
             */
            override fun getItemType(position: Int): Int = with(filters[position]) { if (isHeader()) 1 else 0 }
        }

        /**
         * Synthetic rows built from display strings: each round id carries the label shown in the
         * list, and the adapter tells these rows apart only by equality with these fields.
         */
        private val liveFilter: Leaderboard2Filter = Leaderboard2Filter.live(RoundId(getStringFormatted(R.string.live)))
        private val tournamentFilter = Leaderboard2Filter.live(RoundId(getStringFormatted(R.string.tournaments)))
        private val leagueFilter = Leaderboard2Filter.live(RoundId(getStringFormatted(R.string.leagues)))
        private val finishedTournamentFilter: Leaderboard2Filter = Leaderboard2Filter.live(RoundId(getStringFormatted(R.string.past_tournaments)))
        private val moreLeaguesFilter: Leaderboard2Filter = Leaderboard2Filter.live(RoundId(getStringFormatted(R.string.more_leagues)))
        /**
         * Lazy so the lookup runs after inflate in init has added R.id.recycler; the !! throws if
         * that view is absent.
         */
        private val recyclerView by lazy { findViewById<MyRecyclerView>(R.id.recycler)!! }

        init {
            inflate(context, R.layout.dialog_fragment_leaderboard_filters, this)

            val selectedFilter = homePageResponseData.filter
            // Example: filters [live L, tournament T, A, B] with B selected give [L, T, B],
            // because B takes the single other slot when the selected filter is itself an other
            // filter; with T selected they give [L, T, A], the first other filter.
            val filters = if (leaderboard2Type == Leaderboard2Type.HANDICAP) {
                // Keep live and tournament filters, but only one other filter (the selected one if it is such a filter)
                val result = Lists.newArrayList<Leaderboard2Filter>()
                var addedOtherFilter = false
                homePageResponseData.filters.forEach { filter ->
                    if (!LeaderboardManager.isLiveFilter(filter) && filter.filterType != Leaderboard2FilterType.TOURNAMENT) {
                        if (!addedOtherFilter) {
                            var r = filter
                            if (!LeaderboardManager.isLiveFilter(selectedFilter) && selectedFilter.filterType != Leaderboard2FilterType.TOURNAMENT) {
                                r = selectedFilter
                            }
                            result += r
                            addedOtherFilter = true
                        }
                    } else {
                        result += filter
                    }
                }
                result
            } else {
                homePageResponseData.filters
            }

            // A copy, so inserting the synthetic rows never changes homePageResponseData.filters.
            val updatedFilters = filters.toMutableList()

            // Live header (always first)
            updatedFilters.add(0, liveFilter)

            // Tournaments header before the first tournament
            var index = updatedFilters.indexOfFirst { it.filterType == Leaderboard2FilterType.TOURNAMENT }
            // Each insert shifts the rows after it by one, so every later position is searched
            // again after the previous insert.
            if (index >= 0) {
                updatedFilters.add(index, tournamentFilter)
            }

            // Leagues header before the first league
            index = updatedFilters.indexOfFirst { it.filterType == Leaderboard2FilterType.LEAGUE2 }
            if (index >= 0) {
                updatedFilters.add(index, leagueFilter)
            }

            // "Past tournaments" entry right after the last tournament
            if (homePageResponseData.hasFinishedTournament()) {
                // Example: in [Live, Tournaments, T1, T2, Leagues, G1] the last tournament is at
                // 3, so the past-tournaments row goes in at 4, right after T2.
                index = updatedFilters.indexOfLast { it.filterType == Leaderboard2FilterType.TOURNAMENT }
                if (index >= 0) {
                    updatedFilters.add(index + 1, finishedTournamentFilter)
                }
            }

            // "More leagues" entry at the end when a league is listed
            if (homePageResponseData.hasMoreLeague2s()) {
                index = updatedFilters.indexOfLast { it.filterType == Leaderboard2FilterType.LEAGUE2 }
                if (index >= 0) {
                    // Appended at the very end rather than after the last league; the index only
                    // confirms that a league row exists.
                    updatedFilters.add(moreLeaguesFilter)
                }
            }

            with(recyclerView) {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                setHasFixedSize(true)
                addItemDecoration(HorizontalDividerItemDecoration.Builder(context).colorResId(R.color.divider).size(2).build())
                overScrollMode = View.OVER_SCROLL_NEVER
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false
                // The adapter gets this layout and the dialog so its handlers can reach the
                // synthetic rows, activity, listener and dismiss.
                adapter = FilterAdapter(updatedFilters, context, this@FilterListLayout, this@LeaderboardFilterDialog, selectedFilter, this)
            }
            // Scroll to the selected filter once the layout has been laid out
            post { scrollToFilter(updatedFilters, selectedFilter) }
        }

        /**
         * Puts the selected row toPixels(50) below the top of the list; it runs from post so the
         * RecyclerView already has its layout manager and size.
         */
        private fun scrollToFilter(filters: List<Leaderboard2Filter>, filter: Leaderboard2Filter) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(filters.indexOf(filter), toPixels(50))
        }
    }

    /**
     * setContentView wraps the content in the library's bottom-sheet container, which the
     * design_bottom_sheet lookup below relies on.
     */
    init {
        setContentView(FilterListLayout(context))
        // The sheet takes 80% of the screen height, but at least 250dp
        val screenHeight = AppUtil.displayMetrics.heightPixels
        // Example: on a screen 2000 px tall, 0.8 gives 1600 px, which is used unless toPixels(250)
        // is larger.
        val sheetHeight = Math.max((screenHeight * 0.8f).toInt(), toPixels(250))
        with(behavior) {
            // Peek and max height are equal, so the sheet opens at its full height and cannot be
            // dragged taller.
            setPeekHeight(sheetHeight)
            setMaxHeight(sheetHeight)
        }

        val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // Clears the container's own background so only what the content layout draws shows behind
        // the rows.
        bottomSheet!!.setBackgroundResource(android.R.color.transparent)
        dismissWithAnimation = true
    }
}
