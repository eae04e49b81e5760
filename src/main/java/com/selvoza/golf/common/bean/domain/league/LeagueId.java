/*
 * A typed string id for leagues that also serves as the key of the league's conversation and
 * activity product. Each accessor builds its key from this id, and the conversation product type
 * is always LEAGUE.
 */
package com.selvoza.golf.common.bean.domain.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.chat.ActivityProductId;
import com.selvoza.golf.common.bean.domain.chat.ConversationProductId;
import com.selvoza.golf.common.bean.domain.chat.ConversationProductType;
import com.selvoza.golf.common.bean.domain.chat.WithActivityProductId;
import com.selvoza.golf.common.bean.domain.chat.WithConversationProductId;
import com.selvoza.golf.common.bean.domain.chat.WithConversationProductType;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class LeagueId extends BaseId implements WithConversationProductType, WithConversationProductId, WithActivityProductId {

    private static final long serialVersionUID = 1;

    /**
     * Storage and comparison of the value are handled by BaseId.
     */
    public LeagueId(String value) {
        super(value);
    }

    @Override
    public ActivityProductId getActivityProductId() {
        // The activity product id is built by wrapping this league id.
        return ActivityProductId.create(this);
    }

    @Override
    public ConversationProductId getConversationProductId() {
        // The conversation product id is built by wrapping this league id.
        return ConversationProductId.create(this);
    }

    @Override
    public ConversationProductType getConversationProductType() {
        // Marks any conversation built on this id as belonging to a league.
        return ConversationProductType.LEAGUE;
    }

}
