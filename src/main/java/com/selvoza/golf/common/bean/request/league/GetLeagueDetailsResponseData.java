/*
 * Result of a league-details lookup, filled by one of three paths. The short of takes the entry,
 * the premium flag, membership, member count and the free flag. The long of adds import state,
 * feed count, the latest announcement, payments, refund support and both tournament lists. fail
 * sets only an error code. Each path leaves the fields it does not take null, or false for the two
 * primitive flags.
 */
package com.selvoza.golf.common.bean.request.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league.LeagueEntry;
import com.selvoza.golf.common.bean.domain.league.announcement.LeagueAnnouncement;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class GetLeagueDetailsResponseData extends ApiResponseData {

	/**
	 * Set only by the long factory; it is null after the short factory or fail.
	 */
	private Boolean isLeagueMemberImported;

	private List<PaymentEntry> paymentEntries;

	/**
	 * Set only by the long factory; isSupportRefund returns null otherwise.
	 */
	private Boolean supportRefund;

	private List<TournamentId> joinedTournamentIds;

	private List<TournamentId> tournamentIdsWithActiveRound;

	private LeagueErrorCode errorCode;
	private LeagueEntry leagueEntry;
	/**
	 * Set only by the short factory; getPremium returns null after the long factory or fail.
	 */
	private Boolean isPremium;
	/**
	 * Primitive, so a fail response reports false rather than null.
	 */
	private boolean isLeagueMember;
	/**
	 * Boxed so the short factory can pass null; the long factory boxes its int, so 12 becomes
	 * Integer 12.
	 */
	private Integer leagueMemberCount;

	private Integer feedCount;
	private LeagueAnnouncement latestleagueAnnouncement;

	private boolean isFreeLeague;

	public LeagueErrorCode getErrorCode() {
		return errorCode;
	}

	public Integer getFeedCount() {
		return feedCount;
	}

	public List<TournamentId> getJoinedTournamentIds() {
		return joinedTournamentIds;
	}

	public LeagueAnnouncement getLatestleagueAnnouncement() {
		return latestleagueAnnouncement;
	}

	public LeagueEntry getLeagueEntry() {
		return leagueEntry;
	}

	public Integer getLeagueMemberCount() {
		return leagueMemberCount;
	}

	public Boolean getLeagueMemberImported() {
		return isLeagueMemberImported;
	}

	public List<PaymentEntry> getPaymentEntries() {
		return paymentEntries;
	}

	public Boolean getPremium() {
		return isPremium;
	}

	public List<TournamentId> getTournamentIdsWithActiveRound() {
		return tournamentIdsWithActiveRound;
	}

	public boolean isFreeLeague() {
		return isFreeLeague;
	}

	public boolean isLeagueMember() {
		return isLeagueMember;
	}

	public Boolean isSupportRefund() {
		return supportRefund;
	}

	/**
	 * Short form: fills five fields and leaves payments, feed count, latest announcement, the
	 * import flag, the refund flag and both tournament lists null.
	 */
	public static GetLeagueDetailsResponseData of(LeagueEntry leagueEntry,
	                                              Boolean isPremium,
	                                              boolean isLeagueMember,
	                                              Integer leagueMemberCount, boolean isFreeLeague) {
		return new GetLeagueDetailsResponseData(leagueEntry, isPremium, isLeagueMember, leagueMemberCount, isFreeLeague);
	}

	public static GetLeagueDetailsResponseData fail(LeagueErrorCode errorCode) {
		return new GetLeagueDetailsResponseData(errorCode);
	}

	/**
	 * Long form: takes primitive ints and booleans, which are boxed on the way into the private
	 * constructor, so the count and flag fields it sets are non-null. isPremium stays null.
	 */
	public static GetLeagueDetailsResponseData of(LeagueEntry leagueEntry, boolean isLeagueMember, boolean isLeagueMemberImported,
	                                              int feedCount, int leagueMemberCount, LeagueAnnouncement latestleagueAnnouncement, List<PaymentEntry> paymentEntries,
	                                              boolean isFreeLeague, boolean supportRefund, List<TournamentId> joinedTournamentIds,
	                                              List<TournamentId> tournamentIdsWithActiveRound) {
		return new GetLeagueDetailsResponseData(leagueEntry, isLeagueMember, isLeagueMemberImported, feedCount, leagueMemberCount,
				latestleagueAnnouncement, paymentEntries, isFreeLeague, supportRefund,
				joinedTournamentIds, tournamentIdsWithActiveRound);
	}

	/**
	 * Only errorCode is set; leagueEntry is null, and isLeagueMember and isFreeLeague read false.
	 */
	private GetLeagueDetailsResponseData(LeagueErrorCode errorCode) {
		super();
		this.errorCode = errorCode;
	}

	public GetLeagueDetailsResponseData(LeagueEntry leagueEntry, Boolean isPremium, boolean isLeagueMember, Integer leagueMemberCount, boolean isFreeLeague) {
		super();
		this.leagueEntry = leagueEntry;
		this.isPremium = isPremium;
		this.isFreeLeague = isFreeLeague;
		this.leagueMemberCount = leagueMemberCount;
		this.isLeagueMember = isLeagueMember;
	}

	private GetLeagueDetailsResponseData(LeagueEntry leagueEntry, boolean isLeagueMember, boolean isLeagueMemberImported,
	                                     Integer feedCount, Integer leagueMemberCount, LeagueAnnouncement latestleagueAnnouncement, List<PaymentEntry> paymentEntries,
	                                     Boolean isFreeLeague, Boolean supportRefund, List<TournamentId> joinedTournamentIds,
	                                     List<TournamentId> tournamentIdsWithActiveRound) {
		super();
		this.leagueEntry = leagueEntry;
		this.isLeagueMember = isLeagueMember;
		this.isLeagueMemberImported = isLeagueMemberImported;
		this.feedCount = feedCount;
		this.leagueMemberCount = leagueMemberCount;
		this.latestleagueAnnouncement = latestleagueAnnouncement;
		this.paymentEntries = paymentEntries;
		// isFreeLeague and supportRefund arrive boxed; the first is unboxed into a primitive field
		// and the second is kept as a Boolean. The long factory passes primitives, so both values
		// are non-null.
		this.isFreeLeague = isFreeLeague;
		this.supportRefund = supportRefund;
		this.joinedTournamentIds = joinedTournamentIds;
		this.tournamentIdsWithActiveRound = tournamentIdsWithActiveRound;
	}


}
