/*
 * Paged request for the indoor practice home page that carries only a cursor, which is passed to
 * BasePageRequestData.
 */
package com.selvoza.golf.common.bean.request.golfschool.indoor;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_5)
public class GetIndoorPracticeHomePageRequestData extends BasePageRequestData {
    /**
     * Fixed page size of 20, public and static so it can be read without an instance.
     */
    public static final int PAGE_SIZE = 20;

    public GetIndoorPracticeHomePageRequestData(String cursor) {
        super(cursor);
    }

    @Override
    public void validate() {
        // nothing to validate
    }
}
