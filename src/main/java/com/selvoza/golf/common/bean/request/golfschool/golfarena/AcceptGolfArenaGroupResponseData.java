/*
 * Result of accepting a golf arena group invitation: either an ErrorCode alone, or a refreshed
 * NameCard for the user with the error code left null.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class AcceptGolfArenaGroupResponseData extends ApiResponseData {

    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        GROUP_NOT_EXIST,
        ALREADY_IN_GROUP
    }

    private final ErrorCode errorCode;
    private NameCard updatedNameCard;

    public AcceptGolfArenaGroupResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public NameCard getUpdatedNameCard() {
        return updatedNameCard;
    }

    /**
     * Works after either constructor, so an error reply can also be given a NameCard.
     */
    public void setUpdatedNameCard(NameCard updatedNameCard) {
        this.updatedNameCard = updatedNameCard;
    }

    /**
     * On this path errorCode is null rather than SUCCESS, so a null code marks this path.
     */
    public AcceptGolfArenaGroupResponseData(NameCard updatedNameCard) {
        this.updatedNameCard = updatedNameCard;
        this.errorCode = null;
    }
}
