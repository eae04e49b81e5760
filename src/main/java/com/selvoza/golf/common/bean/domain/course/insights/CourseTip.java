/*
 * Holds a tip naming the hardest and easiest comparison statistics for a required CourseId, with
 * an optional name. isValid accepts a tip only when both statistics are set and neither is UNKNOWN
 * nor STROKES.
 */
package com.selvoza.golf.common.bean.domain.course.insights;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CourseId;

import java.io.Serializable;

/** A tip on Course Insights. */
@Since(clientVersion = ClientVersion.VERSION_14_8)
public class CourseTip implements Serializable {
	private static final long serialVersionUID = 1L;
	
	// common
	private final CourseId courseId;
	private String name;

	// tip
	private ComparisonType hardest;
	private ComparisonType easiest;

	public CourseTip(CourseId id) {
		Preconditions.checkNotNull(id);
		this.courseId = id;
	}
	
	@Server
	private boolean isValidComparisonType(ComparisonType type) {
		// Leaving out null, UNKNOWN and STROKES leaves FAIRWAYS_HIT, GIR, PUTTS_PER_HOLE and
		// UP_AND_DOWN as the only accepted values.
		return type != null && type != ComparisonType.UNKNOWN && type != ComparisonType.STROKES;
	}
	
	public CourseId getCourseId() {
		return courseId;
	}

	public ComparisonType getEasiest() {
		return easiest;
	}

	public ComparisonType getHardest() {
		return hardest;
	}

	public String getName() {
		return name;
	}
	
	@Server
	public boolean isValid() {
		// courseId is final and checked non-null in the constructor, so the result rests on the
		// two statistics; easiest GIR with hardest still null returns false.
		return (this.courseId != null) && 
				this.isValidComparisonType(this.easiest) && 
				this.isValidComparisonType(this.hardest);
	}

	public void setEasiest(ComparisonType easiest) {
		this.easiest = easiest;
	}

	public void setHardest(ComparisonType hardest) {
		this.hardest = hardest;
	}

	public void setName(String name) {
		this.name = name;
	}
}
