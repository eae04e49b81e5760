/*
 * Answers a coach connection request in one of two shapes, chosen by the constructor: an ErrorCode
 * alone, or the caller's NameCard with a target NameCard. Whichever constructor is used, the other
 * shape's fields stay null. A name-card response therefore returns null from getErrorCode.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_31)
public class AddCoachConnectionResponseData extends ApiResponseData {
    public AddCoachConnectionResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    // Getters.

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public NameCard getNameCard() {
        return nameCard;
    }

    public NameCard getTargetNameCard() {
        return targetNameCard;
    }

    public AddCoachConnectionResponseData(NameCard nameCard, NameCard targetNameCard) {
        this.nameCard = nameCard;
        this.targetNameCard = targetNameCard;
    }

    // Private fields.

    private ErrorCode errorCode;

    private NameCard nameCard;

    /**
     * Carries its own Since marker, later than the class's, and is set only by the name-card
     * constructor.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_0)
    private NameCard targetNameCard;

    // Inner types.

    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        USER_NOT_EXIST
    }
}
