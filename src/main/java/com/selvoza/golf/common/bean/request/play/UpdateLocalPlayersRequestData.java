/*
 * Request carrying the user's local players, encrypted with the user AES key. Validation requires
 * a non-empty list with no null elements and calls fixFieldsForClientBugs on each player.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
public class UpdateLocalPlayersRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;
	
	private List<LocalPlayer> localPlayers;
	
	public UpdateLocalPlayersRequestData(List<LocalPlayer> localPlayers) {
		this.localPlayers = localPlayers;
	}
	
	public List<LocalPlayer> getLocalPlayers() {
		return localPlayers;
	}

	@Override
	public void validate() {
		// This check must come first so the loop below never iterates over a null list.
		Validator.checkArgument("missing localPlayers", !CollectionUtils.isEmpty(localPlayers));
		for (LocalPlayer localPlayer : localPlayers) {
			Validator.checkRequired("localPlayers contains null element", localPlayer);
			// Each player is patched in place while the list is walked, so a null element found
			// later fails only after the earlier players have already been modified.
			localPlayer.fixFieldsForClientBugs();
		}
		
		Validator.checkNotEmptyCollection("localPlayers", localPlayers);
	}
}
