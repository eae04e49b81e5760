/*
 * A stored group of users, created through one of two factories: an official group tied to a
 * practice plan, or a user group that records its creator. Both factories put the creator in the
 * member list as its only member and set memberCount to 1; memberCount is indexed together with
 * planId. Deletion is soft: markAsDeleted stamps a timestamp and isDeleted reads it back.
 */
package com.selvoza.golf.common.bean.domain.golfschool.golfarena;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static app.util2.CollectionUtils.isEmpty;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.chat.ConversationId;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;

@Entity(database = "golfSchool", replicaSet = "learn")
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GolfArenaGroup implements Serializable, WithId<GolfArenaGroupId> {
    
    private static final long serialVersionUID = 1L;
    
    @NotNull
    @Primary
    private GolfArenaGroupId id;
    
    // set if the group is an official group
    @Index2(group = "planId and memberCount", order = 0)
    private PracticePlanId planId;
    
    // set if the group is a user group
    @Index
    private UserId creatorId;
    
    /**
     * Membership caps for each kind of group; this class never compares memberCount against them,
     * so code that adds members has to pick the cap matching isOfficialGroup() and check it.
     */
    public static final int MEMBER_LIMIT_FOR_PRIVATE_GROUP = 200;
    public static final int MEMBER_LIMIT_FOR_OFFICIAL_GROUP = 20;
    
    @NotNull
    private String name;
    
    /**
     * Indexed so that groups can be found by member; both factories make it a non-null,
     * one-element list.
     */
    @Index
    @NotNull
    private List<UserId> memberIds;
    
    /**
     * Second key of the compound index that starts with planId; both factories set it to 1
     * alongside the one-element member list.
     */
    @Index2(group = "planId and memberCount", order = 1)
    private int memberCount;
    
    private ConversationId conversationId;
    
    /**
     * Zero while the group is live; markAsDeleted stores Clock.now() here.
     */
    private long deleteTimestamp;

    /**
     * Private, so code builds groups only through the two factories below, which guarantee that
     * id, name and memberIds are set.
     */
    private GolfArenaGroup() {
    }
    
    /**
     * Checks all four arguments, then builds a group whose only member is creatorId. creatorId
     * goes into memberIds but not into the creatorId field, so for this group getCreatorId returns
     * null and isOfficialGroup returns true.
     */
    public static GolfArenaGroup newOfficialGroup(GolfArenaGroupId id, PracticePlanId planId, String name, UserId creatorId) {
        checkNotNull(id);
        checkNotNull(planId);
        checkArgument(!Strings.isNullOrEmpty(name));
        checkNotNull(creatorId);
        
        GolfArenaGroup group = new GolfArenaGroup();
        group.id = id;
        group.planId = planId;
        group.name = name;
        group.memberIds = Lists.newArrayList(creatorId);
        group.memberCount = 1;
        return group;
    }
    
    /**
     * Leaves planId null, which makes isOfficialGroup false; the creator is both the recorded
     * creator and the sole member.
     */
    public static GolfArenaGroup newUserGroup(GolfArenaGroupId id, UserId creatorId, String name) {
        checkNotNull(id);
        checkNotNull(creatorId);
        checkArgument(!Strings.isNullOrEmpty(name));
        
        GolfArenaGroup group = new GolfArenaGroup();
        group.id = id;
        group.creatorId = creatorId;
        group.name = name;
        group.memberIds = Lists.newArrayList(creatorId);
        group.memberCount = 1;        
        return group;
    }
    
    /**
     * Returns false without reading the list when memberIds is null or empty, so callers need no
     * null check.
     */
    public boolean containsMember(UserId userId) {
        if (!isEmpty(memberIds)) {
            return memberIds.contains(userId);
        }
        return false;
    }
    
    public ConversationId getConversationId() {
        return conversationId;
    }
    
    public UserId getCreatorId() {
        return creatorId;
    }
    
    @Override
    public GolfArenaGroupId getId() {
        return id;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public List<UserId> getMemberIds() {
        return memberIds;
    }

    public String getName() {
        return name;
    }

    public PracticePlanId getPlanId() {
        return planId;
    }

    /**
     * True when deleteTimestamp is positive, which is what markAsDeleted sets from Clock.now().
     */
    public boolean isDeleted() {
        return deleteTimestamp > 0;
    }
    
    public boolean isOfficialGroup() {
        return planId != null;
    }

    /**
     * Soft delete: the record stays in place, and a second call overwrites the timestamp.
     */
    public void markAsDeleted() {
        this.deleteTimestamp = Clock.now();
    }
    
    public void setConversationId(ConversationId conversationId) {
        this.conversationId = conversationId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
