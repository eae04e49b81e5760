/*
 * Mutable, serializable holder of club-level filter settings: a membership kind, an
 * available-service filter, a hole count and a minimum course rating count. Instances come from
 * the implicit no-argument constructor, so the object fields start null and both counts start at 0
 * until a setter runs; ClubSearchCondition creates one lazily through getOrCreateClubFilter.
 */
package com.selvoza.golf.common.bean.domain.course.listing.refine;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.listing.ClubMembership;

import java.io.Serializable;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_12)
@Since(clientVersion = ClientVersion.VERSION_9_3)
@Deprecated
public class ClubFilter implements Serializable {

    private ClubMembership clubMembership;
    private RefineAvailableService availableService;
    /**
     * Zero on a fresh instance, the same as after setHoleCount(0); the setter takes any int,
     * negatives included.
     */
    private int holeCount;

    @Server
    private int minCourseRatingCount;

    public RefineAvailableService getAvailableService() {
        return availableService;
    }

    public ClubMembership getClubMembership() {
        return clubMembership;
    }

    public int getHoleCount() {
        return holeCount;
    }

    @Server
    public int getMinCourseRatingCount() {
        return minCourseRatingCount;
    }

    public void setAvailableService(RefineAvailableService availableService) {
        this.availableService = availableService;
    }

    public void setClubMembership(ClubMembership clubMembership) {
        this.clubMembership = clubMembership;
    }

    public void setHoleCount(int holeCount) {
        this.holeCount = holeCount;
    }

    @Server
    public void setMinCourseRatingCount(int minCourseRatingCount) {
        this.minCourseRatingCount = minCourseRatingCount;
    }
}
