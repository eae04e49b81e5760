/*
 * Pairs a tee with a course and holds two double values, tcr and tsl. Both stay 0.0 until their
 * setters are called, and the constructor accepts null ids.
 */
package com.selvoza.golf.common.bean.domain.course;

public class CourseTeeRating {
	private CourseId courseId;
	private double   tcr;
	private TeeId    teeId;
	private double   tsl;

	public CourseTeeRating(TeeId teeId, CourseId courseId) {
		this.teeId = teeId;
		this.courseId = courseId;
	}

	public CourseId getCourseId() {
		return this.courseId;
	}

	public double getTcr() {
		return this.tcr;
	}

	public TeeId getTeeId() {
		return this.teeId;
	}

	public double getTsl() {
		return this.tsl;
	}

	public void setTcr(double tcr) {
		this.tcr = tcr;
	}

	public void setTsl(double tsl) {
		this.tsl = tsl;
	}
}
