/*
 * Typed identifier for an ImprovementVideo, handing its string value to BaseId.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.selvoza.golf.common.bean.domain.BaseId;

public class ImprovementVideoId extends BaseId {

	public ImprovementVideoId(String value) {
		super(value);
	}
}
