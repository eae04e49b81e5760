package com.raldalin.i8birdies.tournament2

import com.raldalin.i8birdies.activity.BaseActivity
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry

/** How the tournament home splits and completes its list. */
object IchibanHelper {

    /** Playable now: not over, and not a dated tournament still to start. */
    fun isActive(entry: TournamentEntry): Boolean =
        !entry.isFinishedOrExpired && !TournamentEntryHelper.isUpcomingActive(entry)

    /** The tutorial video of the tournament home; none, as [TournamentEntryHelper.tutorialVideoId]. */
    fun getIntroVideo(): VideoId? = TournamentEntryHelper.tutorialVideoId

    fun getClubIds(entries: List<TournamentEntry>?): List<ClubId> = TournamentEntryHelper.collectClubIds(entries)

    /** Opens the creation of a new tournament; [source] names the button that asked for it. */
    fun BaseActivity.startCreateTournament(source: String?) = TournamentEntryHelper.startNewTournament(this, source)
}
