/*
 * Configures and checks a Sixes game: exactly 4 of the round's players, 18 holes, and three 6-hole
 * matches. In each match a different two-player team faces the rest. validate and the static check
 * methods test round and betting-game shape against these constants. getTeam1s builds, for one of
 * six match orderings, the first team of each match from the four chosen player indexes.
 * createByDefault sets only scoreRule and teamScoreOfTheHole directly, without calling
 * setDefaultSetting.
 */
package com.selvoza.golf.common.bean.domain.game;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.Round;

import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_11_9)
public class SixesSetting extends GameSetting implements WithTeam, WithTeam.WithTeamScoreOfTheHole {

    public static final int VERSION = 1; // since 11.9
    public static final int GAME_PLAYER_COUNT = 4; // fix value
    public static final int TEAM_PLAYER_COUNT = 2; // fix value
    /**
     * With 4 players, the first player can partner each of the other 3 exactly once, so there are
     * 3 matches.
     */
    public static final int MATCH_COUNT = GAME_PLAYER_COUNT - 1; // fix value
    public static final int GAME_HOLE_COUNT = 18; // fix value
    /**
     * Integer division, 18 / 3 = 6 holes per match.
     */
    public static final int MATCH_HOLE_COUNT = GAME_HOLE_COUNT / MATCH_COUNT; // fix value, 6

    public enum ScoreRule {
        UNKNOWN,
        HOLE_BY_HOLE, // default value
        MATCH_BY_MATCH;
    }

    /**
     * Each pair holds positions in the ordered player list, not player indexes. Every pair
     * includes position 0, so the first listed player is on team 1 in all three matches.
     */
    private static final int[] PAIR_ONE = {0, 1};
    private static final int[] PAIR_TWO = {0, 2};
    private static final int[] PAIR_THREE = {0, 3};

    private static final int[][] ORDER_ONE_TWO_THREE = {PAIR_ONE, PAIR_TWO, PAIR_THREE};
    private static final int[][] ORDER_ONE_THREE_TWO = {PAIR_ONE, PAIR_THREE, PAIR_TWO};
    private static final int[][] ORDER_TWO_ONE_THREE = {PAIR_TWO, PAIR_ONE, PAIR_THREE};
    private static final int[][] ORDER_TWO_THREE_ONE = {PAIR_TWO, PAIR_THREE, PAIR_ONE};
    private static final int[][] ORDER_THREE_ONE_TWO = {PAIR_THREE, PAIR_ONE, PAIR_TWO};
    private static final int[][] ORDER_THREE_TWO_ONE = {PAIR_THREE, PAIR_TWO, PAIR_ONE};

    /**
     * Six entries, one for each of the 3! orders in which position 0 can partner positions 1, 2
     * and 3. getTeam1s accepts orderIndex 0 to 5.
     */
    private static final int[][][] ALL_TEAM_ORDER_TABLE = {ORDER_ONE_TWO_THREE,
                                                           ORDER_ONE_THREE_TWO,
                                                           ORDER_TWO_ONE_THREE,
                                                           ORDER_TWO_THREE_ONE,
                                                           ORDER_THREE_ONE_TWO,
                                                           ORDER_THREE_TWO_ONE};

    private SixesSetting() {
    }

    /**
     * The superclass defaults and setVersion(VERSION) do not run here. The team hole score is
     * BETTER_NET_SCORE rather than TeamScoreOfTheHole.DEFAULT_VALUE, which setDefaultSetting would
     * use.
     */
    public static SixesSetting createByDefault() {
        SixesSetting instance = new SixesSetting();
        instance.scoreRule = ScoreRule.HOLE_BY_HOLE;
        instance.teamScoreOfTheHole = TeamScoreOfTheHole.BETTER_NET_SCORE;
        return instance;
    }

    @Override
    public Game getGame() {
        return Game.SIXES;
    }

    @Override
    public TeamType getTeamType() {
        return TeamType.FIXED;
    }

    @Override
    public void setTeamAsFixed() {
        // Fixed team, do nothing
    }

    public ScoreRule getScoreRule() {
        return scoreRule;
    }

    public void setScoreRule(ScoreRule scoreRule) {
        this.scoreRule = scoreRule;
    }

    /**
     * Returns the field as stored, with no fallback. A null or UNKNOWN value is only caught by
     * validate.
     */
    @Override
    public TeamScoreOfTheHole getTeamScoreOfTheHole() {
        return teamScoreOfTheHole;
    }

    public void setTeamScoreOfTheHole(TeamScoreOfTheHole teamScoreOfTheHole) {
        this.teamScoreOfTheHole = teamScoreOfTheHole;
    }

    @Override
    public void setDefaultSetting() {
        super.setDefaultSetting();
        setVersion(VERSION); // 11.9 version
        this.scoreRule = ScoreRule.HOLE_BY_HOLE; // default value
        this.teamScoreOfTheHole = TeamScoreOfTheHole.DEFAULT_VALUE;
    }

    /**
     * Checks in turn that the round has at least 4 players and exactly 18 holes. The betting
     * setting must pick exactly 4 player indexes and start at hole index 0, and scoreRule and
     * teamScoreOfTheHole must be non-null and not UNKNOWN.
     */
    @Override
    public void validate(Round round, BettingGameSetting setting) {
        super.validate(round, setting);
        Validator.checkTrue(String.format("at least %d player round for sixes game", GAME_PLAYER_COUNT),
                     round.getPlayerCount() >= GAME_PLAYER_COUNT);
        Validator.checkTrue(String.format("only %d hole round support sixes game", GAME_HOLE_COUNT),
                     round.getHoleCount() == GAME_HOLE_COUNT);
        Validator.checkTrue(String.format("bettingGameSetting.getPlayerIndexes().size() != %d", GAME_PLAYER_COUNT),
                     setting.getPlayerIndexes().size() == GAME_PLAYER_COUNT);
        Validator.checkTrue("startingHoleIndex should be 0 for sixes", setting.getStartingHoleIndex() == 0);
        Validator.checkNotNull("matchType", this.scoreRule);
        Validator.checkTrue("invalid matchType", this.scoreRule != ScoreRule.UNKNOWN);
        Validator.checkNotNull("teamScoreOfTheHole", this.teamScoreOfTheHole);
        Validator.checkTrue("invalid teamScoreOfTheHole", this.teamScoreOfTheHole != TeamScoreOfTheHole.UNKNOWN);
    }

    /**
     * The ending hole index comes from the betting game's own setting.
     */
    @Client
    public static boolean checkRoundAndBettingGame(final Round round, final BettingGame bettingGame) {
        return checkRoundAndBettingGame(round, bettingGame, bettingGame.getBettingGameSetting().getEndingHoleIndex());
    }

    public static boolean checkRoundAndBettingGame(final Round round,
                                                   final BettingGame bettingGame,
                                                   final int endingHoleIndex) {
        return checkRound(round) && checkBettingGame(bettingGame, endingHoleIndex);
    }

    /**
     * The hole span is inclusive. Start 0 and end 17 gives 17 - 0 + 1 = 18, which passes. End 16
     * gives 17, which fails.
     */
    public static boolean checkBettingGame(final BettingGame bettingGame, final int endingHoleIndex) {
        int playerCount = bettingGame.getBettingGameSetting().getPlayerIndexes().size();
        int holeCount = endingHoleIndex - bettingGame.getBettingGameSetting().getStartingHoleIndex() + 1;
        return playerCount == GAME_PLAYER_COUNT && holeCount == GAME_HOLE_COUNT;
    }

    /**
     * Uses >= for players because the round may contain more players than the 4 the game selects,
     * while holes must equal 18 exactly.
     */
    public static boolean checkRound(final Round round) {
        int playerCount = round.getPlayerCount();
        int holeCount = round.getHoleCount();
        return playerCount >= GAME_PLAYER_COUNT && holeCount == GAME_HOLE_COUNT;
    }

    private static int[][] getTeam1OrdersByOrderIndex(int orderIndex) {
        return ALL_TEAM_ORDER_TABLE[orderIndex];
    }

    /**
     * Returns one team-1 set per match, in match order. orderIndex must be 0 to 5, and the set
     * must hold exactly 4 indexes.
     */
    @Client
    public static List<Set<Integer>> getTeam1s(int orderIndex, Set<Integer> playerIndexSet) {
        Preconditions.checkArgument(orderIndex >= 0 && orderIndex < ALL_TEAM_ORDER_TABLE.length);
        Preconditions.checkArgument(!CollectionUtils.isEmpty(playerIndexSet));
        Preconditions.checkArgument(playerIndexSet.size() == GAME_PLAYER_COUNT);
        int[][] teamOrder = getTeam1OrdersByOrderIndex(orderIndex);
        Preconditions.checkState(teamOrder.length == MATCH_COUNT);
        // Positions refer to the set's iteration order. With a list of [3, 5, 7, 9] and orderIndex
        // 2 (pairs {0,2}, {0,1}, {0,3}), the teams are {3, 7}, {3, 5} and {3, 9}.
        List<Integer> list = Lists.newArrayList(playerIndexSet);
        List<Set<Integer>> team1s = Lists.newArrayListWithCapacity(MATCH_COUNT);
        for (int[] pair : teamOrder) {
            Preconditions.checkState(pair.length == TEAM_PLAYER_COUNT);
            Set<Integer> team = Sets.newHashSet(new Integer[] {list.get(pair[0]),
                                                           list.get(pair[1])});
            team1s.add(team);
        }
        return team1s;
    }

    /**
     * validate rejects null or UNKNOWN. Only createByDefault and setDefaultSetting assign
     * HOLE_BY_HOLE.
     */
    @NotNull
    private ScoreRule scoreRule; // default is hole by hole, ScoreRule.HOLE_BY_HOLE
    @NotNull
    private TeamScoreOfTheHole teamScoreOfTheHole;
}
