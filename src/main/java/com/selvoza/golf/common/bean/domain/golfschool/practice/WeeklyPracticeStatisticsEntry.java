/*
 * Holds one student's weekly practice figures together with a required week attendance record. The
 * nested attendance type keeps a week start value and a list of day offsets, and it reports
 * whether a timestamp equals the start plus one of those offsets. The entry must be built with
 * that attendance record. Its counters stay at zero and its tier goals stay null until the setters
 * fill them. The today flag reads false until updateHasPracticedToday is called, which recomputes
 * it from the attendance record.
 */
package com.selvoza.golf.common.bean.domain.golfschool.practice;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

import static app.util2.CollectionUtils.isEmpty;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class WeeklyPracticeStatisticsEntry implements Serializable {

    /**
     * Immutable pair of a week start value and day offsets. The list reference is kept exactly as
     * passed, so any later change the caller makes to that list shows up in isAttended.
     */
    public static class WeekAttendanceStatistics implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Must be positive. The offsets are added to it directly, so the offsets and the
         * timestamps passed to isAttended must use the same unit as this value.
         */
        private final long weekStartDate;

        private final List<Integer> attendedDays;

        public WeekAttendanceStatistics(long weekStartDate, List<Integer> attendedDays) {
            // Guava checks: a start of zero or below throws IllegalArgumentException, and a null
            // list throws NullPointerException.
            checkArgument(weekStartDate > 0);
            checkNotNull(attendedDays);

            this.weekStartDate = weekStartDate;
            this.attendedDays = attendedDays;
        }

        public List<Integer> getAttendedDays() {
            return attendedDays;
        }

        public long getWeekStartDate() {
            return weekStartDate;
        }

        /**
         * Checks whether the timestamp equals the week start date plus one of the attended day offsets.
         */
        @Server
        public boolean isAttended(long timestamp) {
            // Because the constructor rejects null, this guard only matters for an empty list,
            // which always yields false.
            if (!isEmpty(attendedDays)) {
                for (int dayOffset : attendedDays) {
                    // Only an exact match counts. For a start of 1000 and offsets [0, 200], a
                    // timestamp of 1200 is attended, but 1100 or 1201 is not.
                    if (weekStartDate + dayOffset == timestamp) {
                        return true;
                    }
                }
            }
            return false;
        }

    }

    private static final long serialVersionUID = 1L;

    /**
     * This counter and the ones below it default to 0 until the server sets them. No range is
     * enforced.
     */
    private int activeDays;

    private int currentPoints;

    private int groupMemberCount;

    private int groupRanking;

    private boolean hasPracticedToday;

    private int homeDrillInMinutes;

    private int homeDrillWeeklyGoalInMinutes;

    private int rangeDrillInMinutes;

    private int rangeDrillWeeklyGoalInMinutes;

    private int streakDays;

    /**
     * The only required field. It is final and it is the sole input to updateHasPracticedToday.
     */
    private final WeekAttendanceStatistics weekAttendance;

    /**
     * Null until setTierGoals is called.
     */
    private List<PracticePlan.TierGoal> tierGoals;

    /**
     * The only required field is <code>weekAttendance</code>, which is used to check
     * whether the student has any practice today.
     */
    public WeeklyPracticeStatisticsEntry(WeekAttendanceStatistics weekAttendance) {
        // A null attendance record throws NullPointerException, so getWeekAttendance never returns
        // null.
        checkNotNull(weekAttendance);

        this.weekAttendance = weekAttendance;
    }

    public int getActiveDays() {
        return activeDays;
    }

    public int getCurrentPoints() {
        return currentPoints;
    }

    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public int getGroupRanking() {
        return groupRanking;
    }

    public int getHomeDrillInMinutes() {
        return homeDrillInMinutes;
    }

    public int getHomeDrillWeeklyGoalInMinutes() {
        return homeDrillWeeklyGoalInMinutes;
    }

    public int getRangeDrillInMinutes() {
        return rangeDrillInMinutes;
    }

    public int getRangeDrillWeeklyGoalInMinutes() {
        return rangeDrillWeeklyGoalInMinutes;
    }

    public int getStreakDays() {
        return streakDays;
    }

    public List<PracticePlan.TierGoal> getTierGoals() {
        return tierGoals;
    }

    public WeekAttendanceStatistics getWeekAttendance() {
        return weekAttendance;
    }

    /**
     * Returns the value stored by the last updateHasPracticedToday call, or false if that method
     * was never called.
     */
    public boolean hasPracticedToday() {
        return hasPracticedToday;
    }

    public void setActiveDays(int activeDays) {
        this.activeDays = activeDays;
    }

    public void setCurrentPoints(int currentPoints) {
        this.currentPoints = currentPoints;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public void setGroupRanking(int groupRanking) {
        this.groupRanking = groupRanking;
    }

    public void setHomeDrillInMinutes(int homeDrillInMinutes) {
        this.homeDrillInMinutes = homeDrillInMinutes;
    }

    public void setHomeDrillWeeklyGoalInMinutes(int homeDrillWeeklyGoalInMinutes) {
        this.homeDrillWeeklyGoalInMinutes = homeDrillWeeklyGoalInMinutes;
    }

    public void setRangeDrillInMinutes(int rangeDrillInMinutes) {
        this.rangeDrillInMinutes = rangeDrillInMinutes;
    }

    public void setRangeDrillWeeklyGoalInMinutes(int rangeDrillWeeklyGoalInMinutes) {
        this.rangeDrillWeeklyGoalInMinutes = rangeDrillWeeklyGoalInMinutes;
    }

    public void setStreakDays(int streakDays) {
        this.streakDays = streakDays;
    }

    public void setTierGoals(List<PracticePlan.TierGoal> tierGoals) {
        this.tierGoals = tierGoals;
    }

    /**
     * Updates <code>hasPracticedToday</code> field according to whether the timestamp is an attended day of the week.
     */
    @Server
    public void updateHasPracticedToday(long timestamp) {
        // Rejects zero and negative timestamps with IllegalArgumentException before checking
        // attendance.
        checkArgument(timestamp > 0);

        // The flag is overwritten on every call, so a timestamp that is not attended resets it to
        // false.
        hasPracticedToday = weekAttendance.isAttended(timestamp);
    }
}
