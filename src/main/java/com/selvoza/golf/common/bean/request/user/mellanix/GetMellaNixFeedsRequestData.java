/*
 * Request payload for one page of the feed of a single MellaNixId, marked for user-level AES
 * encryption and a minimum client version. The page token goes to the base class, and the id is
 * supplied afterwards through its setter.
 */
package com.selvoza.golf.common.bean.request.user.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class GetMellaNixFeedsRequestData extends BasePageRequestData {

    /**
     * The constructor does not set this field, so it stays null until setMellaNixId is called;
     * validate passes it to checkRequired.
     */
    private MellaNixId mellaNixId;

    public GetMellaNixFeedsRequestData(String pageToken) {
        super(pageToken);
    }

    public MellaNixId getMellaNixId() {
        return mellaNixId;
    }

    public void setMellaNixId(MellaNixId mellaNixId) {
        this.mellaNixId = mellaNixId;
    }

    /**
     * Only mellaNixId is checked here. The paging fields are not validated by this override.
     */
    @Override
    public void validate() {
        Validator.checkRequired("mellaNixId", mellaNixId);
    }
}
