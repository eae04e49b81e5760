/*
 * Returns a page of club briefs with a hasMore flag, plus two optional lists: agreed club ids and
 * privilege settings. These two stay null unless their setters are called after construction.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.privilege.PrivilegeSettings;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(3)
public class SearchClub2sResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;
    private boolean hasMore;
    private List<ClubBrief2> clubBriefs;
    private List<ClubId> agreedClubIds;
    private List<PrivilegeSettings> privilegeSettingses;

    /**
     * Only the briefs and the flag are set at construction; neither is copied or checked.
     */
    public SearchClub2sResponseData(List<ClubBrief2> clubBriefs, boolean hasMore) {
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

    /**
     * Named hasMore() rather than with the get or is prefix used by the other accessors.
     */
    public boolean hasMore() {
        return hasMore;
    }

    public void setAgreedClubIds(List<ClubId> agreedClubIds) {
        this.agreedClubIds = agreedClubIds;
    }

    public void setPrivilegeSettingses(List<PrivilegeSettings> privilegeSettingses) {
        this.privilegeSettingses = privilegeSettingses;
    }
}
