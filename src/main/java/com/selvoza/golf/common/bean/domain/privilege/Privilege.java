/*
 * Kinds of privilege; each shown setting subclass returns one from getPrivilege, and FREE_ROUND
 * carries a deprecation marker.
 */
package com.selvoza.golf.common.bean.domain.privilege;

import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;

public enum Privilege {

	UNKNOWN,

	PREFERRED_WEEKEND_TEE_TIMES,

	@DeprecatedSince(2)
	FREE_ROUND,

	STANDBY_PRIORITY,

	FREE_RANGE_BALL,

	@Since(2)
	FREE_ROUND_NO_CART,

	@Since(2)
	FREE_ROUND_WITH_CART,

	@Since(4)
	FREE_LESSON,
}
