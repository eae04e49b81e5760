/*
 * Request pairing a mobile number with a verification code, plus an optional CountryId set after
 * construction. Through WithVerificationCodeRequest, the mobile number serves as the account the
 * code belongs to, so code-checking logic can handle it like any other account. validate checks
 * only the mobile number and the code, never countryId.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
public class VerifyMobileRequestData extends ApiRequestData implements WithVerificationCodeRequest {

	private static final long serialVersionUID = 1L;

	private String mobile;

	private String verificationCode;
	
	@Since(clientVersion = ClientVersion.VERSION_9_2)
	private CountryId countryId;

	public VerifyMobileRequestData(String mobile, String verificationCode) {
		this.mobile = mobile;
		this.verificationCode = verificationCode;
	}
	
	@Override
	public String getAccount() {
		return mobile;
	}

	public CountryId getCountryId() {
		return countryId;
	}

	public String getMobile() {
		return mobile;
	}

	@Override
	public String getVerificationCode() {
		return verificationCode;
	}
	
	public void setCountryId(CountryId countryId) {
		this.countryId = countryId;
	}

	/**
	 * The code can be replaced after construction, while mobile has no setter.
	 */
	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	@Override
	public void validate() {
		Validator.checkNotEmptyUntrimmed("mobile", mobile);
		Validator.checkNotEmptyUntrimmed("verificationCode", verificationCode);
	}

}
