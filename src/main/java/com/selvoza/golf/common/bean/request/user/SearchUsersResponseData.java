/*
 * Returns the result of a user search: a list of NameCard entries, a hasMore flag and, optionally,
 * a list of UserMatchEntry pairs that link each UserId to its FriendInvitationStatus. The
 * two-argument constructor leaves matchEntries null. UserMatchEntry.of builds the entry list from
 * a map.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import app.util2.CollectionUtils;

public class SearchUsersResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Immutable pair of a user id and an invitation status. The constructor does not check for
     * null, so either part may be null.
     */
    public static class UserMatchEntry implements Serializable {
        private static final long serialVersionUID = 1;
        private final FriendInvitationStatus friendInvitationStatus;
        private final UserId userId;

        public UserMatchEntry(UserId userId, FriendInvitationStatus friendInvitationStatus) {
            this.userId = userId;
            this.friendInvitationStatus = friendInvitationStatus;
        }

        /**
         * Always returns a new mutable list. The list is empty for a null or empty map; otherwise
         * it holds one entry per map entry, in the map's iteration order.
         */
        public static List<UserMatchEntry> of(Map<UserId, FriendInvitationStatus> map) {
            List<UserMatchEntry> entries = Lists.newArrayList();
            if (!CollectionUtils.isMapNullOrEmpty(map)) {
                for (Map.Entry<UserId, FriendInvitationStatus> entry : map.entrySet()) {
                    entries.add(new UserMatchEntry(entry.getKey(), entry.getValue()));
                }
            }
            return entries;
        }

        public FriendInvitationStatus getFriendInvitationStatus() {
            return friendInvitationStatus;
        }

        public UserId getUserId() {
            return userId;
        }
    }

    /**
     * Null when the response is built with the two-argument constructor, so readers must handle
     * its absence.
     */
    @Since(11)
    private List<UserMatchEntry> matchEntries;
    private List<NameCard> users;
    private boolean hasMore;

    public SearchUsersResponseData(List<NameCard> users, boolean hasMore) {
        this(users, hasMore, null);
    }

    public SearchUsersResponseData(List<NameCard> users, boolean hasMore, List<UserMatchEntry> matchEntries) {
        this.users = users;
        this.hasMore = hasMore;
        this.matchEntries = matchEntries;
    }

    public List<UserMatchEntry> getMatchEntries() {
        return matchEntries;
    }

    public List<NameCard> getUsers() {
        return users;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
