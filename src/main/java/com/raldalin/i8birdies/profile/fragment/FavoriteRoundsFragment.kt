/*
 * Shows the favorite-rounds list on top of BaseRoundsHistoryFragment, with sorting reached from
 * the title bar's sort item instead of the bottom bar and header, which are hidden. The sort
 * dialog writes a sort code (0, 1 or 3) to the shared view model; codes 1 and 3 first move the
 * hole filter off ALL. Observers on sort type and hole type both report the current pair to
 * StatisticsUtil.
 */
package com.raldalin.i8birdies.profile.fragment

import android.os.Bundle
import android.view.View
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter.PlayHoleType
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.PlayedRoundsBinding as RoundDetailBinding3
import app.dialog2.ChoiceDialog2 as ChoiceDialog
import extensions.getStringFromContextDefault
import app.view.setGone
import app.resources.ResourceIds
import titlebar.TitlebarItem

class FavoriteRoundsFragment : BaseRoundsHistoryFragment() {

    // Switches the hole filter from ALL to 18 holes and refreshes.
    private fun resetHoleTypeToEighteen() {
        // Only ALL is replaced; any other hole type is left as chosen.
        if (viewModel.playHoleType.value == PlayHoleType.ALL) {
            viewModel.playHoleType.value = PlayHoleType.EIGHTEEN_HOLES
            updateHoleTypeLabel()
        }
    }

    override fun showSortDialog() {
        val dialog = ChoiceDialog(requireContext())

        // Each item is marked selected by comparing against the current sort code, so the dialog
        // reflects the last delivered value.
        dialog
            .addItem(
                ChoiceDialog.ChoiceItem(
                    getStringFromContextDefault(ResourceIds.sortByDate),
                    isSelected = viewModel.sortType.value == 0
                )
            ) {
                // postValue delivers asynchronously, so the sortType observer in initViews reports
                // the filter afterwards.
                viewModel.sortType.postValue(0)
            }
            .addItem(
                ChoiceDialog.ChoiceItem(
                    getStringFromContextDefault(ResourceIds.sortByRoundNumber),
                    isSelected = viewModel.sortType.value == 1
                )
            ) {
                // The hole type is set synchronously before the sort code is posted: its own
                // observer reports the old sort first, then the sortType observer sees
                // EIGHTEEN_HOLES.
                resetHoleTypeToEighteen()
                viewModel.sortType.postValue(1)
            }
            .addItem(
                ChoiceDialog.ChoiceItem(
                    getStringFromContextDefault(ResourceIds.sortByScore),
                    isSelected = viewModel.sortType.value == 3
                )
            ) {
                resetHoleTypeToEighteen()
                viewModel.sortType.postValue(3)
            }
            .build()
            .show()

    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setTitleWithItems(getStringFromContextDefault(ResourceIds.favoriteRoundsTitle), TitlebarItem.SORT)
    }

    // The bottom sort bar is hidden here: the title bar's sort item opens the sort choices.
    override fun onTitlebarItemClick(item: TitlebarItem?) {
        if (item == TitlebarItem.SORT) {
            showSortDialog()
            return
        }
        super.onTitlebarItemClick(item)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        (requireBinding() as RoundDetailBinding3).apply {
            setGone(layoutBottom)
            setGone(headerBinding.root)
        }

        viewModel.sortType.observe(this) { _ ->
            val strSort = viewModel.sortType.value?.let { getSortName(it) }
            val strHoleType = viewModel.playHoleType.value?.let { getHoleTypeName(it) }

            // Both observers send the same pair, so a change to either reports both current
            // values, with null where a value is unset.
            StatisticsUtil.trackFilterRounds(
                "Favorite Rounds",
                strSort,
                strHoleType
            )
        }

        viewModel.playHoleType.observe(this) { _ ->
            val strSort = viewModel.sortType.value?.let { getSortName(it) }
            val strHoleType = viewModel.playHoleType.value?.let { getHoleTypeName(it) }

            StatisticsUtil.trackFilterRounds(
                "Favorite Rounds",
                strSort,
                strHoleType
            )
        }

        // Runs on every initViews call.
        StatisticsUtil.logEvent("open_favorite_rounds_list", Bundle())
    }
}
