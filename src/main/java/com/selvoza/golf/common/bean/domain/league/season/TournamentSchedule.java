/*
 * Represents one planned tournament slot within a league season: a schedule id that alone decides
 * equality and hashing, an optional name, time range and course, and the id of a real tournament
 * once one is linked. sync copies fields in from a Tournament or from an update entry.
 * validate(season) checks fields against the owning season and stamps the creation time the first
 * time it runs. The two comparators both key on duration start, and only the second one handles
 * schedules without a range.
 */
package com.selvoza.golf.common.bean.domain.league.season;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServerField;
import com.selvoza.golf.common.bean.domain.WithTimeRange;
import com.selvoza.golf.common.bean.domain.course.CourseInfo;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.exception.ServerValidationException;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;

import java.io.Serializable;
import java.util.Comparator;

import app.util2.Clock;
import app.util2.KeyComparators;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class TournamentSchedule implements Serializable, WithTimeRange {

    private static final long serialVersionUID = 1L;

    /**
     * Uses getDurationStart, which dereferences the duration, so every schedule compared by it
     * must have a non-null range.
     */
    public static final KeyComparators.KeyComparator<TournamentSchedule> DURATION_START_DESCENDING_COMPARATOR = KeyComparators.comparingLong(
        TournamentSchedule::getDurationStart, true);

    // Dated schedules first, by start ascending; undated ones after them, by creation time
    public static final Comparator<TournamentSchedule> TOURNAMENT_SCHEDULE_COMPARATOR = (o1, o2) -> {
        // Example: start 100 against an undated schedule gives -1; two undated schedules created
        // at 5 and 9 give -1. A start of 0 counts as undated, and a negative start matches no
        // branch and compares equal.
        long createTimestamp1 = o1.getCreateTimestamp();
        long createTimestamp2 = o2.getCreateTimestamp();

        long time1 = o1.duration == null ? 0 : o1.duration.getStart();
        long time2 = o2.duration == null ? 0 : o2.duration.getStart();

        if ((time1 > 0) && (time2 > 0)) {
            return Long.compare(time1, time2);
        }
        else if ((time1 > 0) && (time2 == 0)) {
            return -1;
        }
        else if ((time1 == 0) && (time2 > 0)) {
            return 1;
        }
        else if ((time1 == 0) && (time2 == 0)) {
            return Long.compare(createTimestamp1, createTimestamp2);
        }
        return 0;
    };

    public static long getDurationStart(TournamentSchedule schedule) {
        Preconditions.checkNotNull(schedule);
        return schedule.getDuration().getStart();
    }

    /**
     * Stays 0 until the first validate(season) sets it from the clock; the comparator orders
     * undated schedules by it.
     */
    private long createTimestamp;

    @Index(subfield = "clubId")
    private CourseInfo courseInfo;

    /**
     * The only field that equals and hashCode use.
     */
    @Index(unique = true)
    @WebServerField
    @NotNull
    private TournamentScheduleId scheduleId;

    /**
     * Set by sync(Tournament) to the inverse of the tournament's join-standing flag.
     */
    @WebServerField
    private boolean doNotJoinLeagueStanding;

    private String name;

    private TimeRange duration;

    @NoPersistence
    private String duration4Display;

    @WebServerField
    private TournamentId tournamentId;

    @NoPersistence
    private Tournament tournament;

    /**
     * The id-only form is also what LeagueSeason.findTournamentScheduleIndex builds as a lookup
     * probe.
     */
    public TournamentSchedule(TournamentScheduleId scheduleId) {
        this(scheduleId, null);
    }

    public TournamentSchedule(TournamentScheduleId scheduleId, String name) {
        this(scheduleId, name, null, null);
    }

    public TournamentSchedule(TournamentScheduleId scheduleId, String name, TimeRange duration, CourseInfo courseInfo) {
        this.scheduleId = scheduleId;
        this.name = name;
        this.duration = duration;
        this.courseInfo = courseInfo;
    }

    /**
     * True only while no tournamentId is linked.
     */
    public boolean canUpdate() {
        return !hasTournament();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class comparison means an instance of a subclass never equals a plain schedule
        // with the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final TournamentSchedule other = (TournamentSchedule) obj;
        return Objects.equal(this.scheduleId, other.scheduleId);
    }

    public CourseInfo getCourseInfo() {
        return this.courseInfo;
    }

    public long getCreateTimestamp() {
        return this.createTimestamp;
    }

    @Override
    public TimeRange getDuration() {
        return this.duration;
    }

    public String getDuration4Display() {
        return this.duration4Display;
    }

    public String getName() {
        return this.name;
    }

    public TournamentScheduleId getScheduleId() {
        return this.scheduleId;
    }

    public Tournament getTournament() {
        return this.tournament;
    }

    public TournamentId getTournamentId() {
        return this.tournamentId;
    }

    public boolean hasCourseInfo() {
        return this.courseInfo != null;
    }

    public boolean hasTournament() {
        return this.tournamentId != null;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.scheduleId);
    }

    /**
     * A schedule without a range counts as active or upcoming, because isCompleted returns false
     * when duration is null.
     */
    public boolean isActiveOrUpcoming() {
        return !isCompleted();
    }

    public boolean isCompleted() {
        // Completed only strictly after the end; at the exact end time it is still active.
        return this.duration != null && Clock.now() > getDuration().getEnd();
    }

    public void setCourseInfo(CourseInfo courseInfo) {
        this.courseInfo = courseInfo;
    }

    public void setDuration(TimeRange duration) {
        this.duration = duration;
    }

    public void setDuration4Display(String duration4Display) {
        this.duration4Display = duration4Display;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScheduleId(TournamentScheduleId scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    public void setTournamentId(TournamentId tournamentId) {
        this.tournamentId = tournamentId;
    }

    /**
     * Overwrites name, range, tournament id, course and standing flag from the tournament; the
     * course is rebuilt from its first club and course, and the transient tournament field is left
     * as it was.
     */
    public void sync(Tournament tournament) {
        Preconditions.checkNotNull(tournament);

        this.name = tournament.getName();
        this.duration = tournament.getDuration();
        this.tournamentId = tournament.getId();
        this.courseInfo = CourseInfo.of(tournament.getFirstClubId(), tournament.getFirstCourseId());
        this.doNotJoinLeagueStanding = !tournament.isJoinLeagueSeasonStanding();
    }

    /**
     * Copies the entry's values even when they are null; tournamentId and doNotJoinLeagueStanding
     * stay unchanged.
     */
    public void sync(TournamentScheduleUpdateEntry entry) {
        Preconditions.checkNotNull(entry);

        this.name = entry.getName();
        this.duration = entry.getDuration();
        this.courseInfo = entry.getCourseInfo();
    }

    public void validate(LeagueSeason season) {
        Preconditions.checkNotNull(season);

        // A null name is allowed; only a present name is length-checked and written back.
        if (this.name != null) {
            this.name = Validator.checkMaxLength("name", this.name, 64);
        }

        if (this.duration != null) {
            this.duration.validate();
            // The range must also lie inside the season's range, or the season's check throws.
            season.validateTournamentScheduleDuration(this.duration);
        }

        if (this.courseInfo != null) {
            this.courseInfo.validate();
        }

        // Stamped only once, so later validations keep the original time and undated schedules
        // keep a stable order.
        if (this.createTimestamp == 0) {
            this.createTimestamp = Clock.now();
        }
    }

    public void validateServer() {
        try {
            // A missing or empty scheduleId is rethrown as a server validation error.
            Validator.checkIdNotEmpty("scheduleId", this.scheduleId);
        }
        catch (ApiException ex) {
            throw ServerValidationException.of(ex);
        }
    }
}
