package activityresult

import android.text.SpannableStringBuilder
import localization.getClubLocalizedName
import app.golf.localization.getCourseLocalizedName
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.course.Hole2
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.Gender

object ClubCourseUtils {
    /**
     * False for a null club or course ID, an unknown course, or any hole without located greens.
     */
    @JvmStatic
    fun hasHoles(club: Club2?, courseId: CourseId?): Boolean {
        if (club == null) return false
        if (courseId == null) return false
        return allHolesValid(getHoles(club, courseId))
    }

    @JvmStatic
    fun allHolesValid(holes: List<Hole2>?): Boolean {
        if (holes == null) return false
        // An empty list counts as invalid, since all would otherwise return true for it.
        if (holes.isEmpty()) return false

        return holes.all { it.areAllGreensLocated() }
    }

    /**
     * Gets the display name for a club and course ID.
     * Format: "Club Name (Course Name)", or the course name alone if it already contains the club name.
     *
     * @param club The club containing the course
     * @param courseId The ID of the course within the club
     * @return CharSequence containing the formatted name
     */
    /** Map data needs every hole with its greens located, as allHolesValid checks. */
    @JvmStatic
    fun hasMapData(holes: List<Hole2>?): Boolean = allHolesValid(holes)

    /** The course's localized name alone, without the club's. */
    @JvmStatic
    fun getCourseName(club: Club2, courseId: CourseId): CharSequence = getCourseLocalizedName(club, courseId)

    @JvmStatic
    fun getDisplayName(club: Club2, courseId: CourseId): CharSequence {
        val builder = SpannableStringBuilder()
        val courseName = getCourseLocalizedName(club, courseId)

        // Avoids repeating the club name: club "Pine" with course "Pine North" gives "Pine North",
        // not "Pine (Pine North)".
        if (courseName.contains(getClubLocalizedName(club).orEmpty())) {
            builder.append(courseName)
        } else {
            builder.append(getClubLocalizedName(club))
            if (courseName.isNotEmpty()) {
                builder.append(" ($courseName)")
            }
        }
        return builder
    }

    /**
     * Gets all holes for a specific course within a club.
     *
     * @param club The club containing the course
     * @param courseId The ID of the course within the club
     * @return List<Hole2> containing all holes for the specified course, or null if course not found
     *
     */
    @JvmStatic
    fun getHoles(club: Club2, courseId: CourseId): List<Hole2>? {
        val course = club.courses?.find { it.id == courseId } ?: return null
        return club.getCourseHoles(course)
    }

    /**
     * Gets a hole by its hole number for a specific course within a club.
     *
     * @param club The club containing the course
     * @param courseId The ID of the course within the club
     * @param holeNumber The number of the hole
     * @return Hole2 object if found, null otherwise
     */
    @JvmStatic
    fun getHole(club: Club2, courseId: CourseId, holeNumber: Int): Hole2? {
        // Hole numbers are 1-based, so hole 1 is index 0; out-of-range numbers give null.
        return getHoles(club, courseId)?.getOrNull(holeNumber - 1)
    }

    @JvmStatic
    fun getTotalYardageByTeeName(club: Club2, courseId: CourseId, teeName: String?, greenName: String?): Int {
        if (teeName == null) return 0
        // A null tee list or an unknown tee name both yield a total of 0.
        val teeIndex = club.tees?.indexOfFirst { it.name == teeName } ?: -1
        return if (teeIndex >= 0) getTotalYardage(club, courseId, teeIndex, greenName) else 0
    }

    @JvmStatic
    fun getTotalYardage(club: Club2, courseId: CourseId, teeIndex: Int, greenName: String?): Int {
        // Holes without a yardage at teeIndex add 0, and an unknown course gives 0; each yardage
        // is truncated, so 123.7 counts as 123.
        return club.courses?.find { it.id == courseId }?.let { club.getCourseHoles(it) }
            ?.sumOf { hole -> (hole.getTeeYardages(greenName)?.getOrNull(teeIndex)?.toInt() ?: 0) } ?: 0
    }

    @JvmStatic
    fun getHoleYardage(club: Club2, courseId: CourseId, holeNumber: Int, teeIndex: Int, greenName: String?) =
        getHoleYardageForTee(getHole(club, courseId, holeNumber), teeIndex, greenName)

    /**
     * Returns 0.0 for a missing hole, missing yardages or an out-of-range tee index.
     */
    @JvmStatic
    fun getHoleYardageForTee(hole: Hole2?, teeIndex: Int, greenName: String?): Double {
        if (hole != null) {
            val teeYardages = hole.getTeeYardages(greenName)
            if (teeYardages != null) {
                val holeYardage = teeYardages.getOrNull(teeIndex)
                if (holeYardage != null) {
                    return holeYardage
                }
            }
        }
        return 0.0
    }

    @JvmStatic
    fun findTeeIndex(club: Club2, teeName: String?, teeGender: Gender): Int {
        // The tee name match ignores case, but gender must match exactly; the result is -1 when
        // nothing matches.
        return club.tees?.indexOfFirst { it.name.equals(teeName, ignoreCase = true) && it.gender == teeGender } ?: -1
    }

    @JvmStatic
    fun getRoundValue(round: Round): Int = round.getNormalizedPlayerIndexById()

    @JvmStatic
    fun getTeeNameForPlayer(round: Round, playerIndex: Int): String? {
        val playerTeeName = round.teeNames.getOrNull(playerIndex)
        // The player's own tee name wins; the round's tee name is used when that index has none.
        return (if (playerTeeName != null) playerTeeName else round.teeName)
    }

    @JvmStatic
    fun getFirstGreenName(club: Club2, courseId: CourseId): String? {
      return club.getGreenNames(courseId)?.firstOrNull()
    }

    @JvmStatic
    fun getRoundDurationText(round: Round): String {
        // The scoring timestamps are used only when both are non-zero.
        val durationMillis = if (round.firstScoringTimestamp != 0L && round.lastScoringTimestamp != 0L) {
            (round.lastScoringTimestamp - round.firstScoringTimestamp).coerceAtLeast(0L)
        } else {
            // Fallback: the latest finished or stroke timestamp before finishTimestamp (any, if
            // that is not positive), or now if there is none, minus the start time.
            val lastScoreTs = round.holeRecords.filterNotNull()
                .flatMap { holeRecord -> buildList {
                    add(holeRecord.finishedTimestamp)
                    holeRecord.strokeTimestamps?.let { addAll(it) }
                } }
                .filter { timestamp -> round.finishTimestamp <= 0L || timestamp < round.finishTimestamp }
                .maxOrNull() ?: System.currentTimeMillis()
            (lastScoreTs - round.startTimestamp).coerceAtLeast(0L)
        }

        // Durations of 8 hours or more are shown only as ">8h".
        val hours = durationMillis / (60 * 60 * 1000)
        if (hours >= 8L) {
            return ">8h"
        }

        // Minutes never drop below 1: 20 seconds gives "1m", and 3h 0m 10s gives "3h 1m".
        val minutes = ((durationMillis - hours * 60 * 60 * 1000) / (60 * 1000)).coerceAtLeast(1L)
        return if (hours > 0) {
            "${hours}h ${minutes}m"
        } else {
            "${minutes}m"
        }
    }

}
