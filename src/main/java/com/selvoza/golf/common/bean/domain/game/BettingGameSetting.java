/*
 * Holds the options of one betting game within a round: the wrapped game-specific setting, the
 * player indexes taking part, the team split, the Wolf order, stroke giving and the hole range.
 * validate checks all of these against a Round's player and hole counts. It delegates first to the
 * wrapped setting's own validate and ends with checkOrders, and every failure is reported through
 * Validator. The legacy single team1 and the list team1s are kept in step by their setters, and
 * getTeam1s falls back to team1, so both fields yield the same first team. Round changes arrive
 * through fixForRoundHoleCountChanged and roundPlayersAdded, which also forward to the
 * stroke-giving setting.
 */
package com.selvoza.golf.common.bean.domain.game;

import com.google.common.base.Predicate;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.Subclass;
import com.selvoza.golf.common.bean.domain.game.GameSetting.GivingStrokeEnabled;
import com.selvoza.golf.common.bean.domain.game.WolfSetting.WolfOrderOfPlay;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.Round.UpdateHoleInfoHelper;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Since(12)
public class BettingGameSetting implements Serializable {
    private static final long serialVersionUID = 1L;

    @NotNull
    @Subclass
    private GameSetting gameSetting;
    /**
     * Set together with modifyTimestamp, and only through processForModify.
     */
    @Server
    private int modifierIndex;
    private long modifyTimestamp;

    /**
     * Indexes into the round's player list; validate requires at least two, no nulls, and each in
     * 0..playerCount-1.
     */
    @NotNull
    private Set<Integer> playerIndexes;

    private boolean teamMode;

    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_11_9)
    private Set<Integer> team1;

    /**
     * Each entry is one team-1 split, whose team 2 is every other player in playerIndexes (see
     * obtainTeam2); Sixes uses three splits, the other team checks use the first.
     */
    @Since(clientVersion = ClientVersion.VERSION_11_9)
    private List<Set<Integer>> team1s;

    /**
     * Must hold one entry per playing player, each taken from playerIndexes, in a fixed-order Wolf
     * game; otherwise it must be null or empty.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_4)
    private List<Integer> orders;

    /**
     * Filled with FALSE by the constructor for stroke-capable games; fixNotNullFieldsForClient
     * fills it when it is still null.
     */
    @Since(clientVersion = ClientVersion.VERSION_10_8)
    private GivingStrokeEnabled givingStrokeEnabled;
    private GivingStrokeSetting2 givingStrokeSetting;
    /**
     * The hole range is inclusive at both ends, so getHoleCount is end - start + 1; for example, 0
     * and 8 give 9.
     */
    private int startingHoleIndex;
    private int endingHoleIndex;

    /**
     * Sets nothing, so gameSetting stays null, unlike with the public constructor.
     */
    @SuppressWarnings("unused")
    private BettingGameSetting() {
    }

    /**
     * Stroke-capable games start with stroke giving explicitly off rather than null.
     */
    public BettingGameSetting(GameSetting gameSetting) {
        Preconditions.checkNotNull(gameSetting);
        this.gameSetting = gameSetting;
        if (gameSetting.getGame().supportGivingStroke) {
            givingStrokeEnabled = GivingStrokeEnabled.FALSE;
        }
    }

    /**
     * Runs last in validate, after playerIndexes is known to be non-null; the WolfSetting cast
     * relies on gameSetting's type matching getGame(). The predicate does its own check through
     * Validator and then returns true.
     */
    private void checkOrders(Game game) {
        if (game == Game.WOLF &&
                ((WolfSetting) gameSetting).getWolfOrderOfPlay() == WolfOrderOfPlay.FIXED_ORDER) {
            Validator.checkSize("orders", orders, playerIndexes.size());
            Validator.checkAll("orders", orders, new Predicate<Integer>() {
                @Override
                public boolean apply(Integer index) {
                    Validator.checkArgument("must use player index in order list", playerIndexes.contains(index));
                    return true;
                }
            });
        } else {
            Validator.checkArgument("orders must be null or empty when not in a fixed-order wolf game",
                    CollectionUtils.isEmpty(orders));
        }
    }

    /**
     * Treats a split and its complement as the same pairing by adding both sides to one set. For
     * example, with players {0,1,2,3}, the splits {0,1} and then {2,3} clash, because {2,3} was
     * already added as the team 2 of {0,1}.
     */
    @Server
    private static boolean hasDuplicateTeam(List<Set<Integer>> team1s, Set<Integer> playerIndexes) {
        Set<Set<Integer>> teams = Sets.newHashSet();
        for (int i = 0; i < team1s.size(); i++) {
            Set<Integer> team1 = team1s.get(i);
            if (teams.contains(team1))
                return true;
            teams.add(team1);
            Set<Integer> team2 = obtainTeam2(team1, playerIndexes);
            if (teams.contains(team2))
                return true;
            teams.add(team2);
        }
        return false;
    }

    /**
     * Returns every player in playerIndexes who is not in team1, so {0,1,2,3} minus {1,3} gives
     * {0,2}; throws IllegalArgumentException when team1 is empty or names a player outside
     * playerIndexes.
     */
    public static Set<Integer> obtainTeam2(Set<Integer> team1, Set<Integer> playerIndexes) {
        // assumption: team1, playerIndexes not null, team1 not empty

        Preconditions.checkArgument(!CollectionUtils.isEmpty(team1));
        Preconditions.checkArgument(playerIndexes.containsAll(team1));
        // Works on a copy so that removeAll leaves the caller's playerIndexes untouched.
        Set<Integer> indexes = Sets.newHashSet(playerIndexes);
        indexes.removeAll(team1);
        return indexes;
    }

    /**
     * Each member must be non-null, within 0..playerCount-1 and among playerIndexes; fieldName
     * only shapes the error messages.
     */
    @Server
    private void validateTeam(Set<Integer> team, String fieldName, int playerCount) {
        Validator.checkElements(fieldName, team, true);
        for (Integer conflictId : team) {
            Validator.checkRequired("teamPlayerIndex should not contains null", conflictId);
            Validator.checkArgument(String.format("invalid teamPlayerIndex in %s: ", fieldName) + conflictId,
                    conflictId >= 0 && conflictId < playerCount);
            Validator.checkArgument(String.format("teamPlayerIndex not in game in %s: ", fieldName) + conflictId, playerIndexes.contains(conflictId));
        }
    }

    /**
     * Clamps the last hole to the new hole count, so an ending index of 17 with a new count of 9
     * becomes 8; startingHoleIndex is left unchanged, and the stroke setting adjusts itself.
     */
    public void fixForRoundHoleCountChanged(UpdateHoleInfoHelper helper) {
        endingHoleIndex = Math.min(endingHoleIndex, helper.getNewHoleCount() - 1);
        GivingStrokeSetting2 setting = givingStrokeSetting;
        if (setting != null) {
            setting.fixForRoundHoleCountChanged(helper);
        }
    }

    /**
     * For stroke-capable games with no explicit flag, derives one: TRUE only when a stroke setting
     * exists and hasValidStroke, otherwise FALSE. Games without stroke support keep null.
     */
    @Client
    public void fixNotNullFieldsForClient() {
        if (getGame().supportGivingStroke && givingStrokeEnabled == null) {
            GivingStrokeSetting2 setting = givingStrokeSetting;
            if (setting == null)
                givingStrokeEnabled = GivingStrokeEnabled.FALSE;
            else {
                if (setting.hasValidStroke())
                    givingStrokeEnabled = GivingStrokeEnabled.TRUE;
                else
                    givingStrokeEnabled = GivingStrokeEnabled.FALSE;
            }
        }
    }

    public int getEndingHoleIndex() {
        return endingHoleIndex;
    }

    public Game getGame() {
        return gameSetting.getGame();
    }

    /**
     * Unchecked cast to whatever type the caller asks for; a wrong T surfaces as a
     * ClassCastException where the result is used.
     */
    @SuppressWarnings("unchecked")
    public <T extends GameSetting> T getGameSetting() {
        return (T) gameSetting;
    }

    public GivingStrokeEnabled getGivingStrokeEnabled() {
        return givingStrokeEnabled;
    }

    public GivingStrokeSetting2 getGivingStrokeSetting() {
        return givingStrokeSetting;
    }

    public int getHoleCount() {
        return endingHoleIndex - startingHoleIndex + 1;
    }

    public int getModifierIndex() {
        return modifierIndex;
    }

    public long getModifyTimestamp() {
        return modifyTimestamp;
    }

    public List<Integer> getOrders() {
        return orders;
    }

    public Set<Integer> getPlayerIndexes() {
        return playerIndexes;
    }

    public int getStartingHoleIndex() {
        return startingHoleIndex;
    }

    /**
     * Takes the first split from getTeam1s, so it covers both the list and the legacy field;
     * returns null when neither holds a team.
     */
    public Set<Integer> getTeam1() {
        List<Set<Integer>> list = getTeam1s();
        if (!CollectionUtils.isEmpty(list))
            return list.get(0);
        else
            return null;
    }

    /**
     * Prefers team1s; only when that is empty does it wrap the legacy team1 in a new one-element
     * list, so changes to that list don't reach this object.
     */
    public List<Set<Integer>> getTeam1s() {
        if (!CollectionUtils.isEmpty(team1s))
            return team1s;  // must not null here

        if (!CollectionUtils.isEmpty(team1))
            return Lists.<Set<Integer>>newArrayList(team1);
        else
            return null;
    }

    /**
     * Throws IllegalStateException for games without stroke support. Without a stroke setting the
     * result is false even if the flag is TRUE; with one, an explicit flag wins, and a null flag
     * falls back to hasValidStroke.
     */
    public boolean isEnableGivingStroke() {
        Preconditions.checkState(getGame().supportGivingStroke);
        GivingStrokeSetting2 setting = givingStrokeSetting;
        if (setting != null) {
            GivingStrokeEnabled enabled = givingStrokeEnabled;
            if (enabled != null)
                return enabled == GivingStrokeEnabled.TRUE;
            else
                return setting.hasValidStroke();
        } else {
            return false;
        }
    }

    public boolean isTeamMode() {
        return teamMode;
    }

    /**
     * Needs a non-empty first team, since obtainTeam2 rejects an empty one.
     */
    public Set<Integer> obtainTeam2() {
        return obtainTeam2(getTeam1(), playerIndexes);
    }

    @Server
    public void processForModify(int modifierIndex, long modifyTimestamp) {
        this.modifierIndex = modifierIndex;
        this.modifyTimestamp = modifyTimestamp;
    }

    /**
     * Accepts only 1 to 5 added players; the flag passed to the stroke setting is true only for
     * ROLLING_STROKE, the same flag validate passes.
     */
    public void roundPlayersAdded(int addedPlayerCount, int newPlayerCount) {
        Preconditions.checkArgument(addedPlayerCount > 0 && addedPlayerCount <= 5);
        gameSetting.roundPlayersAdded(addedPlayerCount);
        if (givingStrokeSetting != null)
            givingStrokeSetting.playersAdded(addedPlayerCount, newPlayerCount, getGame() == Game.ROLLING_STROKE);
    }

    public void setEndingHoleIndex(int endingHoleIndex) {
        this.endingHoleIndex = endingHoleIndex;
    }

    public void setGameSetting(GameSetting gameSetting) {
        this.gameSetting = gameSetting;
    }

    /**
     * Rejects null, and rejects any game that can't give strokes or is ROLLING_STROKE, which is
     * the rule validate applies to a non-null flag.
     */
    public void setGivingStrokeEnabled(GivingStrokeEnabled enabled) {
        // Assumption: for supported games

        Preconditions.checkNotNull(enabled);
        Game game = getGame();
        Preconditions.checkArgument(game.supportGivingStroke && game != Game.ROLLING_STROKE);
        this.givingStrokeEnabled = enabled;
    }

    public void setGivingStrokeSetting(GivingStrokeSetting2 setting) {
        this.givingStrokeSetting = setting;
    }

    public void setOrders(List<Integer> orders) {
        this.orders = orders;
    }

    public void setPlayerIndexes(Set<Integer> playerIndexes) {
        this.playerIndexes = playerIndexes;
    }

    /**
     * Fills playerIndexes with 0..playerCount-1, so 4 gives {0,1,2,3}; 0 gives an empty set, which
     * validate later rejects.
     */
    public void setPlayerIndexesByPlayerCount(int playerCount) {
        Set<Integer> playerIndexes = Sets.newHashSetWithExpectedSize(playerCount);
        for (int i = 0; i < playerCount; i++)
            playerIndexes.add(i);
        this.setPlayerIndexes(playerIndexes);
    }

    public void setStartingHoleIndex(int startingHoleIndex) {
        this.startingHoleIndex = startingHoleIndex;
    }

    /**
     * A non-empty team replaces team1s with a one-element list, dropping any other splits; an
     * empty or null team clears both fields.
     */
    public void setTeam1(Set<Integer> team1) {
        this.team1 = team1;
        if (!CollectionUtils.isEmpty(team1))
            team1s = Lists.<Set<Integer>>newArrayList(team1);
        else
            team1s = null;
    }

    /**
     * Mirror of setTeam1: team1 becomes the first split, or null for an empty or null list, while
     * the list itself is stored as given.
     */
    public void setTeam1s(List<Set<Integer>> team1s) {
        this.team1s = team1s;
        if (!CollectionUtils.isEmpty(team1s))
            team1 = team1s.get(0);
        else
            team1 = null;
    }

    public void setTeamMode(boolean teamMode) {
        this.teamMode = teamMode;
    }

    /**
     * Order matters here: gameSetting is checked before getGame is called on it, and playerIndexes
     * is checked before the team and order checks use it.
     */
    public void validate(Round round) {
        Validator.checkNotNull("gameSetting", gameSetting);
        gameSetting.validate(round, this);

        Game game = getGame();
        Validator.checkArgument("not supported game: ONER", game != Game.ONER);

        int playerCount = round.getPlayerCount();
        int holeCount = round.getHoleCount();
        // ROLLING_STROKE must carry a stroke setting; any other game may carry one only if it
        // supports stroke giving.
        if (givingStrokeSetting != null) {
            if (game != Game.ROLLING_STROKE)
                Validator.checkArgument("game not support givingStroke: " + game, game.supportGivingStroke);
            givingStrokeSetting.validate(playerCount, holeCount, game == Game.ROLLING_STROKE);
        } else {
            Validator.checkArgument("lack givingStrokeSetting: " + game, game != Game.ROLLING_STROKE);
        }

        // An explicit flag is allowed only for stroke-capable games other than ROLLING_STROKE, and
        // TRUE also requires a stroke setting.
        if (givingStrokeEnabled != null) {
            Validator.checkArgument("invalid bettingGame.givingStrokeEnabled",
                    givingStrokeEnabled == GivingStrokeEnabled.TRUE || givingStrokeEnabled == GivingStrokeEnabled.FALSE);
            Validator.checkArgument("bettingGame.givingStrokeEnabled should be null for game not support givingStroke",
                    game.supportGivingStroke && game != Game.ROLLING_STROKE);
            if (givingStrokeEnabled == GivingStrokeEnabled.TRUE) {
                Validator.checkRequired("givingStrokeSetting should not null when givingStrokeEnabled is TRUE", givingStrokeSetting);
            }
        }

        Validator.checkNotNull("playerIndexes", playerIndexes);
        Validator.checkArgument("team members must >=2", playerIndexes.size() >= 2);
        for (Integer index : playerIndexes) {
            Validator.checkRequired("playerIndexes should not contains null", index);
            Validator.checkArgument("invalid playerIndex", index >= 0 && index < playerCount);
        }
        // Team 1 is checked through the legacy field; when team1s is present, its first entry must
        // equal team1, which both setters ensure.
        if (teamMode) {
            Validator.checkArgument("game not support teamMode: " + game, game.supportTeam);

            validateTeam(team1, "team1", playerCount);
            if (team1s != null) {
                Validator.checkElements("team1s", team1s, true);
                Validator.checkValid(team1.equals(team1s.get(0)));
                for (Set<Integer> team1 : team1s)
                    validateTeam(team1, "team1s", playerCount);
            }

            // Vegas allows 3 or 4 players with a team of 1 or 2; Nassau and Pointers need team 1
            // and its complement to be the same size, for example 2-2 with 4 players.
            if (game == Game.VEGAS) {
                Validator.checkArgument("invalid vegas player count", playerIndexes.size() == 3 || playerIndexes.size() == 4);
                Validator.checkArgument("invalid vegas team", team1.size() == 1 || team1.size() == 2);
            } else if (game == Game.NASSAU || game == Game.POINTERS ) {
                Validator.checkArgument("invalid team, not balanced", team1.size() == obtainTeam2().size());
            } else if (game == Game.SIXES) {
                Validator.checkValid(playerIndexes.size() == 4);

                Validator.checkNotNull("team1s", team1s);
                Validator.checkArgument("team1s", team1s.size() == 3);
                for (Set<Integer> team1 : team1s) {
                    Validator.checkSize("team1s", team1s, 3);
                    Validator.checkArgument("Sixes team size should be 2", team1.size() == 2);
                    Validator.checkArgument("invalid team1s, playerIndex not in playerIndexes",
                            playerIndexes.containsAll(team1));
                    Validator.checkFalseWithMessage("found duplicate sixes team in team1s",
                            hasDuplicateTeam(team1s, playerIndexes));
                }
            }
        } else {
            // Without team mode, the game must support head-to-head play and the legacy team1 must
            // be null.
            Validator.checkArgument("game not support headToHead: " + game, game.supportHeadToHead);
            Validator.checkNull("team1", team1);
        }

        // Start must lie in 0..holeCount-1 and end in start..holeCount-1, so getHoleCount is at
        // least 1; with 18 holes, start 9 and end 17 give 9.
        Validator.requireInRange(
                "invalid bettingGame.startingHoleIndex: " + startingHoleIndex,
                0, holeCount - 1, startingHoleIndex);
        Validator.requireInRange(
                "invalid bettingGame.endingHoleIndex: " + endingHoleIndex,
                startingHoleIndex, holeCount - 1, endingHoleIndex);

        checkOrders(game);
    }

}
