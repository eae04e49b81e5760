/*
 * Response for the nearest-club search, holding club briefs and a hasMore paging flag from the
 * constructor. Privilege settings and agreed club ids are attached later through setters and
 * remain null if never set. resetForOnlyOneByHoleCount narrows the result to at most one club.
 */
package com.selvoza.golf.common.bean.request.course;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.privilege.PrivilegeSettings;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(3)
public class SearchNearestClub2sResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    private List<ClubBrief2> clubBriefs;
    private List<PrivilegeSettings> privilegeSettingses;
    private List<ClubId> agreedClubIds;
    private boolean hasMore;

    public SearchNearestClub2sResponseData(List<ClubBrief2> clubBriefs,
	    boolean hasMore) {
	this.clubBriefs = clubBriefs;
	this.hasMore = hasMore;
    }

    public List<ClubId> getAgreedClubIds() {
	return agreedClubIds;
    }

    public List<ClubBrief2> getClubBriefs() {
	return clubBriefs;
    }

    public List<PrivilegeSettings> getPrivilegeSettingses() {
	return privilegeSettingses;
    }

    public boolean hasMore() {
	return hasMore;
    }

    /**
     * Replaces the list with a new one-element list, or with null when no club matched, and clears
     * hasMore because a single result has no further page.
     */
    public void resetForOnlyOneByHoleCount(ClubBrief2 clubBrief2) {
	this.clubBriefs = clubBrief2 == null ? null : Lists
		.newArrayList(new ClubBrief2[] { clubBrief2 });
	this.hasMore = false;
    }

    public void setAgreedClubIds(List<ClubId> agreedClubIds) {
	this.agreedClubIds = agreedClubIds;
    }

    public void setPrivilegeSettingses(
	    List<PrivilegeSettings> privilegeSettingses) {
	this.privilegeSettingses = privilegeSettingses;
    }
}
