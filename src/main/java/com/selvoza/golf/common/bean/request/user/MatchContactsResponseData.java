/*
 * Response listing contact-match results. Each MatchEntry ties a contact id to a user id and
 * carries a status in one of two forms: the older MatchState, deprecated from version 11, or
 * FriendInvitationStatus, added in version 11. Which form is filled depends on the constructor
 * used. Both stay mutable through setters, while id and userId are final.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Since;

import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;

public class MatchContactsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * UNKNOWN is a real value, distinct from the null matchState left by the newer constructors.
     */
    public static enum MatchState {
        UNKNOWN,
        FOLLOWING,
        INVITATION_SENT;
    }

    public static class MatchEntry implements Serializable {

        private static final long serialVersionUID = 1L;

        // contact id
        private final long id;
        // user id of the friend that matchState belongs to
        private final UserId userId;
        // The friendship status with the friend that user id is this.userId
        @Since(11) private FriendInvitationStatus friendInvitationStatus;
        /**
         * Paired with the Since(11) tag on friendInvitationStatus: from version 11 that
         * field takes over from this one.
         */
        @DeprecatedSince(11) @Deprecated private MatchState matchState;

        /**
         * Legacy form: fills matchState only and leaves friendInvitationStatus null.
         */
        @Deprecated
        public MatchEntry(long id, MatchState matchState, UserId userId) {
            this.id = id;
            this.matchState = matchState;
            this.userId = userId;
        }

        /**
         * Fills neither status field; either can be set afterwards with its setter.
         */
        public MatchEntry(long id, UserId userId) {
            this.id = id;
            this.userId = userId;
        }

        /**
         * Version 11 form: fills friendInvitationStatus and leaves matchState null.
         */
        public MatchEntry(long id, UserId userId, FriendInvitationStatus friendInvitationStatus) {
            this.id = id;
            this.userId = userId;
            this.friendInvitationStatus = friendInvitationStatus;
        }

        public FriendInvitationStatus getFriendInvitationStatus() {
            return friendInvitationStatus;
        }
        public long getId() {
            return id;
        }
        public MatchState getMatchState() {
            return matchState;
        }
        public UserId getUserId() {
            return userId;
        }
        public void setFriendInvitationStatus(FriendInvitationStatus friendInvitationStatus) {
            this.friendInvitationStatus = friendInvitationStatus;
        }
        public void setMatchState(MatchState matchState) {
            this.matchState = matchState;
        }

    }

    private List<MatchEntry> matchEntries;

    public MatchContactsResponseData(List<MatchEntry> matchEntries) {
        this.matchEntries = matchEntries;
    }

    public List<MatchEntry> getMatchEntries() {
        return matchEntries;
    }

}
