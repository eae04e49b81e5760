/*
 * Typed identifier for a set of course earning rules, wrapping a string value through BaseId.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(12)
public class GolfBucksEarningSpecialRulesForCoursesId extends BaseId {
	private static final long serialVersionUID = 1L;

	public GolfBucksEarningSpecialRulesForCoursesId(String value) {
		super(value);
	}

}
