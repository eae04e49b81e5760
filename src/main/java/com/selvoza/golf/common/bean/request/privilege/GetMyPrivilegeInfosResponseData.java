/*
 * Response that carries three lists together: privilege settings, player points and club ids. The
 * constructor stores each list reference as given, and each getter returns that same reference.
 * There are no setters, so a new response must be built to change the contents, and a null list
 * passes through unchanged.
 */
package com.selvoza.golf.common.bean.request.privilege;

import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.privilege.PlayerPoints;
import com.selvoza.golf.common.bean.domain.privilege.PrivilegeSettings;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

/**
 * Get my privilege infos
 * 
 * 
 */
public class GetMyPrivilegeInfosResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<PrivilegeSettings> followingClubPrivilegeSettingses;

    private List<PlayerPoints> myPointses;

    /**
     * Club ids kept as a separate list. The class does not tie these to entries in the other two
     * lists by index or by any other link.
     */
    private List<ClubId> agreedClubIds;

    public GetMyPrivilegeInfosResponseData(List<PrivilegeSettings> followingClubPrivilegeSettingses,
            List<PlayerPoints> myPointses, List<ClubId> agreedClubIds) {
        this.followingClubPrivilegeSettingses = followingClubPrivilegeSettingses;
        this.myPointses = myPointses;
        this.agreedClubIds = agreedClubIds;
    }

    public List<ClubId> getAgreedClubIds() {
        return agreedClubIds;
    }

    public List<PrivilegeSettings> getFollowingClubPrivilegeSettingses() {
        return followingClubPrivilegeSettingses;
    }

    public List<PlayerPoints> getMyPointses() {
        return myPointses;
    }

}
