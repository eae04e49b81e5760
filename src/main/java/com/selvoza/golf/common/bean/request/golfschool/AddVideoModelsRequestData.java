/*
 * Submits a batch of VideoModel entries and validates each one through its own validate method.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.VideoModel;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_33)
public class AddVideoModelsRequestData extends ApiRequestData {
    public AddVideoModelsRequestData(List<VideoModel> videoModels) {
        // Guava's checkState throws IllegalStateException when CollectionUtils.isEmpty reports the
        // list empty, so a batch cannot be built without entries.
        Preconditions.checkState(!CollectionUtils.isEmpty(videoModels));
        this.videoModels = videoModels;
    }

    // Getters.

    public List<VideoModel> getVideoModels() {
        return videoModels;
    }

    // ApiRequestData methods.

    @Override
    public void validate() {
        // Only the list itself is null-checked here; the loop then calls validate on every element
        // in list order.
        Validator.checkNotNull("videoModels", videoModels);

        for (VideoModel model : videoModels) {
            model.validate();
        }
    }

    // Private fields.

    private List<VideoModel> videoModels;
}
