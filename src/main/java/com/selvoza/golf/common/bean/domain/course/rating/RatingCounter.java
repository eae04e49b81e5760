package com.selvoza.golf.common.bean.domain.course.rating;

import static com.google.common.base.Preconditions.checkNotNull;
import static app.util2.CollectionUtils.getOrDefault;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

/**
 * Counts ratings; the counter of each rating value is stored in
 * {@link RatingCounter#ratingValueCounters} at the index of its
 * {@link RatingValueCounter#ratingValue RatingValueCounter.ratingValue}.
 */
@Since(clientVersion = ClientVersion.VERSION_6_9)
public class RatingCounter implements Serializable {

    /**
     * Ratings are kept in the range [0, 5], so the constructor builds six counters, at indexes 0
     * to 5.
     */
    private static final int MIN_RATING_VALUE = 0;
    private static final int MAX_RATING_VALUE = 5;

    /**
     * sumRating and count cover only ratings above zero; a zero rating is counted only by its
     * value counter.
     */
    private long sumRating;
    private long count;
    private double averageRating;

    @NotNull
    private List<RatingValueCounter> ratingValueCounters = Lists.newArrayList();

    /**
     * Creates one counter for every rating value from MIN_RATING_VALUE to
     * MAX_RATING_VALUE.
     */
    public RatingCounter() {
        // The counter for value i must sit at index i, because getRatingValueCounter looks
        // counters up by index.
        for (int i = MIN_RATING_VALUE; i <= MAX_RATING_VALUE; i++) {
            ratingValueCounters.add(new RatingValueCounter(i));
        }
    }

    /**
     * Normalize the rating value according to the minimum and maximum value,
     * if value is less than MIN_RATING_VALUE we set the rating value to
     * MIN_RATING_VALUE, if value is bigger than MAX_RATING_VALUE then we
     * set the rating value to MAX_RATING_VALUE.
     * <p>
     * Example: Rating value range is [0, 5],<br>
     * -1 = 0<br>
     * 6 = 5<br>
     * 5 = 5
     * 
     * @param ratingValue the rating value to normalize
     * @return the normalized rating value
     */
    public static int normalizeRatingValue(int ratingValue) {
        if (ratingValue < MIN_RATING_VALUE) {
            ratingValue = 0;
        }
        if (ratingValue > MAX_RATING_VALUE) {
            ratingValue = MAX_RATING_VALUE;
        }
        return ratingValue;
    }

    /**
     * Add new rating to this statistics object, the stats gets updated
     * 
     * @param ratingValue top-5 rating system, values beyond the range [0, 5]
     *            are normalized into it
     */
    @Server
    public void addNewRating(int ratingValue) {
        // Normalizing first keeps the value a valid index, e.g. 7 becomes 5 and -2 becomes 0.
        ratingValue = normalizeRatingValue(ratingValue);
        RatingValueCounter ratingValueCounter = getRatingValueCounter(ratingValue);
        if (ratingValueCounter != null) {
            ratingValueCounter.increase();
            // Zero ratings are left out of the average: ratings 0, 4 and 5 give sumRating 9, count
            // 2 and average 4.5.
            if (ratingValue > 0) {
                sumRating += ratingValue; // ignores the reviews with zero rating
                count++; // ignores the reviews with zero rating
                averageRating = sumRating * 1.0d / count;
            }
        }
    }

    public double getAverageRating() {
        return averageRating;
    }

    public long getCount() {
        return count;
    }

    /**
     * Gets the {@link RatingValueCounter} instance of a rating value by its
     * index without iterating the whole {@link List} instance
     * 
     * @param ratingValue the rating value
     * @return {@link RatingValueCounter} instance, or null for a negative
     *         rating value or one without a counter
     */
    public RatingValueCounter getRatingValueCounter(int ratingValue) {
        if (ratingValue >= MIN_RATING_VALUE) {
            return getOrDefault(ratingValueCounters, ratingValue, null);
        }
        return null;
    }

    public int getRatingValueCounterSize() {
        return ratingValueCounters.size();
    }

    public long getSumRating() {
        return sumRating;
    }

    @Server
    public void merge(RatingCounter currentStatRatingCounter) {
        checkNotNull(currentStatRatingCounter);
        // The average is recomputed from the summed totals, never combined from the two averages.
        count += currentStatRatingCounter.getCount();
        sumRating += currentStatRatingCounter.getSumRating();
        // With no nonzero ratings on either side, count is 0 and the average is set to 0 instead
        // of dividing 0 by 0.
        averageRating = count == 0 ? 0d : sumRating * 1.0d / count;

        // The loop stops at the first index where the other counter has no entry. An index past
        // this list's size gets the other's counter object itself, not a new one.
        for (int i = MIN_RATING_VALUE; i <= MAX_RATING_VALUE
                && currentStatRatingCounter.getRatingValueCounter(i) != null; i++) {
            if (i >= ratingValueCounters.size()) {
                ratingValueCounters.add(currentStatRatingCounter.getRatingValueCounter(i));
            }
            else {
                ratingValueCounters.get(i).merge(currentStatRatingCounter.getRatingValueCounter(i));
            }
        }
    }

    public void setAverageRating(double averageRating) {
        this.averageRating = averageRating;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setSumRating(long sumRating) {
        this.sumRating = sumRating;
    }
}
