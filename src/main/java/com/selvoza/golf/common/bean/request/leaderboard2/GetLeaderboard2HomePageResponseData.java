/*
 * Response for the leaderboard home page, built one of two ways: with only a failure code, or with
 * a non-empty list of leaderboards plus the filter they were computed for and the filters on
 * offer. The optional player, team, league and count fields are filled in afterwards through
 * setters. On the client, findRankingEntry picks one leaderboard by type and searches its ranking
 * entries. fixNotNullFieldsForClient uses the tournament's round count from the filter to adjust
 * every ranking entry when the filter is a tournament filter.
 */
package com.selvoza.golf.common.bean.request.leaderboard2;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.PlayerMatchingEntity;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Filter;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2FilterType;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2RankingEntry;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Type;
import com.selvoza.golf.common.bean.domain.league2.League2Member;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeam;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeamId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import app.util2.CollectionUtils;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_0)
public class GetLeaderboard2HomePageResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Successful responses come from the leaderboard constructor, which leaves errorCode null, so
     * SUCCESS and UNKNOWN are never set through the error constructor.
     */
    public enum ErrorCode {
        SUCCESS, UNKNOWN, TOURNAMENT_NOT_EXIST, LEADERBOARD_TYPE_NOT_ENABLED,

        @Since(clientVersion = ClientVersion.VERSION_13_16)
        LEAGUE2_SEASON_NOT_EXIST,
    }

    /**
     * Null on responses built from leaderboards; set only by the error constructor.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_7)
    private ErrorCode errorCode;

    private List<Leaderboard2> leaderboards;
    /**
     * The filter the leaderboards were computed for; when its type is TOURNAMENT,
     * fixNotNullFieldsForClient reads the round count through it.
     */
    private Leaderboard2Filter filter;

    private List<PlayerMatchingEntity> playerMatchingEntities;

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    private List<Leaderboard2Filter> filters;

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    private List<TournamentPlayer> tournamentPlayers;

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    private List<TournamentTeam> tournamentTeams;

    /**
     * Defaults to 0, so hasFinishedTournament is false unless a positive count is set.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_7)
    private int finishedTournamentCount;

    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private boolean hasMoreLeague2s;

    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private List<League2Member> league2Members;

    /**
     * Only failure codes are accepted; leaderboards stay null, so findRankingEntry returns null
     * and fixNotNullFieldsForClient returns at once for such responses.
     */
    public GetLeaderboard2HomePageResponseData(ErrorCode errorCode) {
        checkNotNull(errorCode);
        checkArgument(errorCode != ErrorCode.UNKNOWN && errorCode != ErrorCode.SUCCESS);
        this.errorCode = errorCode;
    }

    /**
     * Only the leaderboards are checked; filter and filters may be null.
     */
    public GetLeaderboard2HomePageResponseData(List<Leaderboard2> leaderboards,
            Leaderboard2Filter filter, List<Leaderboard2Filter> filters) {
        checkArgument(!CollectionUtils.isEmpty(leaderboards));
        this.leaderboards = leaderboards;
        this.filter = filter;
        this.filters = filters;
    }

    /**
     * Looks up by {@code playerId} if it is set, otherwise by {@code tournamentTeamId}.
     */
    @Client
    public Leaderboard2RankingEntry findRankingEntry(Leaderboard2Type type, PlayerId playerId,
            TournamentTeamId tournamentTeamId) {
        checkNotNull(type);
        // When both ids are given, playerId decides and tournamentTeamId is ignored.
        checkArgument(playerId != null || tournamentTeamId != null);
        if (CollectionUtils.isEmpty(leaderboards))
            return null;

        // Only the first leaderboard of the requested type is searched; if it has no entries the
        // result is null, and later leaderboards of the same type are not tried.
        List<Leaderboard2RankingEntry> entries = null;
        for (Leaderboard2 leaderboard2 : leaderboards) {
            if (leaderboard2.getType() == type) {
                entries = leaderboard2.getRankingEntries();
                break;
            }
        }
        if (CollectionUtils.isEmpty(entries))
            return null;

        // For example, a playerId with no matching entry returns null even if tournamentTeamId
        // would have matched.
        if (playerId != null) {
            for (Leaderboard2RankingEntry entry : entries) {
                // Calling equals on the argument means entries with a null player id simply do not
                // match.
                if (playerId.equals(entry.getPlayerId()))
                    return entry;
            }
            return null;
        } else {
            for (Leaderboard2RankingEntry entry : entries) {
                if (tournamentTeamId.equals(entry.getTournamentTeamId()))
                    return entry;
            }
            return null;
        }
    }

    @Client
    public void fixNotNullFieldsForClient() {
        // Returns without changes unless a tournament filter is set and there are leaderboards to
        // adjust.
        if (filter == null || filter.getFilterType() != Leaderboard2FilterType.TOURNAMENT
                || CollectionUtils.isEmpty(leaderboards))
            return;

        // With a TOURNAMENT filter, the tournament entry and its tournament must be present. A
        // round count of 0 is raised to 1, so a 4-round event passes 4 and an event with no rounds
        // passes 1.
        int numOfRounds = filter.getTournamentEntry().getTournament().getNumberOfRounds();
        if (numOfRounds == 0)
            numOfRounds = 1;

        // Every ranking entry is adjusted, and so is each leaderboard's own entry when present.
        for (Leaderboard2 leaderboard2 : leaderboards) {
            List<Leaderboard2RankingEntry> entries = leaderboard2.getRankingEntries();
            if (!CollectionUtils.isEmpty(entries)) {
                for (Leaderboard2RankingEntry entry : entries) {
                    entry.fixManulValueEntries(numOfRounds);
                }
            }
            if (leaderboard2.getMyEntry() != null) {
                leaderboard2.getMyEntry().fixManulValueEntries(numOfRounds);
            }
        }
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public Leaderboard2Filter getFilter() {
        return filter;
    }

    public List<Leaderboard2Filter> getFilters() {
        return filters;
    }

    public int getFinishedTournamentCount() {
        return finishedTournamentCount;
    }

    public List<Leaderboard2> getLeaderboards() {
        return leaderboards;
    }

    public List<League2Member> getLeague2Members() {
        return league2Members;
    }

    public List<PlayerMatchingEntity> getPlayerMatchingEntities() {
        return playerMatchingEntities;
    }

    public List<TournamentPlayer> getTournamentPlayers() {
        return tournamentPlayers;
    }

    public List<TournamentTeam> getTournamentTeams() {
        return tournamentTeams;
    }

    /**
     * True for any count of 1 or more; the default of 0 gives false.
     */
    public boolean hasFinishedTournament() {
        return finishedTournamentCount > 0;
    }

    public boolean hasMoreLeague2s() {
        return hasMoreLeague2s;
    }

    public void setFilters(List<Leaderboard2Filter> filters) {
        this.filters = filters;
    }

    public void setFinishedTournamentCount(int finishedTournamentCount) {
        this.finishedTournamentCount = finishedTournamentCount;
    }

    public void setHasMoreLeague2s(boolean hasMoreLeague2s) {
        this.hasMoreLeague2s = hasMoreLeague2s;
    }

    public void setLeague2Members(List<League2Member> league2Members) {
        this.league2Members = league2Members;
    }

    public void setPlayerMatchingEntities(List<PlayerMatchingEntity> playerMatchingEntities) {
        this.playerMatchingEntities = playerMatchingEntities;
    }

    public void setTournamentPlayers(List<TournamentPlayer> tournamentPlayers) {
        this.tournamentPlayers = tournamentPlayers;
    }

    public void setTournamentTeams(List<TournamentTeam> tournamentTeams) {
        this.tournamentTeams = tournamentTeams;
    }
}
