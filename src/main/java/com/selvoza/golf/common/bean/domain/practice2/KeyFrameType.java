/*
 * Plain enum naming five key frame kinds, starting with UNKNOWN.
 */
package com.selvoza.golf.common.bean.domain.practice2;

public enum KeyFrameType {
	UNKNOWN,

	SETUP,

	SWING_TEMPO,

	TOP_OF_BACK_SWING,

	IMPACT,
	;
}
