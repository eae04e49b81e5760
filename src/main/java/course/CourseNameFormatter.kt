package course

import com.selvoza.golf.common.bean.domain.course.Course2

/** The name a course is shown under on cards. */
object CourseNameFormatter {

    /** The course's localized name, else its own name; empty without a course. */
    @JvmStatic
    fun getDisplayName(course: Course2?): String =
        course?.localizedName?.takeIf { it.isNotEmpty() } ?: course?.name.orEmpty()
}
