/*
 * Typed string identifier for one scratchcard a user holds; flows list it in userScratchcardIds,
 * and fromScratchcard reads it from a scratched card.
 */
package com.selvoza.golf.common.bean.domain.scratchcard;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_8_19)
public class UserScratchcardId extends BaseId {

    private static final long serialVersionUID = 1L;

    public UserScratchcardId(String id) {
        super(id);
    }

}
