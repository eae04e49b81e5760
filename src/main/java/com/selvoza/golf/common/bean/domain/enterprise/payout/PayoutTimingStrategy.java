package com.selvoza.golf.common.bean.domain.enterprise.payout;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEntity;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.payment.stripe.StripeCountry;

import java.util.concurrent.TimeUnit;

import app.util2.ApiExceptionGuard;
import app.util2.Clock;
import app.util2.DateUtils2;

/**
 * An interface to provide strategies to define payout timing schedule
 * <p>
 * e.g.
 * 1) define the interval of an event's charged transactions that are eligible for payout
 * 2) calculate the send time of payout schedule for a time period
 */
public interface PayoutTimingStrategy {
    /**
     * @param intervalInDays the interval in days
     * @return an instance of {@link PayoutTimingStrategy} with payout delay defined as ZERO
     */
    static PayoutTimingStrategy of(int intervalInDays) {
        // Passes NO_DELAY rather than 0 because the constructor's check does not admit 0.
        // getPayoutDelayInDays then yields 0.
        return of(intervalInDays, DefaultPayoutTimingStrategy.NO_DELAY);
    }

    static PayoutTimingStrategy of(int intervalInDays, int payoutDelayInDays) {
        return new DefaultPayoutTimingStrategy(intervalInDays, payoutDelayInDays);
    }

    /**
     * calculates the past interval of eligible transactions, the time range is based on the ${createTimestamp} and
     * the number of intervals passed since then
     *
     * @param createTimestamp:Timestamp - the timestamp as start reference of eligible transactions
     * @param intervalsPassed:int       - the amount of intervals that passed
     * @return {@link TimeRange} object, the left and right bound timestamps of the eligible transactions interval
     */
    default TimeRange getEligibleTransactionsTimeRange(long createTimestamp, int intervalsPassed) {
        ApiExceptionGuard.runGuarded(createTimestamp);
        Preconditions.checkArgument(intervalsPassed >= 0);
        // For example, an interval of 30 with intervalsPassed 2 gives 60, so the range starts 60
        // days after creation and spans the next 30 days.
        int daysFromStart = intervalsPassed * getIntervalInDays();


        long leftBound = DateUtils2.addTime(createTimestamp, daysFromStart, TimeUnit.DAYS);
        // Subtracting 1 ms makes consecutive ranges touch without overlapping: each one ends a
        // millisecond before the next begins.
        long rightBound = DateUtils2.addTime(leftBound, getIntervalInDays(), TimeUnit.DAYS) - 1; // inclusive end

        return TimeRange.of(leftBound, rightBound);
    }

    /**
     * a wrapper of
     *
     * @param eventEntity     - the entity whose create timestamp is the start reference of eligible transactions
     * @param intervalsPassed - the amount of intervals that passed
     * @return {@link TimeRange} object, the left and right bound timestamps of the eligible transactions interval
     * @see PayoutTimingStrategy#getEligibleTransactionsTimeRange(long, int)
     */
    default TimeRange getEligibleTransactionsTimeRange(MarketplaceEntity<?> eventEntity, int intervalsPassed) {
        Preconditions.checkNotNull(eventEntity);
        return getEligibleTransactionsTimeRange(eventEntity.getCreateTimestamp(), intervalsPassed);
    }

    /**
     * This function calculates how many intervals are there between the event create and the charge timestamp
     *
     * @param createTimestamp:Timestamp - the timestamp as start reference of eligible transactions
     * @param chargeTimestamp:Timestamp - the charge transaction's time
     * @return the index of interval just with the create timestamp as reference
     */
    default int getPayoutOrderIndexByChargeTimestamp(long createTimestamp, long chargeTimestamp) {
        ApiExceptionGuard.runGuarded(createTimestamp);
        ApiExceptionGuard.runGuarded(chargeTimestamp);
        Preconditions.checkArgument(chargeTimestamp >= createTimestamp);
        // Integer division floors. With a 30-day interval, charges on days 0–29 give index 0 and
        // day 30 gives index 1. That index is the intervalsPassed value for
        // getEligibleTransactionsTimeRange.
        return DateUtils2.daysBetween(createTimestamp, chargeTimestamp, false) / getIntervalInDays();
    }

    /**
     * @return the interval in days, e.g. return 30 for a monthly interval
     */
    int getIntervalInDays();

    /**
     * @return the days required to make the payment available in the Stripe account after the above interval
     */
    int getPayoutDelayInDays(StripeCountry stripeCountry);

    /**
     * @param timeRange {@link TimeRange} object, the left and right bound timestamps of the interval
     * @return the send date of the payout for the given interval
     * <p>
     * For example, the time range can be value when calling getEligibleTransactionsTimeRange(timestamp, intervalIndex);
     * the send date is the right bound delayed by the payout delay
     */
    default long getPayoutScheduleSendTimeForTimeRange(TimeRange timeRange, StripeCountry stripeCountry) {
        Preconditions.checkNotNull(timeRange);
        // The send time is the range's inclusive end plus the delay. With NO_DELAY it is the
        // range's last millisecond itself.
        return timeRange.getEnd() + Clock.daysToMillis(getPayoutDelayInDays(stripeCountry));
    }
}
