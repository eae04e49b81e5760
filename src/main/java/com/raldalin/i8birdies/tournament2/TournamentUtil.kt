package com.raldalin.i8birdies.tournament2

import com.raldalin.i8birdies.activity.BaseActivity
import com.selvoza.golf.common.bean.domain.tournament.TournamentCourseSetting
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting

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
}
