package geo

import course.CourseHandicapUtil
import com.selvoza.golf.common.bean.domain.geo.GeoPoint

/** Distance texts between two points, in the user's distance unit. */
object DistanceFormatter {
    @JvmStatic
    fun format(from: GeoPoint, to: GeoPoint): String = CourseHandicapUtil.formatDistance(from, to)
}
