/*
 * Caches, per enterprise user, the enterprise account it belongs to and a list of conversation
 * product ids, along with the time the entry was made. Entries live in the chat database, keyed by
 * user id and indexed by account id. The constructor requires non-null user and account ids and
 * stamps createTimestamp with Clock.now(). equals and hashCode use only the account and user ids,
 * so two entries with different product lists or create times compare equal.
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseUserId;

import java.util.List;
import java.util.Objects;

import app.util2.Clock;

@Entity(database = "chat")
@Server
@Since(clientVersion = ClientVersion.VERSION_8_0)
public class ConversationEnterpriseUserCache {

    @Primary
    private EnterpriseUserId enterpriseUserId;

    @Index
    private EnterpriseAccountId enterpriseAccountId;

    private List<ConversationProductId> conversationProductIds;

    private long createTimestamp;

    /**
     * The product id list is stored as passed and may be null. The list is not copied, so later
     * changes the caller makes to it show up in this entry.
     */
    public ConversationEnterpriseUserCache(EnterpriseUserId enterpriseUserId,
			EnterpriseAccountId accountId,
			List<ConversationProductId> conversationProductIds) {
        Preconditions.checkNotNull(enterpriseUserId);
        Preconditions.checkNotNull(accountId);
		this.enterpriseUserId = enterpriseUserId;
		this.enterpriseAccountId = accountId;
		this.conversationProductIds = conversationProductIds;
        this.createTimestamp = Clock.now();
	}

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ConversationEnterpriseUserCache))
            return false;
        ConversationEnterpriseUserCache other = (ConversationEnterpriseUserCache) o;
        return Objects.equals(enterpriseAccountId, other.enterpriseAccountId)
                && Objects.equals(enterpriseUserId, other.enterpriseUserId);
    }

    public List<ConversationProductId> getConversationProductIds() {
		return conversationProductIds;
	}

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public EnterpriseAccountId getEnterpriseAccountId() {
        return enterpriseAccountId;
    }

    public EnterpriseUserId getEnterpriseUserId() {
        return enterpriseUserId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(enterpriseAccountId, enterpriseUserId);
    }

    public void setConversationProductIds(List<ConversationProductId> conversationProductIds) {
		this.conversationProductIds = conversationProductIds;
	}

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    /**
     * This setter and setEnterpriseUserId skip the constructor's null checks, so either id can
     * become null after construction.
     */
    public void setEnterpriseAccountId(EnterpriseAccountId enterpriseAccountId) {
        this.enterpriseAccountId = enterpriseAccountId;
    }

    public void setEnterpriseUserId(EnterpriseUserId enterpriseUserId) {
        this.enterpriseUserId = enterpriseUserId;
    }

}
