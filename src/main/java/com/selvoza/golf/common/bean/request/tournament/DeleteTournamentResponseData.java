/*
 * Holds the outcome of deleting a tournament: the no-argument constructor means success, the other
 * takes any code such as ALREADY_HAS_ROUNDS, and isSuccess folds null and SUCCESS into one answer.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(8)
public class DeleteTournamentResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    public enum ErrorCode {
        SUCCESS, UNKNOWN, NO_ACCESS, ALREADY_HAS_ROUNDS
    }

    private ErrorCode errorCode;

    public DeleteTournamentResponseData() {
        this.errorCode = ErrorCode.SUCCESS;
    }

    public DeleteTournamentResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * A missing error code counts as success.
     */
    public boolean isSuccess() {
        // For example, a response built with a null code gives true here, and one built with
        // NO_ACCESS gives false.
        return errorCode == null || errorCode == ErrorCode.SUCCESS;
    }
}
