package util

/** Text comparisons. */
object TextUtil {

    /** True when both are null or both are equal. */
    @JvmStatic
    fun equalsNullSafe(a: Any?, b: Any?): Boolean = com.selvoza.framework.equalsNullSafe(a, b)
}
