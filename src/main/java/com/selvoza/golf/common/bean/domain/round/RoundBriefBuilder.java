/*
 * Builds RoundBrief summaries of a golf round, either for one viewer picked by player index
 * (round) or from precomputed per-player stats (roundSummaries); the static toBrief overloads
 * create a builder, run one of these and call build. Both paths first copy round-wide data in
 * buildRoundFields, then fill the viewer's own fields through one of the two buildPlayerFields
 * overloads, then compute per-player strokes, scores and hole counts for everyone in
 * buildRoundPlayersFields. The fields are package-private and are read by the RoundBrief
 * constructor that build calls. Order matters: holeCount must be set before thru, whose check
 * compares against it.
 */
package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.game.result.RoundResult;
import com.selvoza.golf.common.bean.domain.league2.League2;
import com.selvoza.golf.common.bean.domain.play.RoundCardUpdate;
import com.selvoza.golf.common.bean.domain.play.RoundHandicap2;
import com.selvoza.golf.common.bean.domain.play.RoundMedia;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.UserAgent;

import java.util.List;

import app.galvatia.RoundPlayerStats;
import app.util2.CollectionUtils;

public class RoundBriefBuilder {
    LocalRoundId localRoundId;

    RoundId roundId;

    ClubId clubId;

    @Since(11)
    CourseId courseId;

    long startTimestamp;

    @Since(clientVersion = ClientVersion.VERSION_5_4)
    int holeCount;

    @Since(clientVersion = ClientVersion.VERSION_8_1)
    Round.RoundType type;

    /**
     * Player list copied from the round; the three per-player lists below follow the round's
     * player order, and buildRoundPlayersFields fills one entry per player.
     */
    List<PlayerId> playerIds;

    @Since(clientVersion = ClientVersion.VERSION_15_31)
    List<List<UserId>> invisibleUserIds;

    @Since(clientVersion = ClientVersion.VERSION_16_20)
    List<String> greenNames;

    int totalStrokes;

    @Since(clientVersion = ClientVersion.VERSION_5_4)
    int thru;

    @Since(clientVersion = ClientVersion.VERSION_5_4)
    int totalScore;

    /**
     * Set from the round itself in buildRoundFields, and may then be forced to true for old
     * clients by processCanceledForOldVersion.
     */
    boolean canceled;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_0)
    @Since(clientVersion = ClientVersion.VERSION_5_4)
    boolean hasGameBets;

    /**
     * @see #hasGameBets
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_0)
    @Since(clientVersion = ClientVersion.VERSION_5_4)
    int totalGameBets;

    @Since(clientVersion = ClientVersion.VERSION_5_4)
    long finishTimestamp;

    @Since(clientVersion = ClientVersion.VERSION_5_4)
    boolean confirmed;

    @Since(clientVersion = ClientVersion.VERSION_6_4)
    boolean imported;

    @Since(clientVersion = ClientVersion.VERSION_6_4)
    long qualifiedTimestamp;

    @Since(clientVersion = ClientVersion.VERSION_6_4)
    List<RoundMedia> roundMedias;

    @Since(clientVersion = ClientVersion.VERSION_13_7)
    List<Shot> shots;

    boolean deleted;

    @Since(clientVersion = ClientVersion.VERSION_8_12)
    int manualTotalStrokes;

    @Since(clientVersion = ClientVersion.VERSION_8_12)
    int manualTotalScore;

    /**
     * Round-wide flag taken from isCompletedOrWithManualTotalStrokes, unlike completed below,
     * which is taken for the viewing player only.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_13)
    boolean roundCompleted;

    @Since(clientVersion = ClientVersion.VERSION_8_13)
    boolean completed;

    @Since(clientVersion = ClientVersion.VERSION_8_25)
    int totalSolidShots;

    @Since(clientVersion = ClientVersion.VERSION_11_0)
    int startingHoleIndex;

    @Since(clientVersion = ClientVersion.VERSION_11_0)
    boolean front9Completed;

    @Since(clientVersion = ClientVersion.VERSION_11_0)
    boolean back9Completed;

    @Since(clientVersion = ClientVersion.VERSION_12_8)
    boolean play9Holes;

    @Since(clientVersion = ClientVersion.VERSION_12_8)
    List<Integer> completedHoleCountOfPlayers;

    @Since(clientVersion = ClientVersion.VERSION_12_8)
    List<Integer> scoresOfPlayers;

    @Since(clientVersion = ClientVersion.VERSION_12_8)
    RoundBriefStats roundBriefStats;

    @Since(clientVersion = ClientVersion.VERSION_13_5)
    UserId ownerId;

    @Since(clientVersion = ClientVersion.VERSION_13_5)
    boolean ownedByTournamentOwner;

    @Since(clientVersion = ClientVersion.VERSION_13_5)
    int version;

    @Since(clientVersion = ClientVersion.VERSION_13_6)
    boolean noStats;

    @Since(clientVersion = ClientVersion.VERSION_13_6)
    TournamentId tournamentId;

    /**
     * Set only when the round carries a tournament id; otherwise it stays null.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_10)
    RoundBrief.TournamentBrief tournamentBrief;

    /** Nullable */
    @Since(clientVersion = ClientVersion.VERSION_10_8)
    RoundHandicap2 roundHandicap;

    @Since(clientVersion = ClientVersion.VERSION_13_10)
    WeatherCondition weatherCondition;

    @Since(clientVersion = ClientVersion.VERSION_14_20)
    RoundCardUpdate roundCardUpdate;

    @Since(clientVersion = ClientVersion.VERSION_15_4)
    List<Visibility> visibilities;

    @Since(clientVersion = ClientVersion.VERSION_15_19)
    boolean strokeGainReviewNotCompleted;

    @Since(clientVersion = ClientVersion.VERSION_16_9)
    List<Integer> strokesOfPlayers;

    @Since(clientVersion = ClientVersion.VERSION_16_9)
    ScrambleSetting scrambleSetting;

    @Since(clientVersion = ClientVersion.VERSION_16_10)
    Round.ScoringMode scoringMode;

    /**
     * Instances come only from newInstance, which the static toBrief methods use.
     */
    private RoundBriefBuilder() { }

    /**
     * Fills the viewer's fields from the round, with totals, score and money taken from
     * RoundResult.ofUpdated for that player index. For a negative index nothing per-player is set
     * and only the old-client canceled rule is applied.
     */
    private void buildPlayerFields(
            Round round, Tournament tournament, int playerIndex, UserAgent userAgent,
            RoundHandicap2 roundHandicap, StrokeGainHandicapBaselineType baselineType,
            List<RoundBriefStats.RecommendedStats> recommendedStats) {
        if (playerIndex >= 0) {
            RoundResult roundResult = RoundResult.ofUpdated(round, tournament);
            // thru is checked against holeCount, so buildRoundFields must already have run;
            // totalStokes rejects a negative stroke count.
            totalStokes(round.getTotalStrokes(playerIndex))
                    .thru(round.getThru(playerIndex))
                    .totalScore(roundResult.getTotalScore(playerIndex));

            // gameBets is called only when the player has a game, so hasGameBets otherwise keeps
            // its default false.
            if (round.hasGame(playerIndex)) {
                gameBets(roundResult.getTotalMoney(playerIndex));
            }

            confirmed(round.isConfirmedAtPlayerIndex(playerIndex));
            qualifiedTimestamp(round.getQualifiedTimestampsForPlayer(playerIndex));
            deleted(round.isDeletedAtPlayerIndex(playerIndex));
            manualTotalStrokes(round.getManualTotalStrokes(playerIndex));
            manualTotalScore(roundResult.getManualTotalScore(playerIndex));
            completed(round.isPlayerCompleted(playerIndex));
            front9Completed(round.isPlayerFront9Completed(playerIndex));
            back9Completed(round.isPlayerBack9Completed(playerIndex));
            totalSolidShots(round.getPlayerTotalSolidShots(playerIndex));
            roundHandicap(roundHandicap);
            roundBriefStats(new RoundBriefStats(round, playerIndex, baselineType, recommendedStats));
            strokeGainReviewNotCompleted(round.isStrokeGainReviewNotCompleted(playerIndex));
            scoringMode(round.getFixedScoringMode(playerIndex));
        } else {
            processCanceledForOldVersion(userAgent);
        }
    }

    /**
     * Copies round-wide values through the public setters, so their checks apply: a null club,
     * course, local id or owner, a start timestamp of zero or less, a hole count of zero or less,
     * a negative finish timestamp or an empty player list throws before build. It also sets
     * holeCount, which thru later needs.
     */
    private void buildRoundFields(Round round) {
        roundId(round.getId())
                .localRoundId(round.getLocalId())
                .clubId(round.getClubId())
                .courseId(round.getCourseId())
                .canceled(round.isCanceled())
                .startTimestamp(round.getStartTimestamp())
                .ownerId(round.getOwnerId())
                .playerIds(round.getPlayerIds())
                .visibilities(round.getVisibilities())
                .greenNames(round.getGreenNames())
                .invisibleUserIds(round.getInvisibleUserIds())
                .holeCount(round.getHoleCount())
                .finishTimestamp(round.getFinishTimestamp())
                .imported(round.isImported())
                .version(round.getVersion())
                .type(round.getType())
                .ownedByTournamentOwner(round.isOwnedByTournamentOwner())
                .roundCompleted(round.isCompletedOrWithManualTotalStrokes())
                .startingHoleIndex(round.getStartingHoleIndex())
                .play9Holes(round.isPlay9Holes())
                .noStats(round.isNoStats())
                .tournamentId(round.getTournamentId())
                .weatherCondition(round.getWeatherCondition())
                .scrambleSetting(round.getScrambleSetting());
    }

    /**
     * For every player, computes total strokes, score relative to par and completed holes, and
     * stores them as three lists in player order. A manual total above zero wins: 85 manual
     * strokes over 72 total pars gives score 13, and completedHoleCount becomes the full hole
     * count.
     */
    private void buildRoundPlayersFields(Round round) {
        List<Integer> roundScoreOfPlayers = Lists.newArrayListWithCapacity(round.getPlayerCount());
        List<Integer> roundStrokesOfPlayers = Lists.newArrayListWithCapacity(round.getPlayerCount());
        List<Integer> completedHoleCountOfPlayers = Lists.newArrayListWithCapacity(round.getPlayerCount());
        for (int roundPlayerIndex = 0; roundPlayerIndex < round.getPlayerCount(); roundPlayerIndex++) {
            int totalScore = 0;
            int totalStrokes = round.getManualTotalStrokes(roundPlayerIndex);
            int completedHoleCount = 0;
            // A manual total of zero or less falls through to summing the strokes entered hole by
            // hole.
            if (totalStrokes > 0) {
                totalScore = totalStrokes - round.getTotalPars(roundPlayerIndex);
                completedHoleCount = round.getHoleCount();
            } else {
                // The tee gender is looked up once per player, so every hole's par is read for the
                // same tee.
                Gender gender = round.getTeeGenderForScore(roundPlayerIndex, null);
                // Resets the zero-or-negative manual value so it is not added into the sum.
                totalStrokes = 0;
                for (int holeIndex = 0; holeIndex < round.getHoleCount(); holeIndex++) {
                    int currentStrokes = round.getStroke(holeIndex, roundPlayerIndex);
                    // Holes with no strokes above zero are skipped entirely. With pars 4, 3, 5 and
                    // strokes 5, 0, 4, the result is 9 strokes, score (5-4)+(4-5) = 0 and 2
                    // completed holes.
                    if (currentStrokes > 0) {
                        totalStrokes += currentStrokes;
                        totalScore += currentStrokes - round.getPar(holeIndex, gender);
                        completedHoleCount++;
                    }
                }
            }
            roundStrokesOfPlayers.add(totalStrokes);
            roundScoreOfPlayers.add(totalScore);
            completedHoleCountOfPlayers.add(completedHoleCount);
        }
        strokesOfPlayers(roundStrokesOfPlayers);
        scoresOfPlayers(roundScoreOfPlayers);
        completedHoleCountOfPlayers(completedHoleCountOfPlayers);
    }

    public static RoundBriefBuilder newInstance() {
        return new RoundBriefBuilder();
    }

    /*
     * Clients older than 5.4 get rounds viewed without a player marked as canceled.
     */
    private void processCanceledForOldVersion(UserAgent userAgent) {
        // A null user agent leaves canceled as copied from the round.
        if (userAgent != null && userAgent.isVersionLessThan(ClientVersion.VERSION_5_4)) {
            canceled(true);
        }
    }

    /**
     * Gives spectators an empty RoundBriefStats so the field is never left null on that path.
     */
    private void setDefaultValueForPlayerFields() {
        roundBriefStats(new RoundBriefStats());
    }

    /**
     * Delegates with a null user agent, so the old-client canceled rule can never apply through
     * this overload.
     */
    public static RoundBrief toBrief(int playerIndex, Round round, Tournament tournament, League2 league,
            List<RoundMedia> roundMedias, List<Shot> shots, RoundHandicap2 roundHandicap,
            RoundCardUpdate roundCardUpdate, StrokeGainHandicapBaselineType baselineType,
            List<RoundBriefStats.RecommendedStats> recommendedStats) {
        return toBrief(playerIndex, round, tournament, league, roundMedias, shots, null, roundHandicap, roundCardUpdate,
                baselineType, recommendedStats);
    }

    /**
     * @param playerIndex plays as no player(spectator) if negative
     * @param tournament  optional
     */
    public static RoundBrief toBrief(int playerIndex, Round round, Tournament tournament, League2 league,
            List<RoundMedia> roundMedias, List<Shot> shots, UserAgent userAgent, RoundHandicap2 roundHandicap,
            RoundCardUpdate roundCardUpdate, StrokeGainHandicapBaselineType baselineType,
            List<RoundBriefStats.RecommendedStats> recommendedStats) {
        // Fills a fresh builder through round, which does all validation, and builds at once.
        RoundBriefBuilder builder = RoundBriefBuilder.newInstance();
        builder.round(
                round, tournament, league, playerIndex, roundMedias, shots, userAgent, roundHandicap, roundCardUpdate,
                baselineType, recommendedStats);
        return builder.build();
    }

    /**
     * Builds a brief from precomputed player stats instead of a player index; both the stats and
     * the round must be non-null.
     */
    public static RoundBrief toBrief(
            RoundPlayerStats roundPlayerStats, Round round, Tournament tournament, League2 league,
            List<RoundMedia> roundMedias, List<Shot> shots, RoundHandicap2 roundHandicap,
            RoundCardUpdate roundCardUpdate,
            StrokeGainHandicapBaselineType baselineType, List<RoundBriefStats.RecommendedStats> recommendedStats) {
        Preconditions.checkNotNull(roundPlayerStats);
        Preconditions.checkNotNull(round);
        RoundBriefBuilder builder = RoundBriefBuilder.newInstance();
        builder.roundSummaries(
                roundPlayerStats, round, tournament, league, roundMedias, shots, roundHandicap, roundCardUpdate,
                baselineType, recommendedStats);
        return builder.build();
    }

    public RoundBriefBuilder back9Completed(boolean completed) {
        this.back9Completed = completed;
        return this;
    }

    /**
     * Hands the builder to RoundBrief, which reads the fields directly.
     */
    public RoundBrief build() {
        return new RoundBrief(this);
    }

    public RoundBriefBuilder canceled(boolean canceled) {
        this.canceled = canceled;
        return this;
    }

    public RoundBriefBuilder clubId(ClubId clubId) {
        this.clubId = Preconditions.checkNotNull(clubId);
        return this;
    }

    public RoundBriefBuilder completed(boolean completed) {
        this.completed = completed;
        return this;
    }

    public RoundBriefBuilder completedHoleCountOfPlayers(List<Integer> completedHoleCountOfPlayers) {
        this.completedHoleCountOfPlayers = completedHoleCountOfPlayers;
        return this;
    }

    public RoundBriefBuilder confirmed(boolean confirmed) {
        this.confirmed = confirmed;
        return this;
    }

    public RoundBriefBuilder courseId(CourseId courseId) {
        this.courseId = Preconditions.checkNotNull(courseId);
        return this;
    }

    public RoundBriefBuilder deleted(boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    /**
     * Zero is accepted here, whereas startTimestamp requires a value strictly above zero.
     */
    public RoundBriefBuilder finishTimestamp(long finishTimestamp) {
        Preconditions.checkArgument(finishTimestamp >= 0);
        this.finishTimestamp = finishTimestamp;
        return this;
    }

    public RoundBriefBuilder front9Completed(boolean completed) {
        this.front9Completed = completed;
        return this;
    }

    /**
     * Null means no game: only hasGameBets is cleared and totalGameBets keeps its previous value.
     * A non-null amount sets both fields together.
     */
    public RoundBriefBuilder gameBets(Integer gameBets) {
        if (gameBets == null) {
            this.hasGameBets = false;
        } else {
            this.hasGameBets = true;
            this.totalGameBets = gameBets;
        }
        return this;
    }

    public RoundBriefBuilder greenNames(List<String> greenNames) {
        this.greenNames = greenNames;
        return this;
    }

    public RoundBriefBuilder holeCount(int holeCount) {
        Preconditions.checkArgument(holeCount > 0);
        this.holeCount = holeCount;
        return this;
    }

    public RoundBriefBuilder imported(boolean imported) {
        this.imported = imported;
        return this;
    }

    public RoundBriefBuilder invisibleUserIds(List<List<UserId>> invisibleUserIds) {
        this.invisibleUserIds = invisibleUserIds;
        return this;
    }

    public RoundBriefBuilder localRoundId(LocalRoundId localRoundId) {
        this.localRoundId = Preconditions.checkNotNull(localRoundId);
        return this;
    }

    public RoundBriefBuilder manualTotalScore(int manualTotalScore) {
        this.manualTotalScore = manualTotalScore;
        return this;
    }

    public RoundBriefBuilder manualTotalStrokes(int manualTotalStrokes) {
        this.manualTotalStrokes = manualTotalStrokes;
        return this;
    }

    public RoundBriefBuilder noStats(boolean noStats) {
        this.noStats = noStats;
        return this;
    }

    public RoundBriefBuilder ownedByTournamentOwner(boolean ownedByTournamentOwner) {
        this.ownedByTournamentOwner = ownedByTournamentOwner;
        return this;
    }

    public RoundBriefBuilder ownerId(UserId ownerId) {
        this.ownerId = Preconditions.checkNotNull(ownerId);
        return this;
    }

    public RoundBriefBuilder play9Holes(boolean play9Holes) {
        this.play9Holes = play9Holes;
        return this;
    }

    /**
     * Rejects a player list that CollectionUtils.isEmpty reports as empty.
     */
    public RoundBriefBuilder playerIds(List<PlayerId> playerIds) {
        Preconditions.checkArgument(!CollectionUtils.isEmpty(playerIds));
        this.playerIds = playerIds;
        return this;
    }

    public RoundBriefBuilder qualifiedTimestamp(long qualifiedTimestamp) {
        this.qualifiedTimestamp = qualifiedTimestamp;
        return this;
    }

    /**
     * @param userAgent allows null
     */
    public RoundBriefBuilder round(
            Round round, Tournament tournament, League2 league, int playerIndex,
            List<RoundMedia> roundMedias, List<Shot> shots, UserAgent userAgent, RoundHandicap2 roundHandicap,
            RoundCardUpdate roundCardUpdate,
            StrokeGainHandicapBaselineType baselineType, List<RoundBriefStats.RecommendedStats> recommendedStats) {
        // The round is required; a tournament whose id differs from the round's tournament id
        // throws IllegalArgumentException. The tournament brief is built only when both the
        // round's tournament id and the tournament are present.
        Preconditions.checkNotNull(round);
        TournamentId tournamentId = round.getTournamentId();
        if (tournamentId != null && tournament != null) {
            Preconditions.checkArgument(tournament.getId().equals(tournamentId));
            this.tournamentBrief = new RoundBrief.TournamentBrief(tournament, league);
        }
        // A negative index means a spectator and skips the upper-bound check; a non-negative index
        // must be below the round's player count, so 4 players allow 0 to 3.
        if (playerIndex >= 0) {
            Preconditions.checkArgument(playerIndex < round.getPlayerCount());
        }
        // Round-wide fields go first so holeCount is set before buildPlayerFields calls thru.
        buildRoundFields(round);
        roundMedias(roundMedias);
        shots(shots);
        // The card update is kept only for a player; a spectator gets the default empty stats and
        // no card update.
        if (playerIndex >= 0) {
            buildPlayerFields(round, tournament, playerIndex, userAgent, roundHandicap, baselineType, recommendedStats);
            this.roundCardUpdate = roundCardUpdate;
        } else {
            setDefaultValueForPlayerFields();
        }
        // Per-player lists are computed for every player whether or not the caller is a spectator.
        buildRoundPlayersFields(round);
        return this;
    }

    public RoundBriefBuilder roundBriefStats(RoundBriefStats roundBriefStats) {
        this.roundBriefStats = roundBriefStats;
        return this;
    }

    public RoundBriefBuilder roundCompleted(boolean completed) {
        this.roundCompleted = completed;
        return this;
    }

    public RoundBriefBuilder roundHandicap(RoundHandicap2 roundHandicap) {
        this.roundHandicap = roundHandicap;
        return this;
    }

    public RoundBriefBuilder roundId(RoundId roundId) {
        this.roundId = roundId;
        return this;
    }

    public RoundBriefBuilder roundMedias(List<RoundMedia> roundMedias) {
        this.roundMedias = roundMedias;
        return this;
    }

    /**
     * Same sequence as round, but the viewer's fields come from precomputed stats, whose local
     * round id must equal the round's.
     */
    public RoundBriefBuilder roundSummaries(
            RoundPlayerStats roundPlayerStats, Round round, Tournament tournament, League2 league,
            List<RoundMedia> roundMedias, List<Shot> shots, RoundHandicap2 roundHandicap,
            RoundCardUpdate roundCardUpdate,
            StrokeGainHandicapBaselineType baselineType, List<RoundBriefStats.RecommendedStats> recommendedStats) {
        Preconditions.checkNotNull(roundPlayerStats);
        Preconditions.checkNotNull(round);
        Preconditions.checkArgument(roundPlayerStats.getLocalRoundId().equals(round.getLocalId()));
        TournamentId tournamentId = round.getTournamentId();
        // Unlike round, the tournament brief is created whenever the round has a tournament id,
        // even when the tournament passed in is null; the id check runs only when one is given.
        if (tournamentId != null) {
            if (tournament != null) {
                Preconditions.checkArgument(tournament.getId().equals(tournamentId));
            }
            this.tournamentBrief = new RoundBrief.TournamentBrief(tournament, league);
        }

        buildRoundFields(round);
        roundMedias(roundMedias);
        shots(shots);

        // Uses the stats-based overload, which looks up the player index itself from the stats'
        // player id.
        buildPlayerFields(roundPlayerStats, roundHandicap, round, baselineType, recommendedStats);
        buildRoundPlayersFields(round);
        // Here the card update is always stored, since this path always describes a player.
        this.roundCardUpdate = roundCardUpdate;
        return this;
    }

    public RoundBriefBuilder scoresOfPlayers(List<Integer> scoresOfPlayers) {
        this.scoresOfPlayers = scoresOfPlayers;
        return this;
    }

    public RoundBriefBuilder scoringMode(Round.ScoringMode scoringMode) {
        this.scoringMode = scoringMode;
        return this;
    }

    public RoundBriefBuilder scrambleSetting(ScrambleSetting scrambleSetting) {
        this.scrambleSetting = scrambleSetting;
        return this;
    }

    public RoundBriefBuilder shots(List<Shot> shots) {
        this.shots = shots;
        return this;
    }

    public RoundBriefBuilder startTimestamp(long startTimestamp) {
        Preconditions.checkArgument(startTimestamp > 0);
        this.startTimestamp = startTimestamp;
        return this;
    }

    public RoundBriefBuilder startingHoleIndex(int startingHoleIndex) {
        this.startingHoleIndex = startingHoleIndex;
        return this;
    }

    public RoundBriefBuilder strokeGainReviewNotCompleted(boolean strokeGainReviewNotCompleted) {
        this.strokeGainReviewNotCompleted = strokeGainReviewNotCompleted;
        return this;
    }

    public RoundBriefBuilder strokesOfPlayers(List<Integer> strokesOfPlayers) {
        this.strokesOfPlayers = strokesOfPlayers;
        return this;
    }

    public RoundBriefBuilder thru(int thru) {
        // Valid range is 0 to holeCount inclusive. If holeCount has not been set yet it is 0, so
        // any thru above 0 throws.
        Preconditions.checkArgument(thru >= 0 && thru <= this.holeCount);
        this.thru = thru;
        return this;
    }

    public RoundBriefBuilder totalScore(int totalScore) {
        this.totalScore = totalScore;
        return this;
    }

    public RoundBriefBuilder totalSolidShots(int totalSolidShots) {
        this.totalSolidShots = totalSolidShots;
        return this;
    }

    /**
     * Rejects negative totals; zero is allowed.
     */
    public RoundBriefBuilder totalStokes(int totalStrokes) {
        Preconditions.checkArgument(totalStrokes >= 0);
        this.totalStrokes = totalStrokes;
        return this;
    }

    public RoundBriefBuilder tournamentId(TournamentId tournamentId) {
        this.tournamentId = tournamentId;
        return this;
    }

    public RoundBriefBuilder type(Round.RoundType type) {
        this.type = type;
        return this;
    }

    public RoundBriefBuilder version(int version) {
        this.version = version;
        return this;
    }

    public RoundBriefBuilder visibilities(List<Visibility> visibilities) {
        this.visibilities = visibilities;
        return this;
    }

    public RoundBriefBuilder weatherCondition(WeatherCondition weatherCondition) {
        this.weatherCondition = weatherCondition;
        return this;
    }

    /**
     * Fills the viewer's fields from precomputed stats rather than from RoundResult. deleted is
     * always false on this path, and manual fields are set only for a manual total above zero,
     * otherwise keeping their zero defaults.
     */
    private void buildPlayerFields(
            RoundPlayerStats roundPlayerStats, RoundHandicap2 roundHandicap, Round round,
            StrokeGainHandicapBaselineType baselineType, List<RoundBriefStats.RecommendedStats> recommendedStats) {
        totalStokes(roundPlayerStats.getTotalStrokes())
                .thru(roundPlayerStats.getThru())
                .totalScore(roundPlayerStats.getTotalScore());

        RoundPlayerStats.GameSummary gameSummary = roundPlayerStats.getGameSummary();
        if (gameSummary != null) {
            gameBets(gameSummary.getTotalMoney());
        }

        confirmed(roundPlayerStats.isConfirmed());
        qualifiedTimestamp(roundPlayerStats.getQualifiedTimestamp());
        deleted(false);
        // Example: 90 manual strokes with 72 total pars gives a manual total score of 18.
        if (roundPlayerStats.getManualTotalStrokes() > 0) {
            manualTotalStrokes(roundPlayerStats.getManualTotalStrokes());
            // manual score is the manual strokes relative to the total pars
            manualTotalScore(roundPlayerStats.getManualTotalStrokes() - roundPlayerStats.getTotalPars());
        }
        completed(roundPlayerStats.isCompleted());
        front9Completed(roundPlayerStats.isFront9Completed());
        back9Completed(roundPlayerStats.isBack9Completed());
        totalSolidShots(roundPlayerStats.getTotalSolidShots());
        roundHandicap(roundHandicap);

        // The stats player id is looked up in the round; a negative index means the player was not
        // found there.
        int playerIndex = round.getPlayerIndex(roundPlayerStats.getPlayerId());
        // Only a player found in the round gets round-derived stats, stroke-gain review state and
        // scoring mode.
        if (playerIndex >= 0) {
            roundBriefStats(new RoundBriefStats(round, playerIndex, baselineType, recommendedStats));
            strokeGainReviewNotCompleted(round.isStrokeGainReviewNotCompleted(playerIndex));
            scoringMode(round.getFixedScoringMode(playerIndex));
        } else {
            roundBriefStats(new RoundBriefStats());
        }
    }
}
