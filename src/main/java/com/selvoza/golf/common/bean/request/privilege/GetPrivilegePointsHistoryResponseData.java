/*
 * Response carrying a list of PointsChangeDetail entries and tagged Since(2), like its request.
 * The constructor stores the list reference as given and the getter returns that same reference,
 * so a null list passes straight through.
 */
package com.selvoza.golf.common.bean.request.privilege;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.privilege.PointsChangeDetail;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(2)
public class GetPrivilegePointsHistoryResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<PointsChangeDetail> privilegePointsHistory;

    public GetPrivilegePointsHistoryResponseData(List<PointsChangeDetail> privilegePointsHistory) {
        this.privilegePointsHistory = privilegePointsHistory;
    }

    public List<PointsChangeDetail> getPrivilegePointsHistory() {
        return privilegePointsHistory;
    }

}
