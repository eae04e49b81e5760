/*
 * Typed product identifier that hands its string to BaseId, together with shared constants for the
 * fixed products this code refers to.
 */
package com.selvoza.golf.common.bean.domain.payment;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion=ClientVersion.VERSION_6_3)
public class ProductId extends BaseId {

	private static final long serialVersionUID = 1L;

	/**
	 * Each constant is a single instance built when the class loads. A new ProductId with the same
	 * string is a separate object, so whether two ids compare equal depends on BaseId.
	 */
	@Since(clientVersion=ClientVersion.VERSION_7_2)
	public static final ProductId ANNUAL_ACCESS_PASS_PRODUCT_ID = new ProductId("18birdies.product.annualaccesspass");
	@Since(clientVersion=ClientVersion.VERSION_7_2)
	public static final ProductId MANUAL_ACCESS_PASS_PRODUCT_ID = new ProductId("18birdies.product.manualaccesspass");
	@Since(clientVersion=ClientVersion.VERSION_7_6)
	public static final ProductId TEE_TIME_PRODUCT_ID = new ProductId("18birdies.product.teetime");
	@Server
	@Since(clientVersion=ClientVersion.VERSION_7_6)
	public static final ProductId TEE_TIME_PENALTY_PRODUCT_ID = new ProductId("18birdies.product.teetime.penalty");
	@Since(clientVersion=ClientVersion.VERSION_9_3)
	public static final ProductId GIFT_CARD_ONE_YEAR_PREMIUM_PRODUCT_ID =
			new ProductId("18birdies.product.giftcard.oneYearPremium");

	/**
	 * The string goes to BaseId as given; nothing is checked here.
	 */
	public ProductId(String impl) {

		super(impl);
	}
}
