package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

/**
 * Asks which ways the requester can prove who they are. captchaToken is sent again after the
 * server answered CAPTCHA_REQUIRED.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_4)
public class GetAuthMethodsRequestData extends ApiRequestData {

	@Since(clientVersion = ClientVersion.VERSION_14_8)
	private String captchaToken;

	public String getCaptchaToken() {
		return captchaToken;
	}

	public void setCaptchaToken(String captchaToken) {
		this.captchaToken = captchaToken;
	}

	/**
	 * Nothing is required: captchaToken is optional.
	 */
	@Override
	public void validate() {
	}
}
