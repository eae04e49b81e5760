/*
 * Turns a merchandise order's entry and order info into a StoreFeeBreakdown, and answers three
 * questions about the store: whether its return address lies in the EU or the UK, whether its name
 * matches SGM_STORE_NAME, and how an address's city and region read as one line. Every member is
 * static and keeps no state between calls. The two lists are fixed lookups read only by
 * isEuOrUkStore.
 */
package com.raldalin.i8birdies.store;

import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.store.OrderLineItem;
import com.selvoza.golf.common.bean.domain.store.StoreEntry;
import com.selvoza.golf.common.bean.domain.store.StoreOrderInfo;
import com.selvoza.golf.common.bean.domain.store.StoreProfile;

import java.util.Arrays;
import java.util.List;

/**
 * Builds the payment lines of a merchandise order and answers where the store ships from (its
 * return address).
 */
public final class StoreOrderPricingFactory {

    /**
     * These four are matched against the address's CountryId before the alpha-2 code is tried, so
     * they count as UK even when the address carries no country object.
     */
    private static final List<CountryId> UK_COUNTRIES = Arrays.asList(CountryId.ENGLAND,
            CountryId.SCOTLAND, CountryId.WALES, CountryId.NORTHERN_IRELAND);

    private static final List<String> EU_AND_UK_CODES = Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
            "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB");

    private static final String SGM_STORE_NAME = "SGM";

    private StoreOrderPricingFactory() {
    }

    public static StoreFeeBreakdown create(StoreEntry storeEntry, StoreOrderInfo orderInfo) {
        Money subtotal = Money.ZERO_MONEY;
        Money tax = Money.ZERO_MONEY;
        // The subtotal adds each line's own amount and skips null ones, and the tax adds only
        // positive line taxes. For example, lines of 10.00 and 5.00 with taxes 0.80 and -0.20 give
        // a subtotal of 15.00 and a tax of 0.80.
        for (OrderLineItem item : storeEntry.getOrderLineItems()) {
            if (item.getAmount() != null) {
                subtotal = subtotal.add(item.getAmount());
            }
            if (item.getTax() != null && item.getTax().isPositive()) {
                tax = tax.add(item.getTax());
            }
        }
        // A null shipping fee counts as zero, so getTotal for the example above is 15.80.
        Money fee = orderInfo.getShippingFee() != null ? orderInfo.getShippingFee() : Money.ZERO_MONEY;
        return new StoreFeeBreakdown(subtotal, tax, fee, storeEntry.getItemsCount(),
                orderInfo.getTotalGolfBucksCharged());
    }

    /** The store's return address lies in the EU or the UK. */
    public static boolean isEuOrUkStore(StoreEntry storeEntry) {
        StoreProfile profile = storeEntry.getStoreProfile();
        if (profile == null || profile.getReturnAddress() == null) {
            return false;
        }
        StoreProfile.ReturnAddress address = profile.getReturnAddress();
        // A non-UK CountryId does not decide the answer; the alpha-2 code is still checked,
        // upper-cased so that a lower-case code also matches.
        if (address.getCountryId() != null && UK_COUNTRIES.contains(address.getCountryId())) {
            return true;
        }
        return address.getCountry() != null && address.getCountry().getAlpha2Code() != null
                && EU_AND_UK_CODES.contains(address.getCountry().getAlpha2Code().toUpperCase());
    }

    public static boolean isSGM(StoreEntry storeEntry) {
        return SGM_STORE_NAME.equalsIgnoreCase(storeEntry.getStoreName());
    }

    /** "city, region" of the address, leaving out the empty parts. */
    public static String buildRegionLine(StoreProfile.ReturnAddress address) {
        StringBuilder builder = new StringBuilder();
        if (address.getCity() != null && !address.getCity().isEmpty()) {
            builder.append(address.getCity());
        }
        if (address.getRegionName() != null && !address.getRegionName().isEmpty()) {
            // The separator goes in only when a city came first: an empty city with region B gives
            // B, and both empty give an empty string.
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(address.getRegionName());
        }
        return builder.toString();
    }
}
