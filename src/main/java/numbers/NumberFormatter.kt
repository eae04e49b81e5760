package numbers

import java.text.NumberFormat

/** Counts as the screens show them. */
object NumberFormatter {

    /** [count] with the locale's digit grouping ("1,234"). */
    @JvmStatic
    fun formatCount(count: Int): String = NumberFormat.getIntegerInstance().format(count.toLong())
}
