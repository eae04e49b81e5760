/*
 * Maps long keys to values using a key array kept in ascending order and searched by binary
 * search. get and replace find entries through indexOfKey. put builds and returns a new array,
 * while replace overwrites a value in place.
 */
package persistent

class LongSparseArray internal constructor(
    private val size: Int,
    private val keys: LongArray,
    private val values: Array<Any?>
) {

    /**
     * Returns the key's index when present and a negative value otherwise; get and replace only
     * test the sign.
     */
    private fun indexOfKey(key: Long): Int {
        var lo = 0
        var hi = size - 1

        // Empty array
        if (hi == -1) return -1

        // Single entry, checked without searching
        if (hi == 0) {
            val onlyKey = keys[0]
            if (onlyKey == key) return 0
            if (onlyKey > key) return -2
            return -1
        }

        // Example: keys [1,3,5], key 4. mid=1 (3<4) sets lo=2; mid=2 (5>4) sets hi=1; the loop
        // exits and returns lo.inv() = -3.
        loop@ while (lo <= hi) {
            // Indices are non-negative, so an unsigned shift is safe
            val mid = (lo + hi) ushr 1
            val midVal = keys[mid]
            val comparison = midVal - key
            when {
                comparison < 0 -> {
                    lo = mid + 1
                }
                comparison > 0 -> {
                    hi = mid - 1
                }
                else -> {
                    return mid // key found
                }
            }
        }
        return lo.inv() // -(insertion index + 1), always negative
    }

    operator fun get(key: Long): Any? {
        val index = indexOfKey(key)
        // A missing key and a key stored with a null value both give null.
        return if (index >= 0) values[index] else null
    }

    /**
     * This array is left as it is. The result holds every entry with a non-null value plus the new
     * one, so entries whose value is null are dropped.
     */
    fun put(key: Long, value: Any?): LongSparseArray {
        val insertionIndex = size

        val newInsertionIndex = values.count { it != null } + 1
        val newKeys = LongArray(newInsertionIndex)
        val newValues =
            arrayOfNulls<Any>(newInsertionIndex)


        // A count of 1 means there were no non-null values, so the new key becomes the only entry.
        if (newInsertionIndex > 1) {
            var i = 0
            var index = 0
            // Copy the non-null entries, placing the new key before the first larger key
            do {
                if (index >= newInsertionIndex || i >= insertionIndex) {
                    break
                }
                val iKey = keys[i]
                val iValue = values[i]
                // Example: keys [1,3], put(2). Key 1 is copied to slot 0, then key 3 > 2 puts 2 in
                // slot 1 and the loop breaks with i=1.
                if (iKey > key) {
                    newKeys[index] = key
                    newValues[index] = value
                    index++
                    break
                }
                if (iValue != null) {
                    newKeys[index] = iKey
                    newValues[index] = iValue
                    index++
                }
                i++
            } while (i < insertionIndex)
            // When i reaches the old size, no larger key was found. Example: keys [1,3], put(5)
            // copies both keys and then puts 5 in the last slot, giving [1,3,5].
            val shouldAppendEndOfRange = i == insertionIndex
            if (shouldAppendEndOfRange) {
                newKeys[newInsertionIndex - 1] = key
                newValues[newInsertionIndex - 1] = value
            } else {
                // Copies the remaining non-null entries after the new key; in the put(2) example,
                // 3 fills slot 2.
                while (index < newInsertionIndex) {
                    val iKey = keys[i]
                    val iValue = values[i]
                    if (iValue != null) {
                        newKeys[index] = iKey
                        newValues[index] = iValue
                        index++
                    }
                    i++
                }
            }
        } else {
            newKeys[0] = key
            newValues[0] = value
        }
        return LongSparseArray(newInsertionIndex, newKeys, newValues)
    }

    /**
     * Unlike put, this writes into the current values array. It returns false and changes nothing
     * when the key is absent.
     */
    fun replace(key: Long, value: Any?): Boolean {
        val insertionIndex = indexOfKey(key)
        return if (insertionIndex < 0) {
            false
        } else {
            values[insertionIndex] = value
            true
        }
    }
}
