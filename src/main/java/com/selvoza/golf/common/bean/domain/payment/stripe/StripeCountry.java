/*
 * Lists Stripe account countries, whose id is the constant's name, so renaming a constant changes
 * the id; US overrides the rolling fund availability interval to 2 days while CA keeps the 7-day
 * default.
 */
package com.selvoza.golf.common.bean.domain.payment.stripe;

import com.selvoza.golf.common.apiservice.Server;

@Server
public enum StripeCountry {
    US {
        @Override
        public int getFundAvailabilityRollingIntervalInDays() {
            return 2;
        }
    },
    CA;

    public static final int DEFAULT_FUND_AVAILABILITY_ROLLING_INTERVAL_IN_DAYS = 7;
    public static final StripeCountry DEFAULT = StripeCountry.US;

    public int getFundAvailabilityRollingIntervalInDays() {
        return DEFAULT_FUND_AVAILABILITY_ROLLING_INTERVAL_IN_DAYS;
    }

    public String getStripeCountryId() {
        return name();
    }
}
