/*
 * Deprecated result of adding one stick, holding an optional error code and the stick. isSuccess
 * treats a null code as success, so the stick-only constructor, which passes null, yields a
 * successful response.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_13_12)
@Since(clientVersion = ClientVersion.VERSION_5_6)
public class AddStickResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    private Stick stick;

    public AddStickResponseData(ErrorCode errorCode) {
        // Failure form; the stick stays null.
        this(errorCode, null);
    }

    public AddStickResponseData(ErrorCode errorCode, Stick stick) {
        this.errorCode = errorCode;
        this.stick = stick;
    }

    public AddStickResponseData(Stick stick) {
        this(null, stick);
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public Stick getStick() {
        return stick;
    }

    public boolean isSuccess() {
        // A null code counts as success, e.g. new AddStickResponseData(stick).isSuccess() returns
        // true.
        return errorCode == null || errorCode == ErrorCode.SUCCESS;
    }

    public enum ErrorCode {

        SUCCESS,

        UNKNOWN,

        ALREADY_EXISTS,

        BAG_NOT_INITIALIZED,

        STICK_COUNT_EXCEEDED;

    }

}
