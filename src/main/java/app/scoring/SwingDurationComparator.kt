/*
 * Orders swing areas by descending weight, heaviest first when sorted.
 */
package app.scoring

class SwingDurationComparator : Comparator<WeightedArea.Swing> {
    override fun compare(o1: WeightedArea.Swing, o2: WeightedArea.Swing): Int {
        return o2.weight.compareTo(o1.weight)
    }
}
