package numbers

/** The whole numbers from a first to a last value, both included. */
class IntRangeList private constructor(private val range: IntRange) {

    fun toArrayList(): ArrayList<Int> = ArrayList(range.toList())

    companion object {
        @JvmStatic
        fun of(first: Int, last: Int): IntRangeList = IntRangeList(first..last)
    }
}
