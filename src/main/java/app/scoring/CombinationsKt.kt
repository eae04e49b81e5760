/*
 * Backtracks over one shared buffer, copying it into the result whenever it reaches the requested
 * size.
 */
package app.scoring

// Returns every combination of [count] elements of [list], each in list order.
internal fun <T> combinations(list: List<T>, count: Int) = combinationsImpl(list, count)

private fun <T> combinationsImpl(list: List<T>, count: Int) = when {
    // A non-positive count yields one empty combination, and a count above the list size yields
    // none.
    count <= 0 -> listOf(emptyList())
    count > list.size -> emptyList()
    else -> {
        val result = mutableListOf<List<T>>()
        collectCombinations(mutableListOf(), count, result, list, 0)
        result
    }
}

private fun <T> collectCombinations(combination: MutableList<T>, count: Int, result: MutableList<List<T>>, list: List<T>, listIndex: Int) {
    if (combination.size == count) {
        result.add(combination.toList())
        return
    }

    // Stops early enough to leave room for the picks still needed, e.g. size 4, count 2 and an
    // empty buffer allow first picks at indexes 0 to 2.
    val lastIndex = list.size - (count - combination.size)
    for (i in listIndex..lastIndex) {
        combination.add(list[i])
        collectCombinations(combination, count, result, list, i + 1)
        combination.removeAt(combination.lastIndex)
    }
}
