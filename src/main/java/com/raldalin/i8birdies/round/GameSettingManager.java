/*
 * Keeps one setting per game in memory, backed by a single preference list, and hands out defaults
 * for games never set. A local save persists the whole map and queues an upload for that game. A
 * merge from the server persists without uploading. Defaults created on demand stay only in memory
 * until something saves them.
 */
package com.raldalin.i8birdies.round;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.game.GameMeta;
import com.raldalin.i8birdies.manager.BaseManager;
import com.raldalin.i8birdies.manager.upload.GameSettingUploadTask;
import com.raldalin.i8birdies.manager.upload.UploadManager;

import app.util2.CollectionUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class GameSettingManager extends BaseManager {

    /**
     * Stores all settings as one list under the "gameSettingManager" group, the same group that
     * clearSettings wipes.
     */
    private static final SharedPreferencesManager.PrefKey GAME_SETTINGS_PREF = SharedPreferencesManager.PrefKey.listOf(
            "gameSettingManager",
            "gameSettings",
            GameSetting.class);

    public static final GameSettingManager INSTANCE = new GameSettingManager();
    /**
     * The same object as INSTANCE.
     */
    public static final GameSettingManager instance = INSTANCE;

    /**
     * Filled from preferences at construction and holds at most one setting per game; a new put
     * for a game replaces the old one.
     */
    private final Map<Game, GameSetting> settingsByGame = Maps.newHashMap();

    @SuppressWarnings("unchecked")
    private GameSettingManager() {
        // A missing or empty stored list leaves the map empty. If the list holds the same game
        // twice, the later entry is kept.
        List<GameSetting> settings = (List<GameSetting>) SharedPreferencesManager.INSTANCE.get(GAME_SETTINGS_PREF);
        if (!CollectionUtils.isEmpty(settings)) {
            for (GameSetting setting : settings) {
                settingsByGame.put(setting.getGame(), setting);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends GameSetting> T createDefaultSetting(Game game) {
        try {
            Constructor<? extends GameSetting> constructor = GameResources
                    .getResource(game).settingType.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (T) constructor.newInstance();
        }
        catch (Exception e) {
            throw new RuntimeException("game setting has no default contructor: " + game);
        }
    }

    public void clearSettings() {
        settingsByGame.clear();
        SharedPreferencesManager.INSTANCE.clearPreferences("gameSettingManager");
    }

    @SuppressWarnings("unchecked")
    public <T extends GameSetting> T getSetting(Game game) {
        Preconditions.checkNotNull(game);
        GameSetting setting = settingsByGame.get(game);
        if (setting == null) {
            setting = createDefaultSetting(game);
            setting.setDefaultSetting();
            settingsByGame.put(game, setting);
        }
        return (T) setting;
    }

    /**
     * Writes every cached setting, not just this one, then queues an upload for this game only.
     */
    public void saveSetting(GameSetting gameSetting) {
        Preconditions.checkNotNull(gameSetting);
        settingsByGame.put(gameSetting.getGame(), gameSetting);
        SharedPreferencesManager.INSTANCE.put(GAME_SETTINGS_PREF,
                Lists.newArrayList(settingsByGame.values()));
        UploadManager.instance.addTask(new GameSettingUploadTask(gameSetting.getGame()));
    }

    /**
     * A null argument, an empty list and null entries are ignored. Accepted settings replace the
     * local ones game by game and are persisted, with no upload queued.
     */
    public void mergeSettings(GameSettings gameSettings) {
        if (gameSettings == null) {
            return;
        }
        List<GameSetting> settings = gameSettings.asList();
        if (CollectionUtils.isEmpty(settings)) {
            return;
        }
        for (GameSetting setting : settings) {
            if (setting == null) {
                continue;
            }
            settingsByGame.put(setting.getGame(), setting);
        }
        SharedPreferencesManager.INSTANCE.put(GAME_SETTINGS_PREF,
                Lists.newArrayList(settingsByGame.values()));
    }

    /**
     * Every game, in GameMeta order.
     */
    public List<GameMeta> getGameMetas() {
        return Arrays.asList(GameMeta.values());
    }

    /**
     * The setting of every game, in GameMeta order; a game never set gets its defaults.
     */
    public List<GameSetting> get() {
        // Calls getSetting once per GameMeta, so any game without a stored setting gains a cached
        // default.
        List<GameSetting> settings = new ArrayList<>();
        for (GameMeta gameMeta : GameMeta.values()) {
            settings.add(getSetting(gameMeta.game));
        }
        return settings;
    }

    public void save(GameSetting setting) {
        saveSetting(setting);
    }

    /**
     * The settings sent by the server at sign-in replace the local ones game by game.
     */
    public void setGameSettings(GameSettings gameSettings) {
        mergeSettings(gameSettings);
    }
}
