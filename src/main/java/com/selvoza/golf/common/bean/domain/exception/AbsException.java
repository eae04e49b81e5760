/*
 * Abstract unchecked base for the program's exceptions, passing message and cause through to
 * RuntimeException.
 */
package com.selvoza.golf.common.bean.domain.exception;

public abstract class AbsException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private, so only subclasses in this package can build one with no message.
	 */
	AbsException() {
		super();
	}

	public AbsException(String message) {
		super(message);
	}

	public AbsException(Throwable cause) {
		super(cause);
	}

	public AbsException(String message, Throwable cause) {
		super(message, cause);
	}

}
