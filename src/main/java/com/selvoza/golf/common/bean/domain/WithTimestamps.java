package com.selvoza.golf.common.bean.domain;

/**
 * Objects with a create timestamp.
 * 
 */
public interface WithTimestamps {
    /**
     * Only the create time is required; a delete time is not part of this contract.
     */
    long getCreateTimestamp();
}
