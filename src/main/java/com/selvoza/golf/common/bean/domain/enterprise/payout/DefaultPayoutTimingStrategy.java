/*
 * Payout timing with a fixed interval length and a configured delay that can be switched off. The
 * interval feeds the interface's default range and index calculations. The delay is resolved on
 * each call, and a Stripe country's rolling availability interval overrides the configured value.
 */
package com.selvoza.golf.common.bean.domain.enterprise.payout;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.payment.stripe.StripeCountry;

/**
 * A simple implementation of {@link PayoutTimingStrategy}
 */
@Server
@WebServer
public class DefaultPayoutTimingStrategy implements PayoutTimingStrategy {
    /**
     * Sentinel meaning no payout delay; getPayoutDelayInDays then yields 0 for any country.
     */
    public static final int NO_DELAY = -1;
    private int intervalInDays;
    private int payoutDelayinDays;

    public DefaultPayoutTimingStrategy(int intervalInDays, int payoutDelayinDays) {
        Preconditions.checkArgument(intervalInDays > 0);
        // The delay must be positive or the sentinel, so zero and other negative values are
        // rejected.
        Preconditions.checkArgument(payoutDelayinDays > 0 || payoutDelayinDays == NO_DELAY);
        this.intervalInDays = intervalInDays;
        this.payoutDelayinDays = payoutDelayinDays;
    }


    @Override
    public int getIntervalInDays() {
        return intervalInDays;
    }

    @Override
    public int getPayoutDelayInDays(StripeCountry stripeCountry) {
        // early return - if there is no delay, returns 0 directly;
        // otherwise, goes the normal path
        if (this.payoutDelayinDays == DefaultPayoutTimingStrategy.NO_DELAY) {
            return 0;
        }

        // For example, with a configured delay of 7, a non-null country yields its own rolling
        // interval and a null country yields 7.
        if (stripeCountry != null) {
            return stripeCountry.getFundAvailabilityRollingIntervalInDays();
        } else {
            return this.payoutDelayinDays;
        }
    }
}
