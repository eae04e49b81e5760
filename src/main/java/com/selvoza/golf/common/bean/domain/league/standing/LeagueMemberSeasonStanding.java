/*
 * Keeps one league member's standing for one season: the tournament rankings they have and totals
 * summed from them. Rankings arrive through the ranking constructor or addOrUpdate. addOrUpdate
 * keeps one ranking per tournament, then resets AggregatedCounter and syncs every stored ranking
 * back into it. AggregatedCounter turns each ranking into attendance, wins, points, earnings and
 * gross strokes over rounds. PositionInfo and the member status are filled only through setters,
 * and equality uses the league, season and player ids.
 */
package com.selvoza.golf.common.bean.domain.league.standing;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.NoIdModel;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.domain.league.member.LeagueMemberStatus;
import com.selvoza.golf.common.bean.domain.league.season.LeagueSeasonId;
import com.selvoza.golf.common.bean.domain.marketplace.event.TournamentRegistration;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeamId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import app.util2.CollectionUtils;
import app.util2.Validator;

import java.io.Serializable;
import java.util.List;

@Entity(database = "league")
@Since(clientVersion = ClientVersion.VERSION_7_8)
public class LeagueMemberSeasonStanding extends NoIdModel {

    /**
     * Marker for a missing gross score; increaseTotalGrossStrokes skips it, so such a ranking adds
     * neither strokes nor rounds.
     */
    public final static String NO_GROSS_STROKES_DISPLAY = "(-)";

    private static final long serialVersionUID = 1L;

    /**
     * Running season totals for one member, built by sync from LeagueTournamentRanking values;
     * every total starts at zero and earnings at zero money.
     */
    public static class AggregatedCounter implements Serializable {

        public static AggregatedCounter empty() {
            return new AggregatedCounter();
        }

        /**
         * Returns a counter holding exactly one ranking. For example, a winning ranking with 10
         * points, "72" gross over 1 round gives attendance 1, wins 1, points 10, strokes 72 and
         * rounds 1.
         */
        public static AggregatedCounter of(LeagueTournamentRanking ranking) {
            checkNotNull(ranking);

            AggregatedCounter counter = empty();
            counter.sync(ranking);

            return counter;
        }

        private static final long serialVersionUID = 1L;

        private int totalWins;
        private int totalNumberOfAttendance;
        private int totalGrossStrokes;
        private int totalNumberOfRounds;

        /**
         * The index is on the cents amount inside Money, the same way totalPoints is indexed for
         * sorting or lookup by score.
         */
        @Index(subfield = "amountInCents")
        private Money totalEarnings;

        @Index
        private int totalPoints;

        public AggregatedCounter() {
            this.totalEarnings = Money.of(0L);
        }

        /**
         * Gross strokes and rounds are not parameters and stay zero. The earnings argument is
         * stored as given, so a null here is kept, and a later increaseTotalEarningsInCents with
         * non-null earnings would call add on that null.
         */
        public AggregatedCounter(int totalWins, int totalNumberOfAttendance, int totalPoints, Money totalEarnings) {
            super();
            this.totalEarnings = Money.of(0L);
            this.totalWins = totalWins;
            this.totalNumberOfAttendance = totalNumberOfAttendance;
            this.totalPoints = totalPoints;
            this.totalEarnings = totalEarnings;
        }

        public Money getTotalEarnings() {
            return totalEarnings;
        }

        public int getTotalGrossStrokes() {
            return totalGrossStrokes;
        }

        public int getTotalNumberOfAttendance() {
            return totalNumberOfAttendance;
        }

        public int getTotalNumberOfRounds() {
            return totalNumberOfRounds;
        }

        public int getTotalPoints() {
            return totalPoints;
        }

        public int getTotalWins() {
            return totalWins;
        }

        /**
         * Null earnings leave the total unchanged. Money.add returns the value that replaces the
         * total.
         */
        public void increaseTotalEarningsInCents(Money earnings) {
            if (earnings == null) return;

            this.totalEarnings = this.totalEarnings.add(earnings);
        }

        /**
         * Strokes and rounds are summed together so an average per round can be derived. For
         * example, "72" over 1 round and then "145" over 2 rounds gives 217 strokes over 3 rounds.
         * A string that is not an integer makes Integer.parseInt throw NumberFormatException.
         */
        public void increaseTotalGrossStrokes(String grossStrokes, int numberOfRounds) {
            if (Strings.isNullOrEmpty(grossStrokes) || NO_GROSS_STROKES_DISPLAY.equals(grossStrokes)) return;

            // This check runs only after a blank or "(-)" score is skipped, so zero rounds is
            // rejected only when a real score is present.
            checkArgument(numberOfRounds > 0);

            this.totalGrossStrokes += Integer.parseInt(grossStrokes);
            this.totalNumberOfRounds += numberOfRounds;
        }

        public void increaseTotalNumberOfAttendance() {
            this.totalNumberOfAttendance += 1;
        }

        /**
         * Negative points throw IllegalArgumentException, so a total can only grow until reset.
         */
        public void increaseTotalPoints(int points) {
            checkArgument(points >= 0);
            this.totalPoints += points;
        }

        public void increaseTotalWins() {
            this.totalWins += 1;
        }

        /**
         * Returns every total to its starting value so syncAggregatedCounterWithRankings can sum
         * all rankings again without counting any twice.
         */
        public void reset() {
            this.totalWins = 0;
            this.totalPoints = 0;
            this.totalNumberOfAttendance = 0;
            this.totalGrossStrokes = 0;
            this.totalNumberOfRounds = 0;
            this.totalEarnings = Money.of(0L);
        }

        /**
         * Each ranking counts as one attendance, whatever its result. A win adds one win, and
         * points, earnings and gross strokes are added through the increase methods with their
         * checks. Negative points or a real score with zero rounds throw part way through, leaving
         * the earlier totals already raised.
         */
        public void sync(LeagueTournamentRanking ranking) {
            checkNotNull(ranking);

            this.increaseTotalNumberOfAttendance();

            if (ranking.isWinner()) {
                this.increaseTotalWins();
            }

            this.increaseTotalPoints(ranking.getPoints());
            this.increaseTotalEarningsInCents(ranking.getEarnings());
            this.increaseTotalGrossStrokes(ranking.getGrossStroke(), ranking.getNumberOfRounds());
        }

    }

    /**
     * The standing's playerId is taken from the ranking. A team ranking has a null playerId, which
     * this path does not check; validate rejects it later.
     */
    public static LeagueMemberSeasonStanding newMemberSeasonStanding(LeagueId leagueId, LeagueSeasonId seasonId, LeagueTournamentRanking ranking) {
        return new LeagueMemberSeasonStanding(leagueId, seasonId, ranking);
    }

    /**
     * Takes the league and season ids from the registration's league info; a null leagueInfo
     * throws NullPointerException.
     */
    public static LeagueMemberSeasonStanding newMemberSeasonStanding(TournamentRegistration.LeagueInfo leagueInfo, LeagueTournamentRanking ranking) {
        checkNotNull(leagueInfo);
        return newMemberSeasonStanding(leagueInfo.getLeagueId(), leagueInfo.getSeasonId(), ranking);
    }

    public static class LeagueTournamentRanking implements Serializable {
        private static final long serialVersionUID = 1L;

        private String position;

        private String grossStroke;

        private int numberOfRounds;
        private Money earnings;
        private int points;
        @NoPersistence
        private String playerEmail;

        private boolean isWinner;

        private TournamentId tournamentId;

        @NoPersistence
        private PlayerId playerId;

        @NoPersistence
        private TournamentTeamId teamId;

        /**
         * Only tournamentId is required; playerId may be null. numberOfRounds stays 0 and position
         * unset. If grossStroke is numeric, numberOfRounds must be set above zero before this
         * ranking is synced, or increaseTotalGrossStrokes throws.
         */
        public LeagueTournamentRanking(TournamentId tournamentId, PlayerId playerId, String grossStroke, int points, Money earnings, boolean isWinner) {
            checkNotNull(tournamentId);
            this.tournamentId = tournamentId;
            this.playerId = playerId;
            this.grossStroke = grossStroke;
            this.points = points;
            this.earnings = earnings;
            this.isWinner = isWinner;
        }

        /**
         * Marks an individual ranking; every score field stays at its default until set.
         */
        public LeagueTournamentRanking(TournamentId tournamentId, PlayerId playerId) {
            checkNotNull(tournamentId);
            checkNotNull(playerId);
            this.tournamentId = tournamentId;
            this.playerId = playerId;
        }

        /**
         * Marks a team ranking; playerId stays null, so isIndividual is false unless setPlayerId
         * is called later.
         */
        public LeagueTournamentRanking(TournamentId tournamentId, TournamentTeamId teamId) {
            checkNotNull(tournamentId);
            checkNotNull(teamId);
            this.tournamentId = tournamentId;
            this.teamId = teamId;
        }
        /**
         * Two rankings are equal when they share a tournamentId, whatever the player, team or
         * scores. addOrUpdate relies on this to find the entry to replace. hashCode matches it by
         * hashing tournamentId only.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            LeagueTournamentRanking other = (LeagueTournamentRanking) obj;
            return Objects.equal(this.tournamentId, other.tournamentId);
        }

        public Money getEarnings() {
            return earnings;
        }

        public String getGrossStroke() {
            return grossStroke;
        }

        public int getNumberOfRounds() {
            return numberOfRounds;
        }

        public String getPlayerEmail() {
            return playerEmail;
        }

        public PlayerId getPlayerId() {
            return this.playerId;
        }

        public int getPoints() {
            return points;
        }

        public String getPosition() {
            return position;
        }

        public TournamentTeamId getTeamId() {
            return this.teamId;
        }

        public TournamentId getTournamentId() {
            return tournamentId;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(tournamentId);
        }

        /**
         * Decided only by which id is non-null; a ranking can report both individual and team, or
         * neither with the six-argument constructor and a null playerId.
         */
        public boolean isIndividual() {
            return this.playerId != null;
        }

        public boolean isTeam() {
            return this.teamId != null;
        }

        public boolean isWinner() {
            return isWinner;
        }

        public void setEarnings(Money earnings) {
            this.earnings = earnings;
        }

        public void setGrossStroke(String grossStroke) {
            this.grossStroke = grossStroke;
        }

        public void setNumberOfRounds(int numberOfRounds) {
            this.numberOfRounds = numberOfRounds;
        }

        public void setPlayerEmail(String playerEmail) {
            this.playerEmail = playerEmail;
        }

        public void setPlayerId(PlayerId playerId) {
            this.playerId = playerId;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setWinner(boolean isWinner) {
            this.isWinner = isWinner;
        }
    }

    /**
     * Rank of a standing for display; the raw number feeds ordering and the display string is what
     * is shown.
     */
    public static class PositionInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * A tied rank 3 is shown as "T3".
         */
        public static String getDisplayPositionForTie(int rawPosition) {
            return String.format("T%d", rawPosition);
        }

        private int rawPosition;
        private String displayPosition;

        private boolean disabled;

        /**
         * Negative positions throw IllegalArgumentException; the display text is the plain number,
         * so 3 shows "3".
         */
        public PositionInfo(int rawPosition) {
            checkArgument(rawPosition >= 0);
            this.rawPosition = rawPosition;
            this.displayPosition = String.valueOf(rawPosition);
        }

        public PositionInfo(int rawPosition, boolean isForTie) {
            checkArgument(rawPosition >= 0);
            this.rawPosition = rawPosition;
            this.displayPosition = isForTie ? getDisplayPositionForTie(rawPosition) : String.valueOf(rawPosition);
        }

        public String getDisplayPosition() {
            return displayPosition;
        }

        public int getRawPosition() {
            return rawPosition;
        }

        public boolean isDisabled() {
            return disabled;
        }

        public void setDisabled(boolean disabled) {
            this.disabled = disabled;
        }

        public void setDisplayPosition(String displayPosition) {
            this.displayPosition = displayPosition;
        }
    }

    @NoPersistence
    private PositionInfo positionInfo;

    @NoPersistence
    private LeagueMemberStatus leagueMemberStatus;

    @Index(group = "leagueId and seasonId and playerId", order = 0, unique = true)
    @Index2(group = "leagueId and playerId", order = 0)
    @NotNull
    private LeagueId leagueId;

    @Index(group = "leagueId and seasonId and playerId", order = 1, unique = true)
    @NotNull
    private LeagueSeasonId seasonId;

    @Index2(group = "leagueId and playerId", order = 1)
    @Index3
    @Index(group = "leagueId and seasonId and playerId", order = 2, unique = true)
    @NotNull
    private PlayerId playerId;

    /**
     * Holds at most one ranking per tournament when changed through addOrUpdate, because ranking
     * equality is by tournament. It stays null after the three-id constructor until the first
     * addOrUpdate.
     */
    private List<LeagueTournamentRanking> leagueTournamentRankings;

    /**
     * Must match the rankings list; it is rebuilt only by addOrUpdate, not when the list is set or
     * changed directly.
     */
    @NotNull
    private AggregatedCounter aggregatedCounter;

    /**
     * Starts the season with a single ranking, whose totals come from AggregatedCounter.of.
     */
    public LeagueMemberSeasonStanding(LeagueId leagueId, LeagueSeasonId seasonId, LeagueTournamentRanking ranking) {
        checkNotNull(leagueId);
        checkNotNull(seasonId);
        checkNotNull(ranking);

        this.leagueId = leagueId;
        this.seasonId = seasonId;
        this.playerId = ranking.getPlayerId();
        this.leagueTournamentRankings = Lists.newArrayList(ranking);
        this.aggregatedCounter = AggregatedCounter.of(ranking);
    }

    /**
     * Creates a standing with no rankings (the list is null) and all totals at zero.
     */
    public LeagueMemberSeasonStanding(LeagueId leagueId, LeagueSeasonId seasonId, PlayerId playerId) {
        checkNotNull(leagueId);
        checkNotNull(seasonId);
        checkNotNull(playerId);
        this.leagueId = leagueId;
        this.seasonId = seasonId;
        this.playerId = playerId;
        this.aggregatedCounter = AggregatedCounter.empty();
    }

    /**
     * A null or empty list is replaced by a new one holding this ranking. Otherwise a ranking for
     * the same tournament is overwritten and a new tournament is appended. The counter is then
     * rebuilt from the full list, so a replaced ranking's old scores drop out of the totals.
     */
    public void addOrUpdate(LeagueTournamentRanking ranking) {
        checkNotNull(ranking);

        if (!hasAnyTournamentRanking()) {
            this.leagueTournamentRankings = Lists.newArrayList(ranking);
        }
        else {
            int idx = this.leagueTournamentRankings.indexOf(ranking);

            if (idx < 0) {
                this.leagueTournamentRankings.add(ranking);
            }
            else {
                this.leagueTournamentRankings.set(idx, ranking); // replace it
            }
        }

        syncAggregatedCounterWithRankings();
    }

    /**
     * Identity is the league, season and player triple, matching the unique index group on those
     * fields; rankings and totals play no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        LeagueMemberSeasonStanding other = (LeagueMemberSeasonStanding) obj;
        return Objects.equal(this.leagueId, other.leagueId) &&
                Objects.equal(this.seasonId, other.seasonId) &&
                Objects.equal(this.playerId, other.playerId);
    }

    public AggregatedCounter getAggregatedCounter() {
        return aggregatedCounter;
    }

    public LeagueId getLeagueId() {
        return leagueId;
    }

    public LeagueMemberStatus getLeagueMemberStatus() {
        return leagueMemberStatus;
    }

    /**
     * Returns the stored list itself, so changes made through it do not update the aggregated
     * counter.
     */
    public List<LeagueTournamentRanking> getLeagueTournamentRankings() {
        return leagueTournamentRankings;
    }

    public PlayerId getPlayerId() {
        return playerId;
    }

    public PositionInfo getPositionInfo() {
        return positionInfo;
    }

    public LeagueSeasonId getSeasonId() {
        return seasonId;
    }

    /**
     * False for both a null and an empty list.
     */
    public boolean hasAnyTournamentRanking() {
        return !CollectionUtils.isEmpty(this.leagueTournamentRankings);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(leagueId, seasonId, playerId);
    }

    public void setAggregatedCounter(AggregatedCounter aggregatedCounter) {
        this.aggregatedCounter = aggregatedCounter;
    }

    public void setLeagueId(LeagueId leagueId) {
        this.leagueId = leagueId;
    }

    public void setLeagueMemberStatus(LeagueMemberStatus leagueMemberStatus) {
        this.leagueMemberStatus = leagueMemberStatus;
    }

    /**
     * The counter is not recomputed here; it catches up only on the next addOrUpdate.
     */
    public void setLeagueTournamentRankings(List<LeagueTournamentRanking> leagueTournamentRankings) {
        this.leagueTournamentRankings = leagueTournamentRankings;
    }

    public void setPlayerId(PlayerId playerId) {
        this.playerId = playerId;
    }

    public void setPositionInfo(PositionInfo positionInfo) {
        this.positionInfo = positionInfo;
    }

    public void setSeasonId(LeagueSeasonId seasonId) {
        this.seasonId = seasonId;
    }

    /**
     * The two ids must be non-empty but playerId only non-null. A null counter is replaced with an
     * empty one rather than rejected.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("leagueId", leagueId);
        Validator.checkIdNotEmpty("seasonId", seasonId);
        Validator.checkNotNull("playerId", playerId);

        if (this.aggregatedCounter == null) {
            this.aggregatedCounter = AggregatedCounter.empty();
        }
    }

    /**
     * With no rankings the counter is left as it is, not zeroed. Otherwise it is reset and every
     * ranking is summed again in list order, so the totals match exactly the rankings in the list.
     */
    private void syncAggregatedCounterWithRankings() {
        if (!hasAnyTournamentRanking()) return;

        this.aggregatedCounter.reset();

        for (LeagueTournamentRanking ranking : leagueTournamentRankings) {
            this.aggregatedCounter.sync(ranking);
        }
    }

}
