/*
 * Static helpers for the betting screens: adding, updating and deleting a round's betting games,
 * reading and saving per-hole manual points and notes, and deriving giving-stroke pairs between
 * players. Each change to a round goes out as a mutator through RoundManager, stamped with
 * AppUtil.getTimestamp(), and adding or deleting also posts an EventBus2 event. Two remembered
 * defaults, a team-mode map per game and the last giving-stroke calculation mode, are loaded from
 * SharedPreferencesManager in the static initializer and written back when they change. Stats
 * fetched by loadAverageStats go into a static cache that buildStatsText reads, so stats text
 * shows no data for a player until that load has filled the cache.
 */
package com.raldalin.i8birdies.round.betting;

import android.os.Bundle;
import android.util.Pair;

import betting.BaseBettingActivity;
import betting.BettingUtil;
import betting.PlayerStroke;

import com.selvoza.framework.util.Callback;

import app.util2.CollectionUtils;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.framework.util.SharedPreferencesManager.PrefKey;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting2.CalculationMode;
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.TargetType;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.ManualPointsRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.play.GetAverageStatsRequestData;
import com.selvoza.golf.common.bean.request.play.GetAverageStatsResponseData;
import com.selvoza.golf.common.bean.request.play.GetAverageStatsResponseData.AverageStats;
import com.selvoza.golf.common.bean.request.play.GetAverageStatsResponseData.MaxStats;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.manager.GivingStrokeManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.GameResources;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerNewActivity;
import com.raldalin.i8birdies.round.betting.setting.BettingSettingActivity;
import com.raldalin.i8birdies.round.scoring.selftarget.TargetMeta;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ToastUtil;

import app.event.EventBus2;

import functions.BiMapper;
import functions.Mapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.R;

import com.annimon.stream.Stream;

import app.util.ThreadUtils;

public class BettingGameHelper {
    /**
     * Per-player cache of average and max stats, filled only by loadAverageStats and never cleared
     * here; a player already in it is skipped by later loads.
     */
    private static final Map<PlayerId, Pair<AverageStats, MaxStats>> playerStatsCache = Maps.newHashMap();

    /**
     * Uses the default average/max format string in individual (non-team) context, without the
     * short form.
     */
    public static String getStatsText(PlayerId playerId, TargetMeta targetMeta, int totalHoles) {
        return getStatsTextWithResId(playerId, targetMeta, totalHoles, R.string.stats_average_max_format);
    }

    private static String getStatsTextWithFlag(PlayerId playerId, TargetMeta targetMeta, int totalHoles, int resId, boolean isTeamContext) {
        return buildStatsText(playerId, targetMeta, totalHoles, resId, isTeamContext, false);
    }

    private static String getStatsTextWithResId(PlayerId playerId, TargetMeta targetMeta, int totalHoles, int resId) {
        return getStatsTextWithFlag(playerId, targetMeta, totalHoles, resId, false);
    }

    /**
     * Both values stay 0 when playerId is null, the target type is null or UNKNOWN, or the player
     * has no cached stats. targetMeta is dereferenced whenever playerId is non-null, so it must be
     * non-null then.
     */
    private static String buildStatsText(PlayerId playerId, TargetMeta targetMeta, int totalHoles, int resId, boolean isTeamContext, boolean allowShortForm) {
        float rate = 0.0F;
        float max = 0.0F;
        if (playerId != null && targetMeta.targetType != null && targetMeta.targetType != TargetType.UNKNOWN) {
            Pair<AverageStats, MaxStats> statsPair = playerStatsCache.get(playerId);
            if (statsPair != null) {
                AverageStats averageStats = (AverageStats) statsPair.first;
                MaxStats maxStats = (MaxStats) statsPair.second;
                // Target types other than these four leave rate and max at 0, which the formatter
                // below shows as no data.
                switch (targetMeta.targetType) {
                    case BIRDIE:
                        rate = averageStats.getBirdie();
                        max = maxStats.getBirdie();
                        break;
                    case PAR:
                        rate = averageStats.getPar();
                        max = maxStats.getPar();
                        break;
                    case GIR:
                        rate = averageStats.getGir();
                        max = maxStats.getGir();
                        break;
                    case FAIRWAY_HIT:
                        rate = averageStats.getFairwayHit();
                        max = maxStats.getFairwayHit();
                }
            }
        }

        // Scale the 18-hole average to the number of holes played
        rate = rate * (float) totalHoles / 18.0F;
        // A zero value means no data: "-" in short form, otherwise the no-data string. In short
        // form, values above 10 show as whole numbers. All other values round to one decimal, e.g.
        // 2.36 gives round(23.6) = 24, then 2.4. Worked with the scaling above: an average of 3.0
        // over 9 holes gives 3.0 * 9 / 18 = 1.5.
        Mapper<Float, String> formatRate = floatVal -> {
            if (floatVal == 0.0F) {
                return allowShortForm ? "-" : AppUtil.getString(R.string.stats_no_data);
            } else if (allowShortForm && floatVal > 10.0F) {
                return String.valueOf(Math.round(floatVal));
            } else {
                float rounded = Math.round(floatVal * 10.0F);
                return String.valueOf(rounded / 10.0F);
            }
        };
        // Only the average was scaled to the hole count; the max is formatted as stored.
        Pair<String, String> statsPair = Pair.create(formatRate.apply(rate), formatRate.apply(max));
        String winRate = statsPair.first;
        if (!isTeamContext) {
            winRate = passThrough(winRate);
        }

        String maxRate = statsPair.second;

        // If the average text is null the result is empty; otherwise average and max fill the two
        // placeholders of resId in that order.
        if (winRate == null) {
            return "";
        } else {
            return AppUtil.getFormattedString(resId, winRate, maxRate);
        }
    }

    private static String passThrough(String winRate) {
        return winRate;
    }

    public static boolean isAvailable(Game game) {
        return true;
    }

    /**
     * One info per entry of GameResources.ALL_GAMES, in the same order.
     */
    public static List<BettingGameInfo> getAllGameInfos() {
        List<BettingGameInfo> infos = Lists.newArrayList();
        for (Game game : GameResources.ALL_GAMES) {
            BettingGameInfo info = BettingGameInfo.of(game);
            infos.add(info);
        }

        return infos;
    }

    /**
     * Copies the setting's player index set into a new ascending list, so callers get a stable
     * order whatever the set's iteration order.
     */
    public static List<Integer> getPlayerIndexList(BettingGame bettingGame) {
        return toSortedList(bettingGame.getBettingGameSetting().getPlayerIndexes());
    }

    /** The indexes of the game's players, ascending (as getPlayerIndexList). */
    public static List<Integer> getPlayerIndexes(BettingGame bettingGame) {
        return getPlayerIndexList(bettingGame);
    }

    /**
     * The player indexes of a team or selection, ascending.
     */
    public static List<Integer> toPlayerIndexList(Set<Integer> playerIndexes) {
        return toSortedList(playerIndexes);
    }

    /**
     * Delegates to the scorecard package's helper of the same name.
     */
    public static boolean isOverallGame(BettingGame bettingGame) {
        return com.raldalin.i8birdies.scoring.scorecard.BettingGameHelper.isOverallGame(bettingGame);
    }

    public static List<BettingGame> getSortedBettingGames(ScoringContext scoringContext) {
        return com.raldalin.i8birdies.scoring.scorecard.BettingGameHelper.getSortedBettingGames(scoringContext);
    }

    /**
     * Saves the changed setting of a game already in the round.
     */
    public static void saveBettingInfo(BettingGameInfo bettingGameInfo) {
        updateBettingGame(bettingGameInfo);
    }

    /**
     * For rolling stroke the flag is derived: it is on as soon as any pair of selected players has
     * a nonzero stored value. For example, selected {0,2} and pairs (0,1)=3, (0,2)=0, (1,2)=1
     * leave only (0,2), which gives false. Other games read the setting's own flag.
     */
    public static boolean isGivingStrokeEnabled(BettingGameInfo bettingGameInfo) {
        if (bettingGameInfo.game == Game.ROLLING_STROKE) {
            List<PlayerStroke> strokes = getStrokeDiffsWithinPlayers(bettingGameInfo);

            for (PlayerStroke stroke : strokes) {
                if (stroke.strokes != 0) {
                    return true;
                }
            }

            return false;
        } else {
            return bettingGameInfo.bettingGame.getBettingGameSetting().isEnableGivingStroke();
        }
    }

    /**
     * Copies before sorting, so the caller's set is left as it was.
     */
    public static List<Integer> toSortedList(Set<Integer> setOfIndex) {
        List<Integer> result = Lists.newArrayList(setOfIndex);
        Collections.sort(result);
        return result;
    }

    /**
     * Remembered team-mode choice per game, keyed by Game.name(). It is loaded and seeded in the
     * static block, read when the setting screen is launched, and updated by saveTeamMode.
     */
    private static HashMap<String, Boolean> teamModeMap = null;
    /**
     * Preference key for the map above, stored as String to Boolean entries.
     */
    private static final PrefKey teamModeKey = PrefKey.ofMap("userManager.user",
            "bettingGame.gameTeamModeMap", String.class, Boolean.class);
    private static final PrefKey calculationModeKey = PrefKey.of(
            "userManager.user",
            "bettingGame.calculationMode", CalculationMode.class);

    static {
        // Runs once when the class is first used. When no map is stored, it seeds one with
        // MANUAL_POINTS and SKINS set to false and saves it at once. The calculation mode is
        // loaded as stored and stays null until one has been saved.
        SharedPreferencesManager spm = SharedPreferencesManager.INSTANCE;
        teamModeMap = (HashMap<String, Boolean>) spm.get(teamModeKey);
        if (teamModeMap == null) {
            teamModeMap = Maps.newHashMap();
            teamModeMap.put(Game.MANUAL_POINTS.name(), false);
            teamModeMap.put(Game.SKINS.name(), false);
            spm.put(teamModeKey, teamModeMap);
        }
        calculationMode = (CalculationMode) spm.get(calculationModeKey);
    }

    /**
     * This field has no initializer, so the value assigned in the static block above is kept;
     * static initializers run in textual order, and an initializer here would overwrite the loaded
     * value.
     */
    private static CalculationMode calculationMode;

    /**
     * Remembers the mode only for games other than rolling stroke that support giving strokes and
     * have it enabled, and only when the mode is non-null, so an unset mode never replaces the
     * saved one. Both the in-memory copy returned by getCalculationMode2 and the stored preference
     * are updated.
     */
    private static void saveCalculationMode(BettingGame bettingGame) {
        if (bettingGame.getGame() != Game.ROLLING_STROKE) {
            if (bettingGame.getGame().supportGivingStroke && bettingGame
                    .getBettingGameSetting().isEnableGivingStroke()) {
                if (bettingGame.getBettingGameSetting().getGivingStrokeSetting().getCalculationMode() != null) {
                    calculationMode = bettingGame.getBettingGameSetting().getGivingStrokeSetting().getCalculationMode();
                    SharedPreferencesManager spm = SharedPreferencesManager.INSTANCE;
                    spm.put(calculationModeKey, calculationMode);
                }
            }
        }
    }

    /**
     * Checks run in order and the first match picks the alert: the current user has confirmed the
     * round, the round is finished, or the user already owns the most games allowed. Any of these
     * stops the flow.
     */
    public static void showBettingGame(BaseActivity activity, ScoringContext scoringContext, Game preSelectGame) {
        int stringId = -1;
        if (scoringContext.round.isPlayerConfirmed(UserManager.instance.getUserId())) {
            stringId = R.string.betting_round_confirmed;
        } else if (scoringContext.round.isFinished()) {
            stringId = R.string.betting_round_finished;
        } else if (!canAddBettingGame(scoringContext)) {
            stringId = R.string.betting_game_limit_reached;
        }

        if (stringId != -1) {
            DialogUtil.showAlertResource(activity, stringId);
            return;
        }

        // With no betting screen open, starts one on the all-games tab, then after 100 ms calls
        // itself again with that screen as host so the rest of the flow runs there. This relies on
        // the new activity being tracked by then.
        if (ActivityTracker.findActivity(BettingActivity.class) == null) {
            BettingActivity.startFromGame(activity, scoringContext, 0, null, BettingActivity.Tab.ALL_GAMES, preSelectGame);
            ThreadUtils.postDelayed(() -> {
                BaseActivity bettingActivity = (BaseActivity) ActivityTracker.findActivity(BettingActivity.class);
                showBettingGame(bettingActivity, scoringContext, preSelectGame);
            }, 100L);
        } else {
            // Fewest players the game supports; for example, supported counts {2,3,4} give 2.
            int needPlayerCount = Integer.MAX_VALUE;
            for (int count : GameResources.getSupportedPlayerCounts(preSelectGame)) {
                needPlayerCount = Math.min(needPlayerCount, count);
            }
            boolean needExpandPlayers = scoringContext.round.getPlayerCount() < needPlayerCount; // to select player
            // With too few players, the one shared listener records the game and the needed count,
            // registers for the players-selected event and opens the add-player screen;
            // PlayerSelectionListener resumes from there.
            if (needExpandPlayers) {
                if (pendingSelection == null) {
                    pendingSelection = new PlayerSelectionListener();
                }
                pendingSelection.setPendingSelection(preSelectGame, needPlayerCount);
                EventBus2.INSTANCE.register("EVENT_SCORING_PLAYERS_SELECTED", pendingSelection);
                AddPlayerNewActivity.startForRound(activity, scoringContext.round.getLocalId());
            } else {
                // With enough players, opens the setting screen on the betting activity. Team mode
                // is preset only when the game supports teams and the remembered entry is TRUE; a
                // missing entry counts as false.
                BaseActivity bettingActivity = (BaseActivity) ActivityTracker.findActivity(BettingActivity.class);
                BettingSettingActivity.launch(bettingActivity, scoringContext, preSelectGame, preSelectGame.supportTeam && Boolean.TRUE == teamModeMap.get(preSelectGame.name()));
            }
        }
    }

    /**
     * The single pending player-selection request, created on first need and reused; its game and
     * count are reset to null and 0 once handled.
     */
    private static PlayerSelectionListener pendingSelection;

    /**
     * Requests stats only for UserId players not yet cached. With none left or no network
     * connection, nothing is sent and the callback is not called. The callback also does not run
     * when the response's average list is empty.
     */
    public static void loadAverageStats(List<PlayerId> playerIds, Callback<Void> callback) {
        List<PlayerId> userIds = (List) Stream.of(playerIds).filter((id) -> id instanceof UserId && playerStatsCache.get(id) == null).toList();
        if (AppUtil.sizeOf(userIds) > 0 && AppUtil.isNetworkConnected()) {
            ApiManager.sendRequest(new GetAverageStatsRequestData(userIds), new ActivityApiCallback() {
                @Override
                protected void onSuccess(ApiRequest request, ApiResponse response) {
                    GetAverageStatsResponseData responseData = (GetAverageStatsResponseData) response.getApiResponseData();
                    List<AverageStats> avgList = responseData.getAverageStats();
                    List<MaxStats> maxList = responseData.getMaxStats();
                    if (!CollectionUtils.isEmpty(avgList)) {
                        // Response lists are matched to request ids by position; a player is
                        // cached only when both its average and max entries exist at that
                        // position.
                        for (int i = 0; i < userIds.size(); i++) {
                            PlayerId id = userIds.get(i);
                            AverageStats avg = CollectionUtils.getOrDefault(avgList, i, null);
                            MaxStats max = CollectionUtils.getOrDefault(maxList, i, null);
                            if (avg != null && max != null) {
                                playerStatsCache.put(id, Pair.create(avg, max));
                            }
                        }

                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                }
            });
        }

    }

    /**
     * Playable when the round is not deleted, is a team round, and either has at least the game's
     * smallest supported player count or RoundUtil.isFullRound holds. For example, a 3-player
     * round for a game needing 4 passes only through the full-round case.
     */
    public static boolean canPlayGame(Round round, Game game) {
        int min = Integer.MAX_VALUE;
        for (int count : GameResources.getSupportedPlayerCounts(game)) {
            min = Math.min(min, count);
        }
        boolean canPlay = !RoundUtil.isDeleted(round)
                && RoundUtil.isTeamRound(round)
                && (round.getPlayerCount() >= min
                || RoundUtil.isFullRound(round));

        // SIXES also needs BettingUtil's eligibility check on top of the general rule.
        if (canPlay && game == Game.SIXES) {
            if (!BettingUtil.isRoundSixesEligible(round)) {
                canPlay = false;
            }
        }

        return canPlay;
    }

    /**
     * Strokes are saved and the hole range clamped before the setting is handed to the mutator, so
     * the saved setting never ends past the round's last hole. The calculation mode is remembered
     * last.
     */
    public static void updateBettingGame(BettingGameInfo bettingGameInfo) {
        BettingGame bettingGame = bettingGameInfo.bettingGame;
        // For rolling stroke, the stored strokes are also passed to GivingStrokeManager along with
        // the round's player ids.
        if (bettingGame.getGame() == Game.ROLLING_STROKE) {
            saveStrokes(bettingGameInfo);
        }
        clampHoleRange(bettingGame.getBettingGameSetting(), bettingGameInfo.round);

        // update betting game
        UpdateRounds2RequestData.UpdateBettingGameSettingMutator mutator = new UpdateRounds2RequestData.UpdateBettingGameSettingMutator(bettingGame.getLocalId(),
                bettingGame.getBettingGameSetting(), AppUtil.getTimestamp());
        RoundManager.INSTANCE.applyMutator(bettingGameInfo.round.getLocalId(),
                mutator);
        saveCalculationMode(bettingGame);
    }

    /**
     * Prepares the game as updateBettingGame does, then applies an add mutator. It posts
     * EVENT_NEW_GAME with the game's local id under EVENT_BUNDLE_BASE_ID and remembers the team
     * mode as well as the calculation mode.
     */
    public static void addBettingGame(BettingGameInfo bettingGameInfo) {
        BettingGame bettingGame = bettingGameInfo.bettingGame;
        if (bettingGame.getGame() == Game.ROLLING_STROKE) {
            saveStrokes(bettingGameInfo);
        }
        clampHoleRange(bettingGame.getBettingGameSetting(), bettingGameInfo.round);

        UpdateRounds2RequestData.AddBettingGameMutator mutator = new UpdateRounds2RequestData.AddBettingGameMutator(bettingGame, AppUtil.getTimestamp());
        RoundManager.INSTANCE.applyMutator(bettingGameInfo.round.getLocalId(),
                mutator);
        Bundle args = new Bundle();
        args.putSerializable("EVENT_BUNDLE_BASE_ID", bettingGame.getLocalId());
        EventBus2.INSTANCE.post("EVENT_NEW_GAME", args);
        saveTeamMode(bettingGame.getGame(), bettingGame.getBettingGameSetting().isTeamMode());
        saveCalculationMode(bettingGame);
    }

    /**
     * Does nothing when the game has no giving-stroke setting.
     */
    private static void saveStrokes(BettingGameInfo bettingGameInfo) {
        if (bettingGameInfo.bettingGame.getBettingGameSetting().getGivingStrokeSetting() != null) {
            GivingStrokeManager.instance.addRollingStroke(bettingGameInfo.round
                    .getPlayerIds(), bettingGameInfo.bettingGame
                    .getBettingGameSetting().getGivingStrokeSetting().getStrokes());
        }

    }


    /**
     * Clamps the range as the other mutations do, applies a delete mutator keyed by the game's
     * local id, then posts EVENT_DELETE_GAME with no arguments.
     */
    public static void deleteBettingGame(BettingGameInfo bettingGameInfo) {
        BettingGame bettingGame = bettingGameInfo.bettingGame;

        clampHoleRange(bettingGame.getBettingGameSetting(), bettingGameInfo.round);

        LocalRoundId localId = bettingGameInfo.round.getLocalId();
        UpdateRounds2RequestData.DeleteBettingGameMutator mutator = new UpdateRounds2RequestData.DeleteBettingGameMutator(bettingGame.getLocalId(), AppUtil.getTimestamp());
        RoundManager.INSTANCE.applyMutator(localId, mutator);
        EventBus2.INSTANCE.postEvent("EVENT_DELETE_GAME");
    }

    /**
     * The end is clamped first, to holeCount - 1, and the start is then clamped to the new end, so
     * start <= end holds afterwards. On a 9-hole round, 3..17 becomes 3..8 and 12..17 becomes
     * 8..8. Lower bounds are not checked.
     */
    public static void clampHoleRange(BettingGameSetting bettingGameSetting, Round round) {
        bettingGameSetting.setEndingHoleIndex(Math.min(bettingGameSetting.getEndingHoleIndex(), round.getHoleCount() - 1));
        bettingGameSetting.setStartingHoleIndex(Math.min(bettingGameSetting.getStartingHoleIndex(), bettingGameSetting.getEndingHoleIndex()));
    }

    /**
     * Returns the current user's index when that user plays this game, otherwise the lowest
     * selected player index; at least one player must be selected, since get(0) is used.
     */
    public static int getCurrentPlayerIndex(BettingGameInfo bettingGameInfo) {
        int index = bettingGameInfo.round.getPlayerIndex(UserManager.instance.getUserId());
        return index >= 0 && bettingGameInfo.bettingGame.getBettingGameSetting().getPlayerIndexes().contains(index) ? index : getPlayerIndexList(bettingGameInfo.bettingGame).get(0);
    }

    /**
     * Strokes from the current player to each other selected player, each the difference of the
     * two per-player stored values, with missing entries counting as 0. For example, stored
     * [2,5,1], current player 0 and players {0,1,2} give (0 to 1, 3) and (0 to 2, -1).
     */
    public static List<PlayerStroke> getGivingStrokes(BettingGameInfo bettingGameInfo) {
        List<PlayerStroke> strokes = Lists.newArrayList();
        int fromIndex = getCurrentPlayerIndex(bettingGameInfo);
        List<Integer> allStrokes = bettingGameInfo.bettingGame.getBettingGameSetting().getGivingStrokeSetting().getStrokes();
        int fromValue = CollectionUtils.getOrDefault(allStrokes, fromIndex, 0);
        List<Integer> playerIndexList = getPlayerIndexList(bettingGameInfo.bettingGame);

        for (int toIndex : playerIndexList) {
            if (toIndex != fromIndex) {
                int toValue = CollectionUtils.getOrDefault(allStrokes, toIndex, 0);
                int value = toValue - fromValue;
                strokes.add(new PlayerStroke(fromIndex, toIndex, value));
            }
        }

        return strokes;
    }

    /**
     * Keeps the pairs from getAllStrokePairs whose two players are both selected, in their
     * original order.
     */
    public static List<PlayerStroke> getStrokeDiffsWithinPlayers(BettingGameInfo bettingGameInfo) {
        List<PlayerStroke> withinPlayers = Lists.newArrayList();
        List<PlayerStroke> allStrokes = getAllStrokePairs(bettingGameInfo);
        Set<Integer> selectedPlayers = bettingGameInfo.bettingGame.getBettingGameSetting().getPlayerIndexes();

        for (PlayerStroke stroke : allStrokes) {
            if (selectedPlayers.contains(stroke.fromIndex) && selectedPlayers.contains(stroke.toIndex)) {
                withinPlayers.add(stroke);
            }
        }

        return withinPlayers;
    }

    /**
     * Produces one pair per stored value, so a shorter list yields fewer pairs. For example, 4
     * players with values [a,b,c,d] give (0,1)=a, (0,2)=b, (0,3)=c, (1,2)=d.
     */
    public static List<PlayerStroke> getAllStrokePairs(BettingGameInfo bettingGameInfo) {
        int playerCount = bettingGameInfo.round.getPlayerCount();
        List<Integer> strokes = bettingGameInfo.bettingGame.getBettingGameSetting().getGivingStrokeSetting().getStrokes();
        List<PlayerStroke> pairs = Lists.newArrayList();

        // Strokes are stored per player pair in order (0,1), (0,2), ..., (1,2), ...
        int fromIndex = 0;
        int toIndex = 1;
        for (int strokeValue : strokes) {
            pairs.add(new PlayerStroke(fromIndex, toIndex, strokeValue));
            // After pairing with the last player, moves on to the next from-player and its right
            // neighbour.
            if (toIndex == playerCount - 1) {
                fromIndex++;
                toIndex = fromIndex + 1;
            } else {
                toIndex++;
            }
        }

        return pairs;
    }

    /**
     * Every pair (from, to) with from < to over all the round's players, in the order the strokes
     * are stored, each with its stored value (0 when none is stored yet).
     */
    public static List<PlayerStroke> getPlayerPairs(BettingGameInfo bettingGameInfo) {
        int playerCount = bettingGameInfo.round.getPlayerCount();
        List<Integer> strokes = bettingGameInfo.bettingGame.getBettingGameSetting().getGivingStrokeSetting().getStrokes();
        List<PlayerStroke> pairs = Lists.newArrayList();
        int position = 0;
        // Unlike getAllStrokePairs, the count is set by the player count, n(n-1)/2, so 4 players
        // always give 6 pairs; missing stored values read as 0.
        for (int fromIndex = 0; fromIndex < playerCount; fromIndex++) {
            for (int toIndex = fromIndex + 1; toIndex < playerCount; toIndex++) {
                pairs.add(new PlayerStroke(fromIndex, toIndex, CollectionUtils.getOrDefault(strokes, position++, 0)));
            }
        }
        return pairs;
    }

    /** The pairs of getPlayerPairs whose two players both play this game. */
    public static List<PlayerStroke> getPlayerStrokes(BettingGameInfo bettingGameInfo) {
        Set<Integer> selectedPlayers = bettingGameInfo.bettingGame.getBettingGameSetting().getPlayerIndexes();
        List<PlayerStroke> strokes = Lists.newArrayList();
        for (PlayerStroke stroke : getPlayerPairs(bettingGameInfo)) {
            if (selectedPlayers.contains(stroke.fromIndex) && selectedPlayers.contains(stroke.toIndex)) {
                strokes.add(stroke);
            }
        }
        return strokes;
    }

    /** Saves the edited setting of a game already in the round, so its results are worked out again. */
    public static void recalculate(BettingGameInfo bettingGameInfo) {
        updateBettingGame(bettingGameInfo);
    }

    public static List<Integer> getBettingOrders(BettingGame bettingGame) {
        return bettingGame.getBettingGameSetting().getOrders();
    }

    /**
     * Team 0 is team1 as stored. Any other index gives the selected players not in team1. Both
     * come back sorted; for example, players {0,1,2,3} with team1 {2,0} give [0,2] for team 0 and
     * [1,3] for team 1.
     */
    public static List<Integer> getTeamPlayerIndexes(BettingGameInfo game, int teamIndex) {
        Set<Integer> team1Indexes = game.bettingGame.getBettingGameSetting().getTeam1();
        if (teamIndex == 0) {
            return toSortedList(team1Indexes);
        } else {
            Set<Integer> team2Indexes = Sets.newHashSet(game.bettingGame.getBettingGameSetting().getPlayerIndexes());
            team2Indexes.removeAll(team1Indexes);
            return toSortedList(team2Indexes);
        }
    }

    /**
     * The last saved calculation mode, or null if none was ever saved.
     */
    public static CalculationMode getCalculationMode2() {
        return calculationMode;
    }

    private static boolean canAddBettingGame(ScoringContext scoringContext) {
        int currentPlayerIndex = scoringContext.round.getPlayerIndex(UserManager.instance.getUserId());
        // Counts the round's games whose owner index is the current user's player index; adding is
        // allowed while that count is below 10.
        List<BettingGameInfo> currentOwnedGames = Stream.of(RoundUtil.getBettingGameInfos(scoringContext)).filter((info) -> info.bettingGame.getOwnerIndex() == currentPlayerIndex).toList();
        return currentOwnedGames.size() < 10;
    }

    /**
     * Null when the hole has no manual record or the notes list has no entry at the player's
     * position.
     */
    public static String getManualNote(BettingGame bettingGame, int holeIndex, int playerIndex) {
        ManualPointsRecord manualPointsRecord = bettingGame.getBettingGameRecord().getManualPointsRecord(holeIndex);
        if (manualPointsRecord == null) {
            return null;
        } else {
            List<String> notes = manualPointsRecord.getNotes();
            return CollectionUtils.getOrDefault(notes, playerIndex, null);
        }
    }

    public static String getManualNoteOf(BettingGameInfo bettingGameInfo, int holeIndex, int playerIndex) {
        return getManualNote(bettingGameInfo.bettingGame, holeIndex, playerIndex);
    }

    /**
     * Returns 0 when the hole has no manual record or the points list is too short for the index.
     */
    public static int getManualPoints(BettingGameInfo bettingGameInfo, int holeIndex, int playerIndex) {
        ManualPointsRecord manualPointsRecord = bettingGameInfo.bettingGame.getBettingGameRecord().getManualPointsRecord(holeIndex);
        if (manualPointsRecord == null) {
            return 0;
        } else {
            List<Integer> pointsList = manualPointsRecord.getPoints();
            return CollectionUtils.getOrDefault(pointsList, playerIndex, 0);
        }
    }

    /**
     * Each index is labelled by labelProvider. Between items it appends the separator chosen for
     * the preceding index, with none after the last. For example, [0,2] gives label(0) + sep(0) +
     * label(2), and an empty list gives an empty string.
     */
    public static CharSequence joinWithSeparator(List<Integer> playerIndexes, Round round, BiMapper<Integer, Round, String> labelProvider, Mapper<Integer, CharSequence> separatorProvider) {
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < playerIndexes.size(); i++) {
            Integer playerIndex = playerIndexes.get(i);
            String playerName = labelProvider.apply(playerIndex, round);
            result.append(playerName);
            if (i < playerIndexes.size() - 1) {
                CharSequence separator = separatorProvider.apply(playerIndex);
                result.append(separator);
            }
        }

        return result.toString();
    }

    /**
     * A negative teamIndex means an individual entry. The existing note is passed back in with the
     * new points, so saving points keeps it. For a team, that note is read from the team's lowest
     * player index, so the team must not be empty.
     */
    public static void saveManualPoints(LocalRoundId localRoundId, BettingGameInfo bettingGameInfo, int holeIndex, int playerIndex, int teamIndex, int points) {
        UpdateRounds2RequestData.ManualPointsRecordMutator mutator;
        if (teamIndex < 0) {
            mutator = UpdateRounds2RequestData.ManualPointsRecordMutator.forIndividual(bettingGameInfo.bettingGame.getLocalId(), AppUtil.getTimestamp(), holeIndex, playerIndex, points, getManualNoteOf(bettingGameInfo, holeIndex, playerIndex));
        } else {
            mutator = UpdateRounds2RequestData.ManualPointsRecordMutator.forTeam(bettingGameInfo.bettingGame.getLocalId(), AppUtil.getTimestamp(), holeIndex, teamIndex, points, getManualNoteOf(bettingGameInfo, holeIndex, getTeamPlayerIndexes(bettingGameInfo, teamIndex).get(0)));
        }

        RoundManager.INSTANCE.applyMutator(localRoundId, mutator);
    }

    /**
     * Mirrors saveManualPoints: it keeps the current points, read the same way, and replaces only
     * the notes.
     */
    public static void saveManualNotes(LocalRoundId localRoundId, BettingGameInfo bettingGameInfo, int holeIndex, int playerIndex, int teamIndex, String notes) {
        UpdateRounds2RequestData.ManualPointsRecordMutator mutator;
        if (teamIndex < 0) {
            mutator = UpdateRounds2RequestData.ManualPointsRecordMutator.forIndividual(bettingGameInfo.bettingGame.getLocalId(), AppUtil.getTimestamp(), holeIndex,
                    playerIndex, getManualPoints(bettingGameInfo, holeIndex, playerIndex), notes);
        } else {
            mutator = UpdateRounds2RequestData.ManualPointsRecordMutator.forTeam(bettingGameInfo.bettingGame.getLocalId(), AppUtil.getTimestamp(), holeIndex,
                    teamIndex, getManualPoints(bettingGameInfo, holeIndex, getTeamPlayerIndexes(bettingGameInfo, teamIndex).get(0)), notes);
        }

        RoundManager.INSTANCE.applyMutator(localRoundId, mutator);
    }

    /**
     * Names longer than 14 characters become their first 11 plus "...", 14 characters in all;
     * shorter names and null pass through unchanged.
     */
    public static BiMapper<Integer, Round, String> scoreLabelFormatter = (Integer position, Round round) -> {
        String fullName = RoundUtil.getPlayerName(round, position);
        return fullName != null && fullName.length() > 14 ? fullName.substring(0, 11) + "..." : fullName;
    };

    /** The player's whole name, as orders of play list them. */
    public static BiMapper<Integer, Round, String> playerNameFormatter = (Integer position, Round round) -> RoundUtil.getPlayerName(round, position);

    /**
     * Distinct games among the round's betting games, in first-seen order; a null context or round
     * gives an empty list.
     */
    public static List<Game> getGamesInRound(ScoringContext scoringContext) {
        if (scoringContext != null && scoringContext.round != null) {
            List<Game> games = Lists.newArrayList();
            List<BettingGame> bettingGames = scoringContext.round.getBettingGames();
            if (!CollectionUtils.isEmpty(bettingGames)) {
                for (BettingGame bettingGame : bettingGames) {
                    Game game = bettingGame.getGame();
                    if (!games.contains(game)) {
                        games.add(game);
                    }
                }
            }
            return games;
        } else {
            return Lists.newArrayList();
        }
    }

    /**
     * Resumes showBettingGame after players are added, holding the game and required player count
     * set just before the add-player screen opens.
     */
    private static class PlayerSelectionListener implements EventBus2.EventListener {
        private Game game;
        private int playerCount;

        public void setPendingSelection(Game game, int playerCount) {
            this.game = game;
            this.playerCount = playerCount;
        }

        @Override
        public void onEvent(String event, final Bundle args) {
            // Unregisters first, so each registration handles at most one event.
            EventBus2.INSTANCE.unregister("EVENT_SCORING_PLAYERS_SELECTED", this);
            if ("EVENT_SCORING_PLAYERS_SELECTED".equals(event)) {
                Game curGame = game;
                int curPlayerCount = playerCount;
                // The game and count are copied to locals and the pending state cleared before the
                // delayed task, so a later setPendingSelection cannot change what this task
                // launches.
                if (curGame != null && curPlayerCount > 0) {
                    setPendingSelection(null, 0);
                    // The betting activity is looked up only when the task runs, 200 ms later; if
                    // none is found, nothing happens.
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BaseBettingActivity bettingActivity =
                                    (BaseBettingActivity) ActivityTracker.findActivity(BaseBettingActivity.class);
                            ScoringContext scoringContext = bettingActivity == null ? null : bettingActivity.scoringContext;
                            if (bettingActivity != null && scoringContext != null) {
                                int errorRes = -1;
                                // SIXES needs exactly the required count, while other games need
                                // at least it; any mismatch shows a toast instead of opening the
                                // setting screen.
                                if (curGame == Game.SIXES && scoringContext.round.getPlayerCount() != curPlayerCount) {
                                    errorRes = R.string.sixes_player_count_mismatch;
                                } else if (curGame != Game.SIXES && scoringContext.round.getPlayerCount() < curPlayerCount) {
                                    errorRes = R.string.not_enough_players;
                                }

                                if (errorRes == -1) {
                                    ScoringContext scoringContext1 = bettingActivity.scoringContext;
                                    Game preSelectGame = curGame;
                                    // The team-mode preset follows the same rule as in
                                    // showBettingGame.
                                    BettingSettingActivity.launch(bettingActivity, scoringContext1, preSelectGame, preSelectGame.supportTeam && Boolean.TRUE == teamModeMap.get(curGame.name()));
                                } else {
                                    ToastUtil.showToastResource(errorRes);
                                }

                            }
                        }
                    }, 200L);
                }
            }
        }
    }

    /**
     * Returns the position of the first info whose game has this local id, or -1 for a null id, an
     * empty list or no match. Infos with a null game are skipped but still counted.
     */
    public static int indexOfBettingGame(List<BettingGameInfo> infoList, LocalBettingGameId gameId) {
        if (gameId != null && AppUtil.sizeOf(infoList) > 0) {
            int index = 0;

            for (BettingGameInfo info : infoList) {
                BettingGame game = info.bettingGame;
                if (game != null && gameId.equals(game.getLocalId())) {
                    return index;
                }

                ++index;
            }
        }

        return -1;
    }

    private static void saveTeamMode(Game game, Boolean teamMode) {
        // Only games supporting both team and head-to-head play are remembered, and the preference
        // is rewritten only when the value differs from the stored entry.
        if (game.supportTeam && game.supportHeadToHead && teamMode != teamModeMap.get(game.name())) {
            teamModeMap.put(game.name(), teamMode);
            SharedPreferencesManager spm = SharedPreferencesManager.INSTANCE;
            spm.put(teamModeKey, teamModeMap);
        }

    }
}
