/*
 * Orders stay areas by descending weight, heaviest first when sorted.
 */
package app.scoring

class StayDurationComparator : Comparator<WeightedArea.Stay> {
    override fun compare(o1: WeightedArea.Stay, o2: WeightedArea.Stay): Int {
        return o2.weight.compareTo(o1.weight)
    }
}
