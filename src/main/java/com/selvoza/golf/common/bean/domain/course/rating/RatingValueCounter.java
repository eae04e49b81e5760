/*
 * Keeps the tally for one rating value: the value is fixed at construction, increase adds one to
 * the count, and merge adds another counter's count without checking that both hold the same
 * rating value.
 */
package com.selvoza.golf.common.bean.domain.course.rating;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_6_9)
public class RatingValueCounter implements Serializable {

    private int ratingValue;
    private long count;

    public RatingValueCounter(int ratingValue) {
        this.ratingValue = ratingValue;
    }

    public long getCount() {
        return count;
    }

    public int getRatingValue() {
        return ratingValue;
    }

    @Server
    public void increase() {
        count++;
    }

    /**
     * A null argument is rejected through checkNotNull before adding, so a count of 3 merged with
     * one of 4 becomes 7.
     */
    @Server
    public void merge(RatingValueCounter ratingValueCounter) {
        checkNotNull(ratingValueCounter);
        count += ratingValueCounter.getCount();
    }

    public void setCount(long count) {
        this.count = count;
    }
}
