/*
 * Models one chat conversation stored in the chat database: its id, type, participant list, name,
 * timestamps, a pointer to the latest chat, and optional product, coach or golf arena group
 * details held in three nested Serializable classes. Constructors validate the id, the type and a
 * non-empty chatter list. createSingleConversation builds a two-party conversation from the ids
 * carried by a single conversation id. addChatters, manuallyRename and the Chatter overload of
 * removeAChatter move updateTimestamp to Clock.now(), while plain setters leave it alone.
 * processForLatestChat keeps latestChat, latestChatId and latestChatSentTime in step.
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.IndexEmbeddedListFieldIndexes;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.golfschool.StudentGroup;
import com.selvoza.golf.common.bean.domain.golfschool.StudentGroupId;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroup;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroupId;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import app.util2.Clock;
import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_7_4)
@Entity(database = "chat")
public class Conversation implements WithId<ConversationId>, Serializable {
    
    /**
     * Ties a conversation to an enterprise account and product. accountId and productType share
     * the index group "accountId and productType", with productType second (order 1), and
     * productId has an index of its own.
     */
    @Server
    @Since(clientVersion = ClientVersion.VERSION_8_0)
    public static class ConversationProductInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        @Index(group = "accountId and productType")
        @NotNull
        private EnterpriseAccountId accountId;
        
        @Index(group = "accountId and productType", order = 1)
        @NotNull
        private ConversationProductType productType;
        
        @Index
        @NotNull
        private ConversationProductId productId;
        
        /**
         * Rejects a null for any of the three arguments with NullPointerException. The setters
         * below do not repeat these checks.
         */
        public ConversationProductInfo(EnterpriseAccountId accountId,
                ConversationProductType productType, 
                ConversationProductId productId) {
            super();
            Preconditions.checkNotNull(accountId);
            Preconditions.checkNotNull(productType);
            Preconditions.checkNotNull(productId);
            this.accountId = accountId;
            this.productType = productType;
            this.productId = productId;
        }

        public EnterpriseAccountId getAccountId() {
            return accountId;
        }

        public ConversationProductId getProductId() {
            return productId;
        }

        public ConversationProductType getProductType() {
            return productType;
        }

        public void setAccountId(EnterpriseAccountId accountId) {
            this.accountId = accountId;
        }
        public void setProductId(ConversationProductId productId) {
            this.productId = productId;
        }

        public void setProductType(ConversationProductType productType) {
            this.productType = productType;
        }
    }

    /**
     * Copies the student group's id and coach id at construction, so later changes to the
     * StudentGroup are not reflected here. The class has no setters.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_33)
    public static class ConversationCoachInfo implements Serializable {
        @NotNull
        private StudentGroupId studentGroupId;

        @NotNull
        private UserId coachId;

        public ConversationCoachInfo(StudentGroup studentGroup) {
            Preconditions.checkNotNull(studentGroup);
            this.studentGroupId = studentGroup.getId();
            this.coachId = studentGroup.getCoachId();
        }

        public UserId getCoachId() {
            return coachId;
        }

        public StudentGroupId getStudentGroupId() {
            return studentGroupId;
        }
    }

    @Server
    @Since(clientVersion = ClientVersion.VERSION_15_0)
    public static class ConversationGolfArenaGroupInfo implements Serializable {

        @NotNull
        private GolfArenaGroupId golfArenaGroupId;
        
        private PracticePlanId planId;

        private UserId groupCreatorId;
        
        public ConversationGolfArenaGroupInfo(GolfArenaGroup golfArenaGroup) {
            Preconditions.checkNotNull(golfArenaGroup);
            this.golfArenaGroupId = golfArenaGroup.getId();
            this.planId = golfArenaGroup.getPlanId();
            this.groupCreatorId=golfArenaGroup.getCreatorId();
        }
        
        public GolfArenaGroupId getGolfArenaGroupId() {
            return golfArenaGroupId;
        }

        public UserId getGroupCreatorId() {
            return groupCreatorId;
        }
        public PracticePlanId getPlanId() {
            return planId;
        }
    }
    
    /**
     * These are name length bounds for callers to check against. Neither manuallyRename nor
     * setName checks them.
     */
    public static final int MAX_NAME_LENGTH = 30;

    public static final int MIN_NAME_LENGTH = 1;

    private static final long serialVersionUID = 1L;

    /**
     * Requires a single-type id that yields exactly two chatter ids, and wraps each in a new
     * Chatter in the order returned. The create time comes from Clock.now() through the
     * three-argument constructor.
     */
    public static Conversation createSingleConversation(ConversationId conversationId) {
        Preconditions.checkNotNull(conversationId);
        Preconditions.checkArgument(conversationId.isSingle());
        List<ChatterId> chatterIds = conversationId.retrieveTwoChatterIds();
        // Throws IllegalStateException when the id yields null, an empty list or any count other
        // than two. For example, a list of three ids fails size() == 2.
        Preconditions.checkState(!CollectionUtils.isEmpty(chatterIds) && chatterIds.size() == 2);
        
        // Lists.newArrayList gives a mutable list, which addChatters and removeAChatter later
        // modify in place.
        List<Chatter> chatters = Lists.newArrayList(
                new Chatter(chatterIds.get(0)), 
                new Chatter(chatterIds.get(1)));
        return new Conversation(conversationId, chatters, ConversationType.SINGLE);
    }

    @Server
    @Since(clientVersion = ClientVersion.VERSION_8_0)
    private ConversationProductInfo productInfo;

    /**
     * 0 means not deleted and any positive value marks deletion, as read by isDeleted and
     * isNotDeleted. A negative value would make both of those return false.
     */
    @Server
    private long deleteTimestamp;

    /**
     * Set to true by manuallyRename. Only setHasManuallyRenamed can clear it.
     */
    @Server
    private boolean hasManuallyRenamed;
    
    @IndexEmbeddedListFieldIndexes
    @NotNull
    private List<Chatter> chatters;

    private long createTimestamp;

    @NotNull
    private ConversationType type;

    private String name;

    private long updateTimestamp;

    @Primary
    private ConversationId id;
    
    @Server
    private ChatId latestChatId;
    
    @Server
    private long latestChatSentTime;

    @NoPersistence
    private Chat latestChat;
    
    @Since(clientVersion = ClientVersion.VERSION_14_33)
    private ConversationCoachInfo coachInfo;

    @Since(clientVersion = ClientVersion.VERSION_15_0)
    private ConversationGolfArenaGroupInfo golfArenaGroupInfo;
    public Conversation(ConversationId id, List<Chatter> chatters,
            ConversationType conversationType) {
        // Stamps createTimestamp with Clock.now(). updateTimestamp stays 0 until a refreshing
        // mutator or setUpdateTimestamp changes it.
        this(id, chatters, conversationType, Clock.now());
    }

    public Conversation(ConversationId id, List<Chatter> chatters,
            ConversationType conversationType, long createTimestamp) {
        super();
        Preconditions.checkNotNull(id);
        // The type must be non-null and not UNKNOWN, and the chatter list non-empty. An id for a
        // business message to all also needs at least two chatters.
        Preconditions.checkArgument(conversationType != null && conversationType != ConversationType.UNKNOWN);
        Preconditions.checkArgument(!CollectionUtils.isEmpty(chatters));
        if (id.isBusinessMessageToAll()) {
            Preconditions.checkArgument(chatters.size() > 1);
        }

        this.id = id;
        // The caller's list is kept by reference, so addChatters and removeAChatter change that
        // same list. An immutable list would make them throw UnsupportedOperationException.
        this.chatters = chatters;
        this.type = conversationType;
        this.createTimestamp = createTimestamp;
    }

    public Conversation(ConversationId id, List<Chatter> chatters,
            ConversationType conversationType,
            ConversationProductInfo productInfo) {
        this(id, chatters, conversationType, Clock.now());
        // Product info is assigned after the base checks and is not itself checked, so it may be
        // null.
        this.productInfo = productInfo;
    }

    /**
     * Takes both the create and update time from the latest chat's send timestamp. For example, a
     * chat sent at 1000 gives createTimestamp = updateTimestamp = latestChatSentTime = 1000. This
     * constructor skips the at-least-two-chatters check for business messages to all.
     */
    public Conversation(ConversationId id, List<Chatter> chatters,
            ConversationType conversationType, Chat latestChat) {
        super();
        Preconditions.checkNotNull(id);
        Preconditions.checkArgument(!CollectionUtils.isEmpty(chatters)
            && chatters.size() >= 1);
        Preconditions.checkArgument(conversationType != null
                && conversationType != ConversationType.UNKNOWN);
        Preconditions.checkNotNull(latestChat);
        this.id = id;
        this.chatters = chatters;
        this.type = conversationType;
        this.createTimestamp = latestChat.getSendTimestamp();
        this.updateTimestamp = latestChat.getSendTimestamp();
        processForLatestChat(latestChat);
    }

    /**
     * Appends in place and refreshes updateTimestamp even when newChatters is empty. Duplicates
     * are not filtered out.
     */
    public void addChatters(List<Chatter> newChatters) {
        Preconditions.checkNotNull(newChatters);
        chatters.addAll(newChatters);
        refreshUpdateTimestamp();
    }

    public List<Chatter> getChatters() {
        return chatters;
    }

    public ConversationCoachInfo getCoachInfo() {
        return coachInfo;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public ConversationGolfArenaGroupInfo getGolfArenaGroupInfo() {
        return golfArenaGroupInfo;
    }

    public Chat getLatestChat() {
        return latestChat;
    }

    public ChatId getLatestChatId() {
        return latestChatId;
    }

    public long getLatestChatSentTime() {
        return latestChatSentTime;
    }

    public String getName() {
        return name;
    }

    @Override
    public ConversationId getId() {
        return id;
    }

    public ConversationProductInfo getProductInfo() {
        return productInfo;
    }

    public ConversationType getType() {
        return type;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public boolean hasLatestChatId() {
        return latestChatId != null;
    }
    
    /**
     * Returns false when there is no coach info, and otherwise compares the given id with the
     * stored coach id. A null userId throws NullPointerException.
     */
    public boolean isCoachConversation(UserId userId) {
        Preconditions.checkNotNull(userId);
        return coachInfo != null && userId.equals(coachInfo.getCoachId());
    }

    public boolean isDeleted() {
        return deleteTimestamp > 0;
    }

    public boolean isGroup() {
        return type == ConversationType.GROUP;
    }

    public boolean isHasManuallyRenamed() {
        return hasManuallyRenamed;
    }

    public boolean isNotDeleted() {
        return deleteTimestamp == 0;
    }

    public boolean isSingle() {
        return type == ConversationType.SINGLE;
    }

    public void manuallyRename(String name) {
        // Sets the flag before the name and then refreshes updateTimestamp.
        this.hasManuallyRenamed = true;
        this.name = name;
        refreshUpdateTimestamp();
    }

    /**
     * set latestChatId latestChatSentTime and latestChat
     */
    public void processForLatestChat(Chat latestChat) {
        this.latestChat = latestChat;
        // A null chat clears all three fields: latestChatId becomes null and latestChatSentTime 0,
        // so hasLatestChatId then returns false.
        if (latestChat == null) {
            latestChatId = null;
            latestChatSentTime = 0;
            return;
        } 
        
        // updateTimestamp is left unchanged here. Only the constructor that takes a Chat sets it
        // from the chat's send time.
        latestChatId = latestChat.getId();
        latestChatSentTime = latestChat.getSendTimestamp();
    }

    private void refreshUpdateTimestamp() {
        updateTimestamp = Clock.now();
    }

    public void removeAChatter(Chatter chatter) {
        Preconditions.checkNotNull(chatter);
        // Removal relies on Chatter.equals. updateTimestamp is refreshed only when an element was
        // actually removed.
        boolean removed = chatters.remove(chatter);
        if (removed) {
            refreshUpdateTimestamp();
        }
    }

    /**
     * Removes only the first chatter whose id matches and reports whether one was found. Unlike
     * the Chatter overload, it does not refresh updateTimestamp.
     */
    public boolean removeAChatter(ChatterId chatterId) {
        Preconditions.checkNotNull(chatterId);
        Iterator<Chatter> iterator = chatters.iterator();
        while (iterator.hasNext()) {
            Chatter chatter = iterator.next();
            if (chatterId.equals(chatter.getChatterId())) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }
  
    public void setChatters(List<Chatter> chatters) {
        this.chatters = chatters;
    }

    public void setCoachInfo(ConversationCoachInfo coachInfo) {
        this.coachInfo = coachInfo;
    }

    public void setDeleteTimestamp(long deleteTimestamp) {
        this.deleteTimestamp = deleteTimestamp;
    }

    public void setGolfArenaGroupInfo(ConversationGolfArenaGroupInfo golfArenaGroupInfo) {
        this.golfArenaGroupInfo = golfArenaGroupInfo;
    }

    public void setHasManuallyRenamed(boolean hasManuallyRenamed) {
        this.hasManuallyRenamed = hasManuallyRenamed;
    }

    /**
     * Sets only the chat object. latestChatId and latestChatSentTime keep their old values,
     * whereas processForLatestChat updates all three.
     */
    public void setLatestChat(Chat latestChat) {
        this.latestChat = latestChat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductInfo(ConversationProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }
    
}
