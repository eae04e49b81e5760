/*
 * Models one season of a league: the owning league id, a name, a time range, a schedule list
 * created on first use, and a record of the last standings update. Schedules are found, replaced
 * and removed by schedule id, because schedule equality compares only that id. validate() limits
 * the name to 64, requires the range to end in the future and span at most 365 days, turns a null
 * schedule list into an empty one, and checks every schedule against this season's range.
 * validateServer() checks ids and rethrows failures as server validation errors. The live,
 * upcoming and completed queries pass straight to the duration.
 */
package com.selvoza.golf.common.bean.domain.league.season;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.IndexEmbeddedListFieldIndexes;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServerField;
import com.selvoza.golf.common.bean.domain.Model;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.exception.ServerValidationException;
import com.selvoza.golf.common.bean.domain.league.League;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.KeyComparators;
import app.util2.Validator;

@Entity(database = "league")
@Since(clientVersion = ClientVersion.VERSION_7_8)
public class LeagueSeason extends Model<LeagueSeasonId> {

    private static final long serialVersionUID = 1L;

    /**
     * Resolves to the TimeRange overload below, so it orders bare time ranges by start, while the
     * season comparator below resolves to the LeagueSeason overload and reads each season's
     * duration.
     */
    public static final KeyComparators.KeyComparator<TimeRange> DURATION_START_ASCENDING_COMPARATOR = KeyComparators.comparingLong(
        LeagueSeason::getDurationStart, false);

    public static final KeyComparators.KeyComparator<LeagueSeason> SEASON_START_ASCENDING_COMPARATOR = KeyComparators.comparingLong(
        LeagueSeason::getDurationStart, false);

    /**
     * Throws NullPointerException for a null range instead of returning a default start.
     */
    public static long getDurationStart(TimeRange duration) {
        Preconditions.checkNotNull(duration);
        return duration.getStart();
    }

    /**
     * Reads the field directly and passes it to the TimeRange overload, so a season with a null
     * duration also throws.
     */
    public static long getDurationStart(LeagueSeason season) {
        Preconditions.checkNotNull(season);
        return getDurationStart(season.duration);
    }

    /**
     * Null when the season is built by the three-argument constructor; validateServer rejects it
     * until setLeagueId fills it.
     */
    @Index
    @WebServerField
    @NotNull
    private LeagueId leagueId;

    private String name;

    @NotNull
    private TimeRange duration;

    /**
     * Null until the first add or validate; the query methods treat null and empty alike through
     * hasAnyTournamentSchedule.
     */
    @IndexEmbeddedListFieldIndexes
    private List<TournamentSchedule> tournamentSchedules;

    /**
     * Null until setStandingUpdateInfo is called.
     */
    private StandingUpdateInfo standingUpdateInfo;

    /**
     * Only name (non-empty) and duration (non-null) are checked here; leagueId may be null.
     */
    public LeagueSeason(LeagueSeasonId id, LeagueId leagueId, String name, TimeRange duration) {
        super(id);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name));
        Preconditions.checkNotNull(duration);

        this.leagueId = leagueId;
        this.name = name;
        this.duration = duration;
    }

    public LeagueSeason(LeagueSeasonId id, String name, TimeRange duration) {
        this(id, null, name, duration);
    }

    /**
     * A null or empty list is replaced by a new mutable list holding this entry, and later calls
     * append. There is no duplicate check, so two entries with the same scheduleId can coexist,
     * and lookups by id then find the first.
     */
    public void addTournamentSchedule(TournamentSchedule tournamentSchedule) {
        Preconditions.checkNotNull(tournamentSchedule);
        if (!hasAnyTournamentSchedule()) {
            this.tournamentSchedules = Lists.newArrayList(tournamentSchedule);
        }
        else {
            this.tournamentSchedules.add(tournamentSchedule);
        }
    }

    public boolean belongs2League(League league) {
        Preconditions.checkNotNull(league);
        return this.leagueId.equals(league.getId());
    }

    public boolean containsTournamentSchedule(TournamentSchedule tournamentSchedule) {
        Preconditions.checkNotNull(tournamentSchedule);
        if (!hasAnyTournamentSchedule()) {
            return false;
        }

        return this.tournamentSchedules.contains(tournamentSchedule);
    }

    /**
     * Works because TournamentSchedule equality compares only scheduleId, so a probe with just the
     * id matches the stored entry. A null list yields -1.
     */
    public int findTournamentScheduleIndex(TournamentScheduleId scheduleId) {
        Preconditions.checkNotNull(scheduleId);
        if (this.tournamentSchedules == null) {
            return -1;
        }
        return this.tournamentSchedules.indexOf(new TournamentSchedule(scheduleId));
    }

    public TimeRange getDuration() {
        return this.duration;
    }

    /**
     * Schedules without a duration are dropped before sorting, and null is returned when the list
     * is absent or no schedule has a duration.
     */
    public TournamentSchedule getLastTournamentSchedule() {
        if (!hasAnyTournamentSchedule()) {
            return null;
        }

        List<TournamentSchedule> temp = Lists.newArrayList();
        for (TournamentSchedule schedule : this.tournamentSchedules) {
            if (schedule.getDuration() != null) {
                temp.add(schedule);
            }
        }

        if (CollectionUtils.isEmpty(temp)) {
            return null;
        }

        CollectionUtils.sort(temp, TournamentSchedule.TOURNAMENT_SCHEDULE_COMPARATOR);
        return temp.get(0);
    }

    public LeagueId getLeagueId() {
        return this.leagueId;
    }

    public String getName() {
        return this.name;
    }

    public StandingUpdateInfo getStandingUpdateInfo() {
        return this.standingUpdateInfo;
    }

    /**
     * Returns null when the id is not found or the list is null, since findTournamentScheduleIndex
     * yields -1 in both cases.
     */
    public TournamentSchedule getTournamentSchedule(TournamentScheduleId scheduleId) {
        int index = findTournamentScheduleIndex(scheduleId);
        return (index >= 0) ? this.tournamentSchedules.get(index) : null;
    }

    /**
     * Returns the field itself, so changes made through the returned list change the season.
     */
    public List<TournamentSchedule> getTournamentSchedules() {
        return this.tournamentSchedules;
    }

    /**
     * Returns null with no schedules, but an empty list when schedules exist and none has a
     * Tournament object attached through setTournament.
     */
    public List<Tournament> getTournaments() {
        if (!hasAnyTournamentSchedule()) {
            return null;
        }

        List<Tournament> tournaments = Lists.newArrayList();
        for (TournamentSchedule schedule : this.tournamentSchedules) {
            Tournament tournament = schedule.getTournament();
            if (tournament != null) {
                tournaments.add(tournament);
            }
        }

        return tournaments;
    }

    public boolean hasAnyTournamentSchedule() {
        return !CollectionUtils.isEmpty(this.tournamentSchedules);
    }

    public boolean isCompleted() {
        return this.duration.isCompleted();
    }

    public boolean isLive() {
        return this.duration.isLive();
    }

    public boolean isLiveOrUpcoming() {
        return this.duration.isLiveOrUpcoming();
    }

    public boolean isUpcoming() {
        return this.duration.isUpcoming();
    }

    /**
     * List.remove uses equals, so this removes the first entry whose scheduleId matches, whatever
     * its other fields hold.
     */
    public boolean removeTournamentSchedule(TournamentSchedule tournamentSchedule) {
        Preconditions.checkNotNull(tournamentSchedule);
        if (!hasAnyTournamentSchedule()) {
            return false;
        }

        return this.tournamentSchedules.remove(tournamentSchedule);
    }

    public void setDuration(TimeRange duration) {
        this.duration = duration;
    }

    public void setLeagueId(LeagueId leagueId) {
        this.leagueId = leagueId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStandingUpdateInfo(StandingUpdateInfo standingUpdateInfo) {
        this.standingUpdateInfo = standingUpdateInfo;
    }

    public void setTournamentSchedules(List<TournamentSchedule> tournamentSchedules) {
        this.tournamentSchedules = tournamentSchedules;
    }

    /**
     * Replaces the stored entry that has the same scheduleId and keeps its position in the list;
     * returns false when there is no list or no match, and nothing is added in that case.
     */
    public boolean updateTournamentSchedule(TournamentSchedule tournamentSchedule) {
        Preconditions.checkNotNull(tournamentSchedule);

        if (!hasAnyTournamentSchedule()) {
            return false;
        }

        int index = findTournamentScheduleIndex(tournamentSchedule.getScheduleId());
        if (index < 0) {
            return false;
        }

        this.tournamentSchedules.set(index, tournamentSchedule);
        return true;
    }

    @Override
    public void validate() {
        super.validate();

        // The value returned by the length check is written back into the field.
        this.name = Validator.checkMaxLength("name", this.name, 64);

        validateDuration();

        // After validate the list is never null, so callers can iterate it without the null checks
        // used elsewhere.
        if (this.tournamentSchedules == null) {
            this.tournamentSchedules = Lists.newArrayList();
        }
        if (!CollectionUtils.isEmpty(this.tournamentSchedules)) {
            LeagueSeason that = this;
            // Each schedule validates against this season: its own name length, its range lying
            // inside the season range, and a first-time creation stamp.
            Validator.checkAll("tournamentSchedules", this.tournamentSchedules, (s) -> {
                s.validate(that);
                return true;
            });
        }
    }

    public void validateDuration() {
        Validator.checkNotNull("duration", this.duration);

        this.duration.validate();

        long end = this.duration.getEnd();
        long now = Clock.now();
        // A season whose end is before the current clock fails validation, so a completed season
        // cannot pass validate().
        Validator.checkArgument("duration.end must be in the future", end >= now);

        // For a start S in milliseconds, the end may be at most S + 31,536,000,000, which is 365
        // days; a longer range is rejected.
        Validator.checkArgument("duration must be within one year", this.duration.getEnd()
            <= (this.duration.getStart() + TimeUnit.DAYS.toMillis(365)));
    }

    @Override
    public void validateServer() {
        // Any ApiException from the id checks or from a schedule's own check is rethrown as a
        // ServerValidationException.
        try {
            Validator.checkIdNotEmpty("id", this.id);
            Validator.checkIdNotEmpty("leagueId", this.leagueId);

            if (!CollectionUtils.isEmpty(this.tournamentSchedules)) {
                Validator.checkAll("tournamentSchedules", this.tournamentSchedules, (s) -> {
                    s.validateServer();
                    return true;
                });
            }
        }
        catch (ApiException ex) {
            throw ServerValidationException.of(ex);
        }
    }

    /**
     * Called from TournamentSchedule.validate with the schedule's range; the season range must
     * contain it.
     */
    public void validateTournamentScheduleDuration(TimeRange duration) {
        Preconditions.checkNotNull(duration);
        Validator.checkArgument("schedule duration must be contained in season duration", this.duration.contains(duration));
    }

    /**
     * Records which tournament last updated the standings; the timestamp is taken from the clock
     * at construction, so each update needs a new instance.
     */
    public static class StandingUpdateInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        public static StandingUpdateInfo of(TournamentId tournamentId) {
            return new StandingUpdateInfo(tournamentId);
        }

        private long lastUpdateTimestamp;
        private TournamentId lastUpdateTournamentId;

        public StandingUpdateInfo(TournamentId tournamentId) {
            Preconditions.checkNotNull(tournamentId);
            this.lastUpdateTournamentId = tournamentId;
            this.lastUpdateTimestamp = Clock.now();
        }

        public long getLastUpdateTimestamp() {
            return this.lastUpdateTimestamp;
        }

        public TournamentId getLastUpdateTournamentId() {
            return this.lastUpdateTournamentId;
        }
    }
}
