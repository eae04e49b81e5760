/*
 * Returns what a home-club change achieved: club briefs for the ids added and plain ids for those
 * removed, set once in the constructor and exposed through getters.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_16_13)
public class ManageHomeClubsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private final List<ClubBrief2> successAdded;
    private final List<ClubId> successRemoved;

    /**
     * Stores both lists as given, with no copy or null check, so null or empty lists are exposed
     * unchanged.
     */
    public ManageHomeClubsResponseData(final List<ClubBrief2> successAdded, final List<ClubId> successRemoved) {
        this.successAdded = successAdded;
        this.successRemoved = successRemoved;
    }

    public List<ClubBrief2> getSuccessAdded() {
        return successAdded;
    }

    public List<ClubId> getSuccessRemoved() {
        return successRemoved;
    }
}
