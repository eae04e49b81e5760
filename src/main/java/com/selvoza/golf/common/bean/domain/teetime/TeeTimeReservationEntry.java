/*
 * Wraps a TeeTimeReservationInfo together with a payment order status and a penalty flag. The
 * wrapped reservation is fixed at construction, while the other two values are set afterwards.
 */
package com.selvoza.golf.common.bean.domain.teetime;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderStatus;

import java.io.Serializable;

/**
 * An encapsulation for reservationInfo and order status.
 */
@Since(clientVersion = ClientVersion.VERSION_7_6)
public class TeeTimeReservationEntry implements Serializable
{
	private static final long serialVersionUID = 1L;

	private PaymentOrderStatus paymentOrderStatus;
	/**
	 * A flag indicating this is a penalty tee time reservation.
	 */
	private boolean isPenalty;

	private TeeTimeReservationInfo teeTimeReservation;

	public TeeTimeReservationEntry(TeeTimeReservationInfo teeTimeReservationInfo)
	{
		Preconditions.checkNotNull(teeTimeReservationInfo);
		// A null course id on the reservation's invoice is replaced in place with
		// TeeTime.DUMMY_COURSE_ID_FOR_TEE_TIME, so the caller's invoice changes too.
		// getTeeTimeInvoice cannot return null here because TeeTimeReservationInfo requires the
		// invoice at construction and has no setter for it.
		if (teeTimeReservationInfo.getTeeTimeInvoice().getCourseId() == null)
		{
			teeTimeReservationInfo.getTeeTimeInvoice().setCourseId(TeeTime.DUMMY_COURSE_ID_FOR_TEE_TIME);
		}
		this.teeTimeReservation = teeTimeReservationInfo;
	}

	public PaymentOrderStatus getPaymentOrderStatus()
	{
		return paymentOrderStatus;
	}

	public TeeTimeReservationInfo getTeeTimeReservation()
	{
		return teeTimeReservation;
	}

	public boolean isPenalty()
	{
		return isPenalty;
	}

	public void setPaymentOrderStatus(PaymentOrderStatus paymentOrderStatus)
	{
		this.paymentOrderStatus = paymentOrderStatus;
	}

	public void setPenalty(boolean penalty)
	{
		this.isPenalty = penalty;
	}
}
