package com.selvoza.golf.common.bean.request;

/**
 * {@link Validatable} data that is additionally validated on the server.
 */
public interface ServerValidatable extends Validatable {

    /**
     * validate server value
     */
    void validateServer();
}
