/*
 * Request for one practice group's detail, sent with user-level AES encryption from client 12.7.
 * It carries the group id and the drawing graphics version the client already holds. Validation
 * rejects an empty group id.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_12_7)
public class GetPracticeGroupRequestData extends ApiRequestData {
    private PracticeGroupId groupId;

    /**
     * validate does not check this value, so any int passes, including zero or a negative one.
     */
    private int drawingGraphicsVersion;

    public GetPracticeGroupRequestData(PracticeGroupId groupId, int drawingGraphicsVersion) {
        this.groupId = groupId;
        this.drawingGraphicsVersion = drawingGraphicsVersion;
    }

    public int getDrawingGraphicsVersion() {
        return drawingGraphicsVersion;
    }

    public PracticeGroupId getGroupId() {
        return groupId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("groupId", groupId);
    }
}
