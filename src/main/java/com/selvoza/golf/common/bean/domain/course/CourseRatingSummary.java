/*
 * Immutable set of six double scores, one for each score kind on CourseRating. It has no setters,
 * so all values are fixed at construction.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_6_7)
public class CourseRatingSummary implements Serializable {
	private static final long serialVersionUID = 1L;

	private double courseCondition;
	private double courseDifficulty;
	private double courseValue;
	private double greenSpeed;
	private double overallRating;
	private double paceOfPlay;

	/**
	 * All six parameters are doubles, so passing them in the wrong order compiles without error.
	 * overallRating is the fifth argument, and it is spelled differently from CourseRating's
	 * overAllRating.
	 */
	public CourseRatingSummary(double courseCondition,
	                           double courseDifficulty,
	                           double courseValue,
	                           double greenSpeed,
	                           double overallRating,
	                           double paceOfPlay) {
		this.courseCondition = courseCondition;
		this.courseDifficulty = courseDifficulty;
		this.courseValue = courseValue;
		this.greenSpeed = greenSpeed;
		this.overallRating = overallRating;
		this.paceOfPlay = paceOfPlay;
	}

	public double getCourseCondition() {
		return this.courseCondition;
	}

	public double getCourseDifficulty() {
		return this.courseDifficulty;
	}

	public double getCourseValue() {
		return this.courseValue;
	}

	public double getGreenSpeed() {
		return this.greenSpeed;
	}

	public double getOverallRating() {
		return this.overallRating;
	}

	public double getPaceOfPlay() {
		return this.paceOfPlay;
	}
}
