/*
 * Course ranking built from a club, a course, a ranking type, the caller's entry and a list of
 * entries, all stored as passed. Each entry carries a user, a timestamp and one int value. Whether
 * that value is read as a best score or as 18-birdie progress depends on the accessor used.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;

@Deprecated
@DeprecatedSince(11)
public class CourseRanking {
	
	public static enum Type {
		UNKNOWN,

		THIS_MONTH_18_BIRDIES,

		ALL_18_BIRDIES,

		THIS_MONTH_BEST_SCORE,

		ALL_BEST_SCORE,
		
		MOST_BIRDIES,
		
		MOST_ROUNDS,
		
		;
	}
	
	public static class Entry {

		private UserId userId;

		private long timestamp;

		private int value;

		/**
		 * Leaves value at 0, so is18BirdieAccomplished returns true for entries built this way.
		 */
		public Entry(UserId userId, long timestamp) {
			this.userId = userId;
			this.timestamp = timestamp;
		}
		
		public Entry(UserId userId, long timestamp, int value) {
			this.userId = userId;
			this.timestamp = timestamp;
			this.value = value;
		}

		public int get18BirdieProgress() {
			// Throws IllegalStateException for any value of 0 or below. For example, an
			// accomplished entry with value 0 cannot report progress, so check
			// is18BirdieAccomplished first.
			Preconditions.checkState(value > 0);
			return value;
		}

		public int getBestScore() {
			return value;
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

		public boolean is18BirdieAccomplished() {
			return value == 0;
		}
	}

	private ClubId clubId;

	private CourseId courseId;

	private Type type;

	private Entry myEntry;

	private List<Entry> entries;

	public CourseRanking(ClubId clubId, CourseId courseId, Type type,
			Entry myEntry, List<Entry> entries) {
		this.clubId = clubId;
		this.courseId = courseId;
		this.type = type;
		this.myEntry = myEntry;
		this.entries = entries;
	}

	/**
	 * Afterwards getMyEntry returns null, so callers must handle a missing own entry.
	 */
	public void clearMyEntry() {
		this.myEntry = null;
	}
	
	public ClubId getClubId() {
		return clubId;
	}

	public CourseId getCourseId() {
		return courseId;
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
