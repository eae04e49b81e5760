/*
 * Describes each supported game in one enum constant: the domain Game it maps to, a display name,
 * allowed player counts, its GameSetting class, whether it uses giving strokes, the activity that
 * edits its settings, and string resources for its name and description. A static block runs after
 * all constants exist and builds two hash maps, so a setting object or a Game can be turned back
 * into its metadata without scanning values().
 */
package com.raldalin.i8birdies.game;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.NassauSetting;
import com.selvoza.golf.common.bean.domain.game.PointersSetting;
import com.selvoza.golf.common.bean.domain.game.RollingStrokeSetting;
import com.selvoza.golf.common.bean.domain.game.SkinsSetting;
import com.selvoza.golf.common.bean.domain.game.VegasSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.game.NassauSettingActivity;
import com.raldalin.i8birdies.activity.game.PointersSettingActivity;
import com.raldalin.i8birdies.activity.game.RollingStrokeSettingActivity;
import com.raldalin.i8birdies.activity.game.SkinsSettingActivity;
import com.raldalin.i8birdies.activity.game.VegasSettingActivity;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public enum GameMeta {
	
	/**
	 * Player counts are fixed per game: Nassau and Match allow 2 or 4, Vegas 3 or 4, and Skins and
	 * Strokes 2 to 5.
	 */
	NASSAU(Game.NASSAU, "Nassau", Lists.newArrayList(2, 4), NassauSetting.class, true, NassauSettingActivity.class, R.string.nasau, R.string.nassau_game_hint),
	SKINS(Game.SKINS, "Skins", Lists.newArrayList(2, 3, 4, 5), SkinsSetting.class, true, SkinsSettingActivity.class, R.string.skins, R.string.keep_your_hole_score),
	ROLLING_STROKE(Game.ROLLING_STROKE, "Strokes", Lists.newArrayList(2, 3, 4, 5), RollingStrokeSetting.class, false, RollingStrokeSettingActivity.class, R.string.rolling_stroke, R.string.unlimited_player_matches),
	VEGAS(Game.VEGAS, "Vegas", Lists.newArrayList(3, 4), VegasSetting.class, false, VegasSettingActivity.class, R.string.vegas, R.string.typical_3_or_4_player_team_game),
	POINTERS(Game.POINTERS, "Match", Lists.newArrayList(2, 4), PointersSetting.class, true, PointersSettingActivity.class, R.string.match, R.string.classic_equal_footing_match),
	;

	public final String realName;
    public final Game game;
    private final List<Integer> supportPlayerNumbers;
    public final Class<? extends GameSetting> settingType;
    public final boolean hasGivingStroke;
    public final Class<? extends BaseActivity> settingActivity;
    public final int nameResId;
    public final int descriptionResId;
    
    /**
     * Filled once in the static block; the shown constants use distinct setting classes and games,
     * so no put overwrites another, but a new constant reusing one would replace the earlier
     * mapping.
     */
    private static Map<Class<? extends GameSetting>, GameMeta> bySettingType;
    private static Map<Game, GameMeta> byGame;
    
	static {
		// Enum constants are built before any other static code runs, so the maps can only be
		// filled here, after values() is complete.
		final GameMeta[] values = values();
		bySettingType = Maps.newHashMapWithExpectedSize(values.length);
		byGame = Maps.newHashMapWithExpectedSize(values.length);
		for(final GameMeta meta : values) {
			bySettingType.put(meta.settingType, meta);
            byGame.put(meta.game, meta);
		}
	}
	
	/**
	 * Matches the exact runtime class, so a subclass of a listed setting type returns null; a null
	 * setting throws NullPointerException from getClass.
	 */
	public static GameMeta fromSetting(final GameSetting setting) {
        return bySettingType.get(setting.getClass());
    }
	
	/**
	 * Returns null for a Game that no constant lists.
	 */
	public static GameMeta fromGame(final Game game) {
		return byGame.get(game);
    }
    
    private GameMeta(Game game, String realName, List<Integer> supportPlayerNumers,
            Class<? extends GameSetting> settingType, boolean hasGivingStroke, 
            Class<? extends BaseActivity> settingActivity, int nameResId, int descriptionResId) {
        this.realName = realName;
        this.game = game;
        this.supportPlayerNumbers = supportPlayerNumers;
        this.settingType = settingType;
        this.settingActivity = settingActivity;
        this.nameResId = nameResId;
        this.descriptionResId = descriptionResId;
        this.hasGivingStroke = hasGivingStroke;
    }
    
    /**
     * Returns a read-only view, so callers can't change a game's allowed player counts through it.
     */
    public List<Integer> getSupportPlayerNumbers() {
        return Collections.unmodifiableList(this.supportPlayerNumbers);
    }
}
