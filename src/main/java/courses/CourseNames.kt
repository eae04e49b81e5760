package courses

import app.golf.localization.getCourseLocalizedName
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.Course2

/** The localized name of [course] in this club; "" when the course is null or not in the club. */
fun ClubBrief2.getCourseHandicapLocalizedName(course: Course2?): String =
    getCourseLocalizedName(course?.id)
