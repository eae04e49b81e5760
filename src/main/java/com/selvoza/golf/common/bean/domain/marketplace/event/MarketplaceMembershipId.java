/*
 * Typed id for marketplace memberships that also serves as the source for the chat conversation
 * and activity product ids. It mirrors the event id but reports MEMBERSHIP as both its
 * conversation product type and its marketplace type. Those two types are what separate the two
 * kinds of id, since both make the same factory calls.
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

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class MarketplaceMembershipId extends MarketplaceId
        implements WithConversationProductType, WithConversationProductId, WithActivityProductId {

    private static final long serialVersionUID = 1L;

    public MarketplaceMembershipId(String id) {
        super(id);
    }

    @Override
    public ActivityProductId getActivityProductId() {
        return ActivityProductId.create(this);
    }

    @Override
    public ConversationProductId getConversationProductId() {
        return ConversationProductId.create(this);
    }

    @Override
    public ConversationProductType getConversationProductType() {
        // Matches getType below, so chat code and marketplace code classify this id the same way.
        return ConversationProductType.MEMBERSHIP;
    }

    @Override
    public MarketplaceType getType() {
        return MarketplaceType.MEMBERSHIP;
    }

}
