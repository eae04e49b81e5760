/*
 * Holds one bookable rate of a tee time: its id and name, hole count, the player counts it
 * accepts, a payment fee, discount and prepay percentages, and cart and hot-deal flags. Only the
 * id is fixed at construction. Every other field starts at Java's default (false, 0 or null) until
 * a setter fills it. Nothing here checks ranges or consistency between fields.
 */
package com.selvoza.golf.common.bean.domain.teetime;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;

import java.io.Serializable;
import java.util.List;

/**
 * TeeTimeRate stores price and other information for a certain combination of number of holes and player counts.
 */

@Since(clientVersion = ClientVersion.VERSION_7_6)
public class TeeTimeRate implements Serializable, WithId<TeeTimeRateId>
{
	private static final long serialVersionUID = 1L;

	@NotNull
	private TeeTimeRateId id;

	@NotNull
	private String name;

	/**
	 * A flag indicating whether the cart is included with the deal
	 */
	private boolean cartIncluded;
	/**
	 * A flag indicating whether this rate is for hot deal tee time.
	 */
	private boolean isHotDeal;

	/**
	 * This vendor hot-deal flag is kept apart from isHotDeal, and neither setter touches the other
	 * flag, so any combination of the two can be stored.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_28)
	private boolean isVendorHotDeal;

	private int holeCount;

	@NotNull
	private List<Integer> supportedPlayerCounts;

	@NotNull
	private PaymentFee paymentFee;

	/**
	 * Both percentages are plain ints with no bounds check, so any value is stored as given,
	 * including negatives or values above 100.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_20)
	private int prepayPercentage;

	@Since(clientVersion = ClientVersion.VERSION_8_3)
	private int discountPercentage;

	public TeeTimeRate(TeeTimeRateId id)
	{
		// Guava throws NullPointerException for a null id. No setter replaces it, so getId never
		// returns null.
		Preconditions.checkNotNull(id);
		this.id = id;
	}

	public int getDiscountPercentage()
	{
		return discountPercentage;
	}

	public int getHoleCount()
	{
		return holeCount;
	}

	public String getName()
	{
		return name;
	}

	public PaymentFee getPaymentFee()
	{
		return paymentFee;
	}

	public int getPrepayPercentage()
	{
		return prepayPercentage;
	}

	public List<Integer> getSupportedPlayerCounts()
	{
		return supportedPlayerCounts;
	}

	@Override
	public TeeTimeRateId getId()
	{
		return id;
	}

	public boolean isCartIncluded()
	{
		return cartIncluded;
	}

	public boolean isHotDeal()
	{
		return isHotDeal;
	}

	public boolean isVendorHotDeal()
	{
		return isVendorHotDeal;
	}

	public void setCartIncluded(boolean cartIncluded)
	{
		this.cartIncluded = cartIncluded;
	}

	public void setDiscountPercentage(int discountPercentage)
	{
		this.discountPercentage = discountPercentage;
	}

	public void setHoleCount(int holeCount)
	{
		this.holeCount = holeCount;
	}

	public void setHotDeal(boolean hotDeal)
	{
		this.isHotDeal = hotDeal;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPaymentFee(PaymentFee paymentFee)
	{
		this.paymentFee = paymentFee;
	}

	public void setPrepayPercentage(int prepayPercentage)
	{
		this.prepayPercentage = prepayPercentage;
	}

	public void setSupportedPlayerCounts(List<Integer> supportedPlayerCounts)
	{
		// The caller's list is kept by reference, not copied, so later changes to that list show
		// through getSupportedPlayerCounts.
		this.supportedPlayerCounts = supportedPlayerCounts;
	}

	public void setVendorHotDeal(boolean vendorHotDeal)
	{
		isVendorHotDeal = vendorHotDeal;
	}
}
