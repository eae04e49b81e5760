/*
 * Typed string id for a VideoModel, built by passing the string to BaseId. It also serves as the
 * model's page entity id.
 */
package com.selvoza.golf.common.bean.domain.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_14_33)
public class VideoModelId extends BaseId {

    private static final long serialVersionUID = 1L;

    public VideoModelId(String id) {
        super(id);
    }

}
