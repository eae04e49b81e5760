/*
 * String-valued identifier type built on BaseId, stored by TeeTimeReservationInfo as its assigned
 * reservation id next to the separate local id.
 */
package com.selvoza.golf.common.bean.domain.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public class TeeTimeReservationId extends BaseId
{
	private static final long serialVersionUID = 1L;

	public TeeTimeReservationId(String value)
	{
		super(value);
	}
}
