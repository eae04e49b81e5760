package com.raldalin.i8birdies.tournament2

import com.raldalin.i8birdies.activity.BaseActivity
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.misc.TimeRange
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentId
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting

/**
 * The course-type and format questions of the tournament creation screens. "Virtual" is the
 * multiple-course type (played anywhere), "person" the single-course one; the answers are those of
 * [TournamentEntryHelper].
 */
object CourseTypeHelper {

    /** The tutorial video of the format step; none, as [TournamentEntryHelper.tutorialVideoId]. */
    fun introVideoUrl(): VideoId? = TournamentEntryHelper.tutorialVideoId

    fun isMultipleCourse(courseType: TournamentSetting.CourseType?): Boolean =
        TournamentEntryHelper.isMultiCourseType(courseType)

    fun isSingleCourse(entry: TournamentEntry): Boolean = TournamentEntryHelper.isSingleCourse(entry)

    fun isVirtual(entry: TournamentEntry): Boolean = TournamentEntryHelper.isMultiCourse(entry)

    /** Whether the virtual card is the chosen one. */
    fun getVirtualLabel(entry: TournamentEntry): Boolean = isVirtual(entry)

    /** Whether the in-person card is the chosen one. */
    fun getPersonLabel(entry: TournamentEntry): Boolean = isSingleCourse(entry)

    fun formatName(format: TournamentSetting.Format?): String = TournamentEntryHelper.describeFormat(format)

    fun leaderboardTypeName(type: TournamentLeaderboardType2?): String =
        TournamentEntryHelper.describeLeaderboardType(type)

    fun isStartDateUnset(duration: TimeRange?): Boolean = TournamentEntryHelper.isDurationUnset(duration)

    /** A dated tournament over more than one day. */
    fun isMultiDay(duration: TimeRange?): Boolean =
        !isStartDateUnset(duration) && duration!!.durationInDays > 1

    fun getDurationText(entry: TournamentEntry): CharSequence = TournamentEntryHelper.describeDates(entry)

    fun isFinished(entry: TournamentEntry): Boolean = entry.isFinishedOrExpired

    /** Team formats choose how many players make a team. */
    fun isSupportBestBallPlayer(entry: TournamentEntry): Boolean {
        val format = entry.tournament.tournamentSetting?.format
        return format == TournamentSetting.Format.BEST_BALL || format == TournamentSetting.Format.SCRAMBLE
    }

    /** Best ball chooses how many balls of a team count. */
    fun isSupportBestBallType(entry: TournamentEntry): Boolean =
        entry.tournament.tournamentSetting?.format == TournamentSetting.Format.BEST_BALL

    fun prepareSetting(setting: TournamentSetting) = TournamentEntryHelper.normalizeSetting(setting)

    fun saveTournament(entry: TournamentEntry, activity: BaseActivity, onSaved: () -> Unit) =
        TournamentEntryHelper.saveTournamentEntry(entry, activity, onSaved)

    fun refresh() = TournamentEntryHelper.reloadTournaments()

    fun collectTournamentIds(entries: List<TournamentEntry>?): List<TournamentId> =
        entries.orEmpty().mapNotNull { it.tournament?.id }
}
