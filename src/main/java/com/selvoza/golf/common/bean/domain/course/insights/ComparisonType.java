/*
 * Lists the statistics a course comparison can rank; the default report and tip validation both
 * leave out UNKNOWN.
 */
package com.selvoza.golf.common.bean.domain.course.insights;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_14_8)
public enum ComparisonType {
	UNKNOWN,
	STROKES,
	FAIRWAYS_HIT,
	GIR,
	PUTTS_PER_HOLE,
	UP_AND_DOWN;
}
