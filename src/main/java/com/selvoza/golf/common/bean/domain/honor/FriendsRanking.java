/*
 * Friends ranking built from a type, the caller's entry and a list of entries, all stored as
 * passed. An entry carries either a numeric value or a handicap string with its round count,
 * depending on the constructor used. Club and course can be attached to an entry afterwards
 * through setters.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;

@Deprecated
@DeprecatedSince(11)
public class FriendsRanking {
	public static enum Type {
		UNKNOWN,

		BEST_SCORE,

		BIRDIE_PERCENTAGE,
		
		BOGEY_FREE_STREAK,

		TOTAL_WIN_LOSE,

		HANDICAP,
		
		BLOWUP_PERCENTAGE,
		
		PAR_PERCENTAGE;
	}

	public static class Entry {

		private UserId userId;

		private int value;

		private long timestamp;

		private String handicap;

		private int handicapRounds;

		/**
		 * These stay null unless setClubId or setCourseId is called; neither constructor sets
		 * them.
		 */
		private ClubId clubId;
		private CourseId courseId;
		
		/**
		 * Value-based entry: handicap stays null and handicapRounds stays 0.
		 */
		public Entry(UserId userId, int value, long timestamp) {
			this.userId = userId;
			this.value = value;
			this.timestamp = timestamp;
		}

		/**
		 * Handicap-based entry: value stays 0, so getValue returns 0 for it.
		 */
		public Entry(UserId userId, String handicap, int handicapRounds, long timestamp) {
			this.userId = userId;
			this.handicap = handicap;
			this.handicapRounds = handicapRounds;
			this.timestamp = timestamp;
		}

		public ClubId getClubId() {
			return clubId;
		}
		
		public CourseId getCourseId() {
			return courseId;
		}
		
		public String getHandicap() {
			return handicap;
		}

		public int getHandicapRounds() {
			return handicapRounds;
		}

		public long getTimestamp() {
			return timestamp;
		}

		public UserId getUserId() {
			return userId;
		}

		public int getValue() {
			return value;
		}
		
		public void setClubId(ClubId clubId) {
			this.clubId = clubId;
		}
		
		public void setCourseId(CourseId courseId) {
			this.courseId = courseId;
		}
	}

	private Type type;

	private Entry myEntry;

	private List<Entry> entries;

	public FriendsRanking(Type type, Entry myEntry, List<Entry> entries) {
		this.type = type;
		this.myEntry = myEntry;
		this.entries = entries;
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public Entry getMyEntry() {
		return myEntry;
	}

	public Type getType() {
		return type;
	}
}
