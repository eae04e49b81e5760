/*
 * Response carrying the round recap after an edit. The constructor throws NullPointerException on
 * null, and because the field is final, the recap reference never changes after construction.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.RoundRecap;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import static com.google.common.base.Preconditions.checkNotNull;

@Since(clientVersion = ClientVersion.VERSION_15_7)
public class UpdateRoundRecapResponseData extends ApiResponseData {
	private final RoundRecap roundRecap;

	public UpdateRoundRecapResponseData(RoundRecap roundRecap) {
		checkNotNull(roundRecap);
		this.roundRecap = roundRecap;
	}

	public RoundRecap getRoundRecap() {
		return roundRecap;
	}
}
