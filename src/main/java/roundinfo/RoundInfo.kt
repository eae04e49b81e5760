package roundinfo

import com.raldalin.i8birdies.util.AppUtil
import com.selvoza.golf.common.bean.domain.round.Round

/** The club name with the course name, as AppUtil formats them for the round's club and course. */
val Round.clubCourseName: String
    get() = AppUtil.formatClubCourseNameById(clubId, courseId)
