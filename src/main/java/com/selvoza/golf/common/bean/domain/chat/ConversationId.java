/*
 * Wraps a conversation id string and works out its meaning lazily from its shape: no ':' means a
 * group, exactly one ':' not at the start means a single chat between two chatters, and anything
 * else is unknown. The static factories build single ids as "first:second", putting the enterprise
 * product chatter first. Getters call parse on demand, which fills the cache fields in order:
 * type, then the two chatters, then business info (product id, product type, user) when the first
 * chatter names a known product type. The caches are transient, so after deserialization they
 * start null and are parsed again on first use.
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public class ConversationId extends BaseId {

    /**
     * Cached results of parse, null until first needed; setConversationType can also fill this one
     * directly.
     */
    private transient ConversationType conversationType;

    /**
     * Set only for SINGLE ids; holds the chatter before the ':' and the chatter after it.
     */
    private transient List<ChatterId> twoChatterIds;

    private transient ConversationProductId conversationProductId;

    /**
     * For business conversations, this is the user side, or MESSAGE_TO_ALL_USER_ID when the
     * business writes to all users.
     */
    private transient UserId userId;

    private transient ConversationProductType productType;

    private static final long serialVersionUID = 1L;

    public ConversationId(String id) {
        super(id);
    }

    /**
     * Builds "businessChatter:userChatter" by joining each chatter id's string form with ':'; null
     * arguments throw NullPointerException.
     */
    public static ConversationId from(ConversationProductId conversationProductId, UserId userId) {
        Preconditions.checkNotNull(conversationProductId);
        Preconditions.checkNotNull(userId);
        ChatterId businessChatterId = conversationProductId.getChatterId();
        ChatterId userChatterId = ChatterId.fromUserId(userId);
        String id = Joiner.on(":").join(Lists.newArrayList(new ChatterId[]{businessChatterId, userChatterId}));
        return new ConversationId(id);
    }

    /**
     * Uses the same layout as the UserId overload, but takes the user chatter directly and throws
     * IllegalStateException unless it is a user chatter id.
     */
    public static ConversationId from(ConversationProductId conversationProductId, ChatterId chatterId) {
        Preconditions.checkNotNull(conversationProductId);
        Preconditions.checkNotNull(chatterId);
        Preconditions.checkState(chatterId.isUserId());
        String id = Joiner.on(":").join(Lists.newArrayList(new ChatterId[]{conversationProductId.getChatterId(), chatterId}));
        return new ConversationId(id);
    }

    /**
     * An enterprise product chatter goes first, and the first argument wins if both are product
     * chatters. Otherwise the smaller string by compareTo goes first, so ids "b" and "a" give
     * "a:b" in either argument order. Equal chatters throw IllegalArgumentException.
     */
    public static ConversationId generateByTwoChatterIds(ChatterId chatterId1, ChatterId chatterId2) {
        Preconditions.checkNotNull(chatterId1);
        Preconditions.checkNotNull(chatterId2);
        Preconditions.checkArgument(!chatterId1.equals(chatterId2));
        String id1 = chatterId1.getId();
        String id2 = chatterId2.getId();
        if (chatterId1.isEnterpriseProductId()) {
            String id = id1 + ":" + id2;
            return new ConversationId(id);
        } else if (chatterId2.isEnterpriseProductId()) {
            String id = id2 + ":" + id1;
            return new ConversationId(id);
        } else if (id1.compareTo(id2) < 0) {
            String id = id1 + ":" + id2;
            return new ConversationId(id);
        } else {
            String id = id2 + ":" + id1;
            return new ConversationId(id);
        }
    }

    /**
     * The type step runs first because both later steps depend on it. For ids that are not single
     * business ids, the product and user fields stay null, so their getters re-run parse on every
     * call and return null.
     */
    private void parse() {
        if (conversationType == null) {
            parseType();
        }
        if (conversationType == ConversationType.SINGLE && twoChatterIds == null) {
            parseTwoChatters();
        }
        if (conversationType == ConversationType.SINGLE && isBusinessConversation()
                && (conversationProductId == null || productType == null || userId == null)) {
            parseBusinessInfo();
        }
    }

    private void parseBusinessInfo() {
        Preconditions.checkArgument(isBusinessConversation(), "conversationId: %s", getId());
        // Expects exactly "businessChatter:userChatter"; any other number of ':' parts throws
        // IllegalArgumentException.
        List<String> chatterIdStrings = Splitter.on(":").splitToList(getId());
        Preconditions.checkArgument(chatterIdStrings.size() == 2, "conversationId: %s", getId());
        // The first part is the business chatter, and its product id supplies the product type
        // cached next to it.
        ChatterId businessChatterId = new ChatterId(chatterIdStrings.get(0));
        this.conversationProductId = businessChatterId.getConversationProductId();
        this.productType = conversationProductId.getConversationProductType();
        ChatterId userChatterId = new ChatterId(chatterIdStrings.get(1));
        if (UserId.MESSAGE_TO_ALL_USER_ID.equals(userChatterId.getUserId())) {
            // Business to all users
            this.userId = UserId.MESSAGE_TO_ALL_USER_ID;
        } else {
            // Business to a specific user
            this.userId = userChatterId.getUserId();
        }
    }

    /**
     * Splits at the first ':'. When the type came from parseType there is exactly one ':', not at
     * index 0, so both substrings exist; "a:b" gives chatters "a" and "b".
     */
    private void parseTwoChatters() {
        Preconditions.checkState(conversationType == ConversationType.SINGLE);
        ChatterId chatterId1 = null;
        ChatterId chatterId2 = null;
        String conversationId = this.getId();
        int indexOfColon = conversationId.indexOf(":");
        chatterId1 = new ChatterId(conversationId.substring(0, indexOfColon));
        chatterId2 = new ChatterId(conversationId.substring(indexOfColon + ":".length()));
        twoChatterIds = Lists.newArrayList(new ChatterId[]{chatterId1, chatterId2});
    }

    /**
     * Examples: "a:b" is SINGLE, "abc" is GROUP, and ":b" and "a:b:c" are UNKNOWN.
     */
    private void parseType() {
        if (getId().indexOf(":") > 0
                && (getId().indexOf(":") == getId().lastIndexOf(":"))) {
            // exactly one ":" that is not at the start: two chatters
            conversationType = ConversationType.SINGLE;
        } else if (!getId().contains(":")) {
            conversationType = ConversationType.GROUP;
        } else {
            conversationType = ConversationType.UNKNOWN;
        }
    }

    public ConversationProductId getConversationProductId() {
        if (conversationProductId == null) {
            parse();
        }
        return conversationProductId;
    }

    public ConversationType getConversationType() {
        if (conversationType == null) {
            parse();
        }
        return conversationType;
    }

    /**
     * Throws IllegalStateException for ids that are not single business conversations, because
     * conversationProductId then stays null.
     */
    public ChatterId getProductChatterId() {
        if (conversationProductId == null) {
            parse();
        }
        Preconditions.checkState(conversationProductId != null);
        return conversationProductId.getChatterId();
    }

    /**
     * Unlike getProductChatterId, this returns null for non-business ids instead of throwing.
     */
    public String getProductId() {
        if (conversationProductId == null) {
            parse();
        }
        return conversationProductId == null ? null : conversationProductId.getProductId();
    }

    public ConversationProductType getProductType() {
        if (productType == null) {
            parse();
        }
        return productType;
    }

    public UserId getUserId() {
        if (userId == null) {
            parse();
        }
        return userId;
    }

    /**
     * Reads the string directly instead of the caches, so parse can call it before business info
     * exists. The first chatter, split on '#', must give 3 or 4 pieces, and the second-to-last
     * piece must name a product type other than UNKNOWN. For example,
     * "L1#LEAGUE#ENTERPRISE_PRODUCT_CHATTER:u" gives 3 pieces with "LEAGUE" second-to-last; a
     * product id containing one '#' gives 4.
     */
    public boolean isBusinessConversation() {
        List<String> chatterIdStrings = Splitter.on(":").splitToList(getId());
        if (chatterIdStrings.size() != 2) {
            return false;
        }
        List<String> businessChatterIdStrings = Splitter.on("#").splitToList(chatterIdStrings.get(0));
        int bizIdStringsSize = businessChatterIdStrings.size();
        if (bizIdStringsSize == 3 || bizIdStringsSize == 4) {
            if (ConversationProductType.UNKNOWN == ConversationProductType.from(businessChatterIdStrings.get(bizIdStringsSize - 2))) {
                return false;
            }
            return Lists.newArrayList(ConversationProductType.values()).contains(ConversationProductType.valueOf(businessChatterIdStrings.get(bizIdStringsSize - 2)));
        }
        return false;
    }

    /**
     * For non-business ids, userId stays null after parse, so this returns false.
     */
    public boolean isBusinessMessageToAll() {
        if (userId == null) {
            parse();
        }
        return UserId.MESSAGE_TO_ALL_USER_ID.equals(userId);
    }

    /**
     * False both for non-business ids, where userId stays null, and for messages to all users.
     */
    public boolean isBusinessToUser() {
        if (userId == null) {
            parse();
        }
        return userId != null && !UserId.MESSAGE_TO_ALL_USER_ID.equals(userId);
    }

    public boolean isSingle() {
        if (conversationType == null) {
            parse();
        }
        return conversationType == ConversationType.SINGLE;
    }

    /**
     * True for a two-chatter id whose first chatter is not a product chatter.
     */
    public boolean isUser2UserSingle() {
        return isSingle() && !isBusinessConversation();
    }

    /**
     * Always re-runs parse, then throws IllegalStateException unless the type is SINGLE; returns
     * the cached list itself.
     */
    public List<ChatterId> retrieveTwoChatterIds() {
        parse();
        Preconditions.checkState(conversationType == ConversationType.SINGLE);
        return twoChatterIds;
    }

    /**
     * Overrides the type parse would derive. parse keeps any non-null type, so the chatter and
     * business steps then follow this value rather than the id's shape.
     */
    public void setConversationType(ConversationType t) {
        this.conversationType = t;
    }

}
