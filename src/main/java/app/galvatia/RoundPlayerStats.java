/*
 * Turns one golf round into per-player statistics rows. forRound chooses the scramble or the
 * normal builder, and both return null for a canceled round or a round with no usable player. Each
 * builder first creates one row per non-deleted player slot that has an id, filling identity, tee,
 * money, par-distribution and self-assessment data from the Round. setFrontBackFlags then seeds
 * the completion flags. Next, accumulateHoleScore folds every hole's strokes into that row's
 * running totals in hole order. The normal builder ends with stroke gain, par streak and
 * eligibility, which read the finished totals. The nested types hold the self-assessment counts,
 * score buckets, money and stroke-gain entries.
 */
package app.galvatia;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index10;
import com.selvoza.golf.common.apiservice.Index11;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.Index4;
import com.selvoza.golf.common.apiservice.Index5;
import com.selvoza.golf.common.apiservice.Index6;
import com.selvoza.golf.common.apiservice.Index7;
import com.selvoza.golf.common.apiservice.Index8;
import com.selvoza.golf.common.apiservice.Index9;
import com.selvoza.golf.common.apiservice.ModifyTimestampIndex;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.feed.PageEntity;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.result.GameResult;
import com.selvoza.golf.common.bean.domain.game.result.RoundResult;
import com.selvoza.golf.common.bean.domain.misc.DateInfo;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.ParAverageDistribution;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.RawStrokeGainEntry;
import com.selvoza.golf.common.bean.domain.play.RoundHandicap2;
import com.selvoza.golf.common.bean.domain.play.RoundRawStrokeGainResult;
import com.selvoza.golf.common.bean.domain.play.SelfAssessment;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.round.TeeSpec;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.RoundStatistics;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.util2.CollectionUtils;
import app.util2.Holder;
import app.util2.Pair2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * The two Primary fields, playerId at order 0 and roundId at order 1, make up the row key. Each
 * IndexN annotation names its field group in a text label, and the order value gives the field's
 * place within that group.
 */
@ModifyTimestampIndex
@Entity(database = "play", replicaSet = "play")
public class RoundPlayerStats implements PageEntity<LocalRoundId> {
    /**
     * Counts every hole whose par is above 3, scored or not. It is filled only for non-scramble
     * rounds, so scramble rows keep 0.
     */
    private int parAboveThreeHoles;
    /**
     * Shared by all rows of one round. It is true only if every player slot, including deleted
     * slots and slots without a player id, has strokes above 0 on every hole.
     */
    private boolean allStrokesRecorded;

    public int getParAboveThreeHoles() {
        return parAboveThreeHoles;
    }

    @Index10(order = 0, group = {
            "playerId and strokeGainSummary2.strokeGainCompleted"})
    @Index11(order = 0, group = {
            "playerId, courseId, isPlay9Holes, holeCount, noStats and finishTimestamp"})
    @Index2(order = 0, group = {
            "playerId and finishTimestamp"})
    @Index3(order = 0, group = {
            "playerId and startTimestamp" })
    @Index4(order = 0, group = {
            "playerId, dateInfo.year, dateInfo.month and dateInfo.date"})
    @Index5(order = 0, group = {
            "playerId, eligible, excluded, startTimestamp and createTimestamp" })
    @Index6(order = 0, group = {
            "playerId and confirmed" })
    @Index7(group = {
            "playerId and courseId" })
    @Index8(order = 0, group = {
            "playerId, isPlay9Holes, visibility, invisibleUserIds, manualTotalStrokes and totalStrokes"})
    @Index9(order = 0, group = {
            "playerId, isPlay9Holes, manualTotalStrokes and totalStrokes"})
    @Primary(order = 0)
    @NotNull
    private PlayerId playerId;

    public PlayerId getPlayerId() {
        return playerId;
    }

    @Since(12)
    private long qualifiedTimestamp;

    public long getQualifiedTimestamp() {
        return qualifiedTimestamp;
    }

    /**
     * Recomputed after each hole in accumulateHoleScore. The last hole therefore decides it: true
     * when no hole so far was unscored, or when a manual total above 0 exists.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_0)
    private boolean fullyScored;
    /**
     * Sum of strokes minus par over scored holes only. For example, 5 on a par 4 plus an unscored
     * par 3 gives +1, not −2.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_0)
    private int netRelativeToPar;

    /**
     * Set only by buildForRound from computeParStreak. It is 0 unless at least two consecutive
     * holes were at or below par, and scramble rows keep 0.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_10)
    private int longestParStreak;

    /**
     * Built only for non-scramble rounds; scramble rows leave it null.
     */
    @Index(subfield = "userTargetId")
    @Since(clientVersion = ClientVersion.VERSION_6_0)
    private RoundStatistics.TargetCompletionSummary targetCompletion;

    /**
     * Seeded to true by setFrontBackFlags and cleared by the first hole with strokes of 0 or less.
     */
    private boolean allHolesPlayed;
    private int scoredHoleCount;
    /**
     * Counts only scored holes with par 4 or more, whereas parAboveThreeHoles counts every hole
     * with par above 3.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_0)
    private int longParHoleCount;
    /**
     * True only if the round has at least one hole numbered 9 or lower and every such hole was
     * scored. It starts from setFrontBackFlags and is then ANDed per hole.
     */
    private boolean front9Complete;
    private boolean back9Complete;
    /**
     * These two sums add the raw stroke value of every hole on their side, scored or not.
     * grossStrokes adds only holes with strokes above 0.
     */
    private int front9Strokes;
    private int back9Strokes;
    @Index9(order = 3, group = {
            "playerId, isPlay9Holes, manualTotalStrokes and totalStrokes"})
    @Index8(order = 5, group = {
            "playerId, isPlay9Holes, visibility, invisibleUserIds, manualTotalStrokes and totalStrokes"})
    private int grossStrokes;
    /**
     * capped strokes count
     */
    private int cappedStrokes;
    /**
     * non-scramble rounds only
     */
    @Since(clientVersion = ClientVersion.VERSION_10_5)
    private int front9NetStrokes;
    @Since(clientVersion = ClientVersion.VERSION_10_5)
    private int back9NetStrokes;
    /**
     * Sum of RoundResult net strokes over scored holes. Scramble rows keep 0 because that path
     * skips net strokes.
     */
    private int netStrokes;
    /**
     * Par totals include every hole on the side, whether it was played or not, so getTotalPar is
     * the full-course par.
     */
    private int front9ParTotal;
    private int back9ParTotal;
    @Since(clientVersion = ClientVersion.VERSION_6_0)
    private RoundStatistics.ScoringOverview scoringOverview;

    /**
     * Null when RoundRawStrokeGainResult reports no stat data. Scramble rows also keep null, since
     * only buildForRound loads it.
     */
    @Index(subfield = "strokeGainCompleted", order = 1, group = {
            "playerId and strokeGainSummary2.strokeGainCompleted"})
    @Since(clientVersion = ClientVersion.VERSION_15_11)
    private StrokeGainSummary strokeGainSummary;

    /**
     * Set only in buildForRound's last pass from PlayerRoundRules.checkEligibility. Scramble rows
     * keep false.
     */
    @Index5(order = 1, group = {
            "playerId, eligible, excluded, startTimestamp and createTimestamp" })
    @Since(clientVersion = ClientVersion.VERSION_10_8)
    private boolean eligible;
    @Since(clientVersion = ClientVersion.VERSION_11_8)
    private RoundHandicap2.NotEligibleReason notEligibleReason;

    public boolean isEligible() {
        return eligible;
    }

    /**
     * Null for eligible rows, scramble rows and rows stored before the reason was kept.
     */
    public RoundHandicap2.NotEligibleReason getNotEligibleReason() {
        return notEligibleReason;
    }

    @Index
    @NotNull
    @Primary(order = 1)
    private RoundId roundId;
    public RoundId getRoundId() {
        return roundId;
    }

    @Index
    @NotNull private LocalRoundId localRoundId;
    /**
     * Each par distribution is created empty in the constructor and filled by loadParDistribution
     * only when the player has holes of that par. Otherwise it stays at its defaults.
     */
    @NotNull private ParAverageDistribution par3Distribution;

    @NotNull private ParAverageDistribution par4Distribution;

    @NotNull private ParAverageDistribution par5Distribution;

    /**
     * Stays at zero counts for scramble rows and for players with no self-assessments.
     */
    @NotNull private SelfAssessmentStats overallSelfAssessment;

    /**
     * The front score distribution and front self-assessment are null for back-9 rounds, and the
     * back pair is null for front-9 rounds.
     */
    @Since(clientVersion = ClientVersion.VERSION_10_5)
    private ScoreDistribution frontScoreDistribution;

    @Since(clientVersion = ClientVersion.VERSION_10_5)
    private SelfAssessmentStats frontSelfAssessment;

    @Since(clientVersion = ClientVersion.VERSION_10_5)
    private ScoreDistribution backScoreDistribution;

    @Since(clientVersion = ClientVersion.VERSION_10_5)
    private SelfAssessmentStats backSelfAssessment;
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private Round.RoundType roundType;
    private int version;
    @NotNull private ClubId clubId;
    @Index7(order = 1, group = {
            "playerId and courseId" })
    @Index
    @Index11(order = 1, group = {
            "playerId, courseId, isPlay9Holes, holeCount, noStats and finishTimestamp"})
    @NotNull private CourseId courseId;
    @Index
    private TournamentId tournamentId;
    private int tournamentRoundIndex;

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public int getStartingHoleIndex() {
        return startingHoleIndex;
    }

    @Index5(order = 3, group = {
            "playerId, eligible, excluded, startTimestamp and createTimestamp" })
    @Index3(order = 1, group = {
            "playerId and startTimestamp" })
    @Index
    private long startTimestamp;
    @Index2(order = 1, group = {
            "playerId and finishTimestamp"})
    @Index11(order = 5, group = {
            "playerId, courseId, isPlay9Holes, holeCount, noStats and finishTimestamp"})
    private long finishTimestamp;
    @Since(clientVersion = ClientVersion.VERSION_10_5)
    private int startingHoleIndex;
    @Since(clientVersion = ClientVersion.VERSION_10_5)
    private int fixedHoleCount;
    @Since(clientVersion = ClientVersion.VERSION_8_7)
    @Index
    private boolean imported;
    @Index5(order = 4, group = {
            "playerId, eligible, excluded, startTimestamp and createTimestamp" })
    @Since(clientVersion = ClientVersion.VERSION_8_7)
    private long createTimestamp;
    public long getCreateTimestamp() {
        return createTimestamp;
    }

    @Index6(order = 1, group = {
            "playerId and confirmed" })
    private boolean confirmed;
    @Index11(order = 3, group = {
            "playerId, courseId, isPlay9Holes, holeCount, noStats and finishTimestamp"})
    private int holeCount;
    /**
     * Chosen in the constructor. buildForRound requires it to be neither null nor UNKNOWN, because
     * it uses this value to pick men's or ladies' par for each hole.
     */
    private Gender teeGender;
    @Index11(order = 2, group = {
            "playerId, courseId, isPlay9Holes, holeCount, noStats and finishTimestamp" })
    @Index9(order = 1, group = {
            "playerId, isPlay9Holes, manualTotalStrokes and totalStrokes"})
    @Index8(order = 1, group = {
            "playerId, isPlay9Holes, visibility, invisibleUserIds, manualTotalStrokes and totalStrokes"})
    private boolean play9Holes;
    /**
     * Taken from the round's handicap list at this player's index, or from null when the list has
     * no such entry, and converted by PlayUtil.toHandicapValue.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_1)
    private float handicapValue;
    @Index11(order = 4, group = {
            "playerId, courseId, isPlay9Holes, holeCount, noStats and finishTimestamp" })
    @Since(clientVersion = ClientVersion.VERSION_13_6)
    private boolean noStats;
    /**
     * Null unless the player is listed in at least one betting game of the round.
     */
    private MoneyResult moneyResult;
    @NotNull private ClubBrief2.Type clubType;

    /**
     * Always 2 for rows built here.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_0)
    private int dataVersion;
    @NotNull
    @Since(clientVersion = ClientVersion.VERSION_6_7)
    private ScoreDistribution scoreDistribution;

    public ScoreDistribution getScoreDistribution() {
        return scoreDistribution;
    }

    public MoneyResult getMoneyResult() {
        return moneyResult;
    }

    @Since(clientVersion = ClientVersion.VERSION_6_0)
    private double teeSlopeRating;
    /**
     * When above 0, it marks the row fullyScored and takes priority in getEffectiveStrokes.
     */
    @Index8(order = 4, group = {
            "playerId, isPlay9Holes, visibility, invisibleUserIds, manualTotalStrokes and totalStrokes"})
    @Index9(order = 2, group = {
            "playerId, isPlay9Holes, manualTotalStrokes and totalStrokes"})
    @Since(clientVersion = ClientVersion.VERSION_8_12)
    private int manualTotalStrokes;

    public int getGrossStrokes() {
        return grossStrokes;
    }

    public Round.RoundType getRoundType() {
        return roundType;
    }

    @Since(clientVersion = ClientVersion.VERSION_8_25)
    private int solidShotCount;
    @Since(clientVersion = ClientVersion.VERSION_8_29)
    private List<Stick.StickTypeAndNumber> solidShotSticks;
    @Since(clientVersion = ClientVersion.VERSION_9_2)
    private boolean finishedByServer;
    @Index5(order = 2, group = {
            "playerId, eligible, excluded, startTimestamp and createTimestamp" })
    @Since(clientVersion = ClientVersion.VERSION_10_8)
    private boolean excluded;
    @Since(clientVersion = ClientVersion.VERSION_10_8)
    private TeeSpec teeSpec;

    public TeeSpec getTeeSpec() {
        return teeSpec;
    }

    public float getHandicapWeight() {
        return handicapWeight;
    }

    /**
     * Set to 1000.0F by the constructor and replaced by PlayerRoundRules.computeHandicapWeight
     * only for eligible rows in buildForRound.
     */
    @Index
    @Since(clientVersion = ClientVersion.VERSION_10_8)
    private float handicapWeight;
    /**
     * Never UNKNOWN on a built row, because the constructor's checkState rejects that value.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_0)
    @Index8(order = 2, group = {
            "playerId, isPlay9Holes, visibility, invisibleUserIds, manualTotalStrokes and totalStrokes"})
    private Visibility visibility;
    @Since(clientVersion = ClientVersion.VERSION_15_31)
    @Index8(order = 3, group = {
            "playerId, isPlay9Holes, visibility, invisibleUserIds, manualTotalStrokes and totalStrokes"})
    private List<UserId> invisibleUserIds;
    @Index(subfield = "year", order = 1, group = {
            "playerId, dateInfo.year, dateInfo.month and dateInfo.date" }) @Index2(subfield = "month", order = 2, group = {
            "playerId, dateInfo.year, dateInfo.month and dateInfo.date" }) @Index3(subfield = "date", order = 3, group = {
            "playerId, dateInfo.year, dateInfo.month and dateInfo.date" })
    @Since(clientVersion = ClientVersion.VERSION_13_0)
    private DateInfo dateInfo;
    /**
     * The player's slot in the round's per-player lists. buildForRound's final pass uses it to
     * reach that player's data again.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_0)
    private int playerIndex;
    @Since(clientVersion = ClientVersion.VERSION_13_0)
    private int playerCount;

    /**
     * roundResult is null on the scramble path. Fields are filled in order: roundType must already
     * be set before isScramble is consulted further down, and the score distributions must exist
     * before accumulateHoleScore runs after construction.
     */
    private RoundPlayerStats(Round round, RoundResult roundResult, int playerIndex) {
        playerId = round.getPlayerIds().get(playerIndex);
        roundId = round.getId();
        localRoundId = round.getLocalId();
        roundType = round.getType();
        version = round.getVersion();
        clubId = round.getClubId();
        courseId = round.getCourseId();
        tournamentId = round.getTournamentId();
        tournamentRoundIndex = round.getTournamentRoundIndex();
        startTimestamp = round.getStartTimestamp();
        finishTimestamp = round.getFinishTimestamp();
        startingHoleIndex = round.getStartingHoleIndex();
        fixedHoleCount = round.getFixedCourseHoleCount();
        imported = round.isImported();
        createTimestamp = round.getCreateTimestamp();

        // For a finished round with version 0, the first player counts as confirmed without
        // reading the confirmed list. Every other case reads that list at this index.
        if (round.getVersion() == 0 && round.isFinished() && playerIndex == 0) {
            confirmed = true;
        } else {
            confirmed = round.getConfirmed().get(playerIndex);
        }
        holeCount = round.getHoleCount();
        teeGender = round.getTeeGenderForScore(playerIndex, Gender.MALE);
        play9Holes = round.isPlay9Holes();
        handicapValue = PlayUtil.toHandicapValue(CollectionUtils.getOrDefault(round.getHandicaps(), playerIndex, null), 1000.0F);
        noStats = round.isNoStats();

        // Money is grouped by Game, and a LinkedHashMap keeps the first-seen game order. If two
        // betting games share a Game, their amounts add up: for example, +3 and −1 on the same
        // Game store 2.
        if (round.hasGame()) {
            LinkedHashMap<Game, Integer> moneyMap = Maps.newLinkedHashMap();
            boolean hasBettingGame = false;
            for (BettingGame bettingGame : round.getBettingGames()) {
                if (bettingGame.getBettingGameSetting().getPlayerIndexes().contains(playerIndex)) {
                    GameResult gameResult = roundResult.getGameResult(bettingGame.getLocalId());
                    Integer val = moneyMap.get(gameResult.getGame());
                    val = val == null ? gameResult.getTotalMoney(playerIndex) : val + gameResult.getTotalMoney(playerIndex);
                    moneyMap.put(gameResult.getGame(), val);
                    hasBettingGame = true;
                }
            }
            // Without a betting game that includes this player, moneyResult stays null even when
            // the round has games.
            if (hasBettingGame) {
                moneyResult = new MoneyResult(roundResult.getTotalMoney(playerIndex), moneyMap);
            }
        }
        par3Distribution = new ParAverageDistribution();
        par4Distribution = new ParAverageDistribution();
        par5Distribution = new ParAverageDistribution();
        loadParDistributions(round, playerIndex);
        overallSelfAssessment = new SelfAssessmentStats();
        // A back-9 round gets no front containers and a front-9 round gets no back containers.
        // Each other round gets both.
        if (!round.isBack9Round()) {
            frontScoreDistribution = new ScoreDistribution();
            frontSelfAssessment = new SelfAssessmentStats();
        }
        if (!round.isFront9Round()) {
            backScoreDistribution = new ScoreDistribution();
            backSelfAssessment = new SelfAssessmentStats();
        }
        // Targets, the count of holes with par above 3 and self-assessments are skipped for
        // scramble rounds, so those fields keep their defaults.
        if (!isScramble()) {
            targetCompletion = new RoundStatistics.TargetCompletionSummary(round.getSelfTargets(playerIndex), roundResult.getSelfTargetResult(playerIndex));
            countHolesParAboveThree(round, playerIndex);
            loadSelfAssessments(round, playerIndex);
        }
        computeScoringOverview(round, playerIndex, teeGender);
        // Unlike handicaps and qualified timestamps, the slope-rating list is indexed directly, so
        // it must have an entry for every player index that reaches here.
        teeSlopeRating = round.getTeeSlopeRatings().get(playerIndex);
        clubType = round.getClubType();
        dataVersion = 2;
        // A missing qualified timestamp for this index becomes 0.
        qualifiedTimestamp = CollectionUtils.getOrDefault(round.getQualifiedTimestamps(), playerIndex, 0L);
        // Created empty here and filled only by accumulateHoleScore, so a row read before the
        // builders' hole loop shows no scores.
        scoreDistribution = new ScoreDistribution();

        manualTotalStrokes = round.getManualTotalStrokes(playerIndex);
        solidShotCount = round.getPlayerTotalSolidShots(playerIndex);
        solidShotSticks = round.getPlayerSolidShotStickInfos(playerIndex, false);
        finishedByServer = round.isFinishedByServer();
        excluded = round.isExcludedAtPlayerIndex(playerIndex);
        teeSpec = round.getTeeSpec(playerIndex);
        // Placeholder weight, replaced later only for eligible rows.
        handicapWeight = 1000.0F;
        Pair2<Visibility, List<UserId>> visibilityAndInvisibleUsers = round.getVisibilityAndInvisibleUsers(playerIndex, null);
        visibility = visibilityAndInvisibleUsers.first;
        invisibleUserIds = visibilityAndInvisibleUsers.second;
        // Fails the build with IllegalStateException when the round gives this player an UNKNOWN
        // visibility.
        Preconditions.checkState(visibility != Visibility.UNKNOWN);
        dateInfo = round.getDateInfo();
        this.playerIndex = playerIndex;
        playerCount = round.getPlayerCount();
    }

    /**
     * Returns one par per hole, so list position equals hole index. loadSelfAssessments relies on
     * that when it looks pars up by hole index.
     */
    private List<Integer> collectHolePars(Round round, int playerIndex) {
        List<Integer> holePars = Lists.newArrayListWithCapacity(round.getHoleCount());
        for (int holeIndex = 0; holeIndex < round.getHoleCount(); holeIndex++) {
            holePars.add(round.getPar(holeIndex, playerIndex));
        }
        return holePars;
    }

    /**
     * Must run after construction and before any accumulateHoleScore call, because accumulation
     * only ANDs these flags. A side's flag starts true only when the round has a hole on that
     * side. For example, a round of holes 10–18 starts with front false and back true.
     */
    private static void setFrontBackFlags(RoundPlayerStats playerRound, Round round) {
        playerRound.allHolesPlayed = true;
        boolean playFront = false;
        boolean playBack = false;
        for (int holeIndex = 0; holeIndex < round.getHoleCount(); holeIndex++) {
            if (PlayUtil.getHoleNumber(round, holeIndex) <= 9) {
                playFront = true;
            } else {
                playBack = true;
            }
        }
        playerRound.front9Complete = playFront;
        playerRound.back9Complete = playBack;
    }

    private boolean isScramble() {
        return roundType == Round.RoundType.SCRAMBLE;
    }

    private void loadParDistributions(Round round, int playerIndex) {
        loadParDistribution(3, round, playerIndex, par3Distribution);
        loadParDistribution(4, round, playerIndex, par4Distribution);
        loadParDistribution(5, round, playerIndex, par5Distribution);
    }

    /**
     * Resets to 0 first, then counts every hole with par above 3, scored or not. A course with par
     * 3,4,5 on three holes gives 2.
     */
    private void countHolesParAboveThree(Round round, int playerIndex) {
        parAboveThreeHoles = 0;
        for (int holeIndex = 0; holeIndex < round.getHoleCount(); holeIndex++) {
            if (round.getPar(holeIndex, playerIndex) > 3) {
                parAboveThreeHoles++;
            }
        }
    }

    /**
     * Passes a null RoundResult, so only round-level data feeds the scramble row.
     */
    private static RoundPlayerStats forScramblePlayer(Round round, int playerIndex) {
        RoundPlayerStats playerRound = new RoundPlayerStats(round, null, playerIndex);
        setFrontBackFlags(playerRound, round);

        return playerRound;
    }

    /**
     * Walks holes in index order and keeps the longest run of holes with strokes above 0 and at or
     * below par. An unscored hole breaks the run. For example, strokes against par 4/4, 3/4, 5/4,
     * 4/4, 4/5, 3/3 give runs of 2 and 3, so the result is 3. A negative playerIndex yields 0.
     * Only normal-type rounds are accepted.
     */
    private static int computeParStreak(final Round round, final int playerIndex) {
        Preconditions.checkNotNull(round);
        Preconditions.checkArgument(round.isTypeNormal());
        int longestParStreak = 0;
        if (playerIndex >= 0) {
            int streak = 0;
            for (int holeIndex = 0; holeIndex < round.getHoleCount(); holeIndex++) {
                int strokes = round.getStroke(holeIndex, playerIndex);
                int par = round.getPar(holeIndex, playerIndex);
                boolean atParOrBelow = strokes > 0 && strokes <= par;
                if (atParOrBelow) {
                    streak++;
                    longestParStreak = Math.max(longestParStreak, streak);
                } else {
                    streak = 0;
                }
            }
        }
        // a single hole at par or better is not a streak
        if (longestParStreak >= 2) {
            // For example, with a best run of 1 the method returns 0.
            return longestParStreak;
        }
        return 0;
    }

    /**
     * Called once per hole for each row, in hole order, so every field here is a running total
     * that ends up complete only after the last hole. fixedStrokes is the net stroke and
     * cappedStrokes the capped stroke for this hole; the scramble path passes 0 for both.
     */
    private static void accumulateHoleScore(final RoundPlayerStats playerRound, final boolean front9, final int par,
            final int strokes, final int fixedStrokes, final int cappedStrokes) {
        boolean holeScored = strokes > 0;
        if (holeScored) {
            playerRound.scoredHoleCount++;
            if (par >= 4)
                ++playerRound.longParHoleCount;
        }

        // Once any hole is unscored, allHolesPlayed stays false for the rest of the round.
        playerRound.allHolesPlayed &= holeScored;
        playerRound.fullyScored = playerRound.allHolesPlayed || playerRound.manualTotalStrokes > 0;
        // Per-side stroke and par sums and the side's completion flag are updated for every hole.
        // The par sum therefore includes unplayed holes.
        if (front9) {
            playerRound.front9Strokes += strokes;
            playerRound.front9ParTotal += par;
            playerRound.front9Complete &= holeScored;
        } else {
            playerRound.back9Strokes += strokes;
            playerRound.back9ParTotal += par;
            playerRound.back9Complete &= holeScored;
        }

        // Gross, capped, relative-to-par and distribution data count only scored holes. For
        // example, strokes of 6 on a par 4 add 6 gross and +2 to par, and record a double bogey.
        if (holeScored) {
            playerRound.grossStrokes += strokes;
            playerRound.cappedStrokes += cappedStrokes;
            playerRound.netRelativeToPar += (strokes - par);
            // record rejects a par of 0 or below with IllegalArgumentException, so every hole's
            // par must be positive.
            playerRound.scoreDistribution.record(par, strokes);
            if (front9) {
                playerRound.frontScoreDistribution.record(par, strokes);
            } else {
                playerRound.backScoreDistribution.record(par, strokes);
            }
            // Net strokes are skipped for scramble rows, which keeps their net totals at 0.
            if (!playerRound.isScramble()) {
                int netStrokes = fixedStrokes;
                playerRound.netStrokes += netStrokes;
                if (front9) {
                    playerRound.front9NetStrokes += netStrokes;
                } else {
                    playerRound.back9NetStrokes += netStrokes;
                }
            }
        }
    }

    /**
     * Loops over the round's hole infos and rates each scored hole with round.getScore. The first
     * counter takes every score of −1 or lower, so birdies land there too. The four tests cover
     * all integers, so finished is 1 exactly when at least one hole has strokes above 0. For
     * example, scores −1, 0, 3 give 1, 1, 0, 1 and finished 1.
     */
    private void computeScoringOverview(final Round round, final int playerIndex, final Gender gender) {
        int eagles = 0;
        int pars = 0;
        int bogeys = 0;
        int doubleBogeysAndWorse = 0;

        for (int holeIndex = 0; holeIndex < round.getHoleInfos().size(); holeIndex++) {
            int strokes = round.getStroke(holeIndex, playerIndex);
            if (strokes > 0) {
                int score = round.getScore(strokes, holeIndex, playerIndex);
                if (score <= -1) {
                    eagles++;
                }
                if (score == 0) {
                    pars++;
                }
                if (score == 1) {
                    bogeys++;
                }
                if (score >= 2) {
                    doubleBogeysAndWorse++;
                }
            }
        }
        int finished = (eagles > 0 || pars > 0 || bogeys > 0 || doubleBogeysAndWorse > 0) ? 1 : 0;
        scoringOverview = new RoundStatistics.ScoringOverview(eagles, pars, bogeys, doubleBogeysAndWorse, finished);
    }

    /**
     * An empty assessment list returns early and leaves all three stats at zero. Otherwise the
     * full list feeds the overall stats. Holes are then split by round.isFront9Hole, while stroke
     * totals split by hole number 9 or lower. A hole with no assessment entry adds null, which the
     * count methods skip.
     */
    private void loadSelfAssessments(Round round, int playerIndex) {
        List<SelfAssessment> assessments = round.getSelfAssessments(playerIndex);
        if (CollectionUtils.isEmpty(assessments)) {
            return;
        }
        List<Integer> holePars = collectHolePars(round, playerIndex);
        overallSelfAssessment.applyAssessments(assessments, holePars);
        List<SelfAssessment> frontSelfAssessments = Lists.newArrayList();
        List<SelfAssessment> backSelfAssessments = Lists.newArrayList();
        List<Integer> frontHolePars = Lists.newArrayList();
        List<Integer> backHolePars = Lists.newArrayList();
        for (int holeIndex = 0; holeIndex < round.getHoleCount(); holeIndex++) {
            SelfAssessment selfAssessment = CollectionUtils.getOrDefault(assessments, holeIndex, null);
            if (round.isFront9Hole(holeIndex)) {
                frontSelfAssessments.add(selfAssessment);
                frontHolePars.add(holePars.get(holeIndex));
            } else {
                backSelfAssessments.add(selfAssessment);
                backHolePars.add(holePars.get(holeIndex));
            }
        }
        if (!CollectionUtils.isEmpty(frontSelfAssessments)) {
            frontSelfAssessment.applyAssessments(frontSelfAssessments, frontHolePars);
        }
        if (!CollectionUtils.isEmpty(backSelfAssessments)) {
            backSelfAssessment.applyAssessments(backSelfAssessments, backHolePars);
        }
    }

    /**
     * Works in three passes. The first creates rows and seeds their flags. The second folds each
     * hole into every row. The third sets values that need finished totals: stroke gain, par
     * streak, the shared allStrokesRecorded and eligibility. A null round type is accepted as
     * normal. A canceled round, or one with no usable player, returns null rather than an empty
     * list.
     */
    static List<RoundPlayerStats> buildForRound(Round round) {
        Preconditions.checkNotNull(round);
        Preconditions.checkArgument(round.getType() == null || round.getType() == Round.RoundType.NORMAL);
        if (round.isCanceled()) {
            return null;
        }

        // A LinkedHashMap keeps the result in player-index order and lets the hole loop find a row
        // by slot.
        Map<Integer, RoundPlayerStats> playerIndexToRoundPlayers = Maps.newLinkedHashMap();
        // Computed once and shared by all players' constructors and by the net-stroke and cap
        // lookups below.
        RoundResult roundResult = RoundResult.ofUpdated(round);
        for (int playerIndex = 0; playerIndex < round.getPlayerCount(); playerIndex++) {
            if (!round.getDeleted().get(playerIndex) && round.getPlayerIds().get(playerIndex) != null) {
                RoundPlayerStats playerRound = new RoundPlayerStats(round, roundResult, playerIndex);
                setFrontBackFlags(playerRound, round);
                playerIndexToRoundPlayers.put(playerIndex, playerRound);
            }
        }
        if (playerIndexToRoundPlayers.isEmpty()) {
            return null;
        }
        boolean allStrokesRecorded = true;
        // Hole loop outside, player loop inside. allStrokesRecorded looks at every slot, while
        // only slots with a row get accumulated.
        for (int holeIndex = 0; holeIndex < round.getHoleCount(); holeIndex++) {
            final HoleInfo holeInfo = round.getHoleInfos().get(holeIndex);
            HoleRecord holeRecord = round.getHoleRecord(holeIndex);
            boolean front9 = PlayUtil.getHoleNumber(round, holeIndex) <= 9;
            for (int playerIndex = 0; playerIndex < round.getPlayerCount(); playerIndex++) {
                int strokes = holeRecord.getStroke(playerIndex);
                allStrokesRecorded &= strokes > 0;
                final RoundPlayerStats playerRound = playerIndexToRoundPlayers.get(playerIndex);
                if (playerRound != null) {
                    final Gender gender = playerRound.getTeeGender();
                    Preconditions.checkState(gender != null && gender != Gender.UNKNOWN);
                    // A MALE tee uses men's par, and any other allowed gender uses ladies' par.
                    int par = (gender == Gender.MALE) ? holeInfo.getMenPar() : holeInfo.getLadiesPar();
                    // The capped stroke comes from PlayUtil.computeStrokeWithHoleCap using raw
                    // strokes, par and the handicap strokes given on this hole. The net stroke
                    // comes straight from RoundResult.
                    accumulateHoleScore(playerRound, front9, par, strokes, roundResult.getNetStroke(playerIndex, holeIndex),
                            PlayUtil.computeStrokeWithHoleCap(strokes, par, roundResult.getHandicapGivingStroke(playerIndex, holeIndex)));
                }
            }
        }
        for (Map.Entry<Integer, RoundPlayerStats> entry : playerIndexToRoundPlayers.entrySet()) {
            RoundPlayerStats playerRound = entry.getValue();
            playerRound.loadStrokeGainSummary(round, playerRound.playerIndex);
            playerRound.longestParStreak = computeParStreak(round, playerRound.playerIndex);
            playerRound.allStrokesRecorded = allStrokesRecorded;
            // Runs only after every other field of the row is filled, so eligibility is judged on
            // the finished row.
            RoundHandicap2.NotEligibleReason notEligibleReason = PlayerRoundRules.checkEligibility(playerRound);
            playerRound.eligible = notEligibleReason == null;
            playerRound.notEligibleReason = notEligibleReason;
            // Non-eligible rows keep the constructor's weight of 1000.0F.
            if (playerRound.eligible) {
                playerRound.handicapWeight = PlayerRoundRules.computeHandicapWeight(playerRound);
            }
        }
        return Lists.newArrayList(playerIndexToRoundPlayers.values());
    }

    /**
     * The result may be null for a canceled round or for a round with no usable player.
     */
    public static List<RoundPlayerStats> forRound(Round round) {
        Preconditions.checkNotNull(round);
        if (round.isTypeScramble()) {
            return buildForScramble(round);
        }
        return buildForRound(round);
    }

    /**
     * Skips RoundResult, net and capped strokes, stroke gain, par streak and eligibility. Par
     * comes from round.getPar, not from tee gender. Returns null under the same conditions as
     * buildForRound.
     */
    static List<RoundPlayerStats> buildForScramble(Round round) {
        Preconditions.checkNotNull(round);
        Preconditions.checkArgument(round.getType() == Round.RoundType.SCRAMBLE);
        if (round.isCanceled()) {
            return null;
        }
        Map<Integer, RoundPlayerStats> playerIndexToRoundPlayers = Maps.newLinkedHashMap();
        IntStream.range(0, round.getPlayerCount())
                .filter(playerIndex -> round.playerNotDeleted(playerIndex))
                .filter(playerIndex -> round.playerIdExisted(playerIndex))
                .forEach(playerIndex -> playerIndexToRoundPlayers.put(playerIndex, forScramblePlayer(round, playerIndex)));
        if (playerIndexToRoundPlayers.isEmpty()) {
            return null;
        }
        boolean allStrokesRecorded = true;
        for (int holeIndex = 0; holeIndex < round.getHoleCount(); holeIndex++) {
            boolean front9 = PlayUtil.getHoleNumber(round, holeIndex) <= 9;
            for (int playerIndex = 0; playerIndex < round.getPlayerCount(); playerIndex++) {
                int strokes = round.getStroke(holeIndex, playerIndex);
                allStrokesRecorded &= strokes > 0;
                int par = round.getPar(holeIndex, playerIndex);
                RoundPlayerStats playerRound = playerIndexToRoundPlayers.get(playerIndex);
                if (playerRound != null) {
                    accumulateHoleScore(playerRound, front9, par, strokes, 0, 0);
                }
            }
        }
        // The lambda below needs an effectively final copy of the flag that the loop changed.
        final boolean finalAllStrokesRecorded = allStrokesRecorded;
        playerIndexToRoundPlayers.values().forEach(rp -> rp.allStrokesRecorded = finalAllStrokesRecorded);
        return Lists.newArrayList(playerIndexToRoundPlayers.values());
    }

    /**
     * getRoundParDistributionInfo returns the stroke total and hole count through the two Holders.
     * With a hole count of 0 the distribution is left untouched. Otherwise the average is a float
     * division: for example, 13 strokes over 3 par-3 holes gives about 4.33.
     */
    private void loadParDistribution(int par, Round round, int playerIndex, ParAverageDistribution parAverageDistribution) {
        Holder<Integer> strokes = new Holder<>();
        Holder<Integer> holeCount = new Holder<>();
        round.getRoundParDistributionInfo(par, round.getTeeGenderForScore(playerIndex, Gender.MALE), playerIndex, strokes, holeCount);
        if (holeCount.getValue() > 0) {
            parAverageDistribution.setTotalStrokes(strokes.getValue());
            parAverageDistribution.setHoleCount(holeCount.getValue());
            parAverageDistribution.setAverage((float) strokes.getValue() / (float) holeCount.getValue());
        }
    }

    /**
     * Pairs the player's round total from RoundResult with the per-game amounts gathered in the
     * constructor.
     */
    public static class MoneyResult implements GameSummary {
        private final int totalMoney;
        private final LinkedHashMap<Game, Integer> moneyByGame;

        public MoneyResult(int totalMoney, LinkedHashMap<Game, Integer> moneyByGame) {
            this.totalMoney = totalMoney;
            this.moneyByGame = moneyByGame;
        }

        public int getTotalMoney() {
            return totalMoney;
        }
    }

    /**
     * In a 9-hole round every hole counts as front. Otherwise at most 9 count: for example, 18
     * gives 9.
     */
    public int getFront9HoleCount() {
        return play9Holes ? holeCount : Math.min(holeCount, 9);
    }

    public int getFront9ParTotal() {
        return front9ParTotal;
    }

    /**
     * In a 9-hole round every hole counts as back as well, so front and back both return
     * holeCount. Otherwise it is holeCount minus 9: for example, 18 gives 9.
     */
    public int getBack9HoleCount() {
        return play9Holes ? holeCount : holeCount - 9;
    }

    public int getBack9ParTotal() {
        return back9ParTotal;
    }

    /**
     * Covers every hole, played or not, because both par totals add each hole's par.
     */
    public int getTotalPar() {
        return front9ParTotal + back9ParTotal;
    }

    /**
     * Excluding non-played scores.
     */
    public int getNetRelativeToPar() {
        return netRelativeToPar;
    }

    public int getScoredHoleCount() {
        return scoredHoleCount;
    }

    public int getLongParHoleCount() {
        return longParHoleCount;
    }

    public SelfAssessmentStats getOverallSelfAssessment() {
        return overallSelfAssessment;
    }

    public StrokeGainSummary getStrokeGainSummary() {
        return strokeGainSummary;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public boolean isBack9Complete() {
        return back9Complete;
    }

    public boolean isAllHolesPlayed() {
        return allHolesPlayed;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isExcluded() {
        return excluded;
    }

    public boolean isFront9Complete() {
        return front9Complete;
    }

    public boolean isNoStats() {
        return noStats;
    }

    public boolean isPlay9Holes() {
        return play9Holes;
    }

    /**
     * Delegates the type test to PlayUtil.isExpectedRoundType, passing both round ids along with
     * the stored round type.
     */
    public boolean isNormalRound() {
        return PlayUtil.isExpectedRoundType(Round.RoundType.NORMAL, roundType, roundId, localRoundId);
    }

    /**
     * Paging orders rows by start time, not finish or create time.
     */
    @Override
    public long getTimestamp() {
        return startTimestamp;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    /**
     * Counts built from per-hole self-assessments. A null entry means the hole has no assessment.
     * A value of −1 for putts, penalties, chip shots or sand shots means that item was not
     * recorded.
     */
    public static class SelfAssessmentStats {
        private int totalPutts;
        private int puttsRecordedCount;
        private int girYesCount;
        @Since(clientVersion = ClientVersion.VERSION_14_24)
        private int girLeftCount;
        @Since(clientVersion = ClientVersion.VERSION_14_24)
        private int girRightCount;
        @Since(clientVersion = ClientVersion.VERSION_14_24)
        private int girShortCount;
        @Since(clientVersion = ClientVersion.VERSION_14_24)
        private int girLongCount;
        @Since(clientVersion = ClientVersion.VERSION_14_24)
        private int girNoChanceCount;
        private int girRecordedCount;

        private int fairwayRecordedCount;
        private int fairwayLeftCount;
        private int fairwayYesCount;
        private int fairwayRightCount;
        @Since(clientVersion = ClientVersion.VERSION_14_24)
        private int fairwayShortCount;
        @Since(clientVersion = ClientVersion.VERSION_15_15)
        private int fairwayLongCount;
        private boolean fairwayRecordedAll;
        private int chipUpAndDownCount;
        private int chipOnlyCount;
        private int sandUpAndDownCount;
        private int sandOnlyCount;
        private int totalPenalties;
        private int penaltyRecordedCount;
        @Since(clientVersion = ClientVersion.VERSION_16_10)
        private int onePuttCount;
        private int threePuttCount;
        private int chipRecordedCount;
        private int sandRecordedCount;

        SelfAssessmentStats() {
        }

        /**
         * Rejects an empty list. Each count method assigns its fields rather than adding to them,
         * so a second call replaces the earlier counts.
         */
        private void applyAssessments(final List<SelfAssessment> assessments, final List<Integer> holePars) {
            Preconditions.checkArgument(!CollectionUtils.isEmpty(assessments));
            countFairwayHits(assessments, holePars);
            countGreenHits(assessments);
            sumPenalties(assessments);
            countPutts(assessments);
            countChipAndSandUpAndDowns(assessments);
            countChipAndSandRecords(assessments);
        }

        /**
         * A hole counts as chip- or sand-recorded whenever the value is not −1, including 0.
         */
        private void countChipAndSandRecords(final List<SelfAssessment> assessments) {
            int chipRecorded = 0, sandRecorded = 0;
            for (SelfAssessment assessment : assessments) {
                if (assessment != null) {
                    int chips = assessment.getChipShots();
                    int sands = assessment.getGreenSideSandShots();
                    if (chips != -1) {
                        chipRecorded++;
                    }
                    if (sands != -1) {
                        sandRecorded++;
                    }
                }
            }
            chipRecordedCount = chipRecorded;
            sandRecordedCount = sandRecorded;
        }

        /**
         * Only the first hole with par above 3 triggers the scan, and the break stops further
         * passes, so the counts come from one scan of all assessments. Holes are matched by index,
         * so holePars needs at least as many entries as assessments. Recorded holes are counted on
         * any par. Only a missing record on a hole with par above 3 clears fairwayRecordedAll.
         * With no such hole, every field stays at its default.
         */
        private void countFairwayHits(final List<SelfAssessment> assessments, List<Integer> holePars) {
            // fairway stats only apply when the round has at least one hole with par above 3
            for (int holePar : holePars) {
                if (holePar > 3) {
                    boolean fairwayRecordedAll = true;
                    int fairwayRecorded = 0, fairwayLeft = 0, fairwayYes = 0, fairwayRight = 0, fairwayShort = 0, fairwayLong = 0;
                    for (int i = 0; i < assessments.size(); i++) {
                        SelfAssessment assessment = assessments.get(i);
                        if (assessment != null) {
                            // A recorded result that matches none of the five outcomes still
                            // raises the recorded count.
                            if (assessment.isFairwayHitRecorded()) {
                                fairwayRecorded++;
                                if (assessment.isFairwayHitYes()) {
                                    fairwayYes++;
                                } else if (assessment.isFairwayHitLeft()) {
                                    fairwayLeft++;
                                } else if (assessment.isFairwayHitRight()) {
                                    fairwayRight++;
                                } else if (assessment.isFairwayHitShort()) {
                                    fairwayShort++;
                                } else if (assessment.isFairwayHitLong()) {
                                    fairwayLong++;
                                }
                            } else if (holePars.get(i) > 3) {
                                fairwayRecordedAll = false;
                            }
                        } else if (holePars.get(i) > 3) {
                            fairwayRecordedAll = false;
                        }
                    }

                    this.fairwayRecordedCount = fairwayRecorded;
                    this.fairwayLeftCount = fairwayLeft;
                    this.fairwayYesCount = fairwayYes;
                    this.fairwayRightCount = fairwayRight;
                    this.fairwayShortCount = fairwayShort;
                    this.fairwayLongCount = fairwayLong;
                    this.fairwayRecordedAll = fairwayRecordedAll;
                    break;
                }
            }
        }

        /**
         * As with fairways, a recorded GIR that matches no outcome counts only toward
         * girRecordedCount.
         */
        private void countGreenHits(final List<SelfAssessment> assessments) {
            int girYes = 0, girLeft = 0, girRight = 0, girShort = 0, girLong = 0, girNoChance = 0;
            int girRecorded = 0;
            for (final SelfAssessment assessment : assessments) {
                if (assessment != null && assessment.isGirRecorded()) {
                    if (assessment.isGirYes()) {
                        girYes++;
                    } else if (assessment.isGirLeft()) {
                        girLeft++;
                    } else if (assessment.isGirRight()) {
                        girRight++;
                    } else if (assessment.isGirShort()) {
                        girShort++;
                    } else if (assessment.isGirLong()) {
                        girLong++;
                    } else if (assessment.isGirNoChance()) {
                        girNoChance++;
                    }
                    girRecorded++;
                }
            }
            girYesCount = girYes;
            girLeftCount = girLeft;
            girRightCount = girRight;
            girShortCount = girShort;
            girLongCount = girLong;
            girNoChanceCount = girNoChance;
            this.girRecordedCount = girRecorded;
        }

        /**
         * Penalties of −1 are skipped as unrecorded, so recorded holes with 0 penalties still
         * raise penaltyRecordedCount.
         */
        private void sumPenalties(List<SelfAssessment> assessments) {
            int penalties = 0;
            int penaltyRecorded = 0;
            for (SelfAssessment assessment : assessments) {
                if (assessment != null) {
                    int assessmentPenalties = assessment.getPenalties();
                    if (assessmentPenalties != -1) {
                        penalties += assessmentPenalties;
                        penaltyRecorded++;
                    }
                }
            }
            this.totalPenalties = penalties;
            this.penaltyRecordedCount = penaltyRecorded;
        }

        /**
         * Only putts other than −1 count. For example, putts 1, 2, 3, 4 and −1 give a total of 10,
         * 4 recorded, one one-putt and two three-putts, since three-putts take every value of 3 or
         * more.
         */
        private void countPutts(final List<SelfAssessment> assessments) {
            int putts = 0;
            int puttsRecordCount = 0;
            int onePutt = 0, threePutt = 0;
            for (final SelfAssessment assessment : assessments) {
                if (assessment != null) {
                    int assessmentPutts = assessment.getPutts();
                    if (assessmentPutts != -1) {
                        putts += assessmentPutts;
                        puttsRecordCount++;
                        if (assessmentPutts == 1) {
                            ++onePutt;
                        }
                        if (assessmentPutts >= 3) {
                            ++threePutt;
                        }
                    }
                }
            }
            this.totalPutts = putts;
            this.puttsRecordedCount = puttsRecordCount;
            onePuttCount = onePutt;
            threePuttCount = threePutt;
        }

        /**
         * A chip-only hole has exactly one chip and no sand shot, where an unrecorded sand value
         * of −1 also counts as none. It becomes an up-and-down when putts are recorded and at most
         * 1. For example, chips 1, sand −1 and putts 1 raise chipOnly and chipUpAndDown. Sand
         * works the same way with the roles swapped.
         */
        private void countChipAndSandUpAndDowns(final List<SelfAssessment> assessments) {
            int chipUpAndDown = 0, chipOnly = 0, sandUpAndDown = 0, sandOnly = 0;
            for (final SelfAssessment assessment : assessments) {
                if (assessment != null) {
                    int chips = assessment.getChipShots();
                    int putts = assessment.getPutts();
                    int sands = assessment.getGreenSideSandShots();
                    if (chips == 1 && sands <= 0) {
                        chipOnly++;
                        if (putts != -1 && putts <= 1) {
                            chipUpAndDown++;
                        }
                    }
                    if (sands == 1 && chips <= 0) {
                        sandOnly++;
                        if (putts != -1 && putts <= 1) {
                            sandUpAndDown++;
                        }
                    }
                }
            }
            chipUpAndDownCount = chipUpAndDown;
            chipOnlyCount = chipOnly;
            sandUpAndDownCount = sandUpAndDown;
            sandOnlyCount = sandOnly;
        }

        public int getFairwayRecordedCount() {
            return fairwayRecordedCount;
        }

        public int getFairwayLeftCount() {
            return fairwayLeftCount;
        }

        public int getFairwayLongCount() {
            return fairwayLongCount;
        }

        public int getFairwayYesCount() {
            return fairwayYesCount;
        }

        public int getFairwayRightCount() {
            return fairwayRightCount;
        }

        public int getFairwayShortCount() {
            return fairwayShortCount;
        }

        public int getGirYesCount() {
            return girYesCount;
        }

        public int getGirRecordedCount() {
            return girRecordedCount;
        }

        public int getGirLeftCount() {
            return girLeftCount;
        }

        public int getGirLongCount() {
            return girLongCount;
        }

        public int getGirNoChanceCount() {
            return girNoChanceCount;
        }

        public int getGirRightCount() {
            return girRightCount;
        }

        public int getGirShortCount() {
            return girShortCount;
        }

        public int getTotalPutts() {
            return totalPutts;
        }

        public int getPuttsRecordedCount() {
            return puttsRecordedCount;
        }

        public int getChipOnlyCount() {
            return chipOnlyCount;
        }

        public boolean isFairwayRecordedAll() {
            return fairwayRecordedAll;
        }
    }

    /**
     * Buckets each scored hole by strokes relative to par. A hole in one also lands in its
     * relative bucket.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_7)
    public static class ScoreDistribution {
        private int holeInOneCount;
        private int doubleEagleOrBetterCount;
        private int eagleCount;
        private int birdieCount;
        private int parCount;
        private int bogeyCount;
        private int doubleBogeyOrWorseCount;

        ScoreDistribution() {
        }

        /**
         * For example, an ace on a par 3 (−2) raises the hole-in-one and eagle counts, and an ace
         * on a par 4 (−3) raises the hole-in-one and double-eagle-or-better counts. Any score 2 or
         * more over par falls to the last branch.
         */
        private void record(final int par, final int score) {
            Preconditions.checkArgument(par > 0);
            Preconditions.checkArgument(score > 0);
            if (score == 1) {
                holeInOneCount++;
            }
            final int netToPar = score - par;
            if (netToPar <= -3) {
                doubleEagleOrBetterCount++;
            } else if (netToPar == -2) {
                eagleCount++;
            } else if (netToPar == -1) {
                birdieCount++;
            } else if (netToPar == 0) {
                parCount++;
            } else if (netToPar == 1) {
                bogeyCount++;
            } else {
                doubleBogeyOrWorseCount++;
            }
        }

        public int getHoleInOneCount() {
            return holeInOneCount;
        }

        public int getBirdieCount() {
            return birdieCount;
        }

        public int getBogeyCount() {
            return bogeyCount;
        }

        public int getDoubleBogeyOrWorseCount() {
            return doubleBogeyOrWorseCount;
        }

        public int getDoubleEagleOrBetterCount() {
            return doubleEagleOrBetterCount;
        }

        public int getEagleCount() {
            return eagleCount;
        }

        public int getParCount() {
            return parCount;
        }
    }

    /**
     * May set the summary to null when the round has no stat data for this player.
     */
    public void loadStrokeGainSummary(final Round round, final int playerIndex) {
        strokeGainSummary = StrokeGainSummary.fromRound(round, playerIndex);
    }

    public Gender getTeeGender() {
        return teeGender;
    }

    @Override
    public LocalRoundId getPageEntityId() {
        return localRoundId;
    }

    public int getHoleCount() {
        return holeCount;
    }

    public int getManualTotalStrokes() {
        return manualTotalStrokes;
    }

    public int getSolidShotCount() {
        return solidShotCount;
    }

    public long getFinishTimestamp() {
        return finishTimestamp;
    }

    /**
     * A manual total above 0 wins. Otherwise capped strokes are used if above 0, else gross. For
     * example, manual 0, capped 0 and gross 41 gives 41, which is what scramble rows always fall
     * to because their capped total stays 0.
     */
    public int getEffectiveStrokes() {
        return manualTotalStrokes > 0 ? manualTotalStrokes : (cappedStrokes > 0 ? cappedStrokes : grossStrokes);
    }

    /**
     * The player's money over the round's betting games, as briefs show it.
     */
    public interface GameSummary {
        int getTotalMoney();
    }

    /**
     * Null when the player takes part in no betting game.
     */
    public GameSummary getGameSummary() {
        return moneyResult;
    }

    /**
     * Same test as isNormalRound.
     */
    public boolean hasExpectedRoundType() {
        return isNormalRound();
    }

    /**
     * Returns the same value as getVisibility.
     */
    public Visibility getPrivacy() {
        return visibility;
    }

    /**
     * Sum of the recorded strokes, the stats-row counterpart of Round#getTotalStrokes(int).
     */
    public int getTotalStrokes() {
        return grossStrokes;
    }

    /**
     * Holes with strokes above 0, as Round#getThru(int) counts them.
     */
    public int getThru() {
        return scoredHoleCount;
    }

    /**
     * Score relative to par over the scored holes, as RoundResult#getTotalScore(int) gives it.
     */
    public int getTotalScore() {
        return netRelativeToPar;
    }

    /**
     * Par of every hole, played or not, as Round#getTotalPars(int) sums it.
     */
    public int getTotalPars() {
        return getTotalPar();
    }

    /**
     * Matches isAllHolesPlayed, so a manual total alone does not make a row complete.
     */
    public boolean isCompleted() {
        return allHolesPlayed;
    }

    public boolean isFront9Completed() {
        return front9Complete;
    }

    public boolean isBack9Completed() {
        return back9Complete;
    }

    public int getTotalSolidShots() {
        return solidShotCount;
    }

    /**
     * Per-category stroke-gain entries copied from RoundRawStrokeGainResult. Equality and hashing
     * cover all eight entries plus the completed flag.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_11)
    public static class StrokeGainSummary {
        @NoPersistence
        private RawStrokeGainEntry overall;
        private RawStrokeGainEntry teeToGreen;
        private RawStrokeGainEntry offTheTee;
        private RawStrokeGainEntry approachTheGreen;
        private RawStrokeGainEntry wedgePlay;
        private RawStrokeGainEntry aroundTheGreen;
        private RawStrokeGainEntry putting;
        private RawStrokeGainEntry greenSideSand;
        @Server
        private boolean strokeGainCompleted;

        /**
         * Mutates the shared putting entry in place. When it has samples but a putts raw value of
         * 0, the putts raw value takes the general raw value, so later reads see the patched
         * value.
         */
        private void fixPuttingRawValue() {
            if (putting.getSampleCount() > 0 && putting.getPuttsRawValue() == 0) {
                putting.setPuttsRawValue(putting.getRawValue());
            }
        }

        /**
         * Returns null when the raw result has no stat data. Otherwise every entry and the
         * completed flag come straight from the raw result.
         */
        public static StrokeGainSummary fromRound(final Round round, final int playerIndex) {
            RoundRawStrokeGainResult roundResult = RoundRawStrokeGainResult.fromRound(round, playerIndex);
            if (roundResult.withNoStatData()) {
                return null;
            }
            StrokeGainSummary strokeGainSummary = new StrokeGainSummary();
            strokeGainSummary.overall = roundResult.getOverall();
            strokeGainSummary.teeToGreen = roundResult.getTeeToGreen();
            strokeGainSummary.offTheTee = roundResult.getOffTheTee();
            strokeGainSummary.approachTheGreen = roundResult.getApproachTheGreen();
            strokeGainSummary.wedgePlay = roundResult.getWedgePlay();
            strokeGainSummary.aroundTheGreen = roundResult.getAroundTheGreen();
            strokeGainSummary.putting = roundResult.getPutting();
            strokeGainSummary.greenSideSand = roundResult.getGreenSideSand();
            strokeGainSummary.strokeGainCompleted = roundResult.isStrokeGainCompleted();
            return strokeGainSummary;
        }

        /**
         * Starts from RawStrokeGainEntry.defaultValue() and fills teeToGreen first, then putting.
         * The putting fill happens only after its putts raw value is patched, so this getter also
         * changes the stored putting entry.
         */
        public RawStrokeGainEntry getTeeToGreenWithPutting() {
            RawStrokeGainEntry teeToGreenWithPutting = RawStrokeGainEntry.defaultValue();
            teeToGreenWithPutting.fill(teeToGreen);
            fixPuttingRawValue();
            teeToGreenWithPutting.fill(putting);
            return teeToGreenWithPutting;
        }

        public RawStrokeGainEntry getTeeToGreen() {
            return teeToGreen;
        }

        /**
         * Uses Guava Objects.equal, so entries that are null on both sides compare equal.
         */
        @Override
        public boolean equals(final Object obj) {
            if (!(obj instanceof StrokeGainSummary)) {
                return false;
            }
            StrokeGainSummary rhs = (StrokeGainSummary) obj;
            return strokeGainCompleted == rhs.strokeGainCompleted
                    && Objects.equal(overall, rhs.overall)
                    && Objects.equal(teeToGreen, rhs.teeToGreen)
                    && Objects.equal(offTheTee, rhs.offTheTee)
                    && Objects.equal(approachTheGreen, rhs.approachTheGreen)
                    && Objects.equal(wedgePlay, rhs.wedgePlay)
                    && Objects.equal(aroundTheGreen, rhs.aroundTheGreen)
                    && Objects.equal(putting, rhs.putting)
                    && Objects.equal(greenSideSand, rhs.greenSideSand);
        }

        /**
         * Hashes the same nine values that equals compares, which keeps it consistent with equals.
         */
        @Override
        public int hashCode() {
            return Objects.hashCode(overall, teeToGreen, offTheTee, approachTheGreen, wedgePlay,
                    aroundTheGreen, putting, greenSideSand, strokeGainCompleted);
        }
    }
}
