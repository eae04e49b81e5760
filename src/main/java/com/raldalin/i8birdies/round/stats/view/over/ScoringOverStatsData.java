/*
 * Builds the segment data for a scoring breakdown chart across birdie, par, bogey and double
 * bogey, each with a localized name and a color. fromCounts takes raw counts, and fromPercentages
 * divides each input by the number of 18-hole rounds and rounds it. Both factories skip entries
 * that are not positive (or below 0.1), sort the rest largest first, and return them in an
 * immutable list together with a total.
 */
package com.raldalin.i8birdies.round.stats.view.over;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.raldalin.i8birdies.round.stats.StatsUtil;
import com.raldalin.i8birdies.util.AppUtil;
import com.selvoza.framework.StringIds;

import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;

import java.util.Comparator;
import java.util.List;

public class ScoringOverStatsData {

    /**
     * Arguments are swapped in Float.compare, so larger values sort first.
     */
    private static final Comparator<Segment> VALUE_DESC = (segment, segment2) -> compareByValueDesc(segment, segment2);

    private static int compareByValueDesc(Segment segment, Segment segment2) {
        return Float.compare(segment2.value, segment.value);
    }

    /**
     * Declaration order is the order the factories visit the types. Name and color are resolved
     * through AppUtil once, when the enum is initialized.
     */
    public static enum Type {

        BIRDIE(StringIds.birdie, R.color.birdie),
        PAR(StringIds.par, R.color.par),
        BOGEY(StringIds.bogey, R.color.bogey),
        DOUBLE_BOGEY(StringIds.doubleBogey, R.color.doubleBogey);

        public final String name;
        public final int color;

        private Type(int nameStringId, int colorId) {
            this.name = AppUtil.getString(nameStringId);
            this.color = AppUtil.getColor(colorId);
        }
    }

    public static class Segment {

        public final Type type;
        public final float value;
        public final String label;

        private Segment(Type type, float value, String label) {
            this.type = type;
            this.value = value;
            this.label = label;
        }
    }

    public final List<Segment> items;
    public final float total;

    private ScoringOverStatsData(List<Segment> input, float total) {
        this.items = input;
        this.total = total;
    }

    /**
     * The total sums every count, but segments are made only for positive ones. For example,
     * counts 2, 9, 5, 0 give a total of 16 and items PAR 9, BOGEY 5, BIRDIE 2. A negative count
     * lowers the total without adding a segment.
     */
    public static ScoringOverStatsData fromCounts(int birdie, int par, int bogey, int doubleBogey) {
        float total = 0;

        List<Segment> list = Lists.newArrayList();
        for (Type type : Type.values()) {
            int value = 0;

            switch (type) {
                case BIRDIE:
                    value = birdie;
                    break;
                case PAR:
                    value = par;
                    break;
                case BOGEY:
                    value = bogey;
                    break;
                case DOUBLE_BOGEY:
                    value = doubleBogey;
                    break;
            }

            total += value;

            if (value > 0) {
                list.add(new Segment(type, value, String.valueOf(value)));
            }
        }

        CollectionUtil.sort(list, VALUE_DESC);

        return new ScoringOverStatsData(ImmutableList.copyOf(list), total);
    }

    /**
     * Each input is divided by total18HoleRounds and passed through StatsUtil.roundPercent. Only
     * results of at least 0.1 become segments, and the total sums just those, so it need not equal
     * 100. When total18HoleRounds is zero or negative, nothing is divided, and the result is an
     * empty list with a total of 0.
     */
    public static ScoringOverStatsData fromPercentages(
            int birdiePercent, int parPercent, int bogeyPercent, int doubleBogeyPercent, int total18HoleRounds) {

        float total = 0;

        List<Segment> list = Lists.newArrayList();

        for (Type type : Type.values()) {
            float value = 0;

            switch (type) {
                case BIRDIE:
                    value = birdiePercent;
                    break;
                case PAR:
                    value = parPercent;
                    break;
                case BOGEY:
                    value = bogeyPercent;
                    break;
                case DOUBLE_BOGEY:
                    value = doubleBogeyPercent;
                    break;
            }

            if (total18HoleRounds > 0) {
                float n = StatsUtil.roundPercent(value / total18HoleRounds);

                if (n > 0 && n >= 0.1f) {
                    // Strips ".0" so whole values read cleanly, e.g. 12.0 becomes "12" while 12.5
                    // stays "12.5".
                    String label = String.valueOf(n).replace(".0", "");
                    list.add(new Segment(type, n, label));
                    total += n;
                }
            }
        }

        CollectionUtil.sort(list, VALUE_DESC);

        return new ScoringOverStatsData(ImmutableList.copyOf(list), total);
    }

}
