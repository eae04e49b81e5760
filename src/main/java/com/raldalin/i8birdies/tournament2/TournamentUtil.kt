package com.raldalin.i8birdies.tournament2

import com.raldalin.i8birdies.activity.BaseActivity
import com.selvoza.golf.common.bean.domain.tournament.TournamentCourseSetting
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData
import com.raldalin.i8birdies.manager.RoundManager

/**
 * What the tournament card shows of an entry; the answers are those of [TournamentEntryHelper].
 */
object TournamentUtil {

    fun getFormatName(format: TournamentSetting.Format?): String = TournamentEntryHelper.describeFormat(format)

    /** Members and invited players get the card's actions. */
    fun shouldShowActions(entry: TournamentEntry): Boolean =
        entry.isTournamentMember || entry.isPendingInvitation

    fun getCurrentRoundIndex(entry: TournamentEntry): Int = TournamentEntryHelper.getRoundIndexForPlay(entry)

    /** A multiple-course tournament is played on a course the player chooses. */
    fun canChooseCourse(entry: TournamentEntry): Boolean = TournamentEntryHelper.isMultiCourse(entry)

    fun isFinished(entry: TournamentEntry): Boolean = entry.isFinishedOrExpired

    fun getDescription(entry: TournamentEntry): String = entry.tournament.desc ?: ""

    fun isInvitationPending(entry: TournamentEntry): Boolean = TournamentEntryHelper.isPendingNonMember(entry)

    fun respondToInvitation(entry: TournamentEntry, activity: BaseActivity, accept: Boolean) =
        TournamentEntryHelper.respondToInvitation(entry, activity, accept)

    fun onEntryUpdated(entry: TournamentEntry?) {
        if (entry != null) TournamentEntryHelper.notifyEntryUpdated(entry)
    }

    fun TournamentCourseSetting.formatCourse(): String = TournamentEntryHelper.describeCourseSetting(this)

    /** The course of the round to play. */
    fun TournamentEntry.formatEntryCourse(): String =
        TournamentEntryHelper.getPlayedCourses(this)
            .getOrNull(TournamentEntryHelper.getRoundIndexForPlay(this))?.formatCourse() ?: ""

    /**
     * Joins the tournament's round to play, starting at [holeIndex], with [players] besides the
     * user. On success the round opens in scoring; an error goes to [onJoinError] when given,
     * otherwise to the shared error dialog.
     */
    fun TournamentEntry.joinTournament(
        activity: BaseActivity,
        holeIndex: Int,
        players: List<Player> = emptyList(),
        onJoinError: ((UpdateRounds2ResponseData.ErrorEntry2) -> Unit)? = null
    ) {
        RoundManager.INSTANCE.joinTournament(
            this, holeIndex, null, null, null, players, false,
            RoundUpdateCallback(activity, onJoinError, this, null)
        )
    }
}
