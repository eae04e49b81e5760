/*
 * Application-level failure codes. Because ReasonCode exposes ordinal, inserting or reordering
 * constants changes the number each existing constant reports.
 */
package com.selvoza.golf.common.bean.domain.exception;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

public enum AppReasonCode implements ReasonCode {

    UNKNOWN, INTERNAL, API_NOT_FOUND,

    // authentication error
    NOT_AUTHORIZED, SESSION_EXPIRED, LOGINED_FROM_OTHER_CLIENT,

    INVALID_PARAMETER, REQUEST_FORMAT_ERROR, CLIENT_VERSION_TOO_OLD,

    @Since(clientVersion = ClientVersion.VERSION_16_24_2)
    OAUTH_NOT_AUTHORIZED_OR_EXPIRED

}
