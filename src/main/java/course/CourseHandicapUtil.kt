package course

import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.util.AppUtil
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.Course2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.course.Hole2
import com.selvoza.golf.common.bean.domain.course.Tee2
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData
import com.raldalin.i8birdies.location.LocationService

/**
 * Looks up a club's course, its holes and its tees (names, total yardage, labels) for the tee
 * pickers and score cards.
 */
object CourseHandicapUtil {

    /** Told when [pickClub] has the full club of a brief; the club is null when it can't be had. */
    interface Callback {
        fun onClubSelected(club: Club2?, courseId: CourseId?)
    }

    /** The course of [club] with [courseId], or null when either is missing or nothing matches. */
    @JvmStatic
    fun getCourse(club: Club2?, courseId: CourseId?): Course2? =
        if (club == null || courseId == null) null else club.getCourse(courseId)

    @JvmStatic fun findCourse(club: Club2?, courseId: CourseId?): Course2? = getCourse(club, courseId)
    @JvmStatic fun resolveCourse(club: Club2?, courseId: CourseId?): Course2? = getCourse(club, courseId)
    @JvmStatic fun getCourseInfo(club: Club2?, courseId: CourseId?): Course2? = getCourse(club, courseId)
    @JvmStatic fun getCourseIndex(club: Club2?, courseId: CourseId?): Course2? = getCourse(club, courseId)
    @JvmStatic fun getCourseHandicap(club: Club2?, courseId: CourseId?): Course2? = getCourse(club, courseId)
    @JvmStatic fun courseHandicap(club: Club2?, courseId: CourseId?): Course2? = getCourse(club, courseId)

    /** True when the club has a live course with [courseId] that has holes. */
    @JvmStatic
    fun isCourseValid(club: Club2?, courseId: CourseId?): Boolean {
        val course = getCourse(club, courseId) ?: return false
        return course.isNotDeleted && !getHoles(club, course).isNullOrEmpty()
    }

    @JvmStatic fun isValidClubAndCourse(club: Club2?, courseId: CourseId?): Boolean = isCourseValid(club, courseId)

    /** The holes of [course] in playing order, or null when the course lists none. */
    @JvmStatic
    fun getHoles(club: Club2?, course: Course2?): List<Hole2>? =
        if (club == null || course == null) null else club.getCourseHoles(course)

    @JvmStatic fun holesOf(club: Club2?, courseId: CourseId?): List<Hole2>? = getHoles(club, getCourse(club, courseId))

    /** The course's holes, each carrying its handicap (stroke index) per tee; null without a course. */
    @JvmStatic
    fun calculateHandicap(club: Club2, course: Course2?): List<Hole2>? = getHoles(club, course)

    @JvmStatic fun countHoles(club: Club2?, course: Course2?): Int = getHoles(club, course)?.size ?: 0

    /** The course's hole count, which a hole-setting change sends along; 0 when unknown. */
    @JvmStatic
    fun getHandicapStrokes(club: Club2?, course: Course2?): Int = countHoles(club, course)

    /** Club and course name joined, as the club brief joins them. */
    @JvmStatic
    fun getJoinedCourseName(club: ClubBrief2, course: Course2?): String = club.getJoinedCourseName(course?.id)

    @JvmStatic
    fun courseDisplayText(club: ClubBrief2, course: Course2?): String = getJoinedCourseName(club, course)

    /** Distance between the two points in the user's unit, e.g. "1.2 mi" style text of [AppUtil]. */
    @JvmStatic
    fun formatDistance(from: GeoPoint, to: GeoPoint): String {
        val meters = PlayUtil.getDistanceInMeters(from, to, 0.0)
        return AppUtil.formatDistance(PlayUtil.meters2Yardages(meters), AppUtil.DistanceDisplayStyle.SEPERATOR_SPACE)
    }

    /** Distance from the last known location to [geoPoint]; empty when either is unknown. */
    @JvmStatic
    fun getDistanceText(geoPoint: GeoPoint?): String {
        val last = LocationService.getLastGeoPoint()
        if (geoPoint == null || last == null || !GeoPoint.isAvailable(geoPoint) || !GeoPoint.isAvailable(last)) return ""
        return formatDistance(last, geoPoint)
    }

    @JvmStatic fun formatGeoPoint(geoPoint: GeoPoint?): String = getDistanceText(geoPoint)

    /**
     * Hands the full club of [clubBrief] to [callback]: the cached one at once, else the one the
     * server sends (the progress indicator shows meanwhile), else null.
     */
    @JvmStatic
    fun pickClub(clubBrief: ClubBrief2, courseId: CourseId?, progress: ProgressIndicator?, callback: Callback) {
        val cached = ClubManager.getClub(clubBrief.id)
        if (cached != null && !ClubManager.isFingerprintChanged(clubBrief.id)) {
            callback.onClubSelected(cached, courseId)
            return
        }
        ApiManager.sendRequest(GetClub2RequestData(clubBrief.id), object : ActivityApiCallback(progress) {
            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                val club = (response.apiResponseData as GetClub2ResponseData).club ?: cached
                if (club != null) ClubManager.saveClub(club)
                callback.onClubSelected(club, courseId)
            }
        })
    }

    /** Each tee's whole-course yardage, by the club's tee index, for one green. */
    private fun teeYardages(club: Club2, course: Course2?, greenName: String?): DoubleArray {
        val tees = club.tees ?: return DoubleArray(0)
        val sums = DoubleArray(tees.size)
        for (hole in getHoles(club, course).orEmpty()) {
            val yards = hole?.getTeeYardages(greenName) ?: continue
            for (i in sums.indices) sums[i] += yards.getOrNull(i) ?: 0.0
        }
        return sums
    }

    /** Tee names with the whole-course distance of each, in yards. */
    class TeeDistances(val teeNames: Array<String>, val distances: Array<Float>) {
        companion object {
            /** Every tee of the course, for [greenName]. */
            @JvmStatic
            fun create(club: Club2?, course: Course2?, greenName: String?): TeeDistances {
                val info = TeeInfo.of(club, course, greenName)
                return TeeDistances(info.teeNames, info.distances)
            }
        }
    }

    /**
     * The tees a player can pick on a course: names, whole-course distances (yards), the same
     * rounded, and labels "name distance" (a tee without yardage is labelled by its name alone).
     */
    class TeeInfo(val teeNames: Array<String>, val distances: Array<Float>) {
        val names: Array<String> get() = teeNames
        val teeYds: Array<Int> = Array(distances.size) { Math.round(distances[it]) }
        val teeLabels: Array<String> = Array(teeNames.size) {
            if (distances[it] > 0) teeNames[it] + " " + AppUtil.formatDistance(distances[it], AppUtil.DistanceDisplayStyle.SEPERATOR_SPACE)
            else teeNames[it]
        }
        val labels: Array<String> get() = teeLabels
        val displayNames: Array<String> get() = teeLabels
        val selections: Array<String> get() = teeLabels

        companion object {
            private fun build(club: Club2?, course: Course2?, greenName: String?, accept: (Tee2) -> Boolean): TeeInfo {
                val tees = if (club == null || course == null) null else club.getCourseTees(course)
                if (club == null || tees.isNullOrEmpty()) return TeeInfo(emptyArray(), emptyArray())
                val yards = teeYardages(club, course, greenName)
                val all = club.tees
                val names = ArrayList<String>()
                val distances = ArrayList<Float>()
                for (tee in tees) {
                    if (tee == null || tee.name.isNullOrEmpty() || !accept(tee)) continue
                    names.add(tee.name)
                    distances.add(yards.getOrElse(all.indexOf(tee)) { 0.0 }.toFloat())
                }
                return TeeInfo(names.toTypedArray(), distances.toTypedArray())
            }

            /** Every tee of the course. */
            @JvmStatic
            fun of(club: Club2?, course: Course2?, greenName: String?): TeeInfo = build(club, course, greenName) { true }

            @JvmStatic fun create(club: Club2?, course: Course2?, greenName: String?): TeeInfo = of(club, course, greenName)

            /** The tees for [gender]; a tee without gender serves both. */
            @JvmStatic
            fun forGender(club: Club2?, course: Course2?, gender: Gender?, greenName: String?): TeeInfo =
                build(club, course, greenName) { it.gender == null || gender == null || it.gender == gender }

            @JvmStatic fun ofGender(club: Club2?, course: Course2?, gender: Gender?, greenName: String?) = forGender(club, course, gender, greenName)
            @JvmStatic fun forClub(club: Club2?, course: Course2?, gender: Gender?, greenName: String?) = forGender(club, course, gender, greenName)
            @JvmStatic fun createForGender(club: Club2?, course: Course2?, gender: Gender?, greenName: String?) = forGender(club, course, gender, greenName)
            @JvmStatic fun create(club: Club2?, course: Course2?, gender: Gender?, greenName: String?) = forGender(club, course, gender, greenName)

            /**
             * Only the tee named [teeName] (as a tournament sets it), preferring the one of
             * [gender]; all of the gender's tees when no name is set.
             */
            @JvmStatic
            fun forTeeName(club: Club2?, course: Course2?, teeName: String?, gender: Gender?, greenName: String?): TeeInfo {
                if (teeName.isNullOrEmpty()) return forGender(club, course, gender, greenName)
                val named = build(club, course, greenName) { it.name == teeName && (it.gender == null || gender == null || it.gender == gender) }
                return if (named.teeNames.isNotEmpty()) named else build(club, course, greenName) { it.name == teeName }.first()
            }

            @JvmStatic fun ofTeeName(club: Club2?, course: Course2?, teeName: String?, gender: Gender?, greenName: String?) = forTeeName(club, course, teeName, gender, greenName)
            @JvmStatic fun withTeeName(club: Club2?, course: Course2?, teeName: String?, gender: Gender?, greenName: String?) = forTeeName(club, course, teeName, gender, greenName)
            @JvmStatic fun forTournament(club: Club2?, course: Course2?, teeName: String?, gender: Gender?, greenName: String?) = forTeeName(club, course, teeName, gender, greenName)
            @JvmStatic fun createForTournament(club: Club2?, course: Course2?, teeName: String?, gender: Gender?, greenName: String?) = forTeeName(club, course, teeName, gender, greenName)
        }

        /** The first tee alone (one tee of a name is enough). */
        internal fun first(): TeeInfo =
            if (teeNames.size <= 1) this else TeeInfo(arrayOf(teeNames[0]), arrayOf(distances[0]))
    }
}
