/*
 * Paged request for the practice summary of one plan. The page key is handed to the paging base
 * class and the plan id is kept alongside it.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetPracticeSummaryRequestData extends BasePageRequestData {

    private final PracticePlanId planId;

    public GetPracticeSummaryRequestData(PracticePlanId planId, String pageKey) {
        super(pageKey);
        this.planId = planId;
    }

    public PracticePlanId getPlanId() {
        return planId;
    }

    /**
     * No field is checked, so the plan id and page key are passed on as given.
     */
    @Override
    public void validate() {
    }

}
