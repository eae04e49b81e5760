/*
 * Returns one page of coach entries with a next page token kept by BasePageResponseData. Each
 * entry ties a coach's name card to a homework list and a timestamp.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.Homework;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_14_31)
public class GetMyCoachListResponseData extends BasePageResponseData {
	
	/**
	 * The name card is required, but the homework list may be null. The timestamp is stored
	 * without any range check.
	 */
	public static class CoachEntry implements Serializable {
		
		private NameCard nameCard;
		private List<Homework> homeworks;
		private long timestamp;
		
		public CoachEntry(NameCard nameCard, List<Homework> homeworks, long timestamp) {
			// Guava throws NullPointerException before any field is assigned, so an entry never
			// exists without a card.
			Preconditions.checkNotNull(nameCard);
			
			this.nameCard = nameCard;
			this.homeworks = homeworks;
			this.timestamp = timestamp;
		}
		
		public List<Homework> getHomeworks() {
			return homeworks;
		}

		public NameCard getNameCard() {
			return nameCard;
		}

		public long getTimestamp() {
			return timestamp;
		}
	}

	private List<CoachEntry> coachEntries;
	
	/**
	 * The token goes to the base class first. The entry list is then stored as given, possibly
	 * null or empty.
	 */
	public GetMyCoachListResponseData(final String nextPageToken, List<CoachEntry> coachEntries) {
		super(nextPageToken);
		
		this.coachEntries = coachEntries;
	}

	public List<CoachEntry> getCoachEntries() {
		return coachEntries;
	}

}
