/*
 * Uploads the local players whose ids are held in the inherited toUpdates collection, loading
 * their current data from PlayerManager when execute runs. When the call raises no exception and
 * the server reports success with name cards, PlayerManager's following users are updated on the
 * main thread. If there are no ids, or none of them loads a player, no request is sent and execute
 * returns null.
 */
package com.raldalin.i8birdies.manager.upload;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.request.play.UpdateLocalPlayersRequestData;
import com.selvoza.golf.common.bean.request.play.UpdateLocalPlayersResponseData;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.manager.PlayerManager;

import java.util.List;

import app.util.ThreadUtils;

import app.util2.CollectionUtils;

public class LocalPlayerUploadTask extends UpdateEntitiesTask<LocalPlayerId> {
    private static final long serialVersionUID = 1L;

    public LocalPlayerUploadTask(LocalPlayerId localPlayerId) {
        // The first id goes to the UpdateEntitiesTask constructor; execute reads the ids from the
        // inherited toUpdates.
        super(localPlayerId);
    }

    @Override
    public UploadResult execute() {
        if(!CollectionUtils.isEmpty(toUpdates)){
            // Players are loaded at send time, so the request carries their latest local state.
            List<LocalPlayer> players = PlayerManager.INSTANCE.loadLocalPlayers(toUpdates);
            if(!CollectionUtils.isEmpty(players)){
                final ApiRequest request = CommonApiRequestUtil.createRequestWithVersion(new UpdateLocalPlayersRequestData(players), createVersion);
                final ApiResponse response = ApiRequestClient.send(request);
                if(response.getException() == null){
                    ThreadUtils.runOnMainThread(new Runnable() {
						@Override
						public void run() {
							UpdateLocalPlayersResponseData apiResponseData = (UpdateLocalPlayersResponseData) response.getApiResponseData();
	                        // Name cards are applied only when the server reports success and the
	                        // list is non-empty; a failed or empty reply leaves following users
	                        // unchanged.
	                        if(apiResponseData.isSuccess() && !CollectionUtils.isEmpty(apiResponseData.getNameCards())){
	                            PlayerManager.INSTANCE.updateFollowingUsers(apiResponseData.getNameCards());
	                        }
						}
					});
                }
                return new UploadResult(request, response);
            }
        }
        // Reached when toUpdates is empty or no players were loaded; no request is sent.
        return null;
    }
}
