package com.selvoza.golf.common.bean.domain;

import com.selvoza.golf.common.bean.domain.misc.TimeRange;

/**
 * This is used for objects which are only valid for a time period.
 * 
 */
public interface WithTimeRange {
    /**
     * Returns the period during which the object is valid.
     */
    TimeRange getDuration();
}
