/*
 * Carries the refinement criteria for a club listing: distance, hole range, membership, rating
 * ranges and available service. Refine has no setters, so outside the class its values come only
 * through RefineBuilder, whose with-methods chain by returning the builder and whose build copies
 * each field into a new Refine. A criterion that is never given stays null and is left out of
 * toString.
 */
package com.selvoza.golf.common.bean.domain.course.listing.refine;

import com.google.common.base.MoreObjects;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.listing.ClubMembership;

import java.io.Serializable;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_12)
@Since(clientVersion = ClientVersion.VERSION_6_9)
@Deprecated
public final class Refine implements Serializable {

    private static final long serialVersionUID = 1L;

    private RefineAvailableService availableService;

    private RefineDistance distance;

    private RefineRange holes;

    private ClubMembership membership;

    private RefineRating rating;

    public RefineAvailableService getAvailableService() {
        return availableService;
    }

    public RefineDistance getDistance() {
        return distance;
    }

    public RefineRange getHoles() {
        return holes;
    }

    public ClubMembership getMembership() {
        return membership;
    }

    public RefineRating getRating() {
        return rating;
    }

    @Override
    public String toString() {
        // omitNullValues drops unset criteria, so a Refine built with only withHoles prints just
        // the holes entry, as Refine{holes=...}.
        return MoreObjects.toStringHelper(this).omitNullValues()
                .add("distance", distance)
                .add("holes", holes)
                .add("membership", membership)
                .add("rating", rating)
                .add("availableService", availableService)
                .toString();
    }

    /**
     * Fields mirror those of Refine one to one; each starts null, and a repeated with-call
     * overwrites the earlier value.
     */
    public static final class RefineBuilder {
        private RefineAvailableService availableService;

        private RefineDistance distance;

        private RefineRange holes;

        private ClubMembership membership;

        private RefineRating rating;

        /**
         * Each call returns a new Refine that shares the builder's current component references,
         * so one builder can produce several Refines and later with-calls do not change the ones
         * already built.
         */
        public Refine build() {
            Refine refine = new Refine();
            refine.distance = this.distance;
            refine.holes = this.holes;
            refine.membership = this.membership;
            refine.rating = this.rating;
            refine.availableService = this.availableService;

            return refine;
        }

        public RefineBuilder withAvailableService(RefineAvailableService availableService) {
            this.availableService = availableService;
            return this;
        }

        public RefineBuilder withDistance(RefineDistance distance) {
            this.distance = distance;
            return this;
        }

        public RefineBuilder withHoles(RefineRange holes) {
            this.holes = holes;
            return this;
        }

        public RefineBuilder withMembership(ClubMembership membership) {
            this.membership = membership;
            return this;
        }

        public RefineBuilder withRating(RefineRating rating) {
            this.rating = rating;
            return this;
        }
    }
}
