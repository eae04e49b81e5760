package app.activityresult

import activityresult.ClubCourseUtils
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.round.Round

// Receiver forms of the ClubCourseUtils look-ups.

fun Round.getRoundDurationText(): String = ClubCourseUtils.getRoundDurationText(this)

fun Round.getTeeNameForPlayer(playerIndex: Int): String? = ClubCourseUtils.getTeeNameForPlayer(this, playerIndex)

fun Club2.getTotalYardageByTeeName(courseId: CourseId, teeName: String?, greenName: String?): Int =
    ClubCourseUtils.getTotalYardageByTeeName(this, courseId, teeName, greenName)
