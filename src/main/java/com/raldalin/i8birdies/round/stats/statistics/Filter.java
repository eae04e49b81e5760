package com.raldalin.i8birdies.round.stats.statistics;

import androidx.annotation.NonNull;

import app.resources.ResourceIds4;

import com.selvoza.golf.common.bean.domain.play.HandicapRangeType;
import com.raldalin.i8birdies.round.stats.StatsChartHelper;
import com.raldalin.i8birdies.util.AppUtil;

import java.io.Serializable;
import java.util.Calendar;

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

    /**
     * Range is encoded in the numbers. All zero means all rounds. MAX_VALUE, -1, -1 with no
     * handicap range means none.
     */
    public static class CompareFilter extends Filter {
        public static CompareFilter ofAllRound(){
            return new CompareFilter(AppUtil.getString(ResourceIds4.allRounds), false, 0, 0, 0, null);
        }

        public static CompareFilter ofRoundCount(int roundCount){
            // Counts of 1 or less use the singular label.
            String label = roundCount > 1 ? AppUtil.getFormattedString(ResourceIds4.lastRounds, Integer.valueOf(roundCount)) : AppUtil.getString(ResourceIds4.lastRound);
            return new CompareFilter(label, true, 0, 0, roundCount, null);
        }

        public static CompareFilter ofYears(int year){
            return ofYears(year, false);
        }

        public static CompareFilter ofHandicapRange(HandicapRangeType handicapRangeType){
            // Uses the same numbers as ofNone, so only the non-null range tells the two apart.
            return new CompareFilter(StatsChartHelper.describeHandicapRange(handicapRangeType), true, Integer.MAX_VALUE, -1, -1, handicapRangeType);
        }

        public static CompareFilter ofYears(int year, boolean getLabelFromResource){
            String label = year + "";
            // A resource label replaces the year text whatever the year is.
            if(getLabelFromResource){
                label = AppUtil.getString(ResourceIds4.yearLabel);
            }else if(year < 0){
                // A negative year means the past N years. Example: -3 shows the label for 3.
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
            // Handicap range is ignored here, and only the zero encoding counts as all.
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
            // Label and premium flag are not compared, so filters with equal ranges match even
            // when labelled differently.
            return this.days == filter.days && this.years == filter.years &&
                    this.roundCount == filter.roundCount && this.handicapRange == filter.handicapRange;
        }

        @Override
        public Float getLayoutRatio() {
            return null;
        }
    }

    public static int getYear(long timestamp) {
        // Uses the default calendar and time zone, so the year follows local time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.YEAR);
    }
}
