package com.raldalin.i8birdies.manager;

import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.game.GameMeta;
import com.raldalin.i8birdies.round.GameSettingManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game settings under the manager names the game screens use. The settings themselves are
 * kept, stored and uploaded by GameSettingManager.
 */
public class GameSettingsManager {

    public static final GameSettingsManager instance = new GameSettingsManager();
    public static final GameSettingsManager INSTANCE = instance;

    private GameSettingsManager() {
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
        List<GameSetting> settings = new ArrayList<>();
        for (GameMeta gameMeta : GameMeta.values()) {
            settings.add(getSetting(gameMeta.game));
        }
        return settings;
    }

    public <T extends GameSetting> T getSetting(Game game) {
        return GameSettingManager.INSTANCE.getSetting(game);
    }

    public void saveSetting(GameSetting setting) {
        GameSettingManager.INSTANCE.saveSetting(setting);
    }

    public void save(GameSetting setting) {
        saveSetting(setting);
    }

    /**
     * The settings sent by the server at sign-in replace the local ones game by game.
     */
    public void setGameSettings(GameSettings gameSettings) {
        GameSettingManager.INSTANCE.mergeSettings(gameSettings);
    }
}
