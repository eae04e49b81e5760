/*
 * Holds a list of VideoModel entries as the reply to adding video models. The list is stored as
 * passed, with no null or emptiness check, and returned as is.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.VideoModel;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_14_33)
public class AddVideoModelsResponseData extends ApiResponseData {
    public AddVideoModelsResponseData(List<VideoModel> videoModels) {
        this.videoModels = videoModels;
    }

    // Getters.

    public List<VideoModel> getVideoModels() {
        return videoModels;
    }

    // Private fields.

    private List<VideoModel> videoModels;
}
