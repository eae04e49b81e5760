/*
 * Stores one user's practice on one drill within a plan, with its duration, attempt counts, and
 * creation and deletion times. The server constructor fixes the plan, user, tier, drill and type.
 * The id is assigned later through setIdForCreate. setCreateTimestamp derives the local date and
 * the start dates of its week and month from one timestamp and zone, so those fields agree only
 * when set through it. Deletion is marked by a positive deleteTimestamp. Four composite indexes
 * each begin with userId, then deleteTimestamp. They end in date, planId and drillId,
 * createTimestamp, or planId and createTimestamp.
 */
package com.selvoza.golf.common.bean.domain.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.Index4;
import com.selvoza.golf.common.apiservice.Index5;
import com.selvoza.golf.common.apiservice.Index6;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.List;
import java.util.TimeZone;

import app.util2.Clock;

/**
 * A practice done by a user on one drill.
 */
@Entity(database = "golfSchool", replicaSet = "learn")
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class PracticeLog implements Serializable, WithId<PracticeLogId> {
    public static final int ATTEMPT_GROUP_SIZE = 5;
    private static final long serialVersionUID = 1L;

    /**
     * The list of achieved attempts, see {@link #totalAchievedAttempts}.
     */
    private List<Integer> achievedAttempts;
    /**
     * When this object was created
     */
    @Index5(group = "userId, deleteTimestamp and createTimestamp", order = 2)
    @Index6(group = "userId, deleteTimestamp, planId and createTimestamp", order = 3)
    private long createTimestamp;
    /**
     * The date this log was created, in the given time zone
     */
    @Index3(group = "userId, deleteTimestamp and date", order = 2)
    @Server
    private long date;
    /**
     * When this object was deleted, 0 if not deleted.
     */
    @Index3(group = "userId, deleteTimestamp and date", order = 1)
    @Index4(group = "userId, deleteTimestamp, planId and drillId", order = 1)
    @Index5(group = "userId, deleteTimestamp and createTimestamp", order = 1)
    @Index6(group = "userId, deleteTimestamp, planId and createTimestamp", order = 1)
    @Server
    private long deleteTimestamp;

    /**
     * The total practice duration, in minutes.
     */
    private int durationInMinutes;
    /**
     * The primary key. The constructor leaves it null, so getId returns null until setIdForCreate
     * is called.
     */
    @Primary
    private PracticeLogId id;
    /**
     * The start date of the month in which this log was created
     */
    @Server
    private long startDateOfMonth;
    /**
     * The start date of the week in which this log was created.
     */
    @Server
    private long startDateOfWeek;
    /**
     * The total number of attempts of this practice.
     */
    private int totalAttempts;
    /**
     * The plan this log belongs to. It is the third key part in Index4 and Index6, after user and
     * deletion time.
     */
    @Index4(group = "userId, deleteTimestamp, planId and drillId", order = 2)
    @Index6(group = "userId, deleteTimestamp, planId and createTimestamp", order = 2)
    @NotNull
    private PracticePlanId planId;
    /**
     * The user id this log belongs to.
     */
    @Index3(group = "userId, deleteTimestamp and date", order = 0)
    @Index4(group = "userId, deleteTimestamp, planId and drillId", order = 0)
    @Index5(group = "userId, deleteTimestamp and createTimestamp", order = 0)
    @Index6(group = "userId, deleteTimestamp, planId and createTimestamp", order = 0)
    @NotNull
    private UserId userId;
    /**
     * Tier of the plan the drill was practiced at; the constructor only accepts values
     * PracticePlan.checkTierLevel approves.
     */
    private int tierLevel;
    /**
     * The drill id this log belongs to
     */
    @Index4(group = "userId, deleteTimestamp, planId and drillId", order = 3)
    @NotNull
    private PracticeDrillId drillId;
    /**
     * The drill type this log belongs to
     */
    @NotNull
    private PracticeDrill.Type drillType;
    /**
     * The sum of achieved attempts.
     */
    private int totalAchievedAttempts;

    /**
     * Note: this constructor is only for server side code.
     */
    @Server
    public PracticeLog(PracticePlanId planId, UserId userId, int tierLevel, PracticeDrillId drillId, PracticeDrill.Type drillType) {
        // Each null argument throws NullPointerException before any field is assigned, so a log
        // built here has a plan, user, drill and type.
        Preconditions.checkNotNull(planId);
        Preconditions.checkNotNull(userId);
        // checkTierLevel returns a boolean; false makes checkArgument throw
        // IllegalArgumentException.
        Preconditions.checkArgument(PracticePlan.checkTierLevel(tierLevel));
        Preconditions.checkNotNull(drillId);
        Preconditions.checkNotNull(drillType);

        this.planId = planId;
        this.userId = userId;
        this.tierLevel = tierLevel;
        this.drillId = drillId;
        this.drillType = drillType;
        // Starting at -1 lets callers of getTotalAchievedAttempts tell an unset total from a real
        // sum of zero.
        totalAchievedAttempts = -1; // -1 until it is set
    }

    public List<Integer> getAchievedAttempts() {
        return achievedAttempts;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    @Server
    public long getDate() {
        return date;
    }

    @Server
    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    @Server
    public PracticeDrillId getDrillId() {
        return drillId;
    }

    @Server
    public PracticeDrill.Type getDrillType() {
        return drillType;
    }

    public int getDurationInMinutes() {
        return durationInMinutes;
    }

    @Server
    public PracticePlanId getPlanId() {
        return planId;
    }

    public long getStartDateOfMonth() {
        return startDateOfMonth;
    }

    public long getStartDateOfWeek() {
        return startDateOfWeek;
    }

    @Server
    public int getTierLevel() {
        return tierLevel;
    }

    public int getTotalAchievedAttempts() {
        return totalAchievedAttempts;
    }

    public int getTotalAttempts() {
        return totalAttempts;
    }

    public UserId getUserId() {
        return userId;
    }

    public boolean isAssessmentDrill() {
        return drillType == PracticeDrill.Type.ASSESSMENT;
    }

    @Server
    public boolean isDeleted() {
        // Any positive value counts as deleted; the default 0, or a negative value, reads as not
        // deleted.
        return deleteTimestamp > 0;
    }

    public void setAchievedAttempts(List<Integer> achievedAttempts) {
        this.achievedAttempts = achievedAttempts;
    }

    @Server
    public void setCreateTimestamp(long createTimestamp, TimeZone timeZone) {
        // Zero or negative timestamps throw IllegalArgumentException, so the calendar fields below
        // are derived from a real instant.
        Preconditions.checkArgument(createTimestamp > 0);
        Preconditions.checkNotNull(timeZone);

        // The raw instant is stored unchanged. The derived fields depend on the zone, so the same
        // instant can fall on different dates for different zones.
        this.createTimestamp = createTimestamp;

        date = Clock.toDate(createTimestamp, timeZone);

        // The week start is found as a timestamp first and then converted with the same zone, so
        // startDateOfWeek is in the same form as date.
        final long startTimestampOfWeek = Clock.startTimestampOfWeek(createTimestamp, timeZone);
        startDateOfWeek = Clock.toDate(startTimestampOfWeek, timeZone);

        // The month start goes through the same two steps as the week start.
        final long startTimestampOfMonth = Clock.startTimestampOfMonth(createTimestamp, timeZone);
        startDateOfMonth = Clock.toDate(startTimestampOfMonth, timeZone);
    }

    @Server
    public void setDurationInMinutes(int durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
    }

    /**
     * The only setter for the primary key; getId, required by WithId, returns what is set here.
     */
    public void setIdForCreate(PracticeLogId id) {
        this.id = id;
    }

    public void setTotalAchievedAttempts(int totalAchievedAttempts) {
        this.totalAchievedAttempts = totalAchievedAttempts;
    }

    @Server
    public void setTotalAttempts(int totalAttempts) {
        // Negative counts throw IllegalArgumentException; zero is accepted.
        Preconditions.checkArgument(totalAttempts >= 0);
        this.totalAttempts = totalAttempts;
    }

    @Override
    public PracticeLogId getId() {
        return id;
    }

}
