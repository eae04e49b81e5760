/*
 * Describes when a membership can be used, as a list of days plus start and finish timestamps, and
 * renders that as one line of email text. Day orders the week from 0 for Sunday to 6 for Saturday,
 * and both the sort and the no-gap check use that order. getEmailDisplayPattern picks a day label
 * by list size and by whether the days have gaps, then appends both formatted timestamps.
 */
package com.selvoza.golf.common.bean.domain.marketplace;

import com.google.common.base.Joiner;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.DateUtils2;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class MembershipSchedule implements Serializable {
    private static final long serialVersionUID = 1L;

    public static enum Day implements Serializable {
        SUNDAY("Sunday", 0), 
        MONDAY("Monday", 1), 
        TUESDAY("Tuesday", 2), 
        WEDNESDAY("Wednesday", 3), 
        THURSDAY("Thursday", 4), 
        FRIDAY("Friday", 5), 
        SATURDAY("Saturday", 6);
        
        private final String displayName;
        private final int order;
        
        private Day(String displayName, int order) {
            this.displayName = displayName;
            this.order = order;
        }

        public boolean isWeekday() {
            return this != SATURDAY && this != SUNDAY;
        }
        
        public boolean isWeekend() {
            return this == SATURDAY || this == SUNDAY;
        }

        @Override
        public String toString() {
            // Capitalises only the first letter, so MONDAY prints as Monday; the joined fallback
            // in getEmailDisplayPattern depends on this text.
            return name().substring(0, 1).toUpperCase() + name().substring(1).toLowerCase();
        }
    }

    private List<Day> availableDays;
    private long startTimestampBasedDay;
    private long finishTimestampBasedDay;
    
    /**
     * The list is stored as passed, not copied, so the caller and this object share it.
     */
    public MembershipSchedule(List<Day> availableDays, long startTimestampBasedDay, long finishTimestampBasedDay) {
        this.availableDays = availableDays;
        this.startTimestampBasedDay = startTimestampBasedDay;
        this.finishTimestampBasedDay = finishTimestampBasedDay;
    }
    
    /**
     * A null list gives false, while an empty or one-day list gives true because the loop never
     * runs. Sorted neighbours must differ by exactly one, so a repeated day or a gap fails.
     * Saturday with Sunday never counts as continuous, because Sunday sorts first.
     */
    private boolean isAvailableDaysContinuous() {
        if (availableDays == null) {
            return false;
        }
        
        sortAvailableDays();
        
        for (int i = 0; i < availableDays.size() - 1; i++) {
            if (availableDays.get(i).order != availableDays.get(i + 1).order - 1) {
                return false;
            }
        }
        
        return true;
    }
    
    private void sortAvailableDays() {
        CollectionUtils.sort(availableDays, new Comparator<Day>() {
            @Override
            public int compare(Day o1, Day o2) {
                return o1.order - o2.order;
            }
        });
    }

    public List<Day> getAvailableDays() {
        return availableDays;
    }
    
    /**
     * A null list gives null. Example: Wednesday, Monday, Tuesday has three entries with no gap,
     * so it renders as Monday - Wednesday followed by the two dates.
     */
    public String getEmailDisplayPattern() {
        if (availableDays == null) {
            return null;
        }
        
        String day = null;
        
        if (availableDays.size() == 1) {
            day = availableDays.get(0).displayName;
        } else if (availableDays.size() == 2) {
            // Two days are joined in list order, with no sorting and no range.
            day = availableDays.get(0).displayName + ", " + availableDays.get(availableDays.size() - 1).displayName;
        } else if (availableDays.size() == 7) {
            // Only the number of entries is tested, so seven entries give Everyday even if some
            // repeat.
            day = "Everyday";
        } else if (!availableDays.isEmpty() && isAvailableDaysContinuous()) {
            day = availableDays.get(0).displayName + " - " + availableDays.get(availableDays.size() - 1).displayName;
        } else {
            // An empty list reaches this branch and joins to an empty string, so the result then
            // starts with a comma.
            day = Joiner.on(", ").join(availableDays);
        }
        
        return day + ", " + DateUtils2.formatDate(startTimestampBasedDay) + "-" + DateUtils2.formatDate(finishTimestampBasedDay);
    }
    
    public long getFinishTimestampBasedDay() {
        return finishTimestampBasedDay;
    }
    
    public long getStartTimestampBasedDay() {
        return startTimestampBasedDay;
    }
    
    public void setAvailableDays(List<Day> availableDays) {
        this.availableDays = availableDays;
    }
    
    public void setFinishTimestampBasedDay(long finishTimestampBasedDay) {
        this.finishTimestampBasedDay = finishTimestampBasedDay;
    }
    
    public void setStartTimestampBasedDay(long startTimestampBasedDay) {
        this.startTimestampBasedDay = startTimestampBasedDay;
    }
}
