package com.raldalin.i8birdies.util;

import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.manager.FollowingGroupManager;
import com.raldalin.i8birdies.manager.UserManager;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Group checks and the group member change event.
 */
public final class GroupUtil {

    /** What happened to a member of a group. */
    public enum ActionType {
        ADD_MEMBER_TO_GROUP, KICK_MEMBER_FROM_GROUP
    }

    /** A member added to or removed from a group, posted with EVENT_GROUP_MEMBER_CHANGED. */
    public static class GroupMemberEvent implements Serializable {
        private static final long serialVersionUID = 1L;

        public final GroupId groupId;
        public final NameCard member;
        public final ActionType actionType;

        public GroupMemberEvent(GroupId groupId, NameCard member, ActionType actionType) {
            this.groupId = groupId;
            this.member = member;
            this.actionType = actionType;
        }
    }

    /** Groups by name, case ignored; unnamed ones first. */
    public static final Comparator<Group> nameComparator = new Comparator<Group>() {
        @Override
        public int compare(Group g1, Group g2) {
            String n1 = g1.getName() == null ? "" : g1.getName();
            String n2 = g2.getName() == null ? "" : g2.getName();
            return n1.compareToIgnoreCase(n2);
        }
    };

    private GroupUtil() {
    }

    public static boolean isCurrentUserMember(Group group) {
        UserId userId = UserManager.instance.getUserId();
        return group != null && userId != null && group.getMemberIds() != null
            && group.getMemberIds().contains(userId);
    }

    /** A group the user can post to: one they are a member of. */
    public static boolean isValid(Group group) {
        return isCurrentUserMember(group);
    }

    public static boolean isValidGroup(Group group) {
        return isValid(group);
    }

    public static boolean isFollowing(Group group) {
        return group != null && FollowingGroupManager.INSTANCE.isFollowing(group.getId());
    }
}
