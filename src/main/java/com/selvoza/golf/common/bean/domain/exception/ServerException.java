/*
 * Unchecked exception for server-side failures, forwarding message and cause to AbsException.
 */
package com.selvoza.golf.common.bean.domain.exception;

import com.selvoza.golf.common.apiservice.Server;

@Server
public class ServerException extends AbsException {

    private static final long serialVersionUID = 1L;

    /**
     * Protected, so a message-less instance can only come from subclasses or this package.
     */
    protected ServerException() {
        super();
    }

    public ServerException(String msg) {
        super(msg);
    }

    public ServerException(Throwable t) {
        super(t);
    }

    public ServerException(String msg, Throwable t) {
        super(msg, t);
    }

}
