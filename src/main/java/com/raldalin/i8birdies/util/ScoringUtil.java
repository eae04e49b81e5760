/*
 * Static helpers for the round and scoring screens. They keep two boolean flags in shared
 * preferences and derive hole positions, groups and scoring mode from a Round. They also look
 * players up through UserManager and FriendManager, shorten large numbers, and define serializable
 * holders for game settings, groups and players. The round menus flow one way: showRoundMenu or
 * showRoundActions opens a menu, its listener answers entry 0 with confirmDeleteRound, and the
 * confirmation either removes the round from RoundManager or deletes it through RoundUtil. The
 * only shared state is currentDialog, which confirmDeleteRound sets and dismissDialog closes.
 */
package com.raldalin.i8birdies.util;

import android.app.Dialog;

import com.google.common.collect.Lists;
import app.lifecycle.ActivityTracker;
import com.selvoza.framework.event.EventBus;
import com.selvoza.framework.util.SharedPreferencesManager;
import java.util.Objects;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.IndexActivity;
import com.raldalin.i8birdies.data.ScoringMode;
import com.raldalin.i8birdies.game.GameMeta;
import com.raldalin.i8birdies.manager.FriendManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity;

import java.util.ArrayList;
import java.util.List;

import com.raldalin.i8birdies.manager.GivingStrokeManager;
import java.io.Serializable;

public class ScoringUtil {

    /**
     * Both flags live in the "scoringUtil" preference group, and the setters open that same group
     * by name before writing.
     */
    public static final SharedPreferencesManager.PrefKey clickedSideGameKey =
            SharedPreferencesManager.PrefKey.ofBoolean("scoringUtil", "clickedSideGame");
    public static final SharedPreferencesManager.PrefKey clickedTournamentKey =
            SharedPreferencesManager.PrefKey.ofBoolean("scoringUtil", "clickedTournament");

    /**
     * Each menu id array goes to DialogUtil.showMenu together with the action array of equal
     * length. The listeners act only on entry 0, and the active and ignored menus both start with
     * the same entry.
     */
    private static final int[] completedMenuIds = new int[] {2131165487, 2131165516};
    private static final int[] completedActionIds = new int[] {2131492979, -1};

    private static final int[] activeMenuIds = new int[] {2131165466, 2131165516};
    private static final int[] ignoredMenuIds = new int[] {2131165466};
    private static final int[] activeActionIds = new int[] {2131492979, -1};
    private static final int[] ignoredActionIds = new int[] {2131492979};

    /**
     * Holds the latest delete confirmation from confirmDeleteRound. dismissDialog closes and
     * clears it only while it is still showing; otherwise the reference stays.
     */
    static Dialog currentDialog = null;

    public static boolean isClickedSideGame() {
        return SharedPreferencesManager.INSTANCE.getBoolean(clickedSideGameKey);
    }

    public static void setClickedSideGame(boolean clicked) {
        SharedPreferencesManager.INSTANCE.edit("scoringUtil").put(clickedSideGameKey, clicked).commit();
    }

    public static boolean isClickedTournament() {
        return SharedPreferencesManager.INSTANCE.getBoolean(clickedTournamentKey);
    }

    public static void setClickedTournament(boolean clicked) {
        SharedPreferencesManager.INSTANCE.edit("scoringUtil").put(clickedTournamentKey, clicked).commit();
    }

    /**
     * A two-player round always yields the new list [0]; any other count returns the round's own
     * group1 list.
     */
    public static List<Integer> getRoundGroup(Round round) {
        if (round.getPlayerCount() == 2) {
            return Lists.newArrayList(0);
        } else {
            return round.getGroup1();
        }
    }

    /**
     * Returns the indices from 0 to length - 1 that group lacks, in ascending order. Group [0, 2]
     * with length 4 gives [1, 3], and length 0 gives an empty list.
     */
    public static List<Integer> getMissingIndices(List<Integer> group, int length) {
        List<Integer> floatingIndices = new ArrayList<Integer>();
        for (int i = 0; i < length; i++) {
            if (!group.contains(i)) {
                floatingIndices.add(i);
            }
        }
        return floatingIndices;
    }

    /**
     * Steps one past the latest finished hole but never beyond the last hole. With 18 holes,
     * latest 5 gives 6 and latest 17 stays 17; a latest of -1 would give 0.
     */
    public static int getNextHoleIndex(Round round) {
        int currentHoleIndex = round.getLatestFinishedHoleIndex();
        if (currentHoleIndex < round.getHoleCount() - 1) {
            return currentHoleIndex + 1;
        } else {
            return currentHoleIndex;
        }
    }

    public static int getRoundHoleNumber(Round round, int holeIndex) {
        return PlayUtil.getHoleNumber(round, holeIndex);
    }

    public static int getHoleNumberFor(int holeIndex, int holeCount, boolean onNine,
            int startingHoleIndex) {
        return PlayUtil.getHoleNumber(holeIndex, holeCount, onNine, startingHoleIndex);
    }

    /**
     * The event goes out before scoring is marked inactive. IndexActivity is left open, and any
     * other screen is finished.
     */
    public static void exitScoring(BaseActivity activity) {
        EventBus.post("EVENT_EXIT_SCORING");
        RoundManager.INSTANCE.setScoringActive(false);
        if (!(activity instanceof IndexActivity)) {
            activity.finish();
        }
    }

    public static void dismissDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Version 0 rounds ask RoundManager whether this device hosts them. For any other version, an
     * unfinished round scores as HOST and a finished one as GUEST.
     */
    public static ScoringMode getScoringMode(final Round round) {
        if (round.getVersion() == 0) {
            return RoundManager.INSTANCE.isHost(round) ? ScoringMode.HOST : ScoringMode.GUEST;
        } else {
            return round.isFinished() ? ScoringMode.GUEST : ScoringMode.HOST;
        }
    }

    /**
     * The user gets the two-entry active menu only when not ignored in the round and the round is
     * unfinished; otherwise they get the one-entry ignored menu. Both menus share the same title
     * and RoundMenuListener.
     */
    public static void showRoundMenu(final Round round) {
        PlayerId userMid = UserManager.INSTANCE.getPlayerId();
        final BaseActivity activity = (BaseActivity) ActivityTracker.getCurrentActivity();
        int[] menuIds, actionIds;
        if (!round.isPlayerIgnored(userMid) && !round.isFinished()) {
            menuIds = activeMenuIds;
            actionIds = activeActionIds;
        } else {
            menuIds = ignoredMenuIds;
            actionIds = ignoredActionIds;
        }
        DialogUtil.showMenu(activity, 2131166169, menuIds, actionIds,
                new RoundMenuListener(round, activity));
    }

    /**
     * Finished rounds open the scorecard instead of a menu. Unfinished ones get the completed menu
     * entries under a title chosen by isCompletedOrSkipped. Nothing opens when there is no current
     * screen or it is finishing.
     */
    public static void showRoundActions(final Round round) {
        final BaseActivity activity = (BaseActivity) ActivityTracker.getCurrentActivity();
        LocalRoundId localRoundId = round.getLocalId();
        boolean isIntroduction = IntroductionUtil.INTRODUCTION_ROUND_ID.equals(localRoundId);
        if (activity != null && !activity.isFinishing()) {
            if (round.isFinished()) {
                ScorecardActivity.launchForSharer(activity, round.getLocalId(), null);
            } else {
                DialogUtil.showMenu(activity, round.isCompletedOrSkipped() ?
                        2131165520 :
                        2131166169,
                        completedMenuIds, completedActionIds,
                        new RoundActionsListener(activity, round, isIntroduction));
            }
        }
    }

    /** Opens a finished round's result, its scorecard, on the current screen. */
    public static void showFinishedRound(Round round) {
        BaseActivity activity = (BaseActivity) ActivityTracker.getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            ScorecardActivity.launchForSharer(activity, round.getLocalId(), null);
        }
    }

    /** Continues an unfinished round on its scoring screen. */
    public static void resumeRound(Round round) {
        android.app.Activity activity = ActivityTracker.getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            com.raldalin.i8birdies.round.scoring.ScoringActivity.start(activity, round.getLocalId());
        }
    }

    /** The indices of the holes the user has a score on. */
    public static List<Integer> getScoredHoles(Round round) {
        List<Integer> holes = new ArrayList<>();
        int playerIndex = round.getPlayerIndex(UserManager.INSTANCE.getPlayerId());
        // A negative player index returns the empty list. Otherwise each hole whose stroke count
        // is above 0 is listed, in hole order.
        if (playerIndex < 0) {
            return holes;
        }
        for (int holeIndex = 0; holeIndex < round.getHoleCount(); holeIndex++) {
            if (RoundUtil.getStrokes(round, holeIndex, playerIndex) > 0) {
                holes.add(holeIndex);
            }
        }
        return holes;
    }

    /** The user's strokes summed over the given holes. */
    public static int getTotalScore(Round round, List<Integer> holeIndices) {
        // Example: strokes 4, 5 and 3 on the given holes total 12. A negative player index or an
        // empty list gives 0, and holes are read as given, so a repeated index counts twice.
        int playerIndex = round.getPlayerIndex(UserManager.INSTANCE.getPlayerId());
        int total = 0;
        if (playerIndex >= 0) {
            for (int holeIndex : holeIndices) {
                total += RoundUtil.getStrokes(round, holeIndex, playerIndex);
            }
        }
        return total;
    }

    /** A round finished: the round lists' pending updates are dropped (RoundManager.clearCache). */
    public static void clearCache() {
        RoundManager.INSTANCE.clearCache();
    }

    /** The player's handicap as shown under the name. */
    public static String getDisplayValue(Player player) {
        return player.getPreferredHandicap();
    }

    /** The handicap shown under a name card's name. */
    public static String getPlayerSubtitle(NameCard nameCard) {
        return nameCard.getPreferredHandicap();
    }

    /**
     * Returns one Player per id, in input order. The user's own id maps to UserManager's player
     * and other ids go to FriendManager. A null id becomes a placeholder LocalPlayer with an empty
     * id and the name "Player".
     */
    public static List<Player> getPlayers(List<PlayerId> playerMids) {
        List<Player> players = Lists.newArrayList();
        for (PlayerId playerMid : playerMids) {
            if (playerMid != null) {
                if (UserManager.INSTANCE.isMe(playerMid)) {
                    players.add(UserManager.INSTANCE.getPlayer());
                } else {
                    players.add(FriendManager.INSTANCE.getPlayer(playerMid));
                }
            } else {
                players.add(new LocalPlayer(new LocalPlayerId(""), "Player"));
            }
        }
        return players;
    }

    /**
     * Only rounds with more than one player are searched, and only ids that are LocalPlayerId and
     * resolve through FriendManager are kept. When none are found the result is null, not an empty
     * list, so callers must check for null.
     */
    public static List<LocalPlayer> getLocalPlayers(final Round round) {
        com.google.common.base.Preconditions.checkNotNull(round);
        List<PlayerId> playerIds = round.getPlayerIds();
        List<LocalPlayer> players = Lists.newArrayListWithCapacity(playerIds.size());
        if (playerIds.size() > 1) {
            for (PlayerId playerMid : playerIds) {
                if (playerMid != null && playerMid instanceof LocalPlayerId) {
                    LocalPlayer localPlayer = FriendManager.INSTANCE.getLocalPlayer((LocalPlayerId) playerMid);
                    if (localPlayer != null) {
                        players.add(localPlayer);
                    }
                }
            }
        }
        return players.isEmpty() ? null : players;
    }

    /**
     * Values under 1000 in magnitude print in full. Below 10,000 and below 10,000,000 one decimal
     * is kept by truncation; above those the integer quotient is used. Examples: 1234 gives
     * "1.2K", 1999 gives "1.9K", 12345 gives "12K", 1500000 gives "1.5M" and -1500 gives "-1.5K".
     * Math.abs of Integer.MIN_VALUE stays negative, so that value prints in full.
     */
    public static String formatAbbreviated(int number) {
        if (Math.abs(number) >= 1000000) {
            Object n = (Math.abs(number) >= 10000000) ? Integer.valueOf(number / 1000000) :
                    formatTruncated(number / 1000000f);
            return n + "M";
        } else if (Math.abs(number) >= 1000) {
            Object n = Math.abs(number) >= 10000 ? Integer.valueOf(number / 1000) :
                        formatTruncated(number / 1000f);
            return n + "K";
        } else {
            return String.valueOf(number);
        }
    }

    private static String formatTruncated(final float value) {
        // Keeps one digit, the point and one decimal, plus the sign for negatives. This relies on
        // callers passing a magnitude from 1 to under 10, so the float's string has exactly one
        // leading digit.
        int index = value >= 0 ? 3 : 4;
        return String.valueOf(value).substring(0, index);
    }

    public static List<HoleInfo> getRotatedHoleInfos(final Round round) {

        List<HoleInfo> holeInfos = round.getHoleInfos();
        int startingHoleIndex = round.getStartingHoleIndex();
        // A start of 0 returns the round's own list unchanged, not a copy.
        if (startingHoleIndex == 0) return holeInfos;

        int holeCount = round.getHoleCount();
        List<HoleInfo> rotatedHoleInfos = Lists.newArrayListWithCapacity(holeInfos.size());
        // In a 9-hole round a start of 9 or more is reduced by 9, so 12 becomes 3.
        if (round.isPlay9Holes()&& startingHoleIndex >= 9) {
            startingHoleIndex -= 9;
        }

        // The last startingHoleIndex holes come first, then the rest: 18 holes with start 3 gives
        // holes 15, 16, 17 and then 0 to 14. holeInfos must hold at least holeCount entries and
        // the start must not exceed holeCount, or subList throws.
        rotatedHoleInfos.addAll(holeInfos.subList(holeCount - startingHoleIndex, holeCount));
        rotatedHoleInfos.addAll(holeInfos.subList(
                0, holeCount - startingHoleIndex));

        return rotatedHoleInfos;
    }

    /**
     * The current side reads getGameStartingHoleIndex, not getStartingHoleIndex. A negative
     * newStartingHoleIndex makes the Games constructor throw IllegalArgumentException before
     * anything is compared.
     */
    public static boolean isGameSettingsChanged(final Round round, final GameSettings newSetting,
            final int newStartingHoleIndex, final GivingStrokeSetting newGivingStrokeSetting,
            final List<Integer> newGroup1, final List<Integer> newOrders) {

        ScoringUtil.GameSettingsWrap gameSettingsWrap = new ScoringUtil.GameSettingsWrap(
                round.getGameSettings(), round.getGameStartingHoleIndex(),
                round.getGivingStrokeSetting(), round.getGroup1(), round.getOrders());

        ScoringUtil.GameSettingsWrap newGameSettingsWrap = new ScoringUtil.GameSettingsWrap(
                newSetting, newStartingHoleIndex, newGivingStrokeSetting, newGroup1, newOrders);
        return !Objects.equals(gameSettingsWrap, newGameSettingsWrap);
    }

    public static List<GameMeta> getGameMetas(final Round round) {
        List<GameMeta> gameMetas = Lists.newArrayList();
        GameSettings gameSettings = round.getGameSettings();
        if (gameSettings != null) {
            // One GameMeta per setting, in asList order; a round without game settings gives an
            // empty list.
            for (GameSetting gameSetting : gameSettings.asList()) {
                gameMetas.add(GameMeta.fromGame(gameSetting.getGame()));
            }
        }
        return gameMetas;
    }

    public static ScoringUtil.Players getOtherPlayers(final LocalRoundId localRoundId) {
        com.google.common.base.Preconditions.checkNotNull(localRoundId);

        // Throws NullPointerException when RoundManager knows no round for the id.
        Round round = RoundManager.INSTANCE.getRound(localRoundId);
        com.google.common.base.Preconditions.checkNotNull(round);

        // Removes the current user
        List<PlayerId> players = Lists.newArrayList(round.getPlayerIds());
        // remove(Object) drops only the first matching id, and it works on the new list, so the
        // round's own id list is not changed.
        players.remove(UserManager.INSTANCE.getPlayerId());

        List<Player> others = FriendManager.INSTANCE.getPlayers(players);
        return new ScoringUtil.Players(others);
    }

    public static List<Player> filterNotInRound(LocalRoundId localRoundId, List<Player> players) {
        com.google.common.base.Preconditions.checkNotNull(localRoundId);
        com.google.common.base.Preconditions.checkNotNull(players);

        Round round = RoundManager.INSTANCE.getRound(localRoundId);
        com.google.common.base.Preconditions.checkNotNull(round);

        // Filters others
        List<Player> others = Lists.newArrayList();
        // Keeps the input order, and each check rereads round.getPlayerIds() and scans it with
        // contains.
        for (Player player : players) {
            if (!round.getPlayerIds().contains(player.getId())) {
                others.add(player);
            }
        }
        return others;
    }

    public static List<Player> filterNotIn(List<PlayerId> players, List<Player> others) {

        com.google.common.base.Preconditions.checkNotNull(others);

        // Filters others
        List<Player> result = Lists.newArrayList();
        // Same filter as filterNotInRound, but against the given ids. A null id list throws
        // NullPointerException only when others is non-empty.
        for (Player player : others) {
            if (!players.contains(player.getId())) {
                result.add(player);
            }
        }
        return result;
    }

    /**
     * The par shown for a group of players: the ladies' par when only ladies' tees are played,
     * the men's par otherwise.
     */
    public static int getPar(int menPar, int ladiesPar, boolean hasMen, boolean hasLadies) {
        // Example: a mixed group gives menPar, and so does a group with neither flag set.
        return hasLadies && !hasMen ? ladiesPar : menPar;
    }

    /** A key naming one hole of one round (for events and stored per-hole state). */
    public static String getHoleKey(com.raldalin.i8birdies.round.ScoringContext scoringContext, int holeIndex) {
        Round round = scoringContext == null ? null : scoringContext.round;
        // A null context or round gives just "_" and the index, such as "_3". Otherwise the key is
        // the round's local id, an underscore and the index.
        return (round == null ? "" : round.getLocalId().getId()) + "_" + holeIndex;
    }

    /** A round still being played: not finished, cancelled, deleted or imported afterwards. */
    public static boolean isLiveRound(com.selvoza.golf.common.bean.domain.round.RoundBrief roundBrief) {
        // A finishTimestamp of 0 or less counts as unfinished, and a null brief is not live.
        return roundBrief != null && !roundBrief.canceled && !roundBrief.deleted && !roundBrief.imported
                && roundBrief.finishTimestamp <= 0;
    }

    /** The signed-in user's handicap as a whole number (plus handicaps are negative); 0 when unknown. */
    public static int myHandicap() {
        com.selvoza.golf.common.bean.domain.user.NameCard nameCard = UserManager.instance.getNameCard();
        String handicap = nameCard == null ? null : nameCard.getPreferredHandicap();
        if (handicap == null || handicap.isEmpty()) {
            return 0;
        }
        try {
            // Math.round rounds halves up: "12.4" gives 12, "12.5" gives 13 and "-2.5" gives -2.
            // Text that is not a number gives 0.
            return Math.round(Float.parseFloat(handicap));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isPlayingEighteenHoles(Round round) {
        // Both conditions must hold, so 9-hole mode or a round of 9 or fewer holes returns false.
        return !round.isPlay9Holes() && round.getHoleCount() > 9;
    }

    /**
     * Reuses Games but passes null for its player-level stroke setting, keeping the round-level
     * GivingStrokeSetting in its own field instead.
     */
    public static class GameSettingsWrap extends ScoringUtil.Games {
    private static final long serialVersionUID = 1;
    public final GivingStrokeSetting givingStrokeSetting;

    public GameSettingsWrap(GameSettings gameSettings, int gameStartingHoleIndex, GivingStrokeSetting givingStrokeSetting, List<Integer> group1, List<Integer> orders) {
        super(gameSettings, gameStartingHoleIndex, null, group1, orders);
        this.givingStrokeSetting = givingStrokeSetting;
    }
    }

    public static class Games
    implements Serializable {
    private static final long serialVersionUID = 1;
    public final GameSettings gameSettings;
    public final int gameStartingHoleIndex;
    public final List<Integer> group1;
    public final List<Integer> orders;
    public final GivingStrokeManager.PlayerGivingStrokeSetting playerGivingStrokeSetting;

    public Games(GameSettings gameSettings, int gameStartingHoleIndex, GivingStrokeManager.PlayerGivingStrokeSetting playerGivingStrokeSetting, List<Integer> group1, List<Integer> orders) {
        // The starting hole index must be 0 or more, or IllegalArgumentException is thrown. The
        // lists are stored as given, so later changes to them show through.
        com.google.common.base.Preconditions.checkArgument(gameStartingHoleIndex >= 0);
        this.gameSettings = gameSettings;
        this.gameStartingHoleIndex = gameStartingHoleIndex;
        this.group1 = group1;
        this.orders = orders;
        this.playerGivingStrokeSetting = playerGivingStrokeSetting;
    }
    }

    public static class GroupAndOrders
    implements Serializable {
    private static final long serialVersionUID = 1;
    public final List<Integer> group1;
    public final List<Integer> orders;

    /**
     * Both lists are kept as given, without copying.
     */
    public GroupAndOrders(List<Integer> group1, List<Integer> orders) {
        this.group1 = group1;
        this.orders = orders;
    }
    }

    public static class Players
    implements Serializable {
    private static final long serialVersionUID = 1;
    public final List<Player> players;

    /**
     * The holder that getOtherPlayers returns; the list is kept as given.
     */
    public Players(List<Player> players) {
        this.players = players;
    }
    }

    /**
     * The round menu of showRoundMenu: its first, coloured entry deletes the round (after the
     * usual confirmation); any other entry just closes the menu.
     */
    static class RoundMenuListener implements app.dialog2.ItemClickListener {
        private final Round round;
        private final BaseActivity activity;

        RoundMenuListener(Round round, BaseActivity activity) {
            this.round = round;
            this.activity = activity;
        }

        @Override
        public void onItemClick(Dialog dialog, int which) {
            // The menu closes before any confirmation opens, and entries other than 0 do nothing
            // more.
            dialog.dismiss();
            if (which == 0) {
                confirmDeleteRound(activity, round.getLocalId(), false);
            }
        }
    }

    /**
     * The actions of an unfinished round (showRoundActions): as the round menu, its first entry
     * deletes the round; the introduction round lives on the device only and is just removed.
     */
    static class RoundActionsListener implements app.dialog2.ItemClickListener {
        private final BaseActivity activity;
        private final Round round;
        private final boolean isIntroduction;

        RoundActionsListener(BaseActivity activity, Round round, boolean isIntroduction) {
            this.activity = activity;
            this.round = round;
            this.isIntroduction = isIntroduction;
        }

        @Override
        public void onItemClick(Dialog dialog, int which) {
            dialog.dismiss();
            if (which == 0) {
                confirmDeleteRound(activity, round.getLocalId(), isIntroduction);
            }
        }
    }

    private static void confirmDeleteRound(final BaseActivity activity, final LocalRoundId localRoundId,
            final boolean localOnly) {
        // The dialog is kept in currentDialog so dismissDialog can close it from elsewhere, and it
        // replaces whatever was stored before.
        currentDialog = DialogUtil.showMessageDialog(activity, com.raldalin.i8birdies.R.string.DeleteThisRound,
                (dialog, which) -> {
                    dialog.dismiss();
                    // 1: the delete was confirmed
                    if (which == 1) {
                        // The introduction round is only removed from RoundManager; any other
                        // round goes through RoundUtil.deleteRound with the activity.
                        if (localOnly) {
                            RoundManager.INSTANCE.removeRound(localRoundId);
                        } else {
                            RoundUtil.deleteRound(activity, localRoundId, null);
                        }
                    }
                });
    }
}
