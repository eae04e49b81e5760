/*
 * Asks the server to lower the number of players on an existing tee-time reservation, carrying the
 * reservation id and the new count; both are fixed at construction with no setters.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeReservationId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_0)
public class TeeTimePlayersReductionRequestData extends ApiRequestData {
	private static final long serialVersionUID = 1L;

	private TeeTimeReservationId teeTimeReservationId;
	private int newPlayerCount;

	public TeeTimePlayersReductionRequestData(TeeTimeReservationId teeTimeReservationId, int newPlayerCount) {
		this.teeTimeReservationId = teeTimeReservationId;
		this.newPlayerCount = newPlayerCount;
	}

	public int getNewPlayerCount() {
		return newPlayerCount;
	}

	public TeeTimeReservationId getTeeTimeReservationId() {
		return teeTimeReservationId;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("teeTimeReservationId", teeTimeReservationId);
		// The int count is widened to long for the comparison with 0L; the request holds no
		// reserved count, so no upper bound is checked here.
		Validator.checkGreaterThan("newPlayerCount", 0L, newPlayerCount);
	}
}
