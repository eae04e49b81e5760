/*
 * Uploads the settings of one or more games in a single request. The set starts with one game and
 * grows when another task of this type is merged into it. Settings are read from
 * GameSettingManager only when execute runs, so the values sent are those current at send time,
 * not at enqueue time.
 */
package com.raldalin.i8birdies.manager.upload;

import com.google.common.collect.Sets;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.request.play.UpdateGameSettingsRequestData;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.round.GameSettingManager;

import java.util.Set;

public class GameSettingUploadTask extends UploadTask {
    private static final long serialVersionUID = 1L;
    private Set<Game> games;

    public GameSettingUploadTask(Game game) {
        // A HashSet, so a game that arrives again through a merge is kept once and its settings
        // are sent once.
        games = Sets.newHashSet(game);
    }

    @Override
    public UploadResult execute() {
        GameSettings gameSettings = new GameSettings();
        for(Game game: games) {
            gameSettings.addGameSetting(GameSettingManager.INSTANCE.getSetting(game));
        }

        ApiRequest request = CommonApiRequestUtil.createRequestWithVersion(new UpdateGameSettingsRequestData(gameSettings), createVersion);
        ApiResponse response = ApiRequestClient.send(request);
        return new UploadResult(request, response);
    }

    @Override
    public synchronized boolean mergeOrCancel(UploadTask otherTask, boolean mergeIntoOther) {
        super.mergeOrCancel(otherTask, mergeIntoOther);
        GameSettingUploadTask other = (GameSettingUploadTask) otherTask;
        // The cast requires the other task to be a GameSettingUploadTask; its games are added to
        // this task's set.
        games.addAll(other.games);
        return true;
    }
}
