/*
 * Builds the choices of a round statistics filter as labelled Filter values. CompareFilter encodes
 * a round scope in years, days and roundCount using sentinel values, and HoleTypeFilter holds the
 * played-holes type; both take their labels from string resources when constructed. ofFilterGroup
 * turns a RoundStatistics2Filter into a SCOPE group and a HOLES group, and getYear extracts a
 * calendar year from a timestamp.
 */
package com.raldalin.i8birdies.round.stats.statistics;

import androidx.annotation.NonNull;

import app.resources.ResourceIds4;

import com.selvoza.golf.common.bean.domain.play.HandicapRangeType;
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.stats.StatsChartHelper;
import com.raldalin.i8birdies.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serialization keeps the label text as built, so a restored filter shows the label from when it
 * was created.
 */
public abstract class Filter implements StatisticItem, Serializable {
    public final String label;
    public final boolean requirePremium;

    public Filter(String label, boolean requirePremium) {
        this.label = label;
        this.requirePremium = requirePremium;
    }

    @Override
    public boolean getRequirePremium() {
        return this.requirePremium;
    }

    @NonNull
    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    abstract public Float getLayoutRatio();

    abstract public boolean isAll();

    public static class CompareFilter extends Filter {
        /**
         * Scope values decode as all zero for every round, Integer.MAX_VALUE with -1 and -1 for
         * none, and one positive field for a limited scope; among these factories only the
         * all-rounds and none choices need no premium.
         */
        public static CompareFilter ofAllRound(){
            return new CompareFilter(AppUtil.getString(ResourceIds4.allRounds), false, 0, 0, 0, null);
        }

        public static CompareFilter ofRoundCount(int roundCount){
            // Counts above 1 use the formatted lastRounds text with the count; any other count,
            // such as 1, uses the single lastRound text.
            String label = roundCount > 1 ? AppUtil.getFormattedString(ResourceIds4.lastRounds, Integer.valueOf(roundCount)) : AppUtil.getString(ResourceIds4.lastRound);
            return new CompareFilter(label, true, 0, 0, roundCount, null);
        }

        public static CompareFilter ofYears(int year){
            return ofYears(year, false);
        }

        public static CompareFilter ofHandicapRange(HandicapRangeType handicapRangeType){
            // Shares the none sentinels, so only the non-null handicapRange keeps isNone false for
            // it.
            return new CompareFilter(StatsChartHelper.describeHandicapRange(handicapRangeType), true, Integer.MAX_VALUE, -1, -1, handicapRangeType);
        }

        public static CompareFilter ofYears(int year, boolean getLabelFromResource){
            // The resource label wins over everything; otherwise a negative year means a span of
            // past years labelled by its magnitude, -3 giving pastYears with 3, and any other year
            // is shown as its number.
            String label = year + "";
            if(getLabelFromResource){
                label = AppUtil.getString(ResourceIds4.yearLabel);
            }else if(year < 0){
                label = AppUtil.getFormattedString(ResourceIds4.pastYears, -year);
            }
            return new CompareFilter(label, true, year, 0, 0, null);
        }

        public static CompareFilter ofNone(){
            return new CompareFilter(AppUtil.getString(ResourceIds4.none), false, Integer.MAX_VALUE, -1, -1, null);
        }

        public static CompareFilter ofDays(int days){
            String label = AppUtil.getFormattedString(ResourceIds4.lastDays, Integer.valueOf(days));
            return new CompareFilter(label, true, 0, days, 0, null);
        }

        public final int years;
        public final int days;
        public final int roundCount;
        public final HandicapRangeType handicapRange;

        CompareFilter(
                String label,
                boolean requirePremium,
                int years,
                int days,
                int roundCount,
                HandicapRangeType handicapRange) {
            super(label, requirePremium);
            this.days = days;
            this.years = years;
            this.roundCount = roundCount;
            this.handicapRange = handicapRange;
        }

        public boolean isAll(){
            return this.years == 0 && this.days == 0 && this.roundCount == 0;
        }

        public boolean isNone(){
            return this.years == Integer.MAX_VALUE && this.days == -1 && this.roundCount == -1 && this.handicapRange == null;
        }

        @Override
        public boolean equals(Object object) {
            if(this == object){
                return true;
            }
            if(!(object instanceof CompareFilter)){
                return false;
            }
            CompareFilter filter = (CompareFilter)object;
            // Equality and hashCode use only the four scope fields, so filters with different
            // labels or premium flags compare equal when their scope matches.
            return this.days == filter.days && this.years == filter.years &&
                    this.roundCount == filter.roundCount && this.handicapRange == filter.handicapRange;
        }

        @Override
        public int hashCode() {
            int result = days;
            result = 31 * result + years;
            result = 31 * result + roundCount;
            result = 31 * result + (handicapRange != null ? handicapRange.hashCode() : 0);
            return result;
        }

        @Override
        public Float getLayoutRatio() {
            return null;
        }
    }

    /**
     * The played-holes part of a statistics filter: all holes, 9 holes or 18 holes. ALL is the
     * "all" choice.
     */
    public static class HoleTypeFilter extends Filter {
        public final RoundStatistics2Filter.PlayHoleType playHoleType;

        public HoleTypeFilter(RoundStatistics2Filter.PlayHoleType playHoleType) {
            // Nine and eighteen holes get their own labels; every other type, including ALL, shows
            // the all-holes label.
            super(AppUtil.getString(playHoleType == RoundStatistics2Filter.PlayHoleType.NINE_HOLES ? R.string.filter_9_holes
                    : playHoleType == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES ? R.string.filter_18_holes
                    : R.string.allHoles), false);
            this.playHoleType = playHoleType;
        }

        @Override
        public boolean isAll() {
            return playHoleType == RoundStatistics2Filter.PlayHoleType.ALL;
        }

        @Override
        public boolean equals(Object object) {
            // Only playHoleType counts, matching hashCode; the label is derived from it anyway.
            return object instanceof HoleTypeFilter && ((HoleTypeFilter) object).playHoleType == playHoleType;
        }

        @Override
        public int hashCode() {
            return playHoleType.hashCode();
        }

        @Override
        public Float getLayoutRatio() {
            return null;
        }
    }

    /**
     * One part of a statistics filter, as a Filter with its label: SCOPE is which rounds count
     * (all, the last rounds or the last days), HOLES the played holes.
     */
    public static class FilterGroup implements Serializable {
        public enum Type {
            SCOPE,
            HOLES
        }

        public final Type type;
        private final Filter filter;

        public FilterGroup(Type type, Filter filter) {
            this.type = type;
            this.filter = filter;
        }

        public Filter getFilter() {
            return filter;
        }
    }

    /** The groups of a statistics filter, SCOPE first. */
    public static List<FilterGroup> ofFilterGroup(RoundStatistics2Filter filter) {
        CompareFilter scope;
        // A positive roundCount takes precedence over days, so roundCount 10 with days 30 gives
        // the last-10-rounds scope; with neither positive the scope is all rounds, and year or
        // handicap scopes are never produced here.
        if (filter.getRoundCount() > 0) {
            scope = CompareFilter.ofRoundCount(filter.getRoundCount());
        } else if (filter.getDays() > 0) {
            scope = CompareFilter.ofDays(filter.getDays());
        } else {
            scope = CompareFilter.ofAllRound();
        }
        List<FilterGroup> groups = new ArrayList<>();
        groups.add(new FilterGroup(FilterGroup.Type.SCOPE, scope));
        groups.add(new FilterGroup(FilterGroup.Type.HOLES, new HoleTypeFilter(filter.getPlayHoleType())));
        return groups;
    }

    public static int getYear(long timestamp) {
        // Calendar.getInstance uses the default time zone, so a timestamp near New Year can fall
        // in different years on devices in different zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.YEAR);
    }
}
