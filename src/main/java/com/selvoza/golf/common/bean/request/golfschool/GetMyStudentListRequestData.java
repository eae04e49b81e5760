/*
 * Paged request for the caller's student list, with the page token passed up to
 * BasePageRequestData and an optional nameCardOnly flag introduced at VERSION_14_33.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_31)
public class GetMyStudentListRequestData extends BasePageRequestData {

    /**
     * Defaults to false when setNameCardOnly is not called, since it is not a constructor
     * argument.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_33)
    private boolean nameCardOnly;

    public GetMyStudentListRequestData(String pageToken) {
        super(pageToken);
    }

    public boolean isNameCardOnly() {
        return nameCardOnly;
    }

    public void setNameCardOnly(boolean nameCardOnly) {
        this.nameCardOnly = nameCardOnly;
    }

    @Override
    public void validate() {
    }
}
