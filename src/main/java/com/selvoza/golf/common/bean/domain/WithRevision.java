package com.selvoza.golf.common.bean.domain;

/**
 * Objects carrying a revision number.
 * 
 */
public interface WithRevision {
    /**
     * Objects whose revision number can be read and replaced.
     */
    int getRevision();
    void setRevision(int revision);
}
