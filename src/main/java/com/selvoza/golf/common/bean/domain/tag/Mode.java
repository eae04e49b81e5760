package com.selvoza.golf.common.bean.domain.tag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

/**
 * Describes the tag can be user-define tags or system-defined tags
 */
@Since(clientVersion = ClientVersion.VERSION_8_8)
public enum Mode {
    /**
     * Type.UNKNOWN maps to a null mode, not to this constant.
     */
    UNKNOWN,
    SYSTEM,
    USER_DEFINE,
    MIX
}
