/*
 * Orders element indexes by descending mask and groups indexes with equal masks. It then builds
 * index sets of a requested size that hold every index from higher groups before any from lower
 * ones. Only the first group that cannot be taken whole is combined freely, so ties at the cut-off
 * give several candidate sets. Each set is sorted and scored by summing a caller-supplied pair
 * score over consecutive indexes, optionally starting with a score from an initial value to the
 * first index.
 */
package app.scoring

import util.compare.ComparatorUtil

/**
 * Picks combinations of element indexes, preferring elements with higher masks, and scores them.
 */
internal class GroupCombinations<T>(
    private val elements: List<T>,
    masks: List<Int>
) {
    // Element indexes grouped by equal mask, highest mask first, each group in index order.
    private val groups: List<List<Int>>

    init {
        // Masks are cut or padded with 0 to match the elements, e.g. three elements with masks [2]
        // become [2, 0, 0].
        val unifiedPriorities = when {
            masks.size > elements.size -> masks.take(elements.size)
            masks.size < elements.size -> masks + List(elements.size - masks.size) { 0 }
            else -> masks
        }

        // Sorting puts higher masks first and equal masks in index order, e.g. masks [1, 3, 1]
        // sort to indexes 1, 0, 2 and group as [[1], [0, 2]].
        groups = unifiedPriorities
            .withIndex()
            .sortedWith(TieBreakComparator(ValueComparator()))
            .run {
                when {
                    isEmpty() -> emptyList()
                    else -> {
                        val groups = mutableListOf<List<Int>>()
                        var priority = first().value
                        var indexes = mutableListOf<Int>()
                        forEach {
                            val index = it.index
                            val value = it.value
                            // A new group starts whenever the mask changes, which groups correctly
                            // only because the sort placed equal masks next to each other.
                            if (value != priority) {
                                groups.add(indexes.toList())
                                indexes = mutableListOf()
                                priority = value
                            }
                            indexes.add(index)
                        }
                        // Adds the last group, which the loop never closes.
                        if (indexes.isNotEmpty()) {
                            groups.add(indexes.toList())
                        }
                        groups
                    }
                }
            }
    }

    // Takes whole groups while they fit, then every combination of the rest from the next group.
    private fun selectCombinations(requiredCount: Int): List<List<Int>> {
        if (requiredCount > elements.size) {
            return emptyList()
        }

        var count = requiredCount
        val indexList = mutableListOf<Int>()
        groups.forEach { group ->
            when {
                // With groups [[1], [0, 2]] and requiredCount 2, index 1 is taken whole, leaving
                // count 1, and the next group then yields [[0, 1], [1, 2]].
                count > group.size -> {
                    count -= group.size
                    indexList.addAll(group)
                }
                count == group.size -> {
                    indexList.addAll(group)
                    return listOf(indexList.sorted())
                }
                else -> return combinations(group, count).let {
                    when {
                        indexList.isEmpty() -> it
                        else -> it.map { list ->
                            (indexList + list).sorted()
                        }
                    }
                }
            }
        }
        return emptyList()
    }

    fun scoreCombinations(
        initial: T?,
        count: Int,
        accumulating: (T, T) -> Double
    ): List<Pair<List<Int>, Double>> {
        if (count <= 0) {
            return emptyList()
        }

        // Cache of pair scores; index -1 stands for the initial value.
        val pairedScores = mutableMapOf<IndexPair, Double>()
        return selectCombinations(count)
            .map { indexes ->
                if (indexes.isEmpty()) {
                    Pair(indexes, 0.0)
                } else {
                    val firstIndex = indexes.first()
                    val initialScore = initial?.let {
                        val indexPair = IndexPair(-1, firstIndex)
                        pairedScores.getOrPut(indexPair) {
                            accumulating(initial, elements[firstIndex])
                        }
                    } ?: 0.0
                    // Sums over neighbours in sorted order, e.g. indexes [0, 2, 3] with a null
                    // initial give 0 + accumulating(elements[0], elements[2]) +
                    // accumulating(elements[2], elements[3]).
                    Pair(indexes, indexes.zipWithNext().fold(initialScore) { score, pair ->
                        val indexPair = IndexPair(pair.first, pair.second)
                        // Combinations share neighbour pairs, so the map makes accumulating run
                        // once per distinct ordered pair within one call.
                        score + pairedScores.getOrPut(indexPair) {
                            accumulating(elements[pair.first], elements[pair.second])
                        }
                    })
                }
            }
    }

    /**
     * Data class equality makes it usable as a map key; (a, b) and (b, a) are distinct keys.
     */
    private data class IndexPair(
        val index1: Int,
        val index2: Int
    )

    /**
     * The arguments are swapped, so larger mask values sort first.
     */
    private class ValueComparator : Comparator<IndexedValue<Int>> {
        override fun compare(
            o1: IndexedValue<Int>,
            o2: IndexedValue<Int>
        ) = ComparatorUtil.compareValues(o2.value, o1.value)
    }

    private class TieBreakComparator(
        private val comparator: Comparator<IndexedValue<Int>>
    ) : Comparator<IndexedValue<Int>> {
        override fun compare(
            o1: IndexedValue<Int>,
            o2: IndexedValue<Int>
        ): Int {
            val compare = comparator.compare(o1, o2)
            return if (compare != 0) {
                compare
            } else ComparatorUtil.compareValues(o1.index, o2.index)
        }
    }
}
