/*
 * Typed string identifier for a Golf Bucks flow, built on BaseId.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import com.selvoza.golf.common.bean.domain.BaseId;

public class GolfBucksFlowId extends BaseId {
	private static final long serialVersionUID = 1L;

	public GolfBucksFlowId(String value) {
		super(value);
	}

}
