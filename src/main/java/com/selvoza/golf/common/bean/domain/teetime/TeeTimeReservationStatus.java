/*
 * States of a tee time reservation: unknown, reserve pending, succeeded or failed, cancelled, and
 * penalty charged.
 */
package com.selvoza.golf.common.bean.domain.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public enum TeeTimeReservationStatus
{
	UNKNOWN,

	RESERVE_PENDING,

	RESERVE_SUCCEEDED,

	RESERVE_FAILED,

	CANCEL_SUCCEEDED,

	PENALTY_CHARGED
}
