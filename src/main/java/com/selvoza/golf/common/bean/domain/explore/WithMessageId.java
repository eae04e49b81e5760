/*
 * Lets implementing types expose a feed MessageId through one getter.
 */
package com.selvoza.golf.common.bean.domain.explore;

import com.selvoza.golf.common.bean.domain.feed.MessageId;

public interface WithMessageId {

    MessageId getMessageId();
}
