/*
 * Most of these calls forward unchanged to TournamentEntryHelper, so their answers change only
 * with that helper; the start time and the team check alone read the entry's tournament fields
 * directly.
 */
package com.raldalin.i8birdies.tournament2

import com.raldalin.i8birdies.activity.BaseActivity
import com.selvoza.golf.common.bean.domain.tournament.TournamentAnnouncement
import com.selvoza.golf.common.bean.domain.tournament.TournamentCourseSetting
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentId

/**
 * Course and schedule questions of the creation and calendar screens; the answers are those of
 * [TournamentEntryHelper]. A multiple-course (virtual) tournament is set up without a course.
 */
object TournamentHelper {

    fun isWithoutCourse(entry: TournamentEntry): Boolean = TournamentEntryHelper.isMultiCourse(entry)

    fun isSingleCourse(entry: TournamentEntry): Boolean = TournamentEntryHelper.isSingleCourse(entry)

    fun getPlayedCourses(entry: TournamentEntry): List<TournamentCourseSetting> =
        TournamentEntryHelper.getPlayedCourses(entry)

    fun getStartMillis(entry: TournamentEntry): Long = entry.tournament.duration.start

    /**
     * Because this extension is declared inside the object, callers must have TournamentHelper in
     * scope, by import or with(TournamentHelper), before calling it on an entry.
     */
    fun TournamentEntry.isLastRoundCompleted(): Boolean = TournamentEntryHelper.isLastRoundCompleted(this)

    /**
     * Only an explicit isIndividual of false gives true; a missing tournament setting or format
     * makes the comparison null == false, so the event counts as not a team event.
     */
    fun isTeamEvent(entry: TournamentEntry): Boolean =
        entry.tournament.tournamentSetting?.format?.isIndividual == false

    fun showTournamentAnnouncementSheet(
        activity: BaseActivity,
        tournamentId: TournamentId,
        onCreated: (TournamentAnnouncement) -> Unit
    ) = TournamentEntryHelper.showTournamentAnnouncementSheet(activity, tournamentId, onCreated)
}
