/*
 * Contract for items paged by timestamp and identified by an id.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.selvoza.golf.common.bean.domain.BaseId;

@Deprecated
public interface PageEntity<T extends BaseId> {
    long getTimestamp();
    T getPageEntityId();
}
