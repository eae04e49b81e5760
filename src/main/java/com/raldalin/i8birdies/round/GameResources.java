/*
 * Static catalog of the betting games. It holds fixed groupings of games, one registered resource
 * per game (display name, help images, setting class and setting screen), and per-game lookups for
 * name string ids, default player count and allowed player counts. The lists and the map are built
 * once in the static initializer. GameSettingManager reads each game's setting class from here to
 * create default settings.
 */
package com.raldalin.i8birdies.round;

import static com.selvoza.golf.common.bean.domain.play.Game.DOTS;
import static com.selvoza.golf.common.bean.domain.play.Game.MANUAL_POINTS;
import static com.selvoza.golf.common.bean.domain.play.Game.NASSAU;
import static com.selvoza.golf.common.bean.domain.play.Game.POINTERS;
import static com.selvoza.golf.common.bean.domain.play.Game.ROLLING_STROKE;
import static com.selvoza.golf.common.bean.domain.play.Game.SIXES;
import static com.selvoza.golf.common.bean.domain.play.Game.SKINS;
import static com.selvoza.golf.common.bean.domain.play.Game.TARGETS;
import static com.selvoza.golf.common.bean.domain.play.Game.VEGAS;
import static com.selvoza.golf.common.bean.domain.play.Game.WOLF;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.bean.domain.game.DotsSetting;
import com.selvoza.golf.common.bean.domain.game.ManualPointsSetting;
import com.selvoza.golf.common.bean.domain.game.NassauSetting;
import com.selvoza.golf.common.bean.domain.game.PointersSetting;
import com.selvoza.golf.common.bean.domain.game.RollingStrokeSetting;
import com.selvoza.golf.common.bean.domain.game.SixesSetting;
import com.selvoza.golf.common.bean.domain.game.SkinsSetting;
import com.selvoza.golf.common.bean.domain.game.TargetsSetting;
import com.selvoza.golf.common.bean.domain.game.VegasSetting;
import com.selvoza.golf.common.bean.domain.game.WolfSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.round.betting.SixesSettingActivity;
import com.raldalin.i8birdies.round.betting.games.DotsSettingActivity;
import com.raldalin.i8birdies.round.betting.games.ManualPointsSettingActivity;
import com.raldalin.i8birdies.round.betting.games.NassauSettingActivity;
import com.raldalin.i8birdies.round.betting.games.PointersSettingActivity;
import com.raldalin.i8birdies.round.betting.games.RollingStrokeSettingActivity;
import com.raldalin.i8birdies.round.betting.games.SkinsSettingActivity;
import com.raldalin.i8birdies.round.betting.games.TargetsSettingActivity;
import com.raldalin.i8birdies.round.betting.games.VegasSettingActivity;
import com.raldalin.i8birdies.round.betting.games.WolfSettingActivity;
import com.raldalin.i8birdies.util.AppUtil;

import com.raldalin.i8birdies.R;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameResources {

    /**
     * Filled in the static block with the primary games followed by the secondary ones: ten games,
     * from SIXES first to TARGETS last.
     */
    public static final List<Game> ALL_GAMES = Lists.newArrayList();
    public static final List<Game> PRIMARY_GAMES = ImmutableList.of(SIXES, NASSAU, VEGAS, POINTERS);
    public static final List<Game> SECONDARY_GAMES = ImmutableList.of(SKINS, DOTS, WOLF, ROLLING_STROKE, MANUAL_POINTS, TARGETS);
    /**
     * Games removed from SUPPORTED_GAMES; all three are secondary games.
     */
    public static final List<Game> EXCLUDED_GAMES = ImmutableList.of(MANUAL_POINTS, DOTS, TARGETS);
    /**
     * ALL_GAMES minus the excluded games, in the same order: SIXES, NASSAU, VEGAS, POINTERS,
     * SKINS, WOLF, ROLLING_STROKE.
     */
    public static final List<Game> SUPPORTED_GAMES;
    /**
     * One entry per game registered below, keyed by the resource's game. getResource reads from
     * it.
     */
    private static final Map<Game, GameResource> resourcesByGame;

    static {
        ALL_GAMES.addAll(PRIMARY_GAMES);
        ALL_GAMES.addAll(SECONDARY_GAMES);

        // A copy, so removing the excluded games leaves ALL_GAMES whole.
        SUPPORTED_GAMES = Lists.newArrayList(ALL_GAMES);
        SUPPORTED_GAMES.removeAll(EXCLUDED_GAMES);

        // Display names are read through AppUtil.getString only once, when the class initializes,
        // and are kept as strings from then on.
        List<GameResource> resources = Lists.newArrayList();

        resources.add(new GameResource(DOTS, AppUtil.getString(R.string.dots),
                R.string.dots_long_text, R.drawable.game_help_dots, R.drawable.game_settings_help_dots,
                DotsSetting.class, DotsSettingActivity.class));

        resources.add(new GameResource(NASSAU, AppUtil.getString(R.string.nassau),
                R.string.nassau, R.drawable.game_help_nassau, R.drawable.game_settings_help_nassau,
                NassauSetting.class, NassauSettingActivity.class));

        resources.add(new GameResource(SKINS, AppUtil.getString(R.string.game_skins),
                R.string.game_skins, R.drawable.game_help_skins, R.drawable.game_settings_help_skins,
                SkinsSetting.class, SkinsSettingActivity.class));

        resources.add(new GameResource(ROLLING_STROKE, AppUtil.getString(R.string.game_rolling_stroke),
                R.string.game_rolling_stroke, R.drawable.game_help_rolling_stroke, R.drawable.game_settings_help_eclectic,
                RollingStrokeSetting.class, RollingStrokeSettingActivity.class));

        resources.add(new GameResource(VEGAS, AppUtil.getString(R.string.game_vegas),
                R.string.game_vegas, R.drawable.game_help_vegas, R.drawable.game_settings_help_vegas,
                VegasSetting.class, VegasSettingActivity.class));

        resources.add(new GameResource(POINTERS, AppUtil.getString(R.string.game_pointers),
                R.string.game_pointers, R.drawable.game_help_pointers, R.drawable.game_settings_help_pointers,
                PointersSetting.class, PointersSettingActivity.class));

        resources.add(new GameResource(MANUAL_POINTS, AppUtil.getString(R.string.game_manual_points),
                R.string.game_manual_points, R.drawable.game_help_manual_points, R.drawable.game_settings_help_manual,
                ManualPointsSetting.class, ManualPointsSettingActivity.class));

        resources.add(new GameResource(TARGETS, AppUtil.getString(R.string.game_targets),
                R.string.game_targets, R.drawable.game_help_targets, R.drawable.game_settings_help_targets,
                TargetsSetting.class, TargetsSettingActivity.class));

        resources.add(new GameResource(WOLF, AppUtil.getString(R.string.game_wolf),
                R.string.game_wolf, R.drawable.game_help_wolf, R.drawable.game_settings_help_wolf,
                WolfSetting.class, WolfSettingActivity.class));

        resources.add(new GameResource(SIXES, AppUtil.getString(R.string.game_sixes),
                R.string.game_sixes, R.drawable.game_help_sixes, R.drawable.game_settings_help_sixes,
                SixesSetting.class, SixesSettingActivity.class));

        // A later resource for the same game would replace an earlier one, but each of the ten
        // games is registered once.
        resourcesByGame = Maps.newHashMap();
        for (GameResource resource : resources) {
            resourcesByGame.put(resource.game, resource);
        }
    }

    /**
     * Throws NullPointerException for a null game or for a game with no registered resource. The
     * map lookup runs first, which a HashMap allows even for a null key.
     */
    public static GameResource getResource(Game game) {
        GameResource resource = resourcesByGame.get(game);
        Preconditions.checkNotNull(game);
        Preconditions.checkNotNull(resource);
        return resource;
    }

    /**
     * Long-name string id. Each of the ten games has its own; a Game constant outside this switch
     * yields 0, which is not a valid resource id.
     */
    public static int getNameResId(Game game) {
        Preconditions.checkNotNull(game);
        switch (game) {
            case WOLF:
                return R.string.game_wolf_long;
            case VEGAS:
                return R.string.game_vegas_long;
            case SIXES:
                return R.string.game_sixes_long;
            case DOTS:
                return R.string.dots_long;
            case SKINS:
                return R.string.game_skins_long;
            case ROLLING_STROKE:
                return R.string.rolling_stroke_long;
            case NASSAU:
                return R.string.nassau_long;
            case POINTERS:
                return R.string.pointers_long;
            case MANUAL_POINTS:
                return R.string.manual_long;
            case TARGETS:
                return R.string.targets_long;
        }
        return 0;
    }

    /**
     * Short-name counterpart of getNameResId, returning 0 in the same way for an unlisted game.
     */
    public static int getShortNameResId(Game game) {
        Preconditions.checkNotNull(game);
        switch (game) {
            case WOLF:
                return R.string.game_wolf_short;
            case VEGAS:
                return R.string.game_vegas_short;
            case SIXES:
                return R.string.game_sixes_short;
            case DOTS:
                return R.string.dots_short;
            case SKINS:
                return R.string.game_skins_short;
            case ROLLING_STROKE:
                return R.string.rolling_stroke_short;
            case NASSAU:
                return R.string.nassau_short;
            case POINTERS:
                return R.string.pointers_short;
            case MANUAL_POINTS:
                return R.string.manual_short;
            case TARGETS:
                return R.string.targets_short;
        }
        return 0;
    }

    /**
     * Default number of players: 3 for WOLF and VEGAS, 4 for SIXES, and 2 for every other game.
     * Each default belongs to the matching getSupportedPlayerCounts set. A null game throws, as
     * any switch on a null enum does.
     */
    public static int getPlayerCount(Game game) {
        switch (game) {
            case WOLF:
                return 3;
            case VEGAS:
                return 3;
            case SIXES:
                return 4;
            default:
                return 2;
        }
    }

    /**
     * Allowed player counts per game. For example, SIXES allows only 4, WOLF 3 to 5, VEGAS 3 or 4,
     * and every other game 2 to 5. Each call returns a new set.
     */
    public static Set<Integer> getSupportedPlayerCounts(Game game) {
        switch (game) {
            case WOLF:
                return Sets.newHashSet(3, 4, 5);
            case VEGAS:
                return Sets.newHashSet(3, 4);
            case SIXES:
                return Sets.newHashSet(4);
            default:
                return Sets.newHashSet(2, 3, 4, 5);
        }
    }

    /**
     * ROLLING_STROKE always allows giving strokes; other games follow their supportGivingStroke
     * flag, and a null game gives false.
     */
    public static boolean supportsGivingStroke(Game game) {
        return game != null && (game == ROLLING_STROKE || game.supportGivingStroke);
    }

}
