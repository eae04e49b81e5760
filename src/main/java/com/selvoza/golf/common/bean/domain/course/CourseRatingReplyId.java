/*
 * Typed identifier for a reply to a course rating, with the wrapped string handled by BaseId.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_8_17)
public class CourseRatingReplyId extends BaseId {
	public CourseRatingReplyId(String id) {
		super(id);
	}
}
