/*
 * Read-only pair of a NameCard and whether that user is watched. Unlike the request beans here, it
 * is not Serializable and has no validate method.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.domain.user.NameCard;

/**
 * A entry contains a <nameCard, isWatched> pair
 *
 */
public class WatchingUserEntry {

	private NameCard nameCard;
	
	private boolean isWatched;
	
	public WatchingUserEntry(NameCard nameCard, boolean isWatched) {
		this.nameCard = nameCard;
		this.isWatched = isWatched;
	}

	public NameCard getNameCard() {
		return nameCard;
	}

	public boolean isWatched() {
		return isWatched;
	}
	
}
