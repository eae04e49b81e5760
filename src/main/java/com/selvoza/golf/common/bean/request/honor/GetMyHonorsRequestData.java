/*
 * A request for the caller's honors that has no fields of its own. It is marked
 * DeprecatedSince(4), and its reply is GetMyHonorsResponseData.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@DeprecatedSince(4)
@Encryption(Encryption.Type.AES_USER)
public class GetMyHonorsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    @Override
    public void validate() {
    }
}
