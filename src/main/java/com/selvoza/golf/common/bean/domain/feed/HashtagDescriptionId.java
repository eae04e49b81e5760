/*
 * Identifier type for HashtagDescription records; its one constructor passes a caller-chosen token
 * string straight to BaseId.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_8_27)
public class HashtagDescriptionId extends BaseId {
    private static final long serialVersionUID = 1L;

    public HashtagDescriptionId(String customToken){
        super(customToken);
    }
}
