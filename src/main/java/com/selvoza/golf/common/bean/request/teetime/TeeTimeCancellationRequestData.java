/*
 * Asks the server to cancel one tee-time reservation by its id, optionally flagged as part of a
 * modification. forModify has no setter: only the two-argument constructor sets it, so the
 * one-argument constructor leaves it false.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeReservationId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_6)
public class TeeTimeCancellationRequestData extends ApiRequestData {
	private static final long serialVersionUID = 1L;

	private TeeTimeReservationId teeTimeReservationId;
	@Since(clientVersion = ClientVersion.VERSION_8_2)
	private boolean forModify;

	public TeeTimeCancellationRequestData(TeeTimeReservationId teeTimeReservationId) {
		this.teeTimeReservationId = teeTimeReservationId;
	}

	public TeeTimeReservationId getTeeTimeReservationId() {
		return teeTimeReservationId;
	}

	public boolean isForModify() {
		return forModify;
	}

	@Override
	public void validate() {
		// Only the reservation id is checked; cancelling needs no payment data, unlike booking.
		Validator.checkIdNotEmpty("teeTimeReservationId", teeTimeReservationId);
	}

	public TeeTimeCancellationRequestData(TeeTimeReservationId teeTimeReservationId, boolean forModify) {
		this.teeTimeReservationId = teeTimeReservationId;
		this.forModify = forModify;
	}
}
