/*
 * Response body for the marketplace explore call. The parent carries the hot data and top entries
 * given to the constructor. Three fields with later @Since versions are filled through setters
 * after construction and stay null or false until set.
 */
package com.selvoza.golf.common.bean.request.explore;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public class GetExploreMarketplaceInfoResponseData extends GetExploreInfoResponseData
{
	private static final long serialVersionUID = 1L;

	@Since(clientVersion = ClientVersion.VERSION_7_9)
	private PaymentEntry lastPaymentEntry;

	/**
	 * Defaults to false when setAffordableMerchandise is never called.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_2)
	private boolean affordableMerchandise;

	/**
	 * Stored as given by the setter, with no check on its form.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_2)
	private String merchandiseListH5Link;

	public GetExploreMarketplaceInfoResponseData(List<ExploreTopHotData> hotData, List<ExploreTopEntry> topEntries)
	{
		super(hotData, topEntries);
	}

	public PaymentEntry getLastPaymentEntry()
	{
		return lastPaymentEntry;
	}

	public String getMerchandiseListH5Link()
	{
		return merchandiseListH5Link;
	}

	public boolean isAffordableMerchandise()
	{
		return affordableMerchandise;
	}

	public void setAffordableMerchandise(boolean affordableMerchandise)
	{
		this.affordableMerchandise = affordableMerchandise;
	}

	public void setLastPaymentEntry(PaymentEntry lastPaymentEntry)
	{
		this.lastPaymentEntry = lastPaymentEntry;
	}

	public void setMerchandiseListH5Link(String merchandiseListH5Link)
	{
		this.merchandiseListH5Link = merchandiseListH5Link;
	}
}
