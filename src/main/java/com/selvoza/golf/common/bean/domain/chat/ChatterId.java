/*
 * Holds a chatter identity string of the form "<id>#<TYPE>", built from a user id, an enterprise
 * user id or a conversation product id. On first access the string is parsed lazily into a
 * ChatterType and, for USER and ENTERPRISE_PRODUCT_CHATTER, into the embedded id. The parsed
 * fields are transient, so a deserialized instance parses again on first use.
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseUserId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public class ChatterId extends BaseId {
	
	private static final long serialVersionUID = 1L;
	/**
	 * "#SYSTEM" splits at index 0 into an empty id and type SYSTEM, so it carries no embedded id.
	 */
	public static final ChatterId SYSTEM_CHATTER_ID = new ChatterId("#SYSTEM");
	
	private transient ChatterType chatterType;
	private transient UserId userId;
	
	@Since(clientVersion = ClientVersion.VERSION_8_0)
	private transient ConversationProductId conversationProductId;
	
	public ChatterId(String id) {
		super(id);
	}
	
	public static ChatterId fromConversationProductId(ConversationProductId conversationProductId) {
		Preconditions.checkNotNull(conversationProductId);
		return conversationProductId.getChatterId();
	}
	
	public static <ID extends BaseId & WithConversationProductType> ChatterId fromEnterpriseProductId(ID enterpriseProductId) {
		Preconditions.checkNotNull(enterpriseProductId);
		return ConversationProductId.create(enterpriseProductId).getChatterId();
	}
	
	public static ChatterId fromEnterpriseUserId(EnterpriseUserId enterpriseUserId) {
		Preconditions.checkNotNull(enterpriseUserId);
		return new ChatterId(String.format("%s%s%s", enterpriseUserId.getId(), "#", ChatterType.ENTERPRISE_USER_CHATTER.name()));
	}
	
	public static ChatterId fromUserId(UserId userId) {
		Preconditions.checkNotNull(userId);
		return new ChatterId(String.format("%s%s%s", userId.getId(), "#", ChatterType.USER.name()));
	}
	
	private void parse() {
		// A non-null type means parsing already ran. An UNKNOWN result is cached as well and never
		// retried.
		if (this.chatterType != null) {
			return;
		}
		parseChatterType();
	}
	
	private void parseChatterType() {
		int chatterTypePos = getId().lastIndexOf("#");
		// Without a '#', the try block below still ends in UNKNOWN: valueOf fails on a non-name,
		// and otherwise substring(0, -1) throws.
		if (chatterTypePos == -1) {
			this.chatterType = ChatterType.UNKNOWN;
		}
		try {
			// For example, "u123#USER" gives type USER and embedded id "u123", which parseId then
			// wraps as a UserId.
			this.chatterType = ChatterType.valueOf(getId().substring(chatterTypePos + 1));
			String id = getId().substring(0, chatterTypePos);
			if (this.chatterType == ChatterType.USER ||
					this.chatterType == ChatterType.ENTERPRISE_PRODUCT_CHATTER) {
				parseId(id);
			}
		} catch (Exception e) {
			this.chatterType = ChatterType.UNKNOWN;
		}
	}
	
	private void parseId(String id) {
		switch (this.chatterType) {
		case USER:
			this.userId = new UserId(id);
			break;
		case ENTERPRISE_PRODUCT_CHATTER:
			this.conversationProductId = new ConversationProductId(id);
			break;
		default:
			break;
		}
	}

	public ChatterType getChatterType() {
		parse();
		return this.chatterType;
	}
	
	public ConversationProductId getConversationProductId() {
		parse();
		// Throws IllegalStateException unless the parsed type is ENTERPRISE_PRODUCT_CHATTER.
		Preconditions.checkState(isEnterpriseProductId());
		return this.conversationProductId;
	}
	
	public UserId getUserId() {
		parse();
		// Throws IllegalStateException unless the parsed type is USER.
		Preconditions.checkState(isUserId());
		return this.userId;
	}
	
	public boolean isEnterpriseProductId() {
		return getChatterType() == ChatterType.ENTERPRISE_PRODUCT_CHATTER;
	}
	
	public boolean isSystem() {
		return getChatterType() == ChatterType.SYSTEM;
	}
	
	public boolean isUserId() {
		return getChatterType() == ChatterType.USER;
	}
}
