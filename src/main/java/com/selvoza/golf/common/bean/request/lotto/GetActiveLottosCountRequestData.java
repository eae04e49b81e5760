/*
 * Request body for the getActiveLottos call; it declares no fields of its own, and its validate
 * step is empty, so every instance passes.
 */
package com.selvoza.golf.common.bean.request.lotto;

import com.selvoza.golf.common.apiservice.ApiRequestMeta;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@ApiRequestMeta(uri = "getActiveLottos")
@Encryption(Encryption.Type.AES_USER_OR_COMMON)
public class GetActiveLottosCountRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	@Override
	public void validate() {
	}

}
