/*
 * Response payload describing how a user may sign in: the allowed methods, a preferred one, the
 * account's country, linked vendors, an error code, and the outcome of sending a verification
 * code. The no-argument constructor leaves every field null for the setters to fill, while the
 * ErrorCode constructor sets only errorCode. All setters are tagged @Server, and only
 * setVerificationCodeSendResult checks its input, refusing null and UNKNOWN through Guava
 * preconditions.
 */
package com.selvoza.golf.common.bean.request.user;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.vendor.Vendor;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_4)
public class GetAuthMethodsResponseData extends ApiResponseData {
	public enum ErrorCode {
		SUCCESS,

		UNKNOWN,

		USER_HAS_BEEN_DELETED,

		;
	}

	public enum AuthMethod {
		UNKNOWN,

		SMS_VERIFICATION_CODE,

		AUTH_TOKEN,

		PASSWORD,

		;
	}

	public enum VerificationCodeSendResult {
		SUCCESS,

		UNKNOWN,

		REQUEST_TOO_OFTEN,

		SENT_COUNT_EXCEED_LIMIT,

		SENT_FAILED,

		/**
		 * The two CAPTCHA results carry a later client-version tag (14.8) than the class itself
		 * (13.4).
		 */
		@Since(clientVersion = ClientVersion.VERSION_14_8) CAPTCHA_REQUIRED,

		@Since(clientVersion = ClientVersion.VERSION_14_8) CAPTCHA_VERIFICATION_FAILED,

		;
	}

	private List<AuthMethod> authMethods;

	private CountryId countryId;

	private List<Vendor> linkedVendors;

	/**
	 * Preferred method; nothing here checks that it also appears in authMethods.
	 */
	private AuthMethod preferred;

	private ErrorCode errorCode;

	private VerificationCodeSendResult verificationCodeSendResult;

	public GetAuthMethodsResponseData() {
	}

	public GetAuthMethodsResponseData(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	public List<AuthMethod> getAuthMethods() {
		return this.authMethods;
	}

	public CountryId getCountryId() {
		return this.countryId;
	}

	public ErrorCode getErrorCode() {
		return this.errorCode;
	}

	public List<Vendor> getLinkedVendors() {
		return this.linkedVendors;
	}

	public AuthMethod getPreferred() {
		return this.preferred;
	}

	public VerificationCodeSendResult getVerificationCodeSendResult() {
		return this.verificationCodeSendResult;
	}

	@Server
	public void setAuthMethods(List<AuthMethod> authMethods) {
		this.authMethods = authMethods;
	}

	@Server
	public void setCountryId(CountryId countryId) {
		this.countryId = countryId;
	}

	@Server
	public void setLinkedVendors(List<Vendor> linkedVendors) {
		this.linkedVendors = linkedVendors;
	}

	@Server
	public void setPreferred(AuthMethod preferred) {
		this.preferred = preferred;
	}

	@Server
	public void setVerificationCodeSendResult(VerificationCodeSendResult verificationCodeSendResult) {
		// Guava's checkNotNull throws NullPointerException on null and checkArgument throws
		// IllegalArgumentException for UNKNOWN, so this setter never stores either; the field
		// stays null until it is called with a concrete result.
		checkNotNull(verificationCodeSendResult);
		checkArgument(verificationCodeSendResult != VerificationCodeSendResult.UNKNOWN);

		this.verificationCodeSendResult = verificationCodeSendResult;
	}
}
