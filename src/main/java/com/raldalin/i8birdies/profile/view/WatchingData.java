/*
 * Pairs a user's name card with a watch status and is Serializable. A bare name card starts as
 * WATCHING. An event type of ADDED_WATCHING also gives WATCHING, and any other type gives
 * NOT_WATCHING.
 */
package com.raldalin.i8birdies.profile.view;

import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.raldalin.i8birdies.profile.WatchingUtil;

import java.io.Serializable;

public class WatchingData implements Serializable {
	private static final long serialVersionUID = 1L;

	public static enum WatchingStatus {
		WATCHING, 
		NOT_WATCHING,
		WATCHING_PENDING,
		UN_WATCHING_PENDING,
	}
	
	private NameCard nameCard;
	private WatchingStatus watchingStatus;
	
	public WatchingData(NameCard nameCard) {
		this.nameCard = nameCard;
		watchingStatus = WatchingStatus.WATCHING;
	}
	
	public WatchingData(NameCard nameCard, WatchingUtil.EventType watchingEventType) {
		this.nameCard = nameCard;
		watchingStatus = 
				watchingEventType == WatchingUtil.EventType.ADDED_WATCHING ? 
						WatchingStatus.WATCHING : WatchingStatus.NOT_WATCHING;
	}
	
	/**
	 * Equality ignores status, so a WATCHING entry and a pending entry for the same card are
	 * equal. hashCode follows the same rule, which keeps hashed collections consistent.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) { return true; }		
		if (o == null || getClass() != o.getClass()) { return false; }
		WatchingData that = (WatchingData) o;
		return nameCard.equals(that.nameCard); 			
	}

	public NameCard getNameCard() {
		return nameCard;
	}
	
	public WatchingStatus getWatchingStatus() {
		return watchingStatus;
	}

	@Override
	public int hashCode() {
		return nameCard.hashCode();
	}

	public void setWatchingStatus(WatchingStatus watchingStatus) {
		this.watchingStatus = watchingStatus;
	}	
}
