/*
 * Carries the data for a user's leagues: the leagues joined and invited to, club briefs, joined
 * tournament ids and the tournament ids with an active round. All five lists are either set
 * together by the five-argument constructor or all left null by ofEmpty.
 */
package com.selvoza.golf.common.bean.request.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.league.League;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class GetMyLeaguesResponseData extends ApiResponseData {
    /**
     * Each list is stored as the same reference that was passed in, with no copy and no null
     * check, so the getters hand back the caller's own list objects.
     */
    private List<League> leaguesJoined;
    private List<League> leaguesInvited;
    private List<ClubBrief2> clubBrief2s;
    private List<TournamentId> joinedTournamentIds;
    private List<TournamentId> tournamentIdsWithActiveRound;

    public GetMyLeaguesResponseData(List<League> leaguesJoined,
                                    List<League> leaguesInvited,
                                    List<ClubBrief2> clubBrief2s,
                                    List<TournamentId> joinedTournamentIds,
                                    List<TournamentId> tournamentIdsWithActiveRound) {
        this.leaguesJoined = leaguesJoined;
        this.leaguesInvited = leaguesInvited;
        this.clubBrief2s = clubBrief2s;
        this.joinedTournamentIds = joinedTournamentIds;
        this.tournamentIdsWithActiveRound = tournamentIdsWithActiveRound;
    }

    /**
     * Used by ofEmpty; every list field stays null rather than empty, so readers must null-check
     * each getter.
     */
    public GetMyLeaguesResponseData() {

    }

    /**
     * Arguments go to the constructor in the same order. Swapping the two League lists or the two
     * TournamentId lists still compiles but mixes up their contents.
     */
    public static GetMyLeaguesResponseData of(List<League> leaguesJoined, List<League> leaguesInvited, List<ClubBrief2> clubBrief2s, List<TournamentId> joinedTournamentIds, List<TournamentId> tournamentIdsWithActiveRound) {
        return new GetMyLeaguesResponseData(leaguesJoined, leaguesInvited, clubBrief2s, joinedTournamentIds, tournamentIdsWithActiveRound);
    }
    public static GetMyLeaguesResponseData ofEmpty() {
        return new GetMyLeaguesResponseData();
    }
    public List<ClubBrief2> getClubBrief2s() {
        return clubBrief2s;
    }
    public List<TournamentId> getJoinedTournamentIds() {
        return joinedTournamentIds;
    }
    public List<League> getLeaguesInvited() {
        return leaguesInvited;
    }
    public List<League> getLeaguesJoined() {
        return leaguesJoined;
    }
    public List<TournamentId> getTournamentIdsWithActiveRound() {
        return tournamentIdsWithActiveRound;
    }

}
