/*
 * Packs an enterprise product id and its conversation product type into one id string of the form
 * "<product>#<TYPE>", then splits that string back apart on demand. The split runs lazily on first
 * access and fills both cached parts together. Each typed getter first checks the cached type and
 * then wraps the product part in the matching id class.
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
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;

@Since(clientVersion = ClientVersion.VERSION_8_2)
public class ActivityProductId extends BaseId {

	private static final long serialVersionUID = 1L;
	/**
	 * Cached split results: both stay null until parse() runs and are set together.
	 */
	private String productId;
	private ConversationProductType conversationProductType;
	
	public ActivityProductId(String id) {
		super(id);
	}
	
	public static <ID extends BaseId & WithConversationProductType> ActivityProductId create(ID enterpriseProductId) {
		Preconditions.checkNotNull(enterpriseProductId);
		ConversationProductType conversationProductType = enterpriseProductId.getConversationProductType();
		// The product part is the argument's %s (toString) form. The type is appended after a
		// single '#'.
		return new ActivityProductId(String.format("%s%s%s", enterpriseProductId, "#", conversationProductType));
	}
	
	private void parse() {
		// lastIndexOf splits at the final '#', so a product part that itself contains '#'
		// survives. For example, "a#b#EVENT" gives product "a#b" and type text "EVENT".
		int conversationProductTypePos = getId().lastIndexOf("#");
		// A missing '#' (-1) or a leading '#' (0, which would leave an empty product part) fails
		// here with IllegalStateException.
		Preconditions.checkState(conversationProductTypePos > 0);
		this.productId = getId().substring(0, conversationProductTypePos);
		this.conversationProductType = ConversationProductType.from(getId().substring(conversationProductTypePos + 1));
	}
	
	public ConversationProductType getConversationProductType() {
		// Checking one field is enough, because parse() fills both at once.
		if (this.conversationProductType == null) {
			parse();
		}
		return this.conversationProductType;
	}

	public MarketplaceEventId getEventId() {
		// This getter and the other typed getters throw IllegalStateException when the parsed type
		// differs from the one they expect.
		Preconditions.checkState(getConversationProductType() == ConversationProductType.EVENT);
		String eventId = getProductId();
		return new MarketplaceEventId(eventId);
	}
	
	public LeagueId getLeagueId() {
		Preconditions.checkState(getConversationProductType() == ConversationProductType.LEAGUE);
		String leagueId = getProductId();
		return new LeagueId(leagueId);
	}

	public MarketplaceMembershipId getMembershipId() {
		Preconditions.checkState(getConversationProductType() == ConversationProductType.MEMBERSHIP);
		String marketplaceMembershipId = getProductId();
		return new MarketplaceMembershipId(marketplaceMembershipId);
	}
	
	
	public String getProductId() {
		if (this.productId == null) {
			parse();
		}
		return this.productId;
	}
	
	public StoreProfileId getStoreProfileId() {
		Preconditions.checkState(getConversationProductType() == ConversationProductType.STORE);
		String storeProfileId = getProductId();
		return new StoreProfileId(storeProfileId);
	}
	
	public TournamentId getTournamentId() {
		Preconditions.checkState(getConversationProductType() == ConversationProductType.TOURNAMENT);
		String tournamentProductId = getProductId();
		return new TournamentId(tournamentProductId);
	}
}
