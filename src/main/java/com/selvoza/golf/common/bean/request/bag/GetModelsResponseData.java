/*
 * Response wrapping one list of StickModel. The list is set in the constructor and returned by
 * reference, with no copy and no null check, and the class has no no-argument constructor or
 * setter.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.StickModel;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_5_6)
public class GetModelsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<StickModel> stickModels;

    public GetModelsResponseData(List<StickModel> stickModels) {
        this.stickModels = stickModels;
    }

    public List<StickModel> getStickModels() {
        return stickModels;
    }
}
