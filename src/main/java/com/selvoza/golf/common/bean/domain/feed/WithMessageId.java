/*
 * Implemented by types that expose a MessageId.
 */
package com.selvoza.golf.common.bean.domain.feed;

public interface WithMessageId {

    public MessageId getMessageId();

}
