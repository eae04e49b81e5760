package scorecard

import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.Course2
import course.CourseHandicapUtil

/**
 * Row indexes of the club's holes for the course. -100 marks the row after the ninth hole
 * (appended at the end when there are fewer holes), -101 the row after the last hole of a longer course.
 */
fun Club2.buildHoleRows(course: Course2): List<Int> {
    // No holes for this club and course gives an empty list, with no -100 marker either.
    val holes = CourseHandicapUtil.getHoles(this, course) ?: return emptyList()
    val rows = mutableListOf<Int>()
    holes.forEachIndexed { index, _ ->
        rows.add(index)
        if (index == 8) {
            rows.add(-100)
        } else if (index > 8 && index == holes.size - 1) {
            rows.add(-101)
        }
    }
    // Courses of fewer than nine holes never reach index 8, so the marker goes last. An 18-hole
    // course gives 0..8, -100, 9..17, -101: 20 rows.
    if (!rows.contains(-100)) {
        rows.add(-100)
    }
    return rows
}

/** Static entry point to buildHoleRows, for callers that pass the club first. */
object HoleRowBuilder {

    @JvmStatic
    fun buildHoleRows(club: Club2, course: Course2): List<Int> = club.buildHoleRows(course)
}
