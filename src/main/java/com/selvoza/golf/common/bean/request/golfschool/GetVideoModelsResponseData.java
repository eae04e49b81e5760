/*
 * One page of VideoModel entries, with the page token handed to BasePageResponseData.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.VideoModel;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_14_33)
public class GetVideoModelsResponseData extends BasePageResponseData {

    private List<VideoModel> videoModels;

    public GetVideoModelsResponseData(String pageToken, List<VideoModel> videoModels) {
        super(pageToken);
        this.videoModels = videoModels;
    }

    /**
     * The only accessor for videoModels, returning the constructor's list under this getter name.
     */
    public List<VideoModel> getCoachModelSwings() {
        return videoModels;
    }
}
