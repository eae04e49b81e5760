/*
 * Describes which leaderboard a request wants: a filter type plus the one parameter that type
 * needs, such as a round count, a year, a round id, a tournament id or a league season id.
 * Instances come only from the static factories, because the constructor is private. Client
 * factories set only ids, while the server-side TournamentEntry factory and setters attach
 * resolved objects. validate applies the per-type rules. equals and hashCode compare only filter
 * type, value, round id, date info and tournament id, so the tournament entry and all league
 * fields never affect equality.
 */
package com.selvoza.golf.common.bean.domain.leaderboard2;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2Entry;
import com.selvoza.golf.common.bean.domain.league2.League2Season;
import com.selvoza.golf.common.bean.domain.league2.League2SeasonId;
import com.selvoza.golf.common.bean.domain.misc.DateInfo;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.Objects;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_0)
public class Leaderboard2Filter implements Serializable, Validatable {
    private static final long serialVersionUID = 1L;

    private Leaderboard2FilterType filterType;

    private int filterValue;

    private RoundId roundId;

    @Server
    private DateInfo dateInfo;

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    private TournamentId tournamentId;

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    private TournamentEntry tournamentEntry;

    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private League2SeasonId league2SeasonId;

    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private League2Entry league2Entry;

    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private League2Season league2Season;

    private Leaderboard2Filter() {
    }

    @Client
    public static Leaderboard2Filter byLastRounds(int rounds) {
        // The factory only requires a positive count, while validate accepts only 1 or 3, so
        // byLastRounds(2) builds but fails validation.
        checkArgument(rounds > 0);
        Leaderboard2Filter filter = new Leaderboard2Filter();
        filter.filterType = Leaderboard2FilterType.BY_LAST_ROUNDS;
        filter.filterValue = rounds;
        return filter;
    }

    @Client
    public static Leaderboard2Filter byTournamentEntry(TournamentId tournamentId) {
        checkNotNull(tournamentId);
        Leaderboard2Filter filter = new Leaderboard2Filter();
        filter.filterType = Leaderboard2FilterType.TOURNAMENT;
        filter.tournamentId = tournamentId;
        return filter;
    }

    @Server
    public static Leaderboard2Filter byTournamentEntry(TournamentEntry tournamentEntry) {
        checkNotNull(tournamentEntry);
        Leaderboard2Filter filter = new Leaderboard2Filter();
        filter.filterType = Leaderboard2FilterType.TOURNAMENT;
        // The id is taken from the entry's tournament, so a filter built here equals one built
        // from the same TournamentId, since equals ignores tournamentEntry.
        filter.tournamentId = tournamentEntry.getTournament().getId();
        filter.tournamentEntry = tournamentEntry;
        return filter;
    }

    @Client
    public static Leaderboard2Filter byYear(int year) {
        // Only positivity is checked here; validate also needs the year to be at least 2000, so
        // byYear(1999) builds but fails validation.
        checkArgument(year > 0);
        Leaderboard2Filter filter = new Leaderboard2Filter();
        filter.filterType = Leaderboard2FilterType.BY_YEAR;
        filter.filterValue = year;
        return filter;
    }

    @Client
    public static Leaderboard2Filter league2(League2SeasonId league2SeasonId) {
        checkNotNull(league2SeasonId);
        Leaderboard2Filter filter = new Leaderboard2Filter();
        filter.filterType = Leaderboard2FilterType.LEAGUE2;
        filter.league2SeasonId = league2SeasonId;
        return filter;
    }

    /**
     * No null check is made, so roundId may be null, and validate does not check it for LIVE.
     */
    public static Leaderboard2Filter live(RoundId roundId) {
        Leaderboard2Filter filter = new Leaderboard2Filter();
        filter.filterType = Leaderboard2FilterType.LIVE;
        filter.roundId = roundId;
        return filter;
    }

    @Client
    public void clearTournamentEntry() {
        this.tournamentEntry = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Leaderboard2Filter that = (Leaderboard2Filter)o;
        // Objects.equals lets two null fields compare equal; the league fields and tournamentEntry
        // are left out.
        return filterValue == that.filterValue && filterType == that.filterType && Objects.equals(roundId, that.roundId)
                && Objects.equals(dateInfo, that.dateInfo) && Objects.equals(tournamentId, that.tournamentId);
    }

    @Server
    public void fillTournamentEntryForRequestFilter(TournamentEntry tournamentEntry) {
        // The entry is stored as given, may be null, and tournamentId is not updated to match it.
        this.tournamentEntry = tournamentEntry;
    }

    public DateInfo getDateInfo() {
        return dateInfo;
    }

    public Leaderboard2FilterType getFilterType() {
        return filterType;
    }

    public int getFilterValue() {
        return filterValue;
    }

    public League2Entry getLeague2Entry() {
        return league2Entry;
    }

    @Client
    public League2Season getLeague2Season() {
        return league2Season;
    }

    public League2SeasonId getLeague2SeasonId() {
        return league2SeasonId;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    public TournamentEntry getTournamentEntry() {
        return tournamentEntry;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    @Override
    public int hashCode() {
        // The same five fields as equals are hashed, so equal filters always share a hash code.
        return Objects.hash(filterType, filterValue, roundId, dateInfo, tournamentId);
    }

    public void setDateInfo(DateInfo dateInfo) {
        this.dateInfo = dateInfo;
    }

    @Server
    public void setLeague2Entry(League2Entry league2Entry) {
        this.league2Entry = league2Entry;
    }

    @Server
    public void setLeague2Season(League2Season league2Season) {
        this.league2Season = league2Season;
    }

    @Override
    public void validate() {
        Leaderboard2FilterType filterType = this.filterType;
        // A null or UNKNOWN type fails first, before any per-type rule runs.
        Validator.checkArgument("missing filterType", filterType != null && filterType != Leaderboard2FilterType.UNKNOWN);
        if (filterType == Leaderboard2FilterType.LIVE) {
            Validator.checkArgument("filterValue should be 0 for LIVE", this.filterValue == 0);
        }
        else if (filterType == Leaderboard2FilterType.BY_YEAR) {
            Validator.checkArgument("filterValue should >= 2000", this.filterValue >= 2000);
            Validator.checkArgument("roundId is only for LIVE mode", this.roundId == null);
        }
        else if (filterType == Leaderboard2FilterType.BY_LAST_ROUNDS) {
            int filterValue = this.filterValue;
            // With value 3 this passes; with 2 or 5 it fails.
            Validator.checkArgument("filterValue should be 1 or 3", filterValue == 1 || filterValue == 3);
            Validator.checkArgument("roundId is only for LIVE mode", this.roundId == null);
        }
        else if (filterType == Leaderboard2FilterType.TOURNAMENT) {
            Validator.checkIdNotEmpty("tournamentId", this.tournamentId);
            // validate discards any tournament entry sent with a TOURNAMENT request, so a resolved
            // entry has to be attached after this call, for example through
            // fillTournamentEntryForRequestFilter.
            this.tournamentEntry = null;
        }
        else if (filterType == Leaderboard2FilterType.LEAGUE2) {
            // For LEAGUE2 only the season id is checked; filterValue and roundId are not examined.
            Validator.checkIdNotEmpty("league2SeasonId", league2SeasonId);
        }
    }
}
