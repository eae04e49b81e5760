/*
 * General API failure codes; several names also appear in AppReasonCode but are distinct constants
 * of a different enum.
 */
package com.selvoza.golf.common.bean.domain.exception;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_16_24)
public enum ApiReasonCode implements ReasonCode {

    INTERNAL,
    UNSUPPORTED_REQUEST_METHOD,
    REQUEST_FORMAT_ERROR,
    INVALID_PARAMETER,
    NOT_AUTHORIZED

}
