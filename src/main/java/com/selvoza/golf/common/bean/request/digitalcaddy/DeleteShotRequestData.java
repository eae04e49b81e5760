/*
 * Names one shot to delete by its ShotId; validate() checks only that this id is not empty.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotViewType;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_5_7)
public class DeleteShotRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;
    private ShotId shotId;

    /**
     * Nothing in this class assigns viewType, so getViewType() returns whatever the field was
     * given outside the constructor, and null by default.
     */
    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_6_0)
    private ShotViewType viewType;

    public DeleteShotRequestData(ShotId shotId) {
        this.shotId = shotId;
    }

    public ShotId getShotId() {
        return shotId;
    }

    public ShotViewType getViewType() {
        return viewType;
    }

    /**
     * The deprecated viewType is not checked, so a request with viewType null still passes.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("shotId", shotId);
    }
}
