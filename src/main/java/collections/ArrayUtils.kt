package collections

/**
 * Static utility methods pertaining to arrays.
 */
object ArrayUtils {
    val EMPTY_INTS = IntArray(0)
    val EMPTY_LONGS = LongArray(0)
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    fun idealByteArraySize(need: Int): Int {
        // Returns the smallest 2^i - 12 (i from 4 to 31) that holds need. For example, need 100
        // gives 116 (128 - 12). Larger needs come back unchanged.
        for (i in 4..31) if (need <= (1 shl i) - 12) return (1 shl i) - 12
        return need
    }

    fun idealIntArraySize(need: Int): Int {
        // Sizes in bytes and converts back. For example, need 10 gives 40 bytes, rounded to 52,
        // which is 13 ints.
        return idealByteArraySize(need * 4) / 4
    }

    fun idealLongArraySize(need: Int): Int {
        return idealByteArraySize(need * 8) / 8
    }

    /**
     * Only the first size elements are searched, and they must be sorted ascending. A size of 0
     * returns -1.
     */
    fun binarySearchInts(array: IntArray, size: Int, value: Int): Int {
        // This binary search implementation is similar to
        //  - Arrays.binarySearch(int[], int)
        //  - Arrays.binarySearch(int[], int, int, int)
        // The loop to check "== key" is inside.

        var lo = 0
        var hi = size - 1
        // Break when lo > hi, or we found the element
        while (lo <= hi) {
            // ushr binds looser than +, so this is (lo + hi) ushr 1. The unsigned shift keeps the
            // midpoint right even if the sum overflows.
            val mid: Int = lo + hi ushr 1
            if (array[mid] < value) {
                lo = mid + 1
            } else if (array[mid] > value) {
                hi = mid - 1
            } else {
                // best case
                return mid
            }
        }
        // Return 2's complement - not found.
        return lo.inv()
    }

    /**
     * Same contract as binarySearchInts, for long values.
     */
    fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1
        // Break when lo > hi, or we found the element
        while (lo <= hi) {
            val mid: Int = lo + hi ushr 1
            if (array[mid] < value) { lo = mid + 1 }
            else if (array[mid] > value) { hi = mid - 1 }
            else { return mid } // best case;
        }
        // Return 2's complement - not found.
        return lo.inv()
    }

    /**
     * Check whether two objects are equal.
     *
     * @param a a object.
     * @param b another object.
     * @return true if the two objects are equal.  Otherwise, returns false.
     */
    fun objectsEqual(a: Any?, b: Any?): Boolean {
        return a == b
    }
}
