/*
 * Request for the instructor list that carries no parameters of its own, marked for AES_USER
 * encryption and available from ClientVersion.VERSION_7_2.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Since(clientVersion = ClientVersion.VERSION_7_2)
@Encryption(Encryption.Type.AES_USER)
public class GetInstructorsRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	public GetInstructorsRequestData() {
	}

	/**
	 * With no fields there is nothing to check, so validation here never fails.
	 */
	@Override
	public void validate() {
	}

}
