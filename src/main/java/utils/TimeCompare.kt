package utils

/** Orders timestamps (milliseconds), older first. */
object TimeCompare {

    @JvmStatic
    fun compare(first: Long, second: Long): Int = first.compareTo(second)
}
