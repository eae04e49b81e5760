/*
 * Request to switch the user's handicap mode, accepted only as I8BIRDIES or MANUAL and marked as
 * available from client version 10.8.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.HandicapMode;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

import static com.google.common.base.Preconditions.checkArgument;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_10_8)
public class UpdateMyHandicapModeRequestData extends ApiRequestData {
	private HandicapMode handicapMode;
	
	public UpdateMyHandicapModeRequestData(HandicapMode handicapMode) {
		// Any other mode, including null, throws IllegalArgumentException at construction.
		checkArgument(handicapMode == HandicapMode.I8BIRDIES || handicapMode == HandicapMode.MANUAL);
		this.handicapMode = handicapMode;
	}

	public HandicapMode getHandicapMode() {
		return handicapMode;
	}

	@Override
	public void validate() {
		// Applies the same two-mode rule through Validator, so the request is checked on
		// validation as well as on construction.
		Validator.checkArgument("invalid handicapMode",
				handicapMode == HandicapMode.I8BIRDIES || handicapMode == HandicapMode.MANUAL);
	}
}
