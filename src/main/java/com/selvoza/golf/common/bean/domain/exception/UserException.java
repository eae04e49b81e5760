/*
 * Unchecked exception carrying a result string, either given directly or taken from a reason
 * code's name.
 */
package com.selvoza.golf.common.bean.domain.exception;

import com.selvoza.golf.common.apiservice.Server;

@Server
public class UserException extends AbsException {

	private static final long serialVersionUID = 1L;

	private String result;

	public UserException(ReasonCode r) {
		// Only the name is kept, so ApiReasonCode.INTERNAL and AppReasonCode.INTERNAL yield the
		// same result; a null code throws NullPointerException.
		this.result = r.name();
	}

	public UserException(String r) {
		this.result = r;
	}

	public String getResult() {
		return result;
	}

}
