/*
 * An AES_USER-encrypted request with no fields.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(8)
public class GetMyTournaments2RequestData extends ApiRequestData {
	private static final long serialVersionUID = 1L;

	/**
	 * With no fields, there is nothing here that can fail.
	 */
	@Override
	public void validate() {
	}

}
