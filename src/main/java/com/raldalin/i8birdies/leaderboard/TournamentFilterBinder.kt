/*
 * Fills a recycled score row for a tournament filter: it hides the plain title and the check mark,
 * and shows the calendar icon, tournament name, played courses and schedule. The live badge shows
 * only for live tournaments. bind is the entry used by the filter list and delegates to
 * bindTournament.
 */
package com.raldalin.i8birdies.leaderboard

import com.selvoza.framework.getStringFormatted
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import app.ui.binding.ScoreRowBinding3

object TournamentFilterBinder {

    fun bind(binding: ScoreRowBinding3, tournamentEntry: TournamentEntry) = bindTournament(binding, tournamentEntry)

    private fun bindTournament(binding: ScoreRowBinding3, tournamentEntry: TournamentEntry) {
        val tournament = tournamentEntry.tournament
        binding.titleTv.setVisible(false)
        binding.liveIm.setVisible(tournament.isLive)
        binding.firstIcon.setImageResource(R.drawable.ic_calendar)
        binding.thirdText.text = tournament.name
        binding.courseNameTv.setVisible(true)
        // The courses text comes from TournamentEntryHelper, which is passed 40 along with the
        // entry; its result is converted to a String.
        binding.courseNameTv.text = TournamentEntryHelper.describePlayedCourses(tournamentEntry, 40).toString()
        with(binding.dateTv) {
            // When the tournament duration counts as unset, a fixed schedule string is shown
            // instead of the schedule the helper computes.
            text = if (TournamentEntryHelper.isDurationUnset(tournamentEntry.tournament.duration)) {
                binding.root.getStringFormatted(R.string.tournament_entry_schedule)
            } else {
                TournamentEntryHelper.describeSchedule(tournamentEntry)
            }
        }
        binding.selectedIm.setVisible(false)
        binding.contentLayout.setVisible(true)
    }
}
