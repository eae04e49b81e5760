/*
 * Carries a GameSettings object in a request encrypted with the user AES key that can be merged
 * with another request of the same type. Validation rejects null settings and runs the settings'
 * own checks before it fills null fields and default values.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.request.AddMergeRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
public class UpdateGameSettingsRequestData extends AddMergeRequestData<UpdateGameSettingsRequestData> {

	private static final long serialVersionUID = 1L;
	
	private GameSettings gameSettings;
	
	public UpdateGameSettingsRequestData(GameSettings gameSettings) {
		this.gameSettings = gameSettings;
	}
	
	public GameSettings getGameSettings() {
		return gameSettings;
	}

	@Override
	public void validate() {
		Validator.checkNotNull("gameSettings", gameSettings);
		gameSettings.validate();
		
		// These fix-ups run only after both checks pass, so settings that fail validation are left
		// unchanged.
		gameSettings.fixNotNullFields();
		gameSettings.fixDefaultValues();
	}

	@Override
	protected void doMerge(UpdateGameSettingsRequestData other) {
		// Passes the other request's settings to GameSettings.merge, called on this request's
		// settings object.
		this.gameSettings.merge(other.getGameSettings());
	}
}
