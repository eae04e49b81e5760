package com.raldalin.i8birdies.manager;

import android.os.Bundle;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.MyIntentExtra;
import com.raldalin.i8birdies.util.GroupUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import com.selvoza.framework.event.EventBus;
import app.util2.CollectionUtils;

/**
 * Singleton holding the followed group ids in follow order and the subset marked unread, both
 * stored under the "groupManager" preference group. The Group objects themselves live in
 * EntityCache.
 */
public class FollowingGroupManager extends BaseManager {
    public static final FollowingGroupManager INSTANCE;
    private static final SharedPreferencesManager.PrefKey FOLLOWING_IDS_KEY;
    private static final SharedPreferencesManager.PrefKey UNREAD_IDS_KEY;
    private static final SharedPreferencesManager.PrefKey NEW_NOTIFICATION_KEY;

    private List<GroupId> followingIds;
    private Set<GroupId> unreadIds;

    static {
        FOLLOWING_IDS_KEY = SharedPreferencesManager.PrefKey.listOf("groupManager", "followingIds", GroupId.class);
        UNREAD_IDS_KEY = SharedPreferencesManager.PrefKey.ofSet("groupManager", "unreadIds", GroupId.class);
        NEW_NOTIFICATION_KEY = SharedPreferencesManager.PrefKey.of("groupManager", "newNotification", PushMessage.class);
        // Must stay after the key assignments: static initializers run in textual order, and the
        // constructor reads FOLLOWING_IDS_KEY and UNREAD_IDS_KEY.
        INSTANCE = new FollowingGroupManager();
    }

    public static final FollowingGroupManager instance = INSTANCE;

    private FollowingGroupManager() {
        SharedPreferencesManager mng = SharedPreferencesManager.INSTANCE;
        // Null when nothing has been stored yet, in which case the list starts empty.
        followingIds = (List<GroupId>) mng.get(FOLLOWING_IDS_KEY);
        if (followingIds == null) {
            followingIds = Lists.newArrayList();
        }

        unreadIds = (Set<GroupId>) mng.get(UNREAD_IDS_KEY);
        if (unreadIds == null) {
            unreadIds = Sets.newHashSet();
        }
    }


    /**
     * playerId must be a LocalPlayerId or a UserId; any other PlayerId subtype makes the cast
     * throw ClassCastException. A null passes through as null.
     */
    private static BaseId toBaseId(PlayerId userId) {
        return userId instanceof LocalPlayerId ? (LocalPlayerId) userId : (UserId) userId;
    }

    /**
     * Appends only ids not already followed, so duplicates inside groups are skipped too. Saving,
     * the event and caching happen only when at least one id was added.
     */
    private synchronized void addGroups(Collection<Group> groups, boolean fromNotification) {
        boolean needsSave = false;
        // This local set shadows the field. It collects only ids added in this call, so groups
        // that were already followed are not marked unread again.
        Set<GroupId> unreadIds = Sets.newHashSet();
        for (Group group : groups) {
            GroupId groupId = group.getId();
            if (!followingIds.contains(groupId)) {
                followingIds.add(groupId);
                if (fromNotification) {
                    unreadIds.add(groupId);
                }
                needsSave = true;
            }
        }
        if (needsSave) {
            SharedPreferencesManager mng = SharedPreferencesManager.INSTANCE;
            mng.put(FOLLOWING_IDS_KEY, followingIds);

            EventBus.INSTANCE.post("EVENT_FOLLOWING_GROUPS_CHANGED");
            // Caches every group passed in, including ones already followed, but only when at
            // least one was new.
            EntityCache.INSTANCE.saveEntities(groups);

            if (fromNotification) {
                if (!unreadIds.isEmpty()) {
                    this.unreadIds.addAll(unreadIds);
                    mng.put(UNREAD_IDS_KEY, this.unreadIds);
                }
            }
        }
    }

    public synchronized void follow(Group group) {
        followAll(Lists.newArrayList(
                group));
    }

    /**
     * Null or empty is a no-op. Groups followed here are marked unread. This event fires even when
     * nothing changed; when something was added, addGroups has already fired it once.
     */
    public synchronized void followAll(Collection<Group> groups) {
        if (CollectionUtils.isEmpty(groups)) {
            return;
        }
        addGroups(groups, true);
        EventBus.INSTANCE.post("EVENT_FOLLOWING_GROUPS_CHANGED");
    }

    public synchronized void savePlayers(Collection<? extends Player> players) {
        if (CollectionUtils.isEmpty(players)) {
            return;
        }
        EntityCache.INSTANCE.saveEntities(players);
    }

    /**
     * Wipes the whole "groupManager" group, including the stored new notification. EntityCache is
     * left untouched.
     */
    public synchronized void clear() {
        followingIds.clear();
        unreadIds.clear();

        SharedPreferencesManager.INSTANCE.clearPreferences("groupManager");
    }

    public void clearNewNotification() {
        SharedPreferencesManager.INSTANCE.remove(NEW_NOTIFICATION_KEY);
    }

    /**
     * The preference write happens only when the id was followed. The cached group is dropped
     * either way, and unread ids are not touched.
     */
    public synchronized void unfollow(GroupId groupId) {
        if (followingIds.remove(groupId)) {
            SharedPreferencesManager.INSTANCE.put(FOLLOWING_IDS_KEY, followingIds);
        }
        EntityCache.INSTANCE.remove(EntityCache.EntityKind.GROUP, groupId);
    }

    public synchronized List<Group> getFollowingGroups() {
        List<Group> groups = EntityCache.INSTANCE.getEntities(EntityCache.EntityKind.GROUP, followingIds);
        // Sorted by name, so the result does not keep the follow order of followingIds.
        Collections.sort(groups, GroupUtil.nameComparator);
        return groups;
    }


    /** The followed groups; getFollowingGroups already orders them by name. */
    public List<Group> getFollowingsSortByLexicographical() {
        return getFollowingGroups();
    }

    public synchronized Group getGroup(GroupId groupId) {
        return (Group) EntityCache.INSTANCE.getEntity(EntityCache.EntityKind.GROUP, groupId);
    }

    public Player getPlayer(PlayerId playerId) {
        return (Player) EntityCache.INSTANCE.getCachedEntity(toBaseId(playerId));
    }

    public synchronized boolean isFollowing(GroupId groupId) {
        return followingIds.contains(groupId);
    }

    public synchronized void removeFollowedGroup(GroupId groupId) {
        removeFollowedGroups(Lists.newArrayList(groupId));
    }

    /**
     * removeAll drops every occurrence of each id. The removal event fires only if the followed
     * list changed, but cache and unread entries are removed for all given ids.
     */
    public synchronized void removeFollowedGroups(Collection<GroupId> groupIds) {
        if (CollectionUtils.isEmpty(groupIds)) {
            return;
        }
        boolean followingChanged = followingIds.removeAll(groupIds);
        if (followingChanged) {
            SharedPreferencesManager.INSTANCE.edit("groupManager").put(FOLLOWING_IDS_KEY, followingIds).apply();
            Bundle bundle = new Bundle();
            // Carries every requested id, including ones that were not followed.
            bundle.putSerializable("EVENT_BUNDLE_GROUP_IDS", new MyIntentExtra.SetWrapper<>(groupIds));
            EventBus.INSTANCE.post("EVENT_FOLLOWING_GROUPS_REMOVED", bundle);
        }
        EntityCache.INSTANCE.removeEntities(EntityCache.EntityKind.GROUP, groupIds);

        if (unreadIds.removeAll(groupIds)) {
            SharedPreferencesManager.INSTANCE.put(UNREAD_IDS_KEY, unreadIds);
        }
    }

    public void setNewNotification(PushMessage notification) {
        SharedPreferencesManager.INSTANCE.put(NEW_NOTIFICATION_KEY, notification);
        EventBus.INSTANCE.post("EVENT_NEW_GROUP_INVITATION_UPDATE");
    }

    /**
     * Replaces the followed list. The new groups are not marked unread, and existing unread ids
     * are kept.
     */
    public synchronized void setFollowingGroups(List<Group> groups) {
        followingIds.clear();

        if (!CollectionUtils.isEmpty(groups)) {
            addGroups(groups, false);
        }
        else {
            // addGroups saves only when it adds something, so the emptied list has to be written
            // here.
            SharedPreferencesManager.INSTANCE.put(FOLLOWING_IDS_KEY, followingIds);
        }
    }

    public synchronized void removeGroup(Group group) {
        removeGroups(Lists.newArrayList(group));
    }

    public synchronized void removeGroups(Collection<Group> groups) {
        // A null collection throws NullPointerException here.
        Preconditions.checkNotNull(groups);
        ArrayList<GroupId> ids = Lists.newArrayList();
        for (Group group : groups) {
            if (followingIds.contains(group.getId())) {
                CollectionUtils.add(ids, group.getId());
            }
        }

        // Every passed group is cached and the change event fires, whether or not it is followed.
        // followingIds stays unchanged.
        EntityCache.INSTANCE.saveEntities(groups);
        EventBus.INSTANCE.post("EVENT_FOLLOWING_GROUPS_CHANGED");
    }
}
