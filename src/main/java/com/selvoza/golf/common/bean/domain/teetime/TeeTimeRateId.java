/*
 * String-valued identifier built on BaseId, used as the id type of TeeTimeRate.
 */
package com.selvoza.golf.common.bean.domain.teetime;

import com.selvoza.golf.common.bean.domain.BaseId;

public class TeeTimeRateId extends BaseId
{
	private static final long serialVersionUID = 1L;

	public TeeTimeRateId(String value)
	{
		super(value);
	}
}
