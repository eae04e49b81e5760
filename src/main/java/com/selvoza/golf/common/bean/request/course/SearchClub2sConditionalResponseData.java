/*
 * Returns one page of conditional club search results as club briefs together with a hasMore flag.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(3)
public class SearchClub2sConditionalResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;
    private boolean hasMore;
    private List<ClubBrief2> clubBriefs;

    /**
     * Both values are fixed here and have no setters. The flag is read through hasMore() rather
     * than a get- or is-prefixed accessor.
     */
    public SearchClub2sConditionalResponseData(List<ClubBrief2> clubBriefs, boolean hasMore) {
        this.clubBriefs = clubBriefs;
        this.hasMore = hasMore;
    }

    public List<ClubBrief2> getClubBriefs() {
        return clubBriefs;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
