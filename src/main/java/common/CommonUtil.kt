package common

import com.raldalin.i8birdies.course2.ClubCourseItem
import com.raldalin.i8birdies.course2.toSearchItem
import com.raldalin.i8birdies.teetime.manager.TeeTimeSearchItem
import com.selvoza.golf.common.bean.domain.course.CityCard
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Small helpers shared by screens: null-safe equality, text truncation, deep copies and a background executor. */
object CommonUtil {

    /** Runs blocking work (uploads, file copies) off the main thread, one task at a time. */
    @JvmStatic
    val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    /** True when both are null or equal. */
    @JvmStatic
    fun isEqual(a: Any?, b: Any?): Boolean = a == b

    /** The first [maxLength] characters of [text]; null stays null. */
    @JvmStatic
    fun truncate(text: String?, maxLength: Int): String? =
        if (text == null || text.length <= maxLength) text else text.substring(0, maxLength)

    /** A deep copy made by serializing [value] and reading it back; null stays null. */
    @JvmStatic
    fun clone(value: Serializable?): Any? {
        if (value == null) return null
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        return ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() }
    }

    /** The search item of a city row (type 1), as the city search list builds it. */
    @JvmStatic
    fun cityToSearchItem(city: CityCard): TeeTimeSearchItem = city.toSearchItem()

    /** The search item of a club or course row (type 2). */
    @JvmStatic
    fun courseToSearchItem(item: ClubCourseItem): TeeTimeSearchItem = item.toSearchItem()
}
