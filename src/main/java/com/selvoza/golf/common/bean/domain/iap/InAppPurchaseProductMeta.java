/*
 * Catalogue of in-app purchase products. Each constant binds a store product id to a business
 * type, billing period, optional group, free-trial length and optional promo free duration, and
 * works out its purchase type from the id's prefix when it is built. A static block then indexes
 * every constant by id, adding a "test."-prefixed id for the constants flagged for it, and
 * collects the plain ids per business type. The static lookups all resolve through that index. An
 * id with an unknown prefix stops the whole enum from initializing. Nested enums supply the period
 * labels, trial day counts and purchase kinds.
 */
package com.selvoza.golf.common.bean.domain.iap;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Constants below use five constructor shapes, and each shorter one fills the rest with defaults:
 * null group, NONE trial, null promo duration and no test id. A constant that omits them reports
 * zero estimated free days.
 */
@Since(clientVersion = ClientVersion.VERSION_6_0)
public enum InAppPurchaseProductMeta {
	/**
	 * The manual entries use the three-argument constructor, so they have no group, a NONE trial
	 * and the label "Premium". Their ids start with the longer subscription prefix, which
	 * PurchaseType still maps to SUBSCRIPTION.
	 */
	SUBSCRIPTION_MANUAL("18birdies.subscription.manual", BusinessType.USER_PREMIUM, PeriodType.MANUAL),

	/**
	 * Although its id ends in "promo", this entry has no group, so isPromoGroup gives false for
	 * it.
	 */
	SUBSCRIPTION_PROMO("18birdies.subscription.promo", BusinessType.USER_PREMIUM, PeriodType.MANUAL),

	SUBSCRIPTION_REWARD("18birdies.subscription.reward", BusinessType.USER_PREMIUM, PeriodType.MANUAL),

	@Since(clientVersion = ClientVersion.VERSION_10_0_4)
	SUBSCRIPTION_PROMO_24H("18birdies.subscription.promo.24h", BusinessType.USER_PREMIUM, PeriodType.MANUAL),

	@Since(clientVersion = ClientVersion.VERSION_12_0)
	SUBSCRIPTION_OFFER_CODE("18birdies.subscription.offercode", BusinessType.USER_PREMIUM, PeriodType.MANUAL),

	@Since(clientVersion = ClientVersion.VERSION_13_4)
	SUBSCRIPTION_REFERRAL_TASK("18birdies.subscription.referraltask", BusinessType.USER_PREMIUM, PeriodType.MANUAL),

	/**
	 * The only constant with a promo free duration, so getEstimatedFreeDays returns its 3 days
	 * rather than the 7 days of its FIRST_WEEK trial.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_8)
	SUBSCRIPTION_WEEKLY("subscription.weekly", BusinessType.USER_PREMIUM, PeriodType.WEEKLY, InAppPurchaseProductMetaGroup.SUBSCRIPTION,
			FreeTrailType.FIRST_WEEK, PromoFreeDurationType.FIRST_3_DAYS),

	/**
	 * The trailing true registers this constant a second time under "test.subscription.monthly",
	 * so fromProductId resolves both ids to it; the per-business-type set gets only the plain id.
	 */
	SUBSCRIPTION_MONTHLY("subscription.monthly", BusinessType.USER_PREMIUM, PeriodType.MONTHLY, InAppPurchaseProductMetaGroup.SUBSCRIPTION,
			FreeTrailType.FIRST_WEEK, null, true),

	SUBSCRIPTION_MONTHLY_LOWER("subscription.monthly.lower", BusinessType.USER_PREMIUM, PeriodType.MONTHLY, InAppPurchaseProductMetaGroup.SUBSCRIPTION,
			FreeTrailType.FIRST_WEEK),

	SUBSCRIPTION_MONTHLY_HIGHER("subscription.monthly.higher", BusinessType.USER_PREMIUM, PeriodType.MONTHLY, InAppPurchaseProductMetaGroup.SUBSCRIPTION,
			FreeTrailType.FIRST_WEEK),

	/**
	 * Second constant with a test id; its FIRST_MONTH trial gives 30 estimated free days.
	 */
	SUBSCRIPTION_YEARLY("subscription.yearly", BusinessType.USER_PREMIUM, PeriodType.YEARLY, InAppPurchaseProductMetaGroup.SUBSCRIPTION,
			FreeTrailType.FIRST_MONTH, null, true),

	SUBSCRIPTION_YEARLY_LOWER("subscription.yearly.lower", BusinessType.USER_PREMIUM, PeriodType.YEARLY, InAppPurchaseProductMetaGroup.SUBSCRIPTION,
			FreeTrailType.FIRST_MONTH),

	/**
	 * Unlike the other two yearly entries of this group, it uses FIRST_WEEK, so 7 estimated free
	 * days instead of 30.
	 */
	SUBSCRIPTION_YEARLY_HIGHER("subscription.yearly.higher", BusinessType.USER_PREMIUM, PeriodType.YEARLY, InAppPurchaseProductMetaGroup.SUBSCRIPTION,
			FreeTrailType.FIRST_WEEK),

	@Since(clientVersion = ClientVersion.VERSION_8_27)
	SUBSCRIPTION_V2_WEEKLY("subscription.v2.weekly", BusinessType.USER_PREMIUM, PeriodType.WEEKLY, InAppPurchaseProductMetaGroup.SUBSCRIPTION_V2,
			FreeTrailType.FIRST_WEEK),

	@Since(clientVersion = ClientVersion.VERSION_8_27)
	SUBSCRIPTION_V2_MONTHLY("subscription.v2.monthly", BusinessType.USER_PREMIUM, PeriodType.MONTHLY, InAppPurchaseProductMetaGroup.SUBSCRIPTION_V2,
			FreeTrailType.FIRST_WEEK),

	@Since(clientVersion = ClientVersion.VERSION_8_27)
	SUBSCRIPTION_V2_YEARLY("subscription.v2.yearly", BusinessType.USER_PREMIUM, PeriodType.YEARLY, InAppPurchaseProductMetaGroup.SUBSCRIPTION_V2,
			FreeTrailType.FIRST_2_WEEK),

	/******************************************************************************
	 * V2 - WIN BACK
	 *****************************************************************************/

	@Since(clientVersion = ClientVersion.VERSION_11_4)
	SUBSCRIPTION_MONTHLY_WIN_BACK2("subscription.monthly.winback2", BusinessType.USER_PREMIUM, PeriodType.MONTHLY, InAppPurchaseProductMetaGroup.V2_WIN_BACK,
		FreeTrailType.FIRST_WEEK),

	@Since(clientVersion = ClientVersion.VERSION_9_3)
	SUBSCRIPTION_YEARLY_WIN_BACK2("subscription.yearly.winback2", BusinessType.USER_PREMIUM, PeriodType.YEARLY, InAppPurchaseProductMetaGroup.V2_WIN_BACK,
		FreeTrailType.FIRST_2_WEEK),

	/******************************************************************************
	 * V3
	 *****************************************************************************/

	@Since(clientVersion = ClientVersion.VERSION_10_8_2)
	SUBSCRIPTION_V3_WEEKLY("subscription.v3.weekly", BusinessType.USER_PREMIUM, PeriodType.WEEKLY, InAppPurchaseProductMetaGroup.SUBSCRIPTION_V3,
		FreeTrailType.NONE),

	/**
	 * In SUBSCRIPTION_V3 and V3_WIN_BACK the trial grows with the period: weekly NONE, monthly
	 * FIRST_WEEK (7 days), yearly FIRST_2_WEEK (14 days).
	 */
	@Since(clientVersion = ClientVersion.VERSION_10_8_2)
	SUBSCRIPTION_V3_MONTHLY("subscription.v3.monthly", BusinessType.USER_PREMIUM, PeriodType.MONTHLY, InAppPurchaseProductMetaGroup.SUBSCRIPTION_V3,
		FreeTrailType.FIRST_WEEK),

	@Since(clientVersion = ClientVersion.VERSION_10_8_2)
	SUBSCRIPTION_V3_YEARLY("subscription.v3.yearly", BusinessType.USER_PREMIUM, PeriodType.YEARLY, InAppPurchaseProductMetaGroup.SUBSCRIPTION_V3,
		FreeTrailType.FIRST_2_WEEK),

	/******************************************************************************
	 * V3 - WIN BACK
	 *****************************************************************************/

	SUBSCRIPTION_WEEKLY_WIN_BACK3("subscription.weekly.winback3", BusinessType.USER_PREMIUM, PeriodType.WEEKLY,
		InAppPurchaseProductMetaGroup.V3_WIN_BACK, FreeTrailType.NONE),

	SUBSCRIPTION_MONTHLY_WIN_BACK3("subscription.monthly.winback3", BusinessType.USER_PREMIUM, PeriodType.MONTHLY,
		InAppPurchaseProductMetaGroup.V3_WIN_BACK, FreeTrailType.FIRST_WEEK),

	SUBSCRIPTION_YEARLY_WIN_BACK3("subscription.yearly.winback3", BusinessType.USER_PREMIUM, PeriodType.YEARLY,
		InAppPurchaseProductMetaGroup.V3_WIN_BACK, FreeTrailType.FIRST_2_WEEK),

	/******************************************************************************
	 * V4
	 *****************************************************************************/

	@Since(clientVersion = ClientVersion.VERSION_13_1)
	SUBSCRIPTION_V4_WEEKLY("subscription.v4.weekly", BusinessType.USER_PREMIUM, PeriodType.WEEKLY, InAppPurchaseProductMetaGroup.SUBSCRIPTION_V4,
		FreeTrailType.NONE),

	@Since(clientVersion = ClientVersion.VERSION_13_1)
	SUBSCRIPTION_V4_MONTHLY("subscription.v4.monthly", BusinessType.USER_PREMIUM, PeriodType.MONTHLY, InAppPurchaseProductMetaGroup.SUBSCRIPTION_V4,
		FreeTrailType.FIRST_WEEK),

	@Since(clientVersion = ClientVersion.VERSION_13_1)
	SUBSCRIPTION_V4_YEARLY("subscription.v4.yearly", BusinessType.USER_PREMIUM, PeriodType.YEARLY, InAppPurchaseProductMetaGroup.SUBSCRIPTION_V4,
		FreeTrailType.FIRST_2_WEEK),

	@Since(clientVersion = ClientVersion.VERSION_13_1)
	SUBSCRIPTION_V4_WEEKLY_HIGHER("subscription.v4.weekly.higher", BusinessType.USER_PREMIUM, PeriodType.WEEKLY,
		InAppPurchaseProductMetaGroup.SUBSCRIPTION_V4_HIGHER, FreeTrailType.NONE),

	@Since(clientVersion = ClientVersion.VERSION_13_1)
	SUBSCRIPTION_V4_MONTHLY_HIGHER("subscription.v4.monthly.higher", BusinessType.USER_PREMIUM, PeriodType.MONTHLY,
		InAppPurchaseProductMetaGroup.SUBSCRIPTION_V4_HIGHER, FreeTrailType.FIRST_WEEK),

	@Since(clientVersion = ClientVersion.VERSION_13_1)
	SUBSCRIPTION_V4_YEARLY_HIGHER("subscription.v4.yearly.higher", BusinessType.USER_PREMIUM, PeriodType.YEARLY,
		InAppPurchaseProductMetaGroup.SUBSCRIPTION_V4_HIGHER, FreeTrailType.FIRST_2_WEEK),

	/**
	 * Same group and period as SUBSCRIPTION_V4_YEARLY_HIGHER, but with a 7-day trial instead of
	 * 14. This is the yearly higher entry that BUY_PAGE_PRODUCTS lists.
	 */
	@Since(clientVersion = ClientVersion.VERSION_13_11)
	SUBSCRIPTION_V4_YEARLY_HIGHER_7DAY("subscription.v4.yearly.higher.7day", BusinessType.USER_PREMIUM, PeriodType.YEARLY,
		InAppPurchaseProductMetaGroup.SUBSCRIPTION_V4_HIGHER, FreeTrailType.FIRST_WEEK),

	@Since(clientVersion = ClientVersion.VERSION_14_32)
	SUBSCRIPTION_V4_WEEKLY_HIGHER_MONTHLYNOFREETRIAL("subscription.v4.weekly.higher.monthlynofreetrial", BusinessType.USER_PREMIUM, PeriodType.WEEKLY,
			InAppPurchaseProductMetaGroup.SUBSCRIPTION_V4_HIGHER_MONTHLYNOFREETRIAL, FreeTrailType.NONE),

	/**
	 * In this group the monthly entry has no trial and only the yearly one keeps FIRST_WEEK, so
	 * the estimated free days for weekly, monthly and yearly are 0, 0 and 7.
	 */
	@Since(clientVersion = ClientVersion.VERSION_14_32)
	SUBSCRIPTION_V4_MONTHLY_HIGHER_MONTHLYNOFREETRIAL("subscription.v4.monthly.higher.monthlynofreetrial", BusinessType.USER_PREMIUM, PeriodType.MONTHLY,
			InAppPurchaseProductMetaGroup.SUBSCRIPTION_V4_HIGHER_MONTHLYNOFREETRIAL, FreeTrailType.NONE),

	@Since(clientVersion = ClientVersion.VERSION_14_32)
	SUBSCRIPTION_V4_YEARLY_HIGHER_MONTHLYNOFREETRIAL("subscription.v4.yearly.higher.monthlynofreetrial", BusinessType.USER_PREMIUM, PeriodType.YEARLY,
			InAppPurchaseProductMetaGroup.SUBSCRIPTION_V4_HIGHER_MONTHLYNOFREETRIAL, FreeTrailType.FIRST_WEEK),

	@Since(clientVersion = ClientVersion.VERSION_15_38)
	SUBSCRIPTION_V4_WEEKLY_HIGH_KR_NO_FREE_TRAIL("subscription.v4.weekly.hi.krnft", BusinessType.USER_PREMIUM, PeriodType.WEEKLY,
			InAppPurchaseProductMetaGroup.SUBSCRIPTIONS_V4_HIGHER_KRNFT, FreeTrailType.NONE),

	/**
	 * All three entries of this group have NONE, so they give 0 estimated free days whatever the
	 * period.
	 */
	@Since(clientVersion = ClientVersion.VERSION_15_38)
	SUBSCRIPTION_V4_MONTHLY_HIGH_KR_NO_FREE_TRAIL("subscription.v4.monthly.hi.krnft", BusinessType.USER_PREMIUM, PeriodType.MONTHLY,
			InAppPurchaseProductMetaGroup.SUBSCRIPTIONS_V4_HIGHER_KRNFT, FreeTrailType.NONE),

	@Since(clientVersion = ClientVersion.VERSION_15_38)
	SUBSCRIPTION_V4_YEARLY_HIGH_KR_NO_FREE_TRAIL("subscription.v4.yearly.hi.krnft", BusinessType.USER_PREMIUM, PeriodType.YEARLY,
			InAppPurchaseProductMetaGroup.SUBSCRIPTIONS_V4_HIGHER_KRNFT, FreeTrailType.NONE),

	/******************************************************************************
	 * V4 - WIN BACK
	 *****************************************************************************/

	@Since(clientVersion = ClientVersion.VERSION_13_2)
	SUBSCRIPTION_WEEKLY_WIN_BACK4("subscription.weekly.winback4", BusinessType.USER_PREMIUM, PeriodType.WEEKLY,
		InAppPurchaseProductMetaGroup.V4_WIN_BACK, FreeTrailType.NONE),

	@Since(clientVersion = ClientVersion.VERSION_13_2)
	SUBSCRIPTION_MONTHLY_WIN_BACK4("subscription.monthly.winback4", BusinessType.USER_PREMIUM, PeriodType.MONTHLY,
		InAppPurchaseProductMetaGroup.V4_WIN_BACK, FreeTrailType.FIRST_WEEK),

	/**
	 * Same group and period as SUBSCRIPTION_MONTHLY_WIN_BACK4 but with NONE, so 0 estimated free
	 * days. This is the monthly win-back entry on the buy page.
	 */
	@Since(clientVersion = ClientVersion.VERSION_15_2)
	SUBSCRIPTION_MONTHLY_WIN_BACK4_NOFREETRIAL("subscription.monthly.winback4.nft", BusinessType.USER_PREMIUM, PeriodType.MONTHLY,
			InAppPurchaseProductMetaGroup.V4_WIN_BACK, FreeTrailType.NONE),

	@Since(clientVersion = ClientVersion.VERSION_13_2)
	SUBSCRIPTION_YEARLY_WIN_BACK4("subscription.yearly.winback4", BusinessType.USER_PREMIUM, PeriodType.YEARLY,
		InAppPurchaseProductMetaGroup.V4_WIN_BACK, FreeTrailType.FIRST_2_WEEK),

	/**
	 * A 7-day variant of SUBSCRIPTION_YEARLY_WIN_BACK4 in the same group; the buy page uses this
	 * one rather than the 14-day entry.
	 */
	@Since(clientVersion = ClientVersion.VERSION_13_14)
	SUBSCRIPTION_YEARLY_WIN_BACK4_7DAY("subscription.yearly.winback4.7day", BusinessType.USER_PREMIUM, PeriodType.YEARLY,
		InAppPurchaseProductMetaGroup.V4_WIN_BACK, FreeTrailType.FIRST_WEEK),

	/******************************************************************************
	 * GIFT CARD
	 *****************************************************************************/

	@Since(clientVersion = ClientVersion.VERSION_9_3)
	SUBSCRIPTION_YEARLY_GIFT_CARD("subscription.yearly.giftcard", BusinessType.USER_PREMIUM, PeriodType.YEARLY,
		InAppPurchaseProductMetaGroup.GIFT_CARD, FreeTrailType.NONE),

	/******************************************************************************
	 * PROMO
	 *****************************************************************************/

	@Since(clientVersion = ClientVersion.VERSION_13_18)
	SUBSCRIPTION_WEEKLY_PROMO("subscription.weekly.promo", BusinessType.USER_PREMIUM, PeriodType.WEEKLY,
		InAppPurchaseProductMetaGroup.PROMO, FreeTrailType.NONE),

	/**
	 * The three constants in the PROMO group are the only ones for which isPromoGroup returns
	 * true.
	 */
	@Since(clientVersion = ClientVersion.VERSION_13_18)
	SUBSCRIPTION_MONTHLY_PROMO("subscription.monthly.promo", BusinessType.USER_PREMIUM, PeriodType.MONTHLY,
		InAppPurchaseProductMetaGroup.PROMO, FreeTrailType.FIRST_WEEK),

	@Since(clientVersion = ClientVersion.VERSION_13_18)
	SUBSCRIPTION_YEARLY_PROMO("subscription.yearly.promo", BusinessType.USER_PREMIUM, PeriodType.YEARLY,
		InAppPurchaseProductMetaGroup.PROMO, FreeTrailType.FIRST_WEEK),

	/******************************************************************************
	 * PARTNER LEVEL 0
	 *****************************************************************************/

	@Since(clientVersion = ClientVersion.VERSION_14_18)
	SUBSCRIPTION_WEEKLY_PARTNER_LEVEL0("subscription.weekly.partner.level0", BusinessType.USER_PREMIUM, PeriodType.WEEKLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL0, FreeTrailType.NONE),

	/**
	 * The twelve constants in the four partner-level sections without the FT suffix are the only
	 * ones for which isPartnerLevelGroup returns true.
	 */
	@Since(clientVersion = ClientVersion.VERSION_14_18)
	SUBSCRIPTION_MONTHLY_PARTNER_LEVEL0("subscription.monthly.partner.level0", BusinessType.USER_PREMIUM, PeriodType.MONTHLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL0, FreeTrailType.NONE),

	@Since(clientVersion = ClientVersion.VERSION_14_18)
	SUBSCRIPTION_YEARLY_PARTNER_LEVEL0("subscription.yearly.partner.level0", BusinessType.USER_PREMIUM, PeriodType.YEARLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL0, FreeTrailType.NONE),

	/******************************************************************************
	 * PARTNER LEVEL 1
	 *****************************************************************************/

	@Since(clientVersion = ClientVersion.VERSION_14_18)
	SUBSCRIPTION_WEEKLY_PARTNER_LEVEL1("subscription.weekly.partner.level1", BusinessType.USER_PREMIUM, PeriodType.WEEKLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL1, FreeTrailType.NONE),

	@Since(clientVersion = ClientVersion.VERSION_14_18)
	SUBSCRIPTION_MONTHLY_PARTNER_LEVEL1("subscription.monthly.partner.level1", BusinessType.USER_PREMIUM, PeriodType.MONTHLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL1, FreeTrailType.NONE),

	@Since(clientVersion = ClientVersion.VERSION_14_18)
	SUBSCRIPTION_YEARLY_PARTNER_LEVEL1("subscription.yearly.partner.level1", BusinessType.USER_PREMIUM, PeriodType.YEARLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL1, FreeTrailType.NONE),

	/******************************************************************************
	 * PARTNER LEVEL 2
	 *****************************************************************************/

	@Since(clientVersion = ClientVersion.VERSION_14_18)
	SUBSCRIPTION_WEEKLY_PARTNER_LEVEL2("subscription.weekly.partner.level2", BusinessType.USER_PREMIUM, PeriodType.WEEKLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL2, FreeTrailType.NONE),

	@Since(clientVersion = ClientVersion.VERSION_14_18)
	SUBSCRIPTION_MONTHLY_PARTNER_LEVEL2("subscription.monthly.partner.level2", BusinessType.USER_PREMIUM, PeriodType.MONTHLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL2, FreeTrailType.NONE),

	@Since(clientVersion = ClientVersion.VERSION_14_18)
	SUBSCRIPTION_YEARLY_PARTNER_LEVEL2("subscription.yearly.partner.level2", BusinessType.USER_PREMIUM, PeriodType.YEARLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL2, FreeTrailType.NONE),

	/******************************************************************************
	 * PARTNER LEVEL 3
	 *****************************************************************************/

	@Since(clientVersion = ClientVersion.VERSION_14_18)
	SUBSCRIPTION_WEEKLY_PARTNER_LEVEL3("subscription.weekly.partner.level3", BusinessType.USER_PREMIUM, PeriodType.WEEKLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL3, FreeTrailType.NONE),

	@Since(clientVersion = ClientVersion.VERSION_14_18)
	SUBSCRIPTION_MONTHLY_PARTNER_LEVEL3("subscription.monthly.partner.level3", BusinessType.USER_PREMIUM, PeriodType.MONTHLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL3, FreeTrailType.NONE),

	@Since(clientVersion = ClientVersion.VERSION_14_18)
	SUBSCRIPTION_YEARLY_PARTNER_LEVEL3("subscription.yearly.partner.level3", BusinessType.USER_PREMIUM, PeriodType.YEARLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL3, FreeTrailType.NONE),

	/******************************************************************************
	 * PARTNER LEVEL 0 - WITH FREE TRAIL (FT)
	 *****************************************************************************/

	@Since(clientVersion = ClientVersion.VERSION_16_0_2)
	SUBSCRIPTION_WEEKLY_PARTNER_LEVEL0_FT("subscription.weekly.partner.level0.ft", BusinessType.USER_PREMIUM, PeriodType.WEEKLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL0_FT, FreeTrailType.NONE),

	/**
	 * In the FT sections only the monthly and yearly entries carry a FIRST_WEEK trial; every
	 * weekly one keeps NONE.
	 */
	@Since(clientVersion = ClientVersion.VERSION_16_0_2)
	SUBSCRIPTION_MONTHLY_PARTNER_LEVEL0_FT("subscription.monthly.partner.level0.ft", BusinessType.USER_PREMIUM, PeriodType.MONTHLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL0_FT, FreeTrailType.FIRST_WEEK),

	@Since(clientVersion = ClientVersion.VERSION_16_0_2)
	SUBSCRIPTION_YEARLY_PARTNER_LEVEL0_FT("subscription.yearly.partner.level0.ft", BusinessType.USER_PREMIUM, PeriodType.YEARLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL0_FT, FreeTrailType.FIRST_WEEK),

	/******************************************************************************
	 * PARTNER LEVEL 1 - WITH FREE TRAIL (FT)
	 *****************************************************************************/

	@Since(clientVersion = ClientVersion.VERSION_16_0_2)
	SUBSCRIPTION_WEEKLY_PARTNER_LEVEL1_FT("subscription.weekly.partner.level1.ft", BusinessType.USER_PREMIUM, PeriodType.WEEKLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL1_FT, FreeTrailType.NONE),

	@Since(clientVersion = ClientVersion.VERSION_16_0_2)
	SUBSCRIPTION_MONTHLY_PARTNER_LEVEL1_FT("subscription.monthly.partner.level1.ft", BusinessType.USER_PREMIUM, PeriodType.MONTHLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL1_FT, FreeTrailType.FIRST_WEEK),

	@Since(clientVersion = ClientVersion.VERSION_16_0_2)
	SUBSCRIPTION_YEARLY_PARTNER_LEVEL1_FT("subscription.yearly.partner.level1.ft", BusinessType.USER_PREMIUM, PeriodType.YEARLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL1_FT, FreeTrailType.FIRST_WEEK),

	/******************************************************************************
	 * PARTNER LEVEL 2 - WITH FREE TRAIL (FT)
	 *****************************************************************************/

	@Since(clientVersion = ClientVersion.VERSION_16_0_2)
	SUBSCRIPTION_WEEKLY_PARTNER_LEVEL2_FT("subscription.weekly.partner.level2.ft", BusinessType.USER_PREMIUM, PeriodType.WEEKLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL2_FT, FreeTrailType.NONE),

	@Since(clientVersion = ClientVersion.VERSION_16_0_2)
	SUBSCRIPTION_MONTHLY_PARTNER_LEVEL2_FT("subscription.monthly.partner.level2.ft", BusinessType.USER_PREMIUM, PeriodType.MONTHLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL2_FT, FreeTrailType.FIRST_WEEK),

	@Since(clientVersion = ClientVersion.VERSION_16_0_2)
	SUBSCRIPTION_YEARLY_PARTNER_LEVEL2_FT("subscription.yearly.partner.level2.ft", BusinessType.USER_PREMIUM, PeriodType.YEARLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL2_FT, FreeTrailType.FIRST_WEEK),

	/******************************************************************************
	 * PARTNER LEVEL 3 - WITH FREE TRAIL (FT)
	 *****************************************************************************/

	@Since(clientVersion = ClientVersion.VERSION_16_0_2)
	SUBSCRIPTION_WEEKLY_PARTNER_LEVEL3_FT("subscription.weekly.partner.level3.ft", BusinessType.USER_PREMIUM, PeriodType.WEEKLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL3_FT, FreeTrailType.NONE),

	@Since(clientVersion = ClientVersion.VERSION_16_0_2)
	SUBSCRIPTION_MONTHLY_PARTNER_LEVEL3_FT("subscription.monthly.partner.level3.ft", BusinessType.USER_PREMIUM, PeriodType.MONTHLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL3_FT, FreeTrailType.FIRST_WEEK),

	@Since(clientVersion = ClientVersion.VERSION_16_0_2)
	SUBSCRIPTION_YEARLY_PARTNER_LEVEL3_FT("subscription.yearly.partner.level3.ft", BusinessType.USER_PREMIUM, PeriodType.YEARLY,
		InAppPurchaseProductMetaGroup.PARTNER_LEVEL3_FT, FreeTrailType.FIRST_WEEK),

	/******************************************************************************
	 * SWING REVIEW QUOTA
	 *****************************************************************************/

	@Since(clientVersion = ClientVersion.VERSION_16_1)
	CONSUMABLE_SWING_REVIEW_QUOTA_NON_PREMIUM("consumable.swingreviewquota.nonpremium", BusinessType.SWING_REVIEW),

	/**
	 * Consumables use the two-argument constructor, so periodType, typeName and group stay null,
	 * the trial is NONE, and PurchaseType resolves to CONSUMABLE from the id prefix. The semicolon
	 * after this constant ends the constant list.
	 */
	@Since(clientVersion = ClientVersion.VERSION_16_1)
	CONSUMABLE_SWING_REVIEW_QUOTA_PREMIUM("consumable.swingreviewquota.premium", BusinessType.SWING_REVIEW);

	/**
	 * Index from product id, and test id where enabled, to constant. Enum constants are built
	 * before this field is set, so constructors must not use it. Only the static block fills it,
	 * and if two constants shared an id the later one in declaration order would win.
	 */
	private static final Map<String, InAppPurchaseProductMeta> productMetaMap = Maps.newHashMap();

	/**
	 * Plain product ids grouped by business type, without test ids. With the current constants,
	 * both BusinessType values get a non-empty set.
	 */
	private static final Map<BusinessType, Set<String>> productIdByBusinessTypeMap = Maps.newHashMap();

	static {
		// values() walks the constants in declaration order, which decides which constant wins on
		// a duplicate id.
		for (InAppPurchaseProductMeta iapProductMeta : values()) {
			productMetaMap.put(iapProductMeta.productId, iapProductMeta);

			if (iapProductMeta.hasTestId) {
				// getProductId(true) prepends "test." only when hasTestId is set, so this adds
				// "test.subscription.yearly" for SUBSCRIPTION_YEARLY.
				productMetaMap.put(iapProductMeta.getProductId(true), iapProductMeta);
			}

			// Creates one set per business type the first time that type is seen; a repeated id is
			// absorbed by the HashSet.
			Set<String> productIds = productIdByBusinessTypeMap.get(iapProductMeta.businessType);
			if (productIds == null) {
				productIds = Sets.newHashSet();
				productIdByBusinessTypeMap.put(iapProductMeta.businessType, productIds);
			}
			productIds.add(iapProductMeta.getProductId());
		}
	}

	/**
	 * Exact, case-sensitive lookup. It returns null for null, empty or unknown ids, and for any
	 * string other than a registered plain or test form.
	 */
	public static InAppPurchaseProductMeta fromProductId(String productId) {
		return productMetaMap.get(productId);
	}

	/**
	 * Builds a new one-element list on every call, holding only the yearly gift card id.
	 */
	public static List<String> getGiftCardProductIds() {
		return Lists.newArrayList(SUBSCRIPTION_YEARLY_GIFT_CARD.getProductId());
	}

	/**
	 * Returns the set held in the index, not a copy, so every caller shares the same instance; a
	 * business type without products would give null.
	 */
	public static Set<String> getProductIdsByBusinessType(BusinessType businessType) {
		return productIdByBusinessTypeMap.get(businessType);
	}

	/**
	 * Null for an unknown id. For a registered id this is the type computed from its plain id's
	 * prefix, so a test id gives the same answer as its plain id.
	 */
	public static PurchaseType getPurchaseType(String productId) {
		InAppPurchaseProductMeta iapProductMeta = fromProductId(productId);
		if (iapProductMeta != null) {
			return iapProductMeta.getPurchaseType();
		} else {
			return null;
		}
	}

	/**
	 * Null or empty ids throw IllegalArgumentException before the lookup, while an unknown id
	 * gives false. For example, "test.subscription.monthly" resolves to SUBSCRIPTION_MONTHLY and
	 * returns true.
	 */
	public static boolean isMonthlySubscription(String productId) {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(productId));
		InAppPurchaseProductMeta iapProductMeta = fromProductId(productId);
		return iapProductMeta != null && iapProductMeta.getPeriodType() == PeriodType.MONTHLY;
	}

	/**
	 * Plain string comparison that skips the index, so no "test."-prefixed form matches; null or
	 * empty input still throws IllegalArgumentException.
	 */
	public static boolean isOneYearPremiumGiftCard(String productId) {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(productId));
		return SUBSCRIPTION_YEARLY_GIFT_CARD.getProductId().equals(productId);
	}

	/**
	 * Compares the group by identity against exactly the four groups PARTNER_LEVEL0 to
	 * PARTNER_LEVEL3. A constant whose group is null, such as a manual or consumable product,
	 * gives false.
	 */
	public static boolean isPartnerLevelGroup(String productId) {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(productId));
		InAppPurchaseProductMetaGroup group = fromProductId(productId).group;
		return group == InAppPurchaseProductMetaGroup.PARTNER_LEVEL0 || group == InAppPurchaseProductMetaGroup.PARTNER_LEVEL1 || group == InAppPurchaseProductMetaGroup.PARTNER_LEVEL2 || group == InAppPurchaseProductMetaGroup.PARTNER_LEVEL3;
	}

	public static boolean isPromoGroup(String productId) {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(productId));
		return fromProductId(productId).group == InAppPurchaseProductMetaGroup.PROMO;
	}

	/**
	 * Same contract as isMonthlySubscription but matches WEEKLY; manual and consumable entries
	 * give false.
	 */
	public static boolean isWeeklySubscription(String productId) {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(productId));
		InAppPurchaseProductMeta iapProductMeta = fromProductId(productId);
		return iapProductMeta != null && iapProductMeta.getPeriodType() == PeriodType.WEEKLY;
	}

	/**
	 * Same contract as isMonthlySubscription but matches YEARLY, which covers the gift card as
	 * well.
	 */
	public static boolean isYearlySubscription(String productId) {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(productId));
		InAppPurchaseProductMeta iapProductMeta = fromProductId(productId);
		return iapProductMeta != null && iapProductMeta.getPeriodType() == PeriodType.YEARLY;
	}

	/**
	 * Derived from the id prefix in the constructor, never passed in.
	 */
	private final PurchaseType purchaseType;
	private final BusinessType businessType;
	private final String productId;
	/**
	 * True only for SUBSCRIPTION_MONTHLY and SUBSCRIPTION_YEARLY; it controls the extra "test."
	 * entry in the index.
	 */
	private final boolean hasTestId;
	private final PeriodType periodType;
	/**
	 * Copy of the period's label, or null when periodType is null.
	 */
	private final String typeName;
	/**
	 * Null for the manual and consumable products, whose constructors never receive a group.
	 */
	private final InAppPurchaseProductMetaGroup group;
	/**
	 * Never null for the declared constants, because every constructor path supplies a value and
	 * defaults to NONE.
	 */
	private final FreeTrailType freeTrialType;
	/**
	 * Null except on SUBSCRIPTION_WEEKLY. When set, it overrides the trial in
	 * getEstimatedFreeDays.
	 */
	private final PromoFreeDurationType promoFreeDurationType;

	/**
	 * Chains to the three-argument form with a null period, which then supplies the NONE trial.
	 */
	InAppPurchaseProductMeta(String productId, BusinessType businessType) {
		this(productId, businessType, /** default **/null);
	}

	/**
	 * Used by the manual entries; sets no group and a NONE trial.
	 */
	InAppPurchaseProductMeta(String productId, BusinessType businessType, PeriodType periodType) {
		this(productId, businessType, periodType,  /** default **/null, FreeTrailType.NONE);
	}

	InAppPurchaseProductMeta(String productId, BusinessType businessType, PeriodType periodType, InAppPurchaseProductMetaGroup group, FreeTrailType freeTrialType) {
		this(productId, businessType, periodType, group, freeTrialType, /** default **/null);
	}

	InAppPurchaseProductMeta(String productId, BusinessType businessType, PeriodType periodType, InAppPurchaseProductMetaGroup group, FreeTrailType freeTrialType, PromoFreeDurationType promoFreeDurationType) {
		this(productId, businessType, periodType, group, freeTrialType, promoFreeDurationType, /** default **/false);
	}

	/**
	 * PurchaseType.fromProductId runs here for every constant. An id without a recognized prefix
	 * therefore throws IllegalArgumentException during class initialization, and the enum cannot
	 * be used at all.
	 */
	InAppPurchaseProductMeta(String productId, BusinessType businessType, PeriodType periodType, InAppPurchaseProductMetaGroup group, FreeTrailType freeTrialType, PromoFreeDurationType promoFreeDurationType, boolean hasTestId) {
		this.productId = productId;
		this.purchaseType = PurchaseType.fromProductId(productId);
		this.businessType = businessType;
		this.hasTestId = hasTestId;
		this.periodType = periodType;
		this.typeName = periodType != null ? periodType.typeName : null;
		this.group = group;
		this.freeTrialType = freeTrialType;
		this.promoFreeDurationType = promoFreeDurationType;
	}

	public BusinessType getBusinessType() {
		return businessType;
	}

	/**
	 * The promo duration takes precedence over the trial. SUBSCRIPTION_WEEKLY gives 3 rather than
	 * 7, SUBSCRIPTION_YEARLY gives 30, and a consumable gives 0 from its NONE default.
	 */
	public int getEstimatedFreeDays() {
		if (promoFreeDurationType != null) {
			return promoFreeDurationType.estimatedDays;
		} else {
			return freeTrialType.estimatedDays;
		}
	}

	public FreeTrailType getFreeTrialType() {
		return freeTrialType;
	}

	public InAppPurchaseProductMetaGroup getGroup() {
		return group;
	}

	public PeriodType getPeriodType() {
		return periodType;
	}

	public String getProductId() {
		return productId;
	}

	/**
	 * Both conditions must hold. SUBSCRIPTION_MONTHLY with true gives "test.subscription.monthly";
	 * for a constant without a test id, the flag is ignored and the plain id comes back.
	 */
	public String getProductId(boolean includeTestId) {
		return hasTestId && includeTestId ? "test." + productId : productId;
	}

	public PromoFreeDurationType getPromoFreeDurationType() {
		return promoFreeDurationType;
	}

	public PurchaseType getPurchaseType() {
		return purchaseType;
	}

	public String getTypeName() {
		return typeName;
	}

	public boolean hasTestId() {
		return hasTestId;
	}

	/**
	 * Checks the stored plain id, not the prefixed form from getProductId(true). A lookup by test
	 * id returns the same constant object, so this describes the constant, not the id used to find
	 * it.
	 */
	public boolean isTestId() {
		return productId.startsWith("test.");
	}

	public static enum BusinessType {
		USER_PREMIUM,
		SWING_REVIEW;
	}

	public static enum PeriodType {
		/**
		 * The label is copied into each product's typeName; YEARLY is labelled "Annual".
		 */
		MANUAL("Premium"),
		WEEKLY("Weekly"),
		MONTHLY("Monthly"),
		YEARLY("Annual");

		final String typeName;

		PeriodType(String typeName) {
			this.typeName = typeName;
		}
	}

	public static enum FreeTrailType {
		/**
		 * Each value carries a flat day count, with FIRST_MONTH counted as 30 days.
		 */
		NONE(0),
		FIRST_WEEK(7),
		FIRST_2_WEEK(14),
		FIRST_MONTH(30);

		/**
		 * Read by getEstimatedFreeDays only when the product has no promo duration.
		 */
		final int estimatedDays;

		FreeTrailType(int estimatedDays) {
			this.estimatedDays = estimatedDays;
		}
	}

	public static enum PromoFreeDurationType {
		/**
		 * Used only by SUBSCRIPTION_WEEKLY.
		 */
		FIRST_3_DAYS(3);

		final int estimatedDays;

		PromoFreeDurationType(int estimatedDays) {
			this.estimatedDays = estimatedDays;
		}
	}

	public static enum PurchaseType {
		CONSUMABLE,
		NON_CONSUMABLE,
		SUBSCRIPTION,
		NON_RENEWING_SUBSCRIPTION;

		/**
		 * Decides by prefix alone. Every "subscription..." id and the longer manual-prefix ids
		 * give SUBSCRIPTION, "consumable..." gives CONSUMABLE, and anything else throws.
		 * NON_CONSUMABLE and NON_RENEWING_SUBSCRIPTION are never returned from here.
		 */
		private static PurchaseType fromProductId(String productId) {
			if (productId.startsWith("subscription") || productId.startsWith("18birdies.subscription")) {
				return SUBSCRIPTION;
			} else if (productId.startsWith("consumable")) {
				return CONSUMABLE;
			} else {
				throw new IllegalArgumentException("unknown PurchaseType for productId: " + productId);
			}
		}

		/**
		 * Among the declared constants, only the consumables resolve to a type for which this is
		 * true.
		 */
		public boolean isOneTimePurchase() {
			return this == CONSUMABLE || this == NON_CONSUMABLE;
		}

		/**
		 * True for every declared constant except the two consumables.
		 */
		public boolean isSubscription() {
			return this == SUBSCRIPTION || this == NON_RENEWING_SUBSCRIPTION;
		}
	}

	/**
	 * Initialized in textual order after the constants and the static block, so it can name
	 * constants safely. It holds six entries in a fixed order: weekly, monthly and yearly from
	 * SUBSCRIPTION_V4_HIGHER, then the same periods from V4_WIN_BACK, as one ArrayList shared by
	 * all callers.
	 */
	public static final List<InAppPurchaseProductMeta> BUY_PAGE_PRODUCTS = Lists.newArrayList(
		SUBSCRIPTION_V4_WEEKLY_HIGHER,
		SUBSCRIPTION_V4_MONTHLY_HIGHER,
		SUBSCRIPTION_V4_YEARLY_HIGHER_7DAY,
		SUBSCRIPTION_WEEKLY_WIN_BACK4,
		SUBSCRIPTION_MONTHLY_WIN_BACK4_NOFREETRIAL,
		SUBSCRIPTION_YEARLY_WIN_BACK4_7DAY);
}
