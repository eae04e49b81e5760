/*
 * Answers an add-homework request with either an ErrorCode or the created Homework, chosen by
 * which constructor runs; the unused field stays null.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.Homework;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_14_31)
public class AddHomeworkResponseData extends ApiResponseData {
    public AddHomeworkResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    // Getters.

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public Homework getHomework() {
        return homework;
    }

    /**
     * With this constructor getErrorCode returns null, not SUCCESS.
     */
    public AddHomeworkResponseData(Homework homework) {
        this.homework = homework;
    }

    // Private fields.

    private ErrorCode errorCode;

    private Homework homework;

    // Inner types.

    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        USER_NOT_EXIST,
        /**
         * Only this constant carries its own Since marker, VERSION_15_20, later than the class's
         * VERSION_14_31.
         */
        @Since(clientVersion = ClientVersion.VERSION_15_20)NO_LINKED_COACH,
    }
}
