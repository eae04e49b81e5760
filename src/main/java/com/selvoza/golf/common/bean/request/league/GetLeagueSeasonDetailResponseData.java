/*
 * Response for a season's details. On success it carries the league, its club briefs and two
 * tournament id lists, one for joined tournaments and one for those with an active round; on
 * failure it carries only a LeagueErrorCode. Both constructors are private, so outside this class
 * of and fail are the only ways to build it. Each path leaves the other path's fields null.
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
public class GetLeagueSeasonDetailResponseData extends ApiResponseData {
	
	private static final long serialVersionUID = 1L;
	
	private League league;
	private List<ClubBrief2> clubBrief2s;
	private List<TournamentId> joinedTournamentIds;
	private List<TournamentId> tournamentIdsWithActiveRound;
	private LeagueErrorCode errorCode;
	
	/**
	 * Stores all four values as passed and leaves errorCode null.
	 */
	private GetLeagueSeasonDetailResponseData(League league, List<ClubBrief2> clubBrief2s,
                                              List<TournamentId> joinedTournamentIds,
                                              List<TournamentId> tournamentIdsWithActiveRound) {
		super();
		this.league = league;
		this.clubBrief2s = clubBrief2s;
		this.joinedTournamentIds = joinedTournamentIds;
		this.tournamentIdsWithActiveRound = tournamentIdsWithActiveRound;
	}
	
	public static GetLeagueSeasonDetailResponseData fail(LeagueErrorCode errorCode) {
		return new GetLeagueSeasonDetailResponseData(errorCode);
	}

	/**
	 * Arguments map one to one onto the private constructor in the same order; swapping the two
	 * TournamentId lists would compile, since they share a type, but would invert their meaning.
	 */
	public static GetLeagueSeasonDetailResponseData of(League league,
                                                       List<ClubBrief2> clubBrief2s,
                                                       List<TournamentId> joinedTournamentIds,
                                                       List<TournamentId> tournamentIdsWithActiveRound) {
		return new GetLeagueSeasonDetailResponseData(league, clubBrief2s, joinedTournamentIds, tournamentIdsWithActiveRound);
	}
	
	public List<ClubBrief2> getClubBrief2s() {
		return clubBrief2s;
	}

	public LeagueErrorCode getErrorCode() {
		return errorCode;
	}

	public List<TournamentId> getJoinedTournamentIds() {
		return joinedTournamentIds;
	}

	public League getLeague() {
		return league;
	}

	public List<TournamentId> getTournamentIdsWithActiveRound() {
		return tournamentIdsWithActiveRound;
	}

	/**
	 * The league and all three lists stay null here.
	 */
	private GetLeagueSeasonDetailResponseData(LeagueErrorCode errorCode) {
		super();
		this.errorCode = errorCode;
	}
}
