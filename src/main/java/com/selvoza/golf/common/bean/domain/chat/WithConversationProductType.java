/*
 * Contract for product ids that know their conversation product type, as
 * ConversationProductId.create requires.
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_0)
public interface WithConversationProductType {
    ConversationProductType getConversationProductType();
}
