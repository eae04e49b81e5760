package com.selvoza.golf.common.bean.request.user;

import java.io.Serializable;

public interface WithVerificationCodeRequest extends Serializable {

	/**
	 * account the verification code belongs to, such as a mobile phone number
	 * @return	account the verification code belongs to
	 */
	String getAccount();

	/**
	 * The code to check against the account returned by getAccount.
	 */
	String getVerificationCode();

}
