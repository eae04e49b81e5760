/*
 * Server-side validation failure, which can be made directly or by wrapping an ApiException.
 */
package com.selvoza.golf.common.bean.domain.exception;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.Server;

@Server
public class ServerValidationException extends ServerException {

	private static final long serialVersionUID = 1L;

	ServerValidationException() {
		super();
	}

	public ServerValidationException(String msg) {
		super(msg);
	}

	public ServerValidationException(Throwable t) {
		super(t);
	}

	public ServerValidationException(String msg, Throwable t) {
		super(msg, t);
	}

	public static ServerValidationException of(ApiException apiException) {
		checkNotNull(apiException);
		// The wrapped exception becomes the cause and its message is reused; that message is null
		// when the ApiException was built from a reason code alone.
		return new ServerValidationException(apiException.getMessage(), apiException);
	}

}
