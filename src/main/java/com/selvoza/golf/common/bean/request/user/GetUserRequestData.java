/*
 * Request to look up a user by account string and country. validate() only requires the account to
 * be non-empty. countryId is checked by neither the constructor nor validate(), so it may be null.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_9_2)
public class GetUserRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	private String account;

	/**
	 * No constructor or setter assigns this field, so for an instance built by the constructor
	 * getCountryCode returns null.
	 */
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_12_0)
	@Deprecated
	private String countryCode;

	@Since(clientVersion = ClientVersion.VERSION_12_0)
	private CountryId countryId;

	public GetUserRequestData(String account, CountryId countryId) {
		this.account = account;
		this.countryId = countryId;
	}

	public String getAccount() {
		return account;
	}

	@Deprecated
	public String getCountryCode() {
		return countryCode;
	}

	public CountryId getCountryId() {
		return countryId;
	}

	@Override
	public void validate() {
		Validator.checkNotEmptyUntrimmed("account", account);
	}

}
