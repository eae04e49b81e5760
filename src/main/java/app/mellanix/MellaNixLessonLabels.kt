/*
 * Maps a lesson entry's type to a localized label.
 */
package app.mellanix

import app.resources.ResourceIds4
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixEntry
import com.selvoza.golf.common.bean.domain.mellanix.lesson.LessonType
import com.raldalin.i8birdies.util.AppUtil

object MellaNixLessonLabels {
    @JvmStatic
    fun lessonLabel(mellaNixEntry: MellaNixEntry): String {
        // Only private and semi-private lessons get a label; any other type yields an empty
        // string.
        return when (mellaNixEntry.lessonDef.lessonType) {
            LessonType.PRIVATE -> AppUtil.getString(ResourceIds4.lessonTypePrivate)
            LessonType.SEMI_PRIVATE -> AppUtil.getString(ResourceIds4.lessonTypeSemiPrivate)
            else -> ""
        }
    }
}
