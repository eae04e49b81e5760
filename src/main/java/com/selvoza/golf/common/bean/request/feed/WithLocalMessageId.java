/*
 * Lets code read a LocalMessageId from any implementing request type.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;

public interface WithLocalMessageId {
    public LocalMessageId getLocalMessageId();
}
