/*
 * Request naming the golf knowledge videos to mark as showed. The list must be non-null and
 * non-empty, and this is enforced both at construction and again in validate.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfiq;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeVideoId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class MarkGolfKnowledgeVideoShowedRequestData extends ApiRequestData {
    private final List<GolfKnowledgeVideoId> videoIds;

    public MarkGolfKnowledgeVideoShowedRequestData(List<GolfKnowledgeVideoId> videoIds) {
        // The constructor requires a non-null, non-empty list through Preconditions.checkArgument. validate()
        // repeats the same rule through Validator.
        Preconditions.checkArgument(!CollectionUtils.isNullOrEmpty(videoIds));
        // The list reference is stored as passed, so later changes the caller makes to that list
        // show through getVideoIds.
        this.videoIds = videoIds;
    }

    public List<GolfKnowledgeVideoId> getVideoIds() {
        return videoIds;
    }

    @Override
    public void validate() {
        // A list emptied after construction passes the constructor check but is caught here,
        // reported under the field name videoIds.
        Validator.checkNotEmptyCollection("videoIds", videoIds);
    }
}
