/*
 * Pairs an author's name card with a following status. The private constructor means instances
 * come only from the two factories, and the fields are set only there.
 */
package com.raldalin.i8birdies.explore.author;

import com.selvoza.golf.common.bean.domain.user.NameCard;

public class AuthorHeaderData {
    public enum FollowingStatus {
        FOLLOWING, NOT_FOLLOWING, UNKNOWN
    }

    private AuthorHeaderData(NameCard nameCard, FollowingStatus followingStatus) {
        this.nameCard = nameCard;
        this.followingStatus = followingStatus;
    }

    /**
     * true maps to FOLLOWING and false to NOT_FOLLOWING.
     */
    public static AuthorHeaderData fromFollowingFlag(NameCard nameCard, boolean isFollowing) {
        return new AuthorHeaderData(nameCard, isFollowing ? FollowingStatus.FOLLOWING
                : FollowingStatus.NOT_FOLLOWING);
    }

    /**
     * Used when the following relation has not been determined; the status is UNKNOWN.
     */
    public static AuthorHeaderData fromUnknownStatus(NameCard nameCard) {
        return new AuthorHeaderData(nameCard, FollowingStatus.UNKNOWN);
    }

    public NameCard getNameCard() {
        return nameCard;
    }

    private NameCard nameCard;
    private FollowingStatus followingStatus;
}
