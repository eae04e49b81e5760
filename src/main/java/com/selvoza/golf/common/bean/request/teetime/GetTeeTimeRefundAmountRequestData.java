/*
 * Requests the refund amount for a tee time reservation when its player count changes to
 * newPlayerCount, and is marked for user-level AES encryption. Both fields are set only through
 * the constructor, and validate checks them.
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
public class GetTeeTimeRefundAmountRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	private TeeTimeReservationId teeTimeReservationId;
	private int newPlayerCount;

	public int getNewPlayerCount() {
		return newPlayerCount;
	}

	public TeeTimeReservationId getTeeTimeReservationId() {
		return teeTimeReservationId;
	}

	public GetTeeTimeRefundAmountRequestData(TeeTimeReservationId teeTimeReservationId, int newPlayerCount) {
		this.teeTimeReservationId = teeTimeReservationId;
		this.newPlayerCount = newPlayerCount;
	}

	@Override
	public void validate() {
		// The reservation id must pass the validator's id check, not only be non-null.
		Validator.checkValidId("teeTimeReservationId", teeTimeReservationId);
		// The bound is 0, given as a long literal, so the int count is compared against a long
		// minimum.
		Validator.checkMin("newPlayerCount", 0L, newPlayerCount);
	}

}
