/*
 * Response payload for a promo tournament leaderboard page. The caller's own entries and the
 * page's player entries are fixed at construction. The leaderboard type, the total page count and
 * the tournament players are filled in later by setters. The type and totalPage fields carry the
 * Server annotation.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer;

import java.util.List;

public class GetPromoTournamentLeaderboardResponseData extends BasePromoTournamentResponseData {
	private static final long serialVersionUID = 1L;

	private List<PromoTournamentLeaderboardPlayerEntry> myEntries;
	private List<PromoTournamentLeaderboardPlayerEntry> playerEntries;

	@Server
	private TournamentLeaderboardType2 leaderboardType;
	@Server
	private int totalPage;
	
	private List<TournamentPlayer> tournamentPlayers;

	/**
	 * Only the two entry lists are set here; totalPage stays 0 and the type and player list stay
	 * null until their setters run.
	 */
	public GetPromoTournamentLeaderboardResponseData(Tournament tournament,
			List<PromoTournamentLeaderboardPlayerEntry> myEntries, List<PromoTournamentLeaderboardPlayerEntry> playerEntries) {
		super(tournament);
		this.myEntries = myEntries;
		this.playerEntries = playerEntries;
	}

	public TournamentLeaderboardType2 getLeaderboardType() {
		return leaderboardType;
	}

	public List<PromoTournamentLeaderboardPlayerEntry> getMyEntries() {
		return myEntries;
	}

	public List<PromoTournamentLeaderboardPlayerEntry> getPlayerEntries() {
		return playerEntries;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<TournamentPlayer> getTournamentPlayers() {
		return tournamentPlayers;
	}

	public void setLeaderboardType(TournamentLeaderboardType2 leaderboardType) {
		this.leaderboardType = leaderboardType;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public void setTournamentPlayers(List<TournamentPlayer> tournamentPlayers) {
		this.tournamentPlayers = tournamentPlayers;
	}
}
