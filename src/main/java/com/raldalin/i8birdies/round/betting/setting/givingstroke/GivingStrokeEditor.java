/*
 * Edits how many strokes a base player gives each other betting player, holding one text entry per
 * opponent and turning the entries into one count per round player on save. The constructor builds
 * the entries from the betting game's stored giving-stroke setting, or as zeros over a default
 * setting. The UI edits StrokeEntry.strokes directly, then calls clearStrokes,
 * applyHandicapStrokes, fillUnknownStrokes, updateStrokes or saveStrokes. Entries are relative to
 * the base player, while the stored list is absolute and shifted so that the smallest betting
 * value is zero. The string "?" marks an entry whose handicap difference is unknown, and saving is
 * refused while one remains.
 */
package com.raldalin.i8birdies.round.betting.setting.givingstroke;

import android.view.View;

import app.resources.StringRes;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting2;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.round.betting.setting.SettingContext;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.view.AdapterLinearLayout;

import java.util.List;

import app.util.AppUtils;
import app.util.ViewUtils;
import app.util2.CollectionUtils;
import app.util2.StringUtils;

public class GivingStrokeEditor {
    final BaseActivity activity;
    final Round round;
    final List<Player> bettingPlayers;
    final List<Player> roundPlayers;
    /**
     * Strokes are capped at four per hole for up to 18 holes: 9 holes give 36, and 18 or more give
     * 72. minStroke mirrors this as a negative value.
     */
    final int maxStroke;
    final int minStroke;
    final int holeCount;
    /**
     * One entry per betting player other than the base player, in roundPlayers order; each holds
     * the opponent's count minus the base player's count, or "?".
     */
    final List<StrokeEntry> strokeEntries;
    /**
     * Must be set through setPlayerList before clearStrokes, applyHandicapStrokes,
     * fillUnknownStrokes or saveStrokes, since each of them uses it.
     */
    AdapterLinearLayout playerList;
    /**
     * Working setting whose stroke list is rewritten by updateStrokes and saveStrokes; only
     * saveStrokes puts it back on the betting game.
     */
    private final GivingStrokeSetting2 givingStrokeSetting;
    private final SettingContext settingContext;
    /**
     * Only clearStrokes and applyHandicapStrokes change this. getStrokeMode returns it when every
     * entry is "0", because zero strokes fit both modes when handicaps are equal.
     */
    private StrokeMode strokeMode = StrokeMode.NO_STROKES;

    GivingStrokeEditor(BaseActivity activity, SettingContext settingContext) {
        this.activity = activity;
        this.settingContext = settingContext;
        round = settingContext.bettingInfo.round;
        holeCount = round.getHoleCount();
        maxStroke = Math.min(holeCount, 18) * 4;
        minStroke = -maxStroke;
        // Betting players are picked from the round by the betting setting's player indexes;
        // roundPlayers keeps every player so stored strokes can be indexed by round position.
        bettingPlayers = RoundUtil.getPlayersAt(settingContext.bettingInfo.round, settingContext.bettingInfo.bettingGame.getBettingGameSetting().getPlayerIndexes());
        roundPlayers = RoundUtil.getPlayers(settingContext.bettingInfo.round);

        GivingStrokeSetting2 gss = settingContext.bettingInfo.bettingGame.getBettingGameSetting().getGivingStrokeSetting();
        Game game = settingContext.bettingInfo.game;
        if (gss == null) {
            // With no stored setting, a default is built from the scoring round's player and hole
            // counts, and the entries start at zero instead of reading its strokes.
            givingStrokeSetting = GivingStrokeSetting2.createByDefault(settingContext.scoringContext.round.getPlayerCount(),settingContext.scoringContext.round.getHoleCount(), game);
        } else {
            givingStrokeSetting = AppUtils.deepCopy(gss);
        }
        strokeEntries = buildStrokeEntries(gss == null);
    }

    /**
     * The base player is the round player at the betting context's current player index, with null
     * as the fallback passed for an index outside the list.
     */
    private Player getBasePlayer() {
        int index = BettingGameHelper.getCurrentPlayerIndex(settingContext.bettingInfo);
        return CollectionUtils.getOrDefault(roundPlayers, index, null);
    }

    /**
     * Turns absolute stored counts into differences from the base player. Example: stored [3, 0,
     * 5] with the base at index 0 gives the other two betting players "-3" and "2"; a missing
     * stored value counts as 0.
     */
    private List<StrokeEntry> buildStrokeEntries(boolean roundNoExistingStrokes) {
        List<StrokeEntry> strokeEntries = Lists.newArrayList();
        Player basePlayer = getBasePlayer();
        String strokes;
        List<Integer> strokesList = givingStrokeSetting.getStrokes();
        int basePlayerIndex = roundPlayers.indexOf(basePlayer);
        int basePlayerStroke = CollectionUtils.getOrDefault(strokesList, basePlayerIndex, 0);
        for (Player opponent : roundPlayers) {
            // Skips the base player and any round player outside the bet, so entries follow
            // roundPlayers order.
            if (!opponent.equals(basePlayer) && bettingPlayers.contains(opponent)) {
                if (roundNoExistingStrokes) {
                    strokes = String.valueOf(0);
                } else {
                    int opponentStroke = CollectionUtils.getOrDefault(strokesList, roundPlayers.indexOf(opponent), 0);
                    strokes = String.valueOf(opponentStroke - basePlayerStroke);
                }
                strokeEntries.add(new StrokeEntry(basePlayer, opponent, strokes));
            }
        }
        return strokeEntries;
    }

    /**
     * Fills the "?" entries from one known entry. The known entry fixes an implied base handicap,
     * and each unknown entry becomes its opponent's handicap strokes minus that value.
     */
    void fillUnknownStrokes() {
        Player basePlayer = getBasePlayer();
        // Only filled in when the base player is the only betting player without a handicap
        boolean hasUnknown = getPlayerHandicap(basePlayer) == Integer.MAX_VALUE;
        if (hasUnknown) {
            for (int i = 0; i < bettingPlayers.size(); i++) {
                Player player = bettingPlayers.get(i);
                if (!player.getId().equals(basePlayer.getId()) && getPlayerHandicap(player) == Integer.MAX_VALUE) {
                    hasUnknown = false;
                    break;
                }
            }
        }
        if (!hasUnknown) {
            return;
        }

        // Example: a known entry "4" against an opponent with 14 handicap strokes gives baseStroke
        // 10, so an unknown opponent with 18 gets "8", clamped to the stroke range. If every entry
        // is "?", baseStroke stays 0.
        float baseStroke = 0;
        for (StrokeEntry entry : strokeEntries) {
            if (!"?".equals(entry.strokes)) {
                baseStroke = getHandicapStrokes(entry.opponent) - parseStroke(entry.strokes);
                break;
            }
        }

        for (StrokeEntry entry : strokeEntries) {
            if ("?".equals(entry.strokes)) {
                entry.strokes = formatStroke(getHandicapStrokes(entry.opponent), baseStroke);
            }
        }

        playerList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Playing handicap scaled to the round length but never above full value: 12 over 9 holes
     * gives 6.0, and over 27 holes it stays 12.0. Integer.MAX_VALUE as a float marks a missing
     * handicap, and parseFloat throws on non-numeric text.
     */
    float getHandicapStrokes(Player player) {
        String handicapText = getHandicapText(player);
        if (Strings.isNullOrEmpty(handicapText)) {
            return Integer.MAX_VALUE;
        }
        return Float.parseFloat(handicapText) * Math.min(holeCount / 18f, 1);
    }

    String getHandicapText(Player player) {
        int index = round.getPlayerIndex(player.getId());
        return RoundUtil.getPlayingHandicapText(round, settingContext.scoringContext.tournament, index);
    }

    /**
     * Classifies the entries: any "?" means handicap mode, and all "0" keeps the last chosen mode.
     * Otherwise handicap mode holds only if every entry equals the rounded, clamped handicap
     * difference.
     */
    StrokeMode getStrokeMode() {
        // Get current strokes from the list
        List<String> existingStrokes = Lists.newArrayList();
        boolean thereIsNoStrokes = true;
        for (StrokeEntry strokeEntry : strokeEntries) {
            // Trimmed so that entries with surrounding spaces still compare equal to "0" or to a
            // computed difference.
            String stroke = new String(strokeEntry.strokes).trim();
            existingStrokes.add(stroke);
            if (StringUtils.equalsNullSafe(stroke, "?")) {
                // An unknown stroke comes from a missing handicap
                return StrokeMode.BY_HANDICAP;
            }
            if (!StringUtils.equalsNullSafe(stroke, "0")) {
                thereIsNoStrokes = false;
            }
        }

        // 1. no strokes
        if (thereIsNoStrokes) {
            return strokeMode;
        }

        // 2. by handicap
        List<Player> otherPlayers = Lists.newArrayList(bettingPlayers);
        Player basePlayer = getBasePlayer();
        otherPlayers.remove(basePlayer);

        // Pairs the i-th entry with the i-th other betting player by position, using
        // bettingPlayers order with the base player removed.
        for (int i = 0; i < otherPlayers.size(); i++) {
            Player otherPlayer = otherPlayers.get(i);
            String stroke = existingStrokes.get(i);

            String strokeDiff = getStrokeDifference(basePlayer, otherPlayer);

            if (!StringUtils.equalsNullSafe(stroke, strokeDiff)) {
                // 3. custom
                return StrokeMode.CUSTOM;
            }
        }

        // stroke diff equal to handicap
        return StrokeMode.BY_HANDICAP;
    }

    /**
     * Unlike getHandicapStrokes, this reads the raw round handicap and scales it by holeCount/18
     * with no cap, so 10 over 27 holes gives 15.0. Integer.MAX_VALUE marks a missing value, which
     * is what fillUnknownStrokes tests for.
     */
    float getPlayerHandicap(Player player) {
        String rawHandicap = getRawHandicap(player);
        if (!Strings.isNullOrEmpty(rawHandicap)) {
            return Float.parseFloat(rawHandicap) * holeCount / 18f;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Spaces are removed before parsing, so "- 3" reads as -3. "?" maps to Integer.MAX_VALUE, and
     * any other non-numeric text makes parseInt throw NumberFormatException.
     */
    int parseStroke(String s) {
        if ("?".equals(s)) {
            return Integer.MAX_VALUE;
        }
        return Integer.parseInt(s.replace(" ", ""));
    }

    /**
     * Returns null for a player not found in the scoring round, which getPlayerHandicap treats as
     * a missing handicap.
     */
    String getRawHandicap(Player player) {
       Round round = settingContext.scoringContext.round;
        int playerIdx = round.getPlayerIndex(player.getId());
        if (playerIdx < 0) {
            return null;
        }
        List<String> handicaps = round.getHandicaps();
        return CollectionUtils.getOrDefault(handicaps, playerIdx, null);
    }

    /**
     * Rounds the difference and clamps it to [minStroke, maxStroke]: 25.6 minus 3.0 rounds to 23,
     * while 40 on 9 holes clamps to 36.
     */
    String formatStroke(float stroke1, float stroke2) {
        int res = Math.round(stroke1 - stroke2);
        return String.valueOf(Math.max(Math.min(maxStroke, res), minStroke));
    }

    /**
     * Strokes player2 receives from player1, that is player2's handicap strokes minus player1's.
     * It is "?" when either handicap is missing; for example, 10 and 15 give "5".
     */
    String getStrokeDifference(Player player1, Player player2) {
        float handicap1 = getHandicapStrokes(player1);
        float handicap2 = getHandicapStrokes(player2);
        if (handicap1 == Integer.MAX_VALUE || handicap2 == Integer.MAX_VALUE) {
            return "?";
        }
        return formatStroke(handicap2, handicap1);
    }

    /**
     * Any "?" entry blocks the save: an alert is shown, dismissing it clicks that row's stroke
     * field for input, and nothing is stored.
     */
    void saveStrokes() {
        boolean hasValue = false;
        int offset = 0;
        for (StrokeEntry strokeEntry : strokeEntries) {
            if ("?".equals(strokeEntry.strokes)) {
                final int index = strokeEntries.indexOf(strokeEntry);

                DialogUtil.showAlertWithListener(activity, StringRes.giving_stroke_missing, (dialog, which) -> {
                    dialog.dismiss();

                    if (index != -1) {
                        View view = playerList.getChildAt(index);
                        if (view != null) {
                            GivingStrokeAdapter.GivingStrokeRowHolder holder = ViewUtils.findTaggedAncestor(view,
                                    GivingStrokeAdapter.GivingStrokeRowHolder.class);
                            if (holder != null) {
                                holder.strokeView.performClick();
                            }
                        }
                    }
                });
                return;
            }
            // The offset is the largest magnitude among negative entries, so adding it makes every
            // stored count non-negative. Example: entries -3 and 2 give offset 3, so the base
            // player stores 3 and the opponents store 0 and 5.
            int stroke = parseStroke(strokeEntry.strokes);
            hasValue = hasValue || stroke != 0;
            if (stroke < 0) {
                offset = Math.max(Math.abs(stroke), offset);
            }
        }

        List<Integer> stroks = Lists.newArrayList();
        // The stored list has one count per round player in round order; players outside the bet
        // get 0.
        for (Player roundPlayer : roundPlayers) {
            int stroke = 0;
            if (bettingPlayers.contains(roundPlayer)) {
                if (getBasePlayer().equals(roundPlayer)) {
                    stroke += offset;
                } else {
                    for (StrokeEntry strokeEntry : strokeEntries) {
                        if (strokeEntry.opponent.getId().equals(roundPlayer.getId())) {
                            stroke = parseStroke(strokeEntry.strokes) + offset;
                        }
                    }
                }
            }
            stroks.add(stroke);
        }
        givingStrokeSetting.setStrokes(stroks);

        // Saving strokes
        if (settingContext.isCreateMode) {
            settingContext.bettingInfo.bettingGame.getBettingGameSetting().setGivingStrokeSetting(givingStrokeSetting);
        } else {
            settingContext.bettingInfo.bettingGame.getBettingGameSetting().setGivingStrokeSetting(givingStrokeSetting);
            BettingGameHelper.updateBettingGame(settingContext.bettingInfo);
        }

        activity.onBackPressed();
    }

    /**
     * Keeps the working copy of the setting in step with the entries after one is edited: one
     * non-negative count per round player, as saveStrokes stores them. Nothing changes while an
     * entry is still "?".
     */
    void updateStrokes() {
        int offset = 0;
        for (StrokeEntry strokeEntry : strokeEntries) {
            if ("?".equals(strokeEntry.strokes)) {
                return;
            }
            // Same offset as saveStrokes, the maximum of 0 and each negated entry. Entries -2 and
            // 4 give 2, so the base player, who matches no entry, keeps 2 and the opponents get 0
            // and 6.
            offset = Math.max(-parseStroke(strokeEntry.strokes), offset);
        }
        List<Integer> strokes = Lists.newArrayList();
        for (Player roundPlayer : roundPlayers) {
            int stroke = 0;
            if (bettingPlayers.contains(roundPlayer)) {
                stroke = offset;
                for (StrokeEntry strokeEntry : strokeEntries) {
                    if (strokeEntry.opponent.getId().equals(roundPlayer.getId())) {
                        stroke = parseStroke(strokeEntry.strokes) + offset;
                    }
                }
            }
            strokes.add(stroke);
        }
        givingStrokeSetting.setStrokes(strokes);
    }

    /**
     * Resets every entry to "0" and redraws the rows; the setting's stroke list is untouched until
     * updateStrokes or saveStrokes.
     */
    void clearStrokes() {
        strokeMode = StrokeMode.NO_STROKES;

        for (StrokeEntry strokeEntry : strokeEntries) {
            strokeEntry.strokes = String.valueOf(0);
        }

        playerList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Sets each entry to the handicap difference from its base player, or "?" where a handicap is
     * missing; a "?" must be resolved before saving succeeds.
     */
    void applyHandicapStrokes() {
        strokeMode = StrokeMode.BY_HANDICAP;

        for (StrokeEntry strokeEntry : strokeEntries) {
            strokeEntry.strokes = getStrokeDifference(strokeEntry.basePlayer, strokeEntry.opponent);
        }

        playerList.getAdapter().notifyDataSetChanged();
    }

    void setPlayerList(AdapterLinearLayout playerList) {
        this.playerList = playerList;
    }

    /**
     * Options for the stroke given between players
     */
    enum StrokeMode {
        /**
         * There is no stroke given between players.
         */
        NO_STROKES,

        /**
         * The difference of strokes between players is equal to the difference of their handicap.
         */
        BY_HANDICAP,

        /**
         * None of the above strokes mode.
         */
        CUSTOM
    }

    /**
     * Information about how much stroke the base player gives to his/her some other opponent.
     */
    public static class StrokeEntry {
        public final Player basePlayer;
        public final Player opponent;
        /**
         * Text rather than a number, so it can hold "?" or user-typed spaces, both of which
         * parseStroke handles.
         */
        public String strokes;

        public StrokeEntry(Player basePlayer, Player opponent, String strokes) {
            this.basePlayer = basePlayer;
            this.opponent = opponent;
            this.strokes = strokes;
        }
    }
}
