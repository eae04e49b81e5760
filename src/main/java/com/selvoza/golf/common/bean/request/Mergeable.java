package com.selvoza.golf.common.bean.request;

/**
 * {@link ApiRequestData} that can merge another request into itself.
 *
 */
public interface Mergeable {
    /**
     * merge that request into this request
     */
    void merge(ApiRequestData that);
}
