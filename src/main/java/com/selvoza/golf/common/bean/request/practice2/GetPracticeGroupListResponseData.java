/*
 * Response carrying one page of practice groups, available from client 12.5. The next-page token
 * goes to the BasePageResponseData superclass for fetching the following page, and the list is
 * stored as passed.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroup;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_12_5)
public class GetPracticeGroupListResponseData extends BasePageResponseData {
    private List<PracticeGroup> practiceGroups;

    public GetPracticeGroupListResponseData(String nextPageToken, List<PracticeGroup> practiceGroups) {
        super(nextPageToken);
        this.practiceGroups = practiceGroups;
    }

    public List<PracticeGroup> getPracticeGroups() {
        return practiceGroups;
    }
}
