/*
 * Typed identifier for a course rating, with its behavior inherited from BaseId.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.selvoza.golf.common.bean.domain.BaseId;

public class CourseRatingId extends BaseId {
	private static final long serialVersionUID = 1L;

	public CourseRatingId(String id) {
		super(id);
	}
}
