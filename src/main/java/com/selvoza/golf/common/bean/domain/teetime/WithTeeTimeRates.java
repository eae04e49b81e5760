/*
 * Lets any type expose its list of TeeTimeRate objects through one getter.
 */
package com.selvoza.golf.common.bean.domain.teetime;

import java.util.List;

public interface WithTeeTimeRates
{
	List<TeeTimeRate> getTeeTimeRates();
}
