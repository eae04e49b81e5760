/*
 * Pairs a Club2 under edit with the employee who created the draft, and with creation and
 * last-update times taken from Clock.now. The constructor rejects null arguments and stamps the
 * creation time; updateClub replaces the club and stamps the update time.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.SkipEmbeddedIndexes;
import com.selvoza.golf.common.bean.domain.employee.EmployeeId;

import java.util.Iterator;

import app.util2.Clock;
import app.util2.CollectionUtils;

/**
 * Club draft in the middle transactions
 *
 */
@Entity(database = "course", replicaSet = "course")
public class Club2Draft {
	private long createTimestamp;

	/**
	 * Stays 0 until updateClub is first called.
	 */
	private long updateTimestamp;

	@NotNull
	@Index
	private EmployeeId creatorId;

	@NotNull
	@SkipEmbeddedIndexes
	@Index2(subfield = "id")
	@Index(subfield = "countryId")
	private Club2 club;

	public Club2Draft(EmployeeId creatorId, Club2 club) {
		super();
		Preconditions.checkNotNull(creatorId);
		Preconditions.checkNotNull(club);
		this.creatorId = creatorId;
		this.club = club;
		this.createTimestamp = Clock.now();
	}

	public Club2 getClub() {
		return club;
	}

	public long getCreateTimestamp() {
		return createTimestamp;
	}

	public EmployeeId getCreatorId() {
		return creatorId;
	}

	public long getUpdateTimestamp() {
		return updateTimestamp;
	}

	/**
	 * Removes deleted courses from the wrapped club's own courses list through its iterator, so
	 * that list must support removal.
	 */
	public void removeDeletedCourses() {
		if (!CollectionUtils.isEmpty(club.getCourses())) {
			for (final Iterator<Course2> iterator = club.getCourses().iterator(); iterator.hasNext();) {
				Course2 course = iterator.next();
				if (course.isDeleted())
					iterator.remove();
			}
		}
	}

	public void updateClub(Club2 club) {
		this.club = club;
		this.updateTimestamp = Clock.now();
	}
}
