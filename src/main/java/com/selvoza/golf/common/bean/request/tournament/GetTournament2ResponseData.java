/*
 * Converts a promo-tournament response into the tournament payload sent to clients, and holds that
 * payload. The top-level of method hands the promo tournament to the constructor and passes the
 * club briefs through unchanged. It turns the all-course and per-course leaderboard briefs into
 * one flat list of LeaderboardBrief2, and turns each round entry into a RoundTeamEntry. Fields
 * carry @Since or @DeprecatedSince markers tied to client versions. Calling setTournamentEntry
 * clears the Tournament given to the constructor, so anything that still needs that object must
 * read it before the entry is set.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderId;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer;
import com.selvoza.golf.common.bean.domain.tournament.TournamentStatus;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeam;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import app.util2.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class GetTournament2ResponseData extends ApiResponseData {
    /**
     * Leaderboard brief information.
     */
    public static class LeaderboardBrief2 implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Copies the type and total from one promo brief and tags it with the given club and
         * course, either of which may be null. A null brief throws NullPointerException through
         * checkNotNull.
         */
        public static LeaderboardBrief2 of(GetPromoTournamentResponseData.PromoLeaderboardBrief briefV4, ClubId clubId,
                CourseId courseId) {
            Preconditions.checkNotNull(briefV4);
            LeaderboardBrief2 brief2 = new LeaderboardBrief2(briefV4.getType());
            brief2.setTotal(briefV4.getTotal());
            brief2.setClubId(clubId);
            brief2.setCourseId(courseId);
            // A null position leaves the field at its default 0, so 0 means the source had no
            // position. "T3" and "3" both become 3.
            String position = briefV4.getPosition();
            if (position != null) {
                brief2.setPosition(of(position));
            }
            return brief2;
        }

        /**
         * Builds one flat list. It starts with the all-course briefs, which have null club and
         * course ids, and then adds each course's briefs tagged with that course's ids, in input
         * order. For example, 2 overall briefs and one course with 3 briefs give 5 entries, and
         * only the last 3 carry ids. A null or empty course list yields only the overall part.
         */
        public static List<LeaderboardBrief2> of(List<GetPromoTournamentResponseData.PromoLeaderboardBrief> briefs,
                List<GetPromoTournamentResponseData.CoursePromoLeaderboardBriefs> courseBriefs) {
            List<LeaderboardBrief2> brief2s = Lists.newArrayList();
            // The three-argument overload never returns null, so addAll here is fine even when
            // briefs is null or empty.
            brief2s.addAll(of(briefs, null, null));
            if (!CollectionUtils.isEmpty(courseBriefs)) {
                for (GetPromoTournamentResponseData.CoursePromoLeaderboardBriefs coursrBriefs : courseBriefs) {
                    brief2s.addAll(of(coursrBriefs.getLeaderboardBriefs(), coursrBriefs.getClubId(), coursrBriefs.getCourseId()));
                }
            }
            return brief2s;
        }

        /**
         * Always returns a new mutable list, which is empty for null or empty input. Each element
         * goes through the single-brief overload, so a null element throws NullPointerException.
         */
        public static List<LeaderboardBrief2> of(List<GetPromoTournamentResponseData.PromoLeaderboardBrief> briefV4s,
                ClubId clubId, CourseId courseId) {
            if (CollectionUtils.isEmpty(briefV4s)) {
                return Lists.newArrayList();
            }
            List<LeaderboardBrief2> brief2s = Lists.newArrayList();
            for (GetPromoTournamentResponseData.PromoLeaderboardBrief briefV4 : briefV4s) {
                brief2s.add(of(briefV4, clubId, courseId));
            }
            return brief2s;
        }

        /**
         * @param positionString could be "T1" or "1".
         * @return 12 of T12, or 12 of 12.
         */
        private static int of(String positionString) {
            // Only an uppercase leading "T" is stripped. Input such as "t5", a lone "T" or any
            // non-numeric text throws NumberFormatException. For example, "T12" becomes "12" and
            // then the int 12.
            return Integer.valueOf(positionString.startsWith("T") ? positionString.substring(1) : positionString);
        }

        private TournamentLeaderboardType2 type;
        @Since(clientVersion = ClientVersion.VERSION_5_6)
        private ClubId clubId;
        @Since(clientVersion = ClientVersion.VERSION_5_6)
        private CourseId courseId;
        private int total;
        /**
         * Set only from a non-null source position; otherwise stays 0.
         */
        private int position;

        public LeaderboardBrief2(TournamentLeaderboardType2 type) {
            this.type = type;
        }

        public ClubId getClubId() {
            return clubId;
        }

        public CourseId getCourseId() {
            return courseId;
        }

        public int getPosition() {
            return position;
        }

        public int getTotal() {
            return total;
        }

        public TournamentLeaderboardType2 getType() {
            return type;
        }

        public void setClubId(ClubId clubId) {
            this.clubId = clubId;
        }

        public void setCourseId(CourseId courseId) {
            this.courseId = courseId;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setTotal(int total) {
            this.total = total;
        }

    }

    public static class RoundTeamEntry implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Promo round entries carry no team or round progress, so the result always has roundIndex
         * 0, finishedOrConfirmed false and a null team. Only the round id, start timestamp, club
         * and course are copied. A null entry throws NullPointerException.
         */
        public static RoundTeamEntry of(GetPromoTournamentRoundsResponseData.RoundEntry entry) {
            Preconditions.checkNotNull(entry);
            RoundTeamEntry teamEntry = new RoundTeamEntry(entry.getLocalRoundId(), 0, false, null);
            teamEntry.setRoundStartTimestamp(entry.getRoundStartTimestamp());
            teamEntry.setClubId(entry.getClubId());
            teamEntry.setCourseId(entry.getCourseId());
            return teamEntry;
        }

        /**
         * Unlike LeaderboardBrief2's list conversion, this returns null rather than an empty list
         * for null or empty input. The top-level of method stores that null directly in
         * roundTeamEntries.
         */
        public static List<RoundTeamEntry> of(List<GetPromoTournamentRoundsResponseData.RoundEntry> roundEntries) {
            if (CollectionUtils.isEmpty(roundEntries)) {
                return null;
            }
            List<RoundTeamEntry> teamEntries = Lists.newArrayList();
            for (GetPromoTournamentRoundsResponseData.RoundEntry roundEntry : roundEntries) {
                teamEntries.add(of(roundEntry));
            }
            return teamEntries;
        }

        private LocalRoundId localRoundId;
        @Since(clientVersion = ClientVersion.VERSION_5_6)
        private ClubId clubId;
        @Since(clientVersion = ClientVersion.VERSION_5_6)
        private CourseId courseId;
        private int roundIndex;
        private boolean finishedOrConfirmed;
        private TournamentTeam team;
        @Since(clientVersion = ClientVersion.VERSION_5_6)
        private long roundStartTimestamp;

        public RoundTeamEntry(LocalRoundId localRoundId, int roundIndex, boolean finishedOrConfirmed, TournamentTeam team) {
            this.localRoundId = localRoundId;
            this.roundIndex = roundIndex;
            this.finishedOrConfirmed = finishedOrConfirmed;
            this.team = team;
        }

        public ClubId getClubId() {
            return clubId;
        }

        public CourseId getCourseId() {
            return courseId;
        }

        public LocalRoundId getLocalRoundId() {
            return localRoundId;
        }

        public int getRoundIndex() {
            return roundIndex;
        }

        public long getRoundStartTimestamp() {
            return roundStartTimestamp;
        }

        public TournamentTeam getTeam() {
            return team;
        }

        public boolean isFinishedOrConfirmed() {
            return finishedOrConfirmed;
        }

        public void setClubId(ClubId clubId) {
            this.clubId = clubId;
        }

        public void setCourseId(CourseId courseId) {
            this.courseId = courseId;
        }

        public void setLocalRoundId(LocalRoundId localRoundId) {
            this.localRoundId = localRoundId;
        }

        public void setFinishedOrConfirmed(boolean finishedOrConfirmed) {
            this.finishedOrConfirmed = finishedOrConfirmed;
        }

        public void setRoundStartTimestamp(long roundStartTimestamp) {
            this.roundStartTimestamp = roundStartTimestamp;
        }

    }

    private static final long serialVersionUID = 1L;

    /**
     * Reads the promo response's tournament field directly, so a null argument throws
     * NullPointerException there. leaderboardBriefs is never null after this call, but
     * roundTeamEntries is null when there are no round entries. All other fields keep their
     * defaults (false, 0 or null) until the caller sets them.
     */
    public static GetTournament2ResponseData of(GetPromoTournamentResponseData promoTournamentResponseData) {
        GetTournament2ResponseData tournament2ResponseData = new GetTournament2ResponseData(promoTournamentResponseData.tournament);
        tournament2ResponseData.setLeaderboardBriefs(LeaderboardBrief2.of(promoTournamentResponseData.getAllCourseLeadboardBriefs(),
                promoTournamentResponseData.getCourseLeadboardBriefs()));
        tournament2ResponseData.setRoundTeamEntries(RoundTeamEntry.of(promoTournamentResponseData.getRoundEntries()));
        tournament2ResponseData.setClubBrief2s(promoTournamentResponseData.getClubBrief2s());
        return tournament2ResponseData;
    }

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private List<ClubBrief2> clubBrief2s;
    @Since(10)
    private ClubId currentClubId;
    @Since(10)
    private CourseId currentCourseId;
    @Since(10)
    private TournamentTeam currentTournamentTeam;
    @Since(10)
    private java.util.List<TournamentPlayer> currentTournamentTeamMembers;
    private boolean handicapLocked;
    private boolean hasRound;
    private java.util.List<LeaderboardBrief2> leaderboardBriefs;
    @Since(clientVersion = ClientVersion.VERSION_6_7)
    private boolean missedCutline;
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    private PaymentOrderInfo paymentOrderInfo;
    private java.util.List<RoundTeamEntry> roundTeamEntries;
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    private PaymentOrderId ticketOrderId;
    private int totalPlayers;
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    private TournamentEntry tournamentEntry;
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    private TournamentStatus tournamentStatus;
    /**
     * Filled by the constructor and set back to null by setTournamentEntry.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_7_0)
    @Deprecated
    private Tournament tournament;

    public GetTournament2ResponseData(Tournament tournament) {
        this.tournament = tournament;
    }

    public Tournament getTournament() {
        return tournament;
    }

    public java.util.List<ClubBrief2> getClubBrief2s() {
        return clubBrief2s;
    }

    public ClubId getCurrentClubId() {
        return currentClubId;
    }

    public CourseId getCurrentCourseId() {
        return currentCourseId;
    }

    public TournamentTeam getCurrentTournamentTeam() {
        return currentTournamentTeam;
    }

    public java.util.List<TournamentPlayer> getCurrentTournamentTeamMembers() {
        return currentTournamentTeamMembers;
    }

    public java.util.List<LeaderboardBrief2> getLeaderboardBriefs() {
        return leaderboardBriefs;
    }

    public PaymentOrderInfo getPaymentOrderInfo() {
        return paymentOrderInfo;
    }

    public java.util.List<RoundTeamEntry> getRoundTeamEntries() {
        return roundTeamEntries;
    }

    public PaymentOrderId getTicketOrderId() {
        return ticketOrderId;
    }

    public int getTotalPlayers() {
        return totalPlayers;
    }

    public TournamentEntry getTournamentEntry() {
        return tournamentEntry;
    }

    public TournamentStatus getTournamentStatus() {
        return tournamentStatus;
    }

    /**
     * Depends only on ticketOrderId; paymentOrderInfo is not consulted.
     */
    public boolean hasTicket() {
        return ticketOrderId != null;
    }

    public boolean isHandicapLocked() {
        return handicapLocked;
    }

    public boolean isHasRound() {
        return hasRound;
    }

    public boolean isMissedCutline() {
        return missedCutline;
    }

    public void setClubBrief2s(java.util.List<ClubBrief2> clubBrief2s) {
        this.clubBrief2s = clubBrief2s;
    }

    public void setCurrentClubId(ClubId currentClubId) {
        this.currentClubId = currentClubId;
    }

    public void setCurrentCourseId(CourseId currentCourseId) {
        this.currentCourseId = currentCourseId;
    }

    public void setCurrentTournamentTeam(TournamentTeam currentTournamentTeam) {
        this.currentTournamentTeam = currentTournamentTeam;
    }

    public void setCurrentTournamentTeamMembers(java.util.List<TournamentPlayer> currentTournamentTeamMembers) {
        this.currentTournamentTeamMembers = currentTournamentTeamMembers;
    }

    public void setHandicapLocked(boolean handicapLocked) {
        this.handicapLocked = handicapLocked;
    }

    public void setHasRound(boolean hasRound) {
        this.hasRound = hasRound;
    }

    public void setLeaderboardBriefs(java.util.List<LeaderboardBrief2> leaderboardBriefs) {
        this.leaderboardBriefs = leaderboardBriefs;
    }

    public void setMissedCutline(boolean missedCutline) {
        this.missedCutline = missedCutline;
    }

    public void setPaymentOrderInfo(PaymentOrderInfo paymentOrderInfo) {
        this.paymentOrderInfo = paymentOrderInfo;
    }

    public void setRoundTeamEntries(java.util.List<RoundTeamEntry> roundTeamEntries) {
        this.roundTeamEntries = roundTeamEntries;
    }

    public void setTicketOrderId(PaymentOrderId ticketOrderId) {
        this.ticketOrderId = ticketOrderId;
    }

    public void setTotalPlayers(int totalPlayers) {
        this.totalPlayers = totalPlayers;
    }

    /**
     * Also sets the deprecated {@code tournament} field to null.
     */
    public void setTournamentEntry(TournamentEntry tournamentEntry) {
        this.tournamentEntry = tournamentEntry;
        tournament = null;
    }

    public void setTournamentStatus(TournamentStatus tournamentStatus) {
        this.tournamentStatus = tournamentStatus;
    }

}
