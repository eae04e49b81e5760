/*
 * Wraps a string as the identifier of a practice plan; the constructor hands it to BaseId and adds
 * no fields or checks of its own.
 */
package com.selvoza.golf.common.bean.domain.golfschool.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

/**
 * The ID part for {@link PracticePlan practice plan}
 */
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class PracticePlanId extends BaseId {

	private static final long serialVersionUID = 1L;

	public PracticePlanId(String value) {
		super(value);
	}
}
