/*
 * Identifies a business product in a conversation with a string "productId#TYPE", where TYPE is a
 * ConversationProductType name. create builds that string from a typed product id, and parse
 * splits it back at the last '#', caching the product id and type on first use. getChatterId
 * derives the product's chatter id by appending the enterprise product chatter type. The typed
 * getters check the product type before wrapping the product id in the matching id class.
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEventId;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceMembershipId;
import com.selvoza.golf.common.bean.domain.store.StoreProfileId;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;

@Since(clientVersion = ClientVersion.VERSION_8_0)
public class ConversationProductId extends BaseId implements WithChatterId {

    private String productId;

    private ConversationProductType conversationProductType;

    private ChatterId chatterId;

    private static final long serialVersionUID = 1L;

    public ConversationProductId(String id) {
        super(id);
    }

    /**
     * The id's string form comes first, then '#', then the enum name of the type; an id printing
     * as "L1" with type LEAGUE gives "L1#LEAGUE".
     */
    public static <ID extends BaseId & WithConversationProductType> ConversationProductId create(ID businessProductId) {
        Preconditions.checkNotNull(businessProductId);
        ConversationProductType productType = businessProductId.getConversationProductType();
        String id = String.format("%s%s%s", businessProductId, "#", productType);
        return new ConversationProductId(id);
    }

    /**
     * Splitting at the last '#' keeps any '#' inside the product id: "a#b#STORE" gives product
     * "a#b" and type STORE. An id with no '#', or with its only '#' at index 0, throws
     * IllegalStateException.
     */
    private void parse() {
        int i = getId().lastIndexOf("#");
        Preconditions.checkState(i > 0);
        this.productId = getId().substring(0, i);
        this.conversationProductType = ConversationProductType.from(getId().substring(i + 1));
    }

    @Override
    public ChatterId getChatterId() {
        if (this.chatterId == null) {
            // For "L1#LEAGUE" this builds "L1#LEAGUE#ENTERPRISE_PRODUCT_CHATTER", the three-piece
            // shape that ConversationId.isBusinessConversation recognises.
            this.chatterId = new ChatterId(String.format("%s%s%s", getId(), "#", ChatterType.ENTERPRISE_PRODUCT_CHATTER.name()));
        }
        return chatterId;
    }

    public ConversationProductType getConversationProductType() {
        if (conversationProductType == null) {
            parse();
        }
        return conversationProductType;
    }

    /**
     * Each typed getter throws IllegalStateException when the parsed type differs from the one it
     * expects.
     */
    public MarketplaceEventId getEventId() {
        Preconditions.checkState(getConversationProductType() == ConversationProductType.EVENT);
        String id = getProductId();
        return new MarketplaceEventId(id);
    }

    public LeagueId getLeagueId() {
        Preconditions.checkState(getConversationProductType() == ConversationProductType.LEAGUE);
        String id = getProductId();
        return new LeagueId(id);
    }

    public MarketplaceMembershipId getMembershipId() {
        Preconditions.checkState(getConversationProductType() == ConversationProductType.MEMBERSHIP);
        String id = getProductId();
        return new MarketplaceMembershipId(id);
    }

    public String getProductId() {
        if (productId == null) {
            parse();
        }
        return productId;
    }

    public StoreProfileId getStoreProfileId() {
        Preconditions.checkState(getConversationProductType() == ConversationProductType.STORE);
        String id = getProductId();
        return new StoreProfileId(id);
    }

    public MellaNixId getMellaNixId() {
        Preconditions.checkState(getConversationProductType() == ConversationProductType.TEACHING_PRO);
        String id = getProductId();
        return new MellaNixId(id);
    }

    public TournamentId getTournamentId() {
        Preconditions.checkState(getConversationProductType() == ConversationProductType.TOURNAMENT);
        String id = getProductId();
        return new TournamentId(id);
    }

}
