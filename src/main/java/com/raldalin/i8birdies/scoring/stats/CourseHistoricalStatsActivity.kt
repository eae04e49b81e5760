/*
 * Shows classic statistics for one hole of a course, outside any particular round, as a variant of
 * BaseHistoricalStatsActivity. start packs the club, course id and starting hole into the intent.
 * loadArguments reads the club and course back and resolves the course's holes, and the overrides
 * use those holes for the hole range, numbering and par. Requests go out per club, course,
 * handicap range and 1-based hole number, and the hole statistics are taken from the
 * course-specific response.
 */
package com.raldalin.i8birdies.scoring.stats

import activityresult.ClubCourseUtils
import android.app.Activity
import android.content.Intent
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.course.Hole2
import com.selvoza.golf.common.bean.domain.play.HandicapRange
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.play.RoundClassicStatistic
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.request.ApiRequestData
import com.selvoza.golf.common.bean.request.play.advancedstats.GetRoundClassicStatsForCourseRequestData
import com.selvoza.golf.common.bean.request.play.advancedstats.GetRoundClassicStatsForCourseResponseData
import com.selvoza.golf.common.bean.request.play.advancedstats.GetRoundClassicStatsResponseData
import com.raldalin.i8birdies.manager.UserManager

class CourseHistoricalStatsActivity : BaseHistoricalStatsActivity() {
    private lateinit var courseId: CourseId
    private lateinit var club: Club2
    /**
     * This is lateinit, so loadArguments must have run before getHoleRange or getPar, or reading
     * it throws.
     */
    private lateinit var courseHoles: List<Hole2>
    companion object {
        fun start(activity: Activity, club2: Club2, courseId: CourseId, holeIndex: Int) {
            val intent = Intent(activity, CourseHistoricalStatsActivity::class.java)
            intent.putExtra("CLUB", club2).putExtra("COURSE_ID", courseId).putExtra("HOLE_INDEX", holeIndex)
            activity.startActivity(intent)
        }
    }
    override fun needsMergeWithLocalRound() = false
    override fun allowsHoleWrap() = true
    /**
     * An empty hole list gives a range of 0 to -1.
     */
    override fun getHoleRange(): Pair<Int, Int> = 0 to courseHoles.lastIndex
    override fun getHoleNumber(holeIndex: Int) = holeIndex + 1
    /**
     * Men's par falls back to 4 when it is missing or not positive. A female user gets the ladies'
     * par when it is positive, and that value otherwise. With menPar 0 and ladiesPar 5, a female
     * user sees 5 and others see 4.
     */
    override fun getPar(): Int {
        val hole = courseHoles.getOrNull(holeIndex)
        val menPar = hole?.menPar ?: 0
        val par = if (menPar > 0) menPar else 4
        return if (UserManager.getCurrentUser()?.gender === Gender.FEMALE) {
            val ladiesPar = hole?.ladiesPar ?: 0
            if (ladiesPar > 0) ladiesPar else par
        } else par
    }
    override fun createStatsRequest(newHoleIndex: Int, newHandicapRange: HandicapRange): ApiRequestData = GetRoundClassicStatsForCourseRequestData(club.id, courseId, HandicapRangeType.fromClientHandicapOptions(newHandicapRange), getHoleNumber(newHoleIndex))
    override fun parseStatsResponse(apiResponse: ApiResponse): GetRoundClassicStatsResponseData = (apiResponse.apiResponseData as GetRoundClassicStatsForCourseResponseData).holeStatInfo
    override fun getRoundStatistic(responseData: GetRoundClassicStatsResponseData): RoundClassicStatistic = responseData.toStatistic()
    override fun loadArguments() {
        club = getSerializableArgument("CLUB") as Club2
        courseId = getSerializableArgument("COURSE_ID") as CourseId
        courseHoles = ClubCourseUtils.getHoles(club, courseId) ?: emptyList()
    }
}
