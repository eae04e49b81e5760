/*
 * Wraps a Tournament with one player's view of it: current round position, invitation, membership,
 * payment, league and team details, plus answers derived for the client. Callers fill it through
 * setters and the processFor methods, which read the player's current Round or a RoundTeamEntry,
 * move on to the next round once the current one is confirmed or finished, and then recompute the
 * starting-hole and cutline flags. The round-index getters and getCurrentCourseSetting combine
 * that stored state with the wrapped tournament's live status, settings and round count. Two
 * comparators order entries by finish time, newest first, or by start time, earliest first.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithTimeRange;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.league2.League2;
import com.selvoza.golf.common.bean.domain.league2.League2Season;
import com.selvoza.golf.common.bean.domain.marketplace.event.TournamentRegistration;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderStatus;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.tournament.GetTournament2ResponseData;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.GeoMath;

public class TournamentEntry implements Serializable, WithTimeRange {
    /**
     * Sorts entries so the most recently finished tournament comes first.
     */
    public static class TournamentFinishedTimestampComparator implements Comparator<TournamentEntry> {
        @Override
        public int compare(TournamentEntry entry1, TournamentEntry entry2) {
            // A finish timestamp of 0 means no recorded finish, so the scheduled end of the
            // duration is used instead.
            long tournament1Finished =
                    (entry1.tournament.getFinishTimestamp() == 0)
                            ? entry1.tournament.getDuration().getEnd()
                            : entry1.tournament.getFinishTimestamp();

            long tournament2Finished =
                    (entry2.tournament.getFinishTimestamp() == 0)
                            ? entry2.tournament.getDuration().getEnd()
                            : entry2.tournament.getFinishTimestamp();

            // 2 - 1, new first.
            if (tournament2Finished == tournament1Finished) {
                // Equal finish times fall back to creation time, with arguments swapped so that
                // newer tournaments come first.
                return GeoMath.compareLongs(
                        entry2.tournament.getCreateTimestamp(), entry1.tournament.getCreateTimestamp());
            }

            return GeoMath.compareLongs(tournament2Finished, tournament1Finished);
        }
    }

    /**
     * Sorts entries by scheduled start, earliest first, with creation time, oldest first, breaking
     * ties.
     */
    public static class TournamentStartTimestampComparator implements Comparator<TournamentEntry> {
        @Override
        public int compare(TournamentEntry entry1, TournamentEntry entry2) {
            long tournament1Start = entry1.tournament.getDuration().getStart();
            long tournament2Start = entry2.tournament.getDuration().getStart();

            if (tournament1Start == tournament2Start) {
                return GeoMath.compareLongs(
                        entry1.tournament.getCreateTimestamp(), entry2.tournament.getCreateTimestamp());
            }

            return GeoMath.compareLongs(tournament1Start, tournament2Start);
        }
    }

    private static final long serialVersionUID = 1L;

    @Since(10) private ClubId currentClubId;

    @Since(10) private CourseId currentCourseId;

    /**
     * Null when the player has no round in progress, including after processForLive has moved past
     * a confirmed or finished round.
     */
    private LocalRoundId currentLocalRoundId;

    /**
     * A value of 0 or less means the player has not confirmed the current round.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_10)
    private long currentRoundConfirmedTimestamp;

    @Since(clientVersion = ClientVersion.VERSION_13_10)
    private boolean currentRoundDeleted;

    /**
     * Tournament round index, 0-based; processForLive sets it to -1 once the last round has been
     * confirmed or finished.
     */
    private int currentRoundIndex;

    private int daysToStart;

    @Since(clientVersion = ClientVersion.VERSION_15_22)
    private boolean hasNoCanceledRound;

    @Since(clientVersion = ClientVersion.VERSION_13_10)
    private boolean isInvited;

    private boolean isNew;

    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private boolean isTournamentMember;

    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private League2 league2;

    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private League2Season league2Season;

    @Since(clientVersion = ClientVersion.VERSION_6_7)
    private boolean missedCutline;

    @Since(9)
    private boolean needStartingHoleIndex;

    @Since(11)
    private boolean observer;

    @Since(clientVersion = ClientVersion.VERSION_13_10)
    private int participantCount;

    /**
     * Kept equal to paymentFee's total by setPaymentFee and never read directly in this class.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_6_4)
    @Since(clientVersion = ClientVersion.VERSION_6_3)
    @Deprecated
    private Money paymentAmount;

    // Since 6.4
    @Since(clientVersion = ClientVersion.VERSION_6_4)
    private PaymentFee paymentFee;

    @Since(clientVersion = ClientVersion.VERSION_6_3)
    private PaymentOrderStatus paymentOrderStatus;

    /**
     * Read by getPlayedCourseSettings only when the tournament is not single-course; single-course
     * tournaments use the tournament's own list.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_10)
    private List<TournamentCourseSetting> playedCourseSettings;

    @Since(clientVersion = ClientVersion.VERSION_7_0)
    private TournamentRegistration tournamentRegistration;

    @Since(9)
    private TournamentTeam tournamentTeam;

    private Tournament tournament;

    public TournamentEntry(Tournament aTournament) {
        tournament = aTournament;
    }

    /**
     * False when no league is attached.
     */
    private boolean isLeagueAdmin(UserId userId) {
        if (league2 != null) {
            return CollectionUtils.containsElement(league2.getAdminIds(), userId);
        }
        return false;
    }

    public ClubId getCurrentClubId() {
        return currentClubId;
    }

    public CourseId getCurrentCourseId() {
        return currentCourseId;
    }

    /**
     * Picks the course setting of the round being played or about to start; a negative round index
     * falls back to the first entry, and null is returned when the tournament has no setting.
     */
    @Client
    public TournamentCourseSetting getCurrentCourseSetting() {
        List<TournamentCourseSetting> courseSettings = null;
        TournamentSetting tournamentSetting = tournament.getTournamentSetting();

        if (tournamentSetting != null) {
            courseSettings = getPlayedCourseSettings();
            // The index is checked before use because it can be -1 after the last round, and a
            // list lookup needs a non-negative position.
            int roundIndex = getPlayingRoundIndexOrNeedStartingRoundIndex();
            TournamentCourseSetting courseSetting = null;
            if (roundIndex >= 0) {
                courseSetting =
                        CollectionUtils.getOrDefault(courseSettings, roundIndex, null);
            } else {

                courseSetting = CollectionUtils.getOrDefault(courseSettings, 0, null);
            }

            return courseSetting;
        }

        return null;
    }

    public LocalRoundId getCurrentLocalRoundId() {
        return currentLocalRoundId;
    }

    public long getCurrentRoundConfirmedTimestamp() {
        return currentRoundConfirmedTimestamp;
    }

    public int getCurrentRoundIndex() {
        return currentRoundIndex;
    }

    public int getDaysToStart() {
        return daysToStart;
    }

    @Override
    public TimeRange getDuration() {
        return tournament.getDuration();
    }

    public League2 getLeague2() {
        return league2;
    }

    public League2Season getLeague2Season() {
        return league2Season;
    }

    /**
     * Returns -1 when the tournament is not live, or when a non-promotional tournament has a round
     * open at or past its last index. Otherwise it points to the round after the current one once
     * that round is confirmed or deleted; for example, with 3 rounds, index 0 and a confirmed
     * round it returns 1, but 0 while the round is unconfirmed.
     */
    @Client
    public int getNeedStartingRoundIndex() {
        int needStartingRoundIndex = -1;

        if (isLive()) {
            if (!tournament.isTypePromotional()
                    && currentLocalRoundId != null
                    && currentRoundIndex >= tournament.getNumberOfRounds() - 1) {
                return -1;
            }

            // True while the round is neither deleted nor confirmed, meaning the player is still
            // inside the current round.
            boolean isRoundDeactivated = !currentRoundDeleted && (currentRoundConfirmedTimestamp <= 0);

            needStartingRoundIndex =
                    (currentLocalRoundId != null && !isRoundDeactivated)
                            ? currentRoundIndex + 1
                            : currentRoundIndex;
        }

        return needStartingRoundIndex;
    }

    public int getParticipantCount() {
        return participantCount;
    }

    public PaymentFee getPaymentFee() {
        return paymentFee;
    }

    public PaymentOrderStatus getPaymentOrderStatus() {
        return paymentOrderStatus;
    }

    /**
     * Reads the tournament setting without a null check; getCurrentCourseSetting checks it before
     * calling.
     */
    public List<TournamentCourseSetting> getPlayedCourseSettings() {
        TournamentSetting tournamentSetting = tournament.getTournamentSetting();

        if (tournamentSetting.getCourseType() == TournamentSetting.CourseType.SINGLE) {
            return tournamentSetting.getCourseSettings();
        }

        return playedCourseSettings;
    }

    /**
     * Unlike getNeedStartingRoundIndex, this never returns -1 by itself and never passes the last
     * round. When not live it returns currentRoundIndex unchanged; for example, with 3 rounds and
     * index 2 confirmed it stays 2 instead of becoming 3.
     */
    @Client
    public int getPlayingRoundIndexOrNeedStartingRoundIndex() {
        int roundIndex = currentRoundIndex;

        if (isLive()) {
            boolean isRoundDeactivated = !currentRoundDeleted && (currentRoundConfirmedTimestamp <= 0);

            if (currentLocalRoundId != null && !isRoundDeactivated
                    && currentRoundIndex < tournament.getNumberOfRounds() - 1) {
                roundIndex = currentRoundIndex + 1;
            }
        }

        return roundIndex;
    }

    public Tournament getTournament() {
        return tournament;
    }

    public TournamentRegistration getTournamentRegistration() {
        return tournamentRegistration;
    }

    public TournamentTeam getTournamentTeam() {
        return tournamentTeam;
    }

    public boolean hasNoCanceledRound() {
        return hasNoCanceledRound;
    }

    /**
     * False when the tournament setting has no fee setting.
     */
    public boolean isCollectFeeEnabled() {
        TournamentFeeSetting tournamentFeeSetting =
                tournament.getTournamentSetting().getFeeSetting();
        if (tournamentFeeSetting != null) {
            return tournamentFeeSetting.isCollectFeeEnabled();
        }

        return false;
    }

    /**
     * An entry is compatible only when every condition holds: payment is not needed or has
     * succeeded, the cutline was not missed, the tournament is neither promotional nor locked,
     * handicap is not PEORIA, and the player is not an observer. A null tournament setting passes
     * the handicap check.
     */
    public boolean isCompatibleForClient() {
        TournamentSetting tournamentSetting = tournament.getTournamentSetting();
        TournamentSetting.HandicapType handicapType =
                (tournamentSetting != null) ? tournamentSetting.getHandicapType() : null;

        return (!isNeedPayToJoin() || (paymentOrderStatus == PaymentOrderStatus.PAYMENT_SUCCEEDED))
                && (!isMissedCutline()) && (!tournament.isTypePromotional())
                && (handicapType != TournamentSetting.HandicapType.PEORIA) && !isObserver() && !tournament.isLocked();
    }

    /**
     * A round counts as closed for the player once it has a positive confirmation time or was
     * deleted.
     */
    public boolean isCurrentRoundConfirmedOrDeleted() {
        return (currentRoundConfirmedTimestamp > 0) || currentRoundDeleted;
    }

    public boolean isCurrentRoundDeleted() {
        return currentRoundDeleted;
    }

    @Client
    public boolean isFinishedOrExpired() {
        return tournament.isFinishedOrExpired();
    }

    @Client
    public boolean isFinishedOrNotCompatible() {
        return tournament.isFinishedOrExpired() || isNotCompatibleForClient();
    }

    public boolean isInvited() {
        return isInvited;
    }

    @Client
    public boolean isLive() {
        return tournament.isLive();
    }

    public boolean isMissedCutline() {
        return missedCutline;
    }

    public boolean isNeedPayToJoin() {
        return tournament.isNeedPayToJoin();
    }

    public boolean isNeedStartingHoleIndex() {
        return needStartingHoleIndex;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isNotCompatibleForClient() {
        return !isCompatibleForClient();
    }

    public boolean isObserver() {
        return observer;
    }

    /**
     * Grants owner or admin rights either through the tournament or through the attached league's
     * admin list.
     */
    public boolean isOwnerOrAdmin(UserId userId) {
        Preconditions.checkNotNull(userId);
        return tournament.isOwnerOrAdmin(userId) || isLeagueAdmin(userId);
    }

    /**
     * An invitation counts as pending only while the tournament is neither finished nor expired.
     */
    public boolean isPendingInvitation() {
        return !tournament.isFinishedOrExpired() && isInvited;
    }

    /**
     * The checks run in order: fewer than two participants or a course type needing a club id rule
     * it out, individual formats allow it, and other formats allow it only while the player is
     * about to start round 0.
     */
    @Client
    public boolean isSupportAddPlayerWhenJoin() {
        if (participantCount <= 1) {
            return false;
        }

        TournamentSetting tournamentSetting = tournament.getTournamentSetting();
        if (tournamentSetting.isCourseTypeRequireClubId()) {
            return false;
        }

        if (tournamentSetting.getFormat().isIndividual()) {
            return true;
        }

        return getNeedStartingRoundIndex() == 0;
    }

    /**
     * True only for non-promotional tournaments whose last round, for example index 3 of 4, is the
     * current one and is confirmed or deleted.
     */
    @Client
    public boolean isTournamentCompleted() {
        TournamentSetting tournamentSetting = tournament.getTournamentSetting();

        if ((tournamentSetting != null) && !tournamentSetting.isCourseTypePromotional()) {
            return isCurrentRoundConfirmedOrDeleted()
                    && (currentRoundIndex == tournamentSetting.getNumberOfRounds() - 1);
        }

        return false;
    }

    public boolean isTournamentMember() {
        return isTournamentMember;
    }

    @Client
    public boolean isUpcoming() {
        return tournament.isUpcoming();
    }

    /**
     * Copies the player's state from the current round as it is, without moving to the next round,
     * then recomputes the derived flags.
     */
    public void processForCurrentRoundInfo(
            PlayerId playerId, Tournament aTournament, Round currentRound) {
        Preconditions.checkNotNull(playerId);
        Preconditions.checkNotNull(aTournament);

        if (currentRound != null) {
            // The player's position in the round indexes the round's per-player lists of
            // confirmation times and deletion flags.
            int roundIndex = currentRound.getPlayerIndex(playerId);
            LocalRoundId localRoundId = currentRound.getLocalId();
            int tournamentRoundIndex = currentRound.getTournamentRoundIndex();
            ClubId currentClubId = currentRound.getClubId();
            CourseId currentCourseId = currentRound.getCourseId();

            currentRoundConfirmedTimestamp = currentRound.getLastConfirmedTimestamps().get(roundIndex);
            currentRoundDeleted = currentRound.getDeleted().get(roundIndex);
            currentLocalRoundId = localRoundId;
            currentRoundIndex = tournamentRoundIndex;
            this.currentClubId = currentClubId;
            this.currentCourseId = currentCourseId;
        }

        processForLive(playerId);
    }

    /**
     * Passes a typed null to pick the Round overload over the RoundTeamEntry one; with no round
     * only the derived flags are recomputed and the current-round fields keep their values.
     */
    public void processForLive(PlayerId playerId, Tournament aTournament) {
        Preconditions.checkNotNull(playerId);
        Preconditions.checkNotNull(aTournament);

        processForLive(playerId, aTournament, (Round) null);
    }

    /**
     * Like processForCurrentRoundInfo, but a confirmed round in a non-promotional tournament moves
     * the entry on to the next round.
     */
    public void processForLive(PlayerId playerId, Tournament aTournament, Round currentRound) {
        Preconditions.checkNotNull(playerId);
        Preconditions.checkNotNull(aTournament);

        if (currentRound != null) {
            int roundIndex = currentRound.getPlayerIndex(playerId);
            LocalRoundId localRoundId = currentRound.getLocalId();
            int tournamentRoundIndex = currentRound.getTournamentRoundIndex();
            ClubId currentClubId = currentRound.getClubId();
            CourseId currentCourseId = currentRound.getCourseId();

            currentRoundConfirmedTimestamp = currentRound.getLastConfirmedTimestamps().get(roundIndex);
            currentRoundDeleted = currentRound.getDeleted().get(roundIndex);

            boolean isCourseTypePromotional = aTournament.getTournamentSetting().isCourseTypePromotional();
            // Once the player confirms, the next round has not begun, so its local round, club and
            // course are cleared. With 3 rounds, confirming index 2 gives 3, which is not below 3,
            // so the index becomes -1 to mark that no rounds remain.
            if (!isCourseTypePromotional && currentRoundConfirmedTimestamp > 0) {
                tournamentRoundIndex++;
                if (tournamentRoundIndex >= aTournament.getNumberOfRounds()) {
                    tournamentRoundIndex = -1;
                }

                localRoundId = null;
                currentClubId = null;
                currentCourseId = null;
            }

            currentLocalRoundId = localRoundId;
            currentRoundIndex = tournamentRoundIndex;
            this.currentClubId = currentClubId;
            this.currentCourseId = currentCourseId;
        }

        processForLive(playerId);
    }

    /**
     * Does the same for a team entry, using the entry's finished-or-confirmed flag instead of a
     * per-player timestamp; a null entry leaves the current-round fields and team as they were.
     */
    public void processForLive(PlayerId playerId, Tournament aTournament,
            GetTournament2ResponseData.RoundTeamEntry entry) {
        LocalRoundId localRoundId = null;
        int roundIndex = -1;
        ClubId clubId = null;
        CourseId courseId = null;

        if (entry != null) {
            localRoundId = entry.getLocalRoundId();
            roundIndex = entry.getRoundIndex();
            clubId = entry.getClubId();
            courseId = entry.getCourseId();

            boolean isCourseTypePromotional = aTournament.getTournamentSetting().isCourseTypePromotional();
            boolean isRoundFinished = entry.isFinishedOrConfirmed();
            if (!isCourseTypePromotional && isRoundFinished) {
                roundIndex++;
                if (roundIndex >= aTournament.getNumberOfRounds()) {
                    roundIndex = -1;
                }

                localRoundId = null;
                clubId = null;
                courseId = null;
            }

            currentLocalRoundId = localRoundId;
            currentRoundIndex = roundIndex;
            currentClubId = clubId;
            currentCourseId = courseId;

            // Runs after the round fields are set, so the team is processed against the
            // tournament's start type.
            processTeamInfo(entry.getTeam());
        }

        processForLive(playerId);
    }

    /**
     * Both flags are only ever set here, never cleared: if no round is waiting to start, or the
     * tournament is not individual or has no cutline setting, the previous values remain.
     */
    private void processForLive(PlayerId playerId) {
        // A round index of 0 or more with no local round means the player still has to start that
        // round, which needs a starting hole unless all groups start together at a shotgun start.
        if ((currentLocalRoundId == null) && (currentRoundIndex >= 0)) {
            needStartingHoleIndex =
                    tournament.getTournamentSetting().getStartType() != TournamentSetting.StartType.SHOT_GUN;
        }

        if (tournament.isIndividual()) {
            TournamentSetting tournamentSetting = tournament.getTournamentSetting();
            LeaderboardCutlineSetting leaderboardCutlineSetting =
                    tournamentSetting.getLeaderboardCutlineSetting();
            if (leaderboardCutlineSetting != null) {
                missedCutline = leaderboardCutlineSetting.isPlayerMissedCutline(playerId);
            }
        }
    }

    /**
     * A null team keeps any team already stored; otherwise the team is stored and prepared with
     * the tournament's start type.
     */
    public void processTeamInfo(TournamentTeam team) {
        if (team != null) {
            tournamentTeam = team;
            tournamentTeam.processStartInfo(
                    tournament.getTournamentSetting().getStartType());
        }
    }

    public void setCurrentLocalRoundId(LocalRoundId currentLocalRoundId) {
        this.currentLocalRoundId = currentLocalRoundId;
    }

    public void setCurrentRoundIndex(int currentRoundIndex) {
        this.currentRoundIndex = currentRoundIndex;
    }

    public void setDaysToStart(int daysToStart) {
        this.daysToStart = daysToStart;
    }

    public void setHasNoCanceledRound(boolean hasNoCanceledRound) {
        this.hasNoCanceledRound = hasNoCanceledRound;
    }

    @Server
    public void setInvited(boolean isInvited) {
        this.isInvited = isInvited;
    }

    public void setIsTournamentMember(boolean isTournamentMember) {
        this.isTournamentMember = isTournamentMember;
    }

    public void setLeague2(League2 league2) {
        this.league2 = league2;
    }

    public void setLeague2Season(League2Season season) {
        league2Season = season;
    }

    public void setMissedCutline(boolean missedCutline) {
        this.missedCutline = missedCutline;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setObserver(boolean observer) {
        this.observer = observer;
    }

    public void setParticipantCount(int participantCount) {
        this.participantCount = participantCount;
    }

    /**
     * Keeps the deprecated paymentAmount equal to the fee's total, and sets it to null when the
     * fee is null.
     */
    public void setPaymentFee(PaymentFee paymentFee) {
        this.paymentFee = paymentFee;
        if (paymentFee != null) {
            paymentAmount = paymentFee.getTotal();
        } else {
            paymentAmount = null;
        }
    }

    public void setPaymentOrderStatus(PaymentOrderStatus paymentOrderStatus) {
        this.paymentOrderStatus = paymentOrderStatus;
    }

    public void setPlayedCourseSettings(List<TournamentCourseSetting> playedCourseSettings) {
        this.playedCourseSettings = playedCourseSettings;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    public void setTournamentRegistration(TournamentRegistration tournamentRegistration) {
        this.tournamentRegistration = tournamentRegistration;
    }
}
