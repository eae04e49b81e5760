package com.selvoza.golf.common.bean.domain.user;

import com.selvoza.golf.common.apiservice.Since;

/**
 * Pending states depend on viewpoint: one user's INVITER_PENDING is the other user's
 * INVITEE_PENDING.
 */
@Since(11)
public enum FriendInvitationStatus {
	
	/** default unknown value */
	UNKNOWN,
	
	/** server treat this as not being a friend */
	NOT_FRIEND,
	
	/**
	 * Current user's friend invitation request has been sent to and pending the
	 * invitee's approval
	 */
	INVITER_PENDING,

	/**
	 * Another user's friend invitation request has been received but not
	 * approved yet
	 */
	INVITEE_PENDING,

	/** Server treat this as approved friend */
	FRIEND
	
}
