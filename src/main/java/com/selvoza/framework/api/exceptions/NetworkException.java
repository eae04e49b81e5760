/*
 * Subclass of AbsException with no state of its own; its three constructors pass a message, a
 * cause, or both unchanged to the superclass.
 */
package com.selvoza.framework.api.exceptions;

import com.selvoza.golf.common.bean.domain.exception.AbsException;

public class NetworkException extends AbsException {
    /**
     * Fixed serial version for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    public NetworkException(String detailMessage) {
        super(detailMessage);
    }

    public NetworkException(Throwable throwable) {
        super(throwable);
    }

    public NetworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
