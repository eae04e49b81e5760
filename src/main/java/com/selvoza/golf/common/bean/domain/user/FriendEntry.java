/*
 * Pairs a Player with social data for a friend list: a mutual-friend count, an invitation status,
 * and subscription and invitation-sent flags. The constructor allows only two kinds of player, and
 * the player and count cannot change after it runs. The status and both flags can be changed
 * through setters.
 */
package com.selvoza.golf.common.bean.domain.user;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

/**
 * A wrapper around Player providing friend information
 *
 */
@Since(clientVersion = ClientVersion.VERSION_5_6)
public class FriendEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private Player player;
	
	private int mutualFriends;
	
	private FriendInvitationStatus friendInvitationStatus;

	/**
	 * Not set by the constructor, so it is false until setSubscribed is called.
	 */
	@Since(clientVersion = ClientVersion.VERSION_6_0)
	private boolean isSubscribed;

	@Since(clientVersion = ClientVersion.VERSION_9_2)
	private boolean registerInvitationSent;

	/**
	 * A NameCard needs a count of at least 0, and a LocalPlayer must have exactly 0. Any other
	 * Player type hits checkArgument(false) and is rejected. The status may be null; it is stored
	 * without a check.
	 */
	public FriendEntry(Player player, int mutualFriends,
			FriendInvitationStatus friendInvitationStatus) {
		checkNotNull(player);
		if (player instanceof NameCard) {
			checkArgument(mutualFriends >= 0);
		} else if (player instanceof LocalPlayer) {
			checkArgument(mutualFriends == 0);
		} else {
			checkArgument(false);
		}

		this.player = player;
		this.mutualFriends = mutualFriends;
		this.friendInvitationStatus = friendInvitationStatus;
	}

	public FriendInvitationStatus getFriendInvitationStatus() {
		return friendInvitationStatus;
	}

	public int getMutualFriends() {
		return mutualFriends;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isRegisterInvitationSent() {
		return registerInvitationSent;
	}

	public boolean isSubscribed() {
		return isSubscribed;
	}

	public void setFriendInvitationStatus(
			FriendInvitationStatus friendInvitationStatus) {
		this.friendInvitationStatus = friendInvitationStatus;
	}

	public void setRegisterInvitationSent(boolean registerInvitationSent) {
		this.registerInvitationSent = registerInvitationSent;
	}

	public void setSubscribed(boolean isSubscribed) {
		this.isSubscribed = isSubscribed;
	}
}
