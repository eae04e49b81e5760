/*
 * Records one reservation of a tee time invoice. Its local id, status and invoice are required at
 * construction and have no setters, so they cannot be replaced. The assigned reservation id,
 * confirmation number, timestamps, penalty amount and partial refunds are attached later through
 * setters. The nested PartialRefundInfo holds one refund step with a status, an amount and a time,
 * and it has no setters.
 */
package com.selvoza.golf.common.bean.domain.teetime;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PartialRefundStatus;

import java.io.Serializable;
import java.util.List;

/**
 * A class representing a reservation for a particular tee time invoice, along with its status.
 */
@Since(clientVersion = ClientVersion.VERSION_7_6)
public class TeeTimeReservationInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private LocalTeeTimeReservationId localId;

	/**
	 * An id for this reservation.
	 */
	private TeeTimeReservationId id;

	private TeeTimeReservationStatus status;

	private Money penaltyAmount;

	/**
	 * The three timestamps are longs that stay 0 until their setters run, so a reader sees 0
	 * rather than null for one that was never set.
	 */
	private long cancelTimestamp;

	private long reserveTimestamp;

	private String confirmationNumber;

	private long scheduledRefundTimestamp;

	private TeeTimeInvoice teeTimeInvoice;

	/**
	 * This stays null until setPartialRefundInfos is called. The list is stored and returned by
	 * reference, without copying.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_0)
	private List<PartialRefundInfo> partialRefundInfos;

	public TeeTimeReservationInfo(LocalTeeTimeReservationId localId, TeeTimeReservationStatus status, TeeTimeInvoice
		teeTimeInvoice)
	{
		// All three checks run before any field is assigned, so a null argument throws
		// NullPointerException and leaves no half-built reservation reachable.
		Preconditions.checkNotNull(localId);
		Preconditions.checkNotNull(status);
		Preconditions.checkNotNull(teeTimeInvoice);
		this.localId = localId;
		this.status = status;
		this.teeTimeInvoice = teeTimeInvoice;
	}

	public long getCancelTimestamp()
	{
		return cancelTimestamp;
	}

	public String getConfirmationNumber()
	{
		return confirmationNumber;
	}

	public TeeTimeReservationId getId()
	{
		return id;
	}

	public LocalTeeTimeReservationId getLocalId()
	{
		return localId;
	}

	public List<PartialRefundInfo> getPartialRefundInfos()
	{
		return partialRefundInfos;
	}

	public Money getPenaltyAmount()
	{
		return penaltyAmount;
	}

	public long getReserveTimestamp()
	{
		return reserveTimestamp;
	}

	public long getScheduledRefundTimestamp()
	{
		return scheduledRefundTimestamp;
	}

	public TeeTimeReservationStatus getStatus()
	{
		return status;
	}

	public TeeTimeInvoice getTeeTimeInvoice()
	{
		return teeTimeInvoice;
	}

	public void setCancelTimestamp(long cancelTimestamp)
	{
		this.cancelTimestamp = cancelTimestamp;
	}

	public void setConfirmationNumber(String confirmationNumber)
	{
		this.confirmationNumber = confirmationNumber;
	}

	public void setId(TeeTimeReservationId id)
	{
		// The reservation id starts null and is filled only here, separately from the required
		// localId, so a newly built reservation has none.
		this.id = id;
	}

	public void setPartialRefundInfos(List<PartialRefundInfo> partialRefundInfos)
	{
		this.partialRefundInfos = partialRefundInfos;
	}

	public void setPenaltyAmount(Money penaltyAmount)
	{
		this.penaltyAmount = penaltyAmount;
	}

	public void setReserveTimestamp(long reserveTimestamp)
	{
		this.reserveTimestamp = reserveTimestamp;
	}

	public void setScheduledRefundTimestamp(long scheduledRefundTimestamp)
	{
		this.scheduledRefundTimestamp = scheduledRefundTimestamp;
	}

	@Since(clientVersion = ClientVersion.VERSION_8_0)
	public static class PartialRefundInfo implements Serializable
	{
		private PartialRefundStatus status;
		private Money amount;
		private long timestamp;

		public PartialRefundInfo(PartialRefundStatus status, Money amount, long timestamp)
		{
			// Only the status is required. The amount may be null, and the timestamp is stored as
			// passed.
			Preconditions.checkNotNull(status);
			this.status = status;
			this.amount = amount;
			this.timestamp = timestamp;
		}

		public Money getAmount()
		{
			return amount;
		}

		public PartialRefundStatus getStatus()
		{
			return status;
		}

		public long getTimestamp()
		{
			return timestamp;
		}
	}
}
