/*
 * Typed id for marketplace events that also serves as the source for the chat conversation and
 * activity product ids. Both product ids come from factories that take this id object. The two
 * type getters fix the conversation product type and the marketplace type to EVENT, so chat code
 * and marketplace code classify the id the same way.
 */
package com.selvoza.golf.common.bean.domain.marketplace.event;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.ActivityProductId;
import com.selvoza.golf.common.bean.domain.chat.ConversationProductId;
import com.selvoza.golf.common.bean.domain.chat.ConversationProductType;
import com.selvoza.golf.common.bean.domain.chat.WithActivityProductId;
import com.selvoza.golf.common.bean.domain.chat.WithConversationProductId;
import com.selvoza.golf.common.bean.domain.chat.WithConversationProductType;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceType;

/**
 * Entity Id for Marketplace to quick build all the related ids such as
 * ActivityProductId, ConversationProductId, etc, from it.
 */
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class MarketplaceEventId extends MarketplaceId
        implements WithConversationProductType, WithConversationProductId, WithActivityProductId {

    private static final long serialVersionUID = 1L;

    public MarketplaceEventId(String id) {
        super(id);
    }

    @Override
    public ActivityProductId getActivityProductId() {
        // Same factory call as in the membership id; the only difference between the two kinds of
        // id is the types their getters report.
        return ActivityProductId.create(this);
    }

    @Override
    public ConversationProductId getConversationProductId() {
        return ConversationProductId.create(this);
    }

    @Override
    public ConversationProductType getConversationProductType() {
        return ConversationProductType.EVENT;
    }

    @Override
    public MarketplaceType getType() {
        return MarketplaceType.EVENT;
    }
}
