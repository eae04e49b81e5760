/*
 * Renders a leaderboard's filter header: a title naming the current filter, an 18/9-hole toggle,
 * and a league season row, with a logo shown only when neither the toggle nor the season row is
 * visible. bindFilter fills every part and wires its clicks. Results go back through the two
 * listeners the caller passes in, and no filter state is kept here. Tapping the season row fetches
 * that season and opens a bottom sheet of its tournaments. The sheet's settings icon swaps the
 * sheet for a season picker, and picking a different season emits a new league filter.
 */
package com.raldalin.i8birdies.leaderboard

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.string as Strings
import app.resources.showBottomSheetPair
import resources.setDebouncedClick
import app.resources.setTextColorRes
import app.resources.applySizedSpan as sizedText
import resources.applyDefaultStyle as styledText
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.setBoldText
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Filter
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Type
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Type.LEAGUE2
import com.selvoza.golf.common.bean.domain.league2.League2Season
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.leaderboard2.GetLeaderboard2HomePageResponseData
import com.selvoza.golf.common.bean.request.league2.GetLeague2SeasonRequestData
import com.selvoza.golf.common.bean.request.league2.GetLeague2SeasonResponseData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.tournament2.createViewHolder
import com.raldalin.i8birdies.tournament2.getHolderItem
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.ui.binding.ImageListBinding
import app.ui.binding.StatsCellBinding
import app.ui.binding.ScoreRowBinding3 as TournamentRowBinding
import app.league.ui.LeagueActions
import app.dialog2.ChoiceDialog2
import com.raldalin.i8birdies.R.color as ColorRes
import app.dialog3.autoSizeText
import app.dialog3.toPixels
import app.view.isVisible

/**
 * Acts as its own ViewHelperProvider, so getView returns this view and iViewHelper supplies the
 * host activity.
 */
class LeaderboardFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewHelperProvider {

    /**
     * Resolved lazily on first use rather than at construction, then cast to
     * OverlayTrackingActivity. The cast throws ClassCastException if the host is any other
     * activity type.
     */
    private val activity: OverlayTrackingActivity by lazy {
        iViewHelper.getHostActivity() as OverlayTrackingActivity
    }

    /**
     * Inflated with attachToParent set to true, so the cell layout becomes this FrameLayout's
     * child as soon as the view is constructed.
     */
    private val binding: StatsCellBinding = StatsCellBinding.inflate(LayoutInflater.from(context), this, true)

    override fun getView(): LeaderboardFilterView = this

    fun bindFilter(leaderboard2Type: Leaderboard2Type,
                   play9Holes: Boolean,
                   shareId: UserId?,
                   responseData: GetLeaderboard2HomePageResponseData,
                   onRoundTypeUpdatedListener: (play9Holes: Boolean) -> Unit,
                   onLeaderboard2FilterUpdatedListener: (filter: Leaderboard2Filter) -> Unit) {
        // Changes are allowed only on the user's own leaderboard (no shareId) and never for league
        // boards. For example, a null shareId with type LEAGUE2 gives false, so the title gets no
        // dropdown icon and no click handler.
        val allowChanges = shareId == null && leaderboard2Type != LEAGUE2

        binding.titleLabel.apply {
            // The start drawable prefers the tournament icon whenever the filter has a
            // tournamentId, even on a league board. A value of 0 means no drawable, and the end
            // slot shows the dropdown icon only when changes are allowed.
            setCompoundDrawablesWithIntrinsicBounds(
                when {
                    responseData.filter.tournamentId != null -> Drawables.tournament_icon
                    leaderboard2Type == LEAGUE2 -> Drawables.league_icon
                    else -> 0
                },
                0,
                if (allowChanges) Drawables.dropdown_icon else 0,
                0)
            text = LeaderboardManager.getFilterDisplay(responseData.filter, leaderboard2Type)

            if (allowChanges) {
                setDebouncedClick(callback = {
                    onFilterClick(leaderboard2Type, responseData, onLeaderboard2FilterUpdatedListener, it)
                })
            }
        }

        binding.roundTypeLayout.apply {
            // The isVisible check on the next line reads the visibility just set, so the toggles
            // are styled and wired only for types that support 9-hole leaderboards.
            setVisible(Leaderboard2Type.isSupport9HoleLeaderboard(leaderboard2Type))
            if (isVisible) {
                binding.hole18Tv.apply {
                    // Exactly one of the two options is styled as selected: 18 holes when
                    // play9Holes is false, and 9 holes otherwise.
                    styleToggle(this, flag = !play9Holes)
                    // Both handlers capture play9Holes as it was at bind time. The screen has to
                    // call bindFilter again after the listener fires, or the handlers keep
                    // comparing against the old value.
                    setDebouncedClick(callback = { onFlagOffClick(play9Holes, onRoundTypeUpdatedListener, it) })
                }
                binding.hole9Tv.apply {
                    styleToggle(this, flag = play9Holes)
                    setDebouncedClick(callback = { onFlagOnClick(play9Holes, onRoundTypeUpdatedListener, it) })
                }
            }
        }

        binding.leagueLayout.apply {
            setVisible(leaderboard2Type == LEAGUE2)
            if (isVisible) {
                binding.leagueSeasonInfoTv.apply {
                    autoSizeText(7, 17)
                    // The season row's dates come from the filter's league2Season, which is also
                    // the season onLeagueSeasonClick requests.
                    text = LeagueActions.formatSeasonDates(responseData.filter.league2Season)
                }
                setDebouncedClick(callback = {
                    onLeagueSeasonClick(responseData, onLeaderboard2FilterUpdatedListener, it)
                })
            }
        }

        binding.logoIm.apply {
            setVisible(!binding.roundTypeLayout.isVisible && !binding.leagueLayout.isVisible)
        }
    }

    /**
     * Handles the 18-hole option. It emits false only when the board currently shows 9 holes, so
     * tapping the option that is already selected does nothing.
     */
    private fun onFlagOffClick(play9Holes: Boolean,
                               onRoundTypeUpdatedListener: (play9Holes: Boolean) -> Unit,
                               @Suppress("UNUSED_PARAMETER") view: View) {
        if (play9Holes) {
            onRoundTypeUpdatedListener(false)
        }
    }

    /**
     * Handles the 9-hole option, mirroring onFlagOffClick: it emits true only when the board is
     * not already in 9-hole mode.
     */
    private fun onFlagOnClick(play9Holes: Boolean,
                              onRoundTypeUpdatedListener: (play9Holes: Boolean) -> Unit,
                              @Suppress("UNUSED_PARAMETER") view: View) {
        if (!play9Holes) {
            onRoundTypeUpdatedListener(true)
        }
    }

    private fun styleToggle(view: TextView, flag: Boolean) {
        view.apply {
            setBackgroundResource(if (flag) ColorRes.selectedBackground else ColorRes.grayResource)
            setBoldText(flag)
            setTextColorRes(if (flag) ColorRes.selectedText else ColorRes.unselectedText)
        }
    }

    private fun onLeagueSeasonClick(response: GetLeaderboard2HomePageResponseData,
                                    onLeaderboard2FilterUpdatedListener: (filter: Leaderboard2Filter) -> Unit,
                                    view: View) {
        // The request identifies the season by the filter's league id plus the id of the season
        // currently shown.
        var apiRequest = CommonApiRequestUtil.createRequest(GetLeague2SeasonRequestData(response.filter.league2Entry.league2Id, response.filter.league2Season.id))
        // This custom executor sends the request itself. When the response has no error and holds
        // at least one tournament, it passes the response through playerResponseByIds and then
        // clubResponseByIds and returns the result. Otherwise it returns the raw response
        // unchanged, including error responses.
        apiRequest.setApiRequestExecutor { request ->
            ApiRequestClient.sendRequest(request).let {
                if (!it.hasError()) {
                    val responseData = (it.apiResponseData as GetLeague2SeasonResponseData)
                    var tournamentIds = responseData.seasonEntry?.tournamentEntries?.map { it.tournament.ownerId }
                    // sizeOrZero counts a null list as 0. A non-null tournamentIds can only exist
                    // when seasonEntry and tournamentEntries are non-null, so the !! operators
                    // below cannot hit null.
                    if (sizeOrZero(tournamentIds) > 0) {
                        return@let clubResponseByIds(
                            TournamentEntryHelper.collectClubIds(responseData.seasonEntry!!.tournamentEntries!!),
                            playerResponseByIds(tournamentIds!!, it))
                    }
                }
                it
            }
        }
        // Missing tournament entries or seasons become empty lists. With no entries the sheet
        // still shows its single "no tournament" row, and with no seasons the picker opens with no
        // items.
        apiRequest.sendApiRequest(activity.mainPresenter) { it: GetLeague2SeasonResponseData ->
            val tournamentEntries = it.seasonEntry?.tournamentEntries ?: Lists.newArrayList()
            val allSeasons = it.allSeasons ?: Lists.newArrayList()
            buildTournamentList(view, response, onLeaderboard2FilterUpdatedListener, tournamentEntries, allSeasons)
        }
    }

    private fun buildTournamentList(view: View,
                                    response: GetLeaderboard2HomePageResponseData,
                                    onLeaderboard2FilterUpdatedListener: (filter: Leaderboard2Filter) -> Unit,
                                    tournamentEntries: List<TournamentEntry>,
                                    allSeasons: List<League2Season>) {
        // showBottomSheetPair yields both the dialog and its binding. The dialog is kept so that
        // row clicks and the settings icon can dismiss it.
        val (bottomSheet, sheetBinding) = ImageListBinding.inflate(LayoutInflater.from(view.context)).showBottomSheetPair()
        sheetBinding.apply {
            emptyText.apply {
                // The header shows the formatted season summary. When the season has a non-empty
                // name, that name is appended on a new line at size 14.
                text = SpannableStringBuilder(view.getStringFormatted(Strings.seasonSummaryFormat, LeagueActions.formatSeasonDates(response.filter.league2Season)).styledText()).apply {
                    response.filter.league2Season.name?.takeIf { it.isNotEmpty() }?.let {
                        append("\n").append(it.sizedText(14))
                    }
                }
            }
            settingIm.apply {
                setDebouncedClick(callback = { onSettingsClick(bottomSheet, allSeasons, onLeaderboard2FilterUpdatedListener, view, response, it) })
            }
            itemList.apply {
                val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                setLayoutManager(layoutManager)
                // This is valid because the row count is fixed for the sheet's lifetime; the
                // captured lists are never changed.
                setHasFixedSize(true)
                addItemDecoration(HorizontalDividerItemDecoration.Builder(context).colorResId(ColorRes.grayResource).size(2).build())
                overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false

                // The first row stands for "no tournament", the rest are the season's tournaments
                val itemAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                        return TournamentRowBinding.inflate(LayoutInflater.from(context)).createViewHolder()
                    }

                    override fun getItemCount(): Int {
                        // Adds one for the leading row. For example, 3 entries give 4 rows, and
                        // position 0 maps to index -1, which getOrNull turns into null.
                        return sizeOrZero(tournamentEntries) + 1
                    }

                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                        (holder.getHolderItem<TournamentRowBinding>())?.apply {
                            val entry = tournamentEntries.getOrNull(position - 1)
                            // The click handler is set again on every bind because recycled
                            // holders would otherwise keep the previous row's entry.
                            root.setDebouncedClick(callback = { onEntryClicked(entry, bottomSheet, it) })
                            // For the leading row the tournament content is hidden and only the
                            // selected mark and the title are shown.
                            contentLayout.setVisible(entry != null)
                            if (entry != null) {
                                TournamentFilterBinder.bind(this, entry)
                            } else {
                                selectedIm.setVisible(true)
                                titleTv.apply {
                                    setVisible(true)
                                    setText(Strings.noTournamentsText)
                                }
                            }
                        }
                    }

                    // A tournament row opens Leaderboard2Activity for that tournament's id. The
                    // leading row opens nothing, and both kinds of row close the sheet.
                    private fun onEntryClicked(entry: TournamentEntry?, bottomSheet: BottomSheetDialog, @Suppress("UNUSED_PARAMETER") view: View) {
                        entry?.let {
                            Leaderboard2Activity.startWithTournament(activity, it.tournament.id)
                        }
                        bottomSheet.dismiss()
                    }
                }

                adapter = itemAdapter
            }
        }
    }

    /**
     * The sheet is dismissed before the picker opens, so only one dialog is on screen at a time.
     */
    private fun onSettingsClick(bottomSheet: BottomSheetDialog,
                                allSeasons: List<League2Season>,
                                onLeaderboard2FilterUpdatedListener: (filter: Leaderboard2Filter) -> Unit,
                                layout: View,
                                response: GetLeaderboard2HomePageResponseData,
                                @Suppress("UNUSED_PARAMETER") view: View) {
        bottomSheet.dismiss()
        showSeasonDialog(layout, allSeasons, onLeaderboard2FilterUpdatedListener, response)
    }

    private fun showSeasonDialog(layout: View,
                                 allSeasons: List<League2Season>,
                                 onLeaderboard2FilterUpdatedListener: (filter: Leaderboard2Filter) -> Unit,
                                 response: GetLeaderboard2HomePageResponseData
                                 ) {
        (ChoiceDialog2(activity)
            .setItemList(allSeasons.map {
                // Each season is labelled with seasonLabel(it, false, 0). The items are built in
                // allSeasons order, so the click index maps straight back into that list.
                ChoiceDialog2.ChoiceItem(LeagueActions.seasonLabel(it, false, 0))
            })
            .setItemSetup { v, _ ->
                v.findViewById<TextView>(Ids.season_item_label)!!.run {
                    // Adds toPixels(5) of extra spacing between lines and limits a label to two
                    // lines.
                    setLineSpacing(toPixels(5).toFloat(), 1f)
                    maxLines = 2
                }
            }
            .setOnDialogClickListener { dialog, which ->
                val selectedSeason = allSeasons[which]
                // A new filter is emitted only when the chosen season is not equal to the one
                // already shown. Picking the current season just closes the dialog.
                if (response.filter.league2Season != selectedSeason) {
                    val newFilter: Leaderboard2Filter = Leaderboard2Filter.league2(selectedSeason.id)
                    onLeaderboard2FilterUpdatedListener(newFilter)
                }
                dialog.dismiss()
            }
            .setSelectedPosition(allSeasons.indexOfFirst {
                it.id == response.filter.league2Season.id
            })
            .setTitle(layout.getStringFormatted(Strings.seasonPickerTitle))
            .build() as BottomHalfDialog).show()
    }
    /**
     * Opens LeaderboardFilterDialog with the same response and listener. Title clicks reach here
     * only when bindFilter allowed changes.
     */
    private fun onFilterClick(leaderboard2Type: Leaderboard2Type,
                              response: GetLeaderboard2HomePageResponseData,
                              onLeaderboard2FilterUpdatedListener: (filter: Leaderboard2Filter) -> Unit,
                              @Suppress("UNUSED_PARAMETER") view: View) {
        LeaderboardFilterDialog(activity, leaderboard2Type, response, onLeaderboard2FilterUpdatedListener).show()
    }
}
