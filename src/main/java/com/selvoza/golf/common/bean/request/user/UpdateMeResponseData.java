/*
 * Reports the result of a profile update. It holds either an error code or, on success, the id of
 * an image, and from client version 15.0 also the user's current golf school identity with coach
 * and student flags. Each constructor sets only one of errorCode and imageId, leaving the other
 * null. The server calls currentIdentityChanged to attach the identity after construction, and
 * isSuccess treats a null error code as success.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

public class UpdateMeResponseData extends ApiResponseData {
    public static enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        IMAGE_FORMAT_ERROR,
        EMAIL_FORMAT_ERROR,
        EMAIL_ALREADY_REGISTERED,;

        @Override
        public boolean needDialog() {
            // Only IMAGE_FORMAT_ERROR needs a dialog. Both email errors return false.
            return this == IMAGE_FORMAT_ERROR;
        }
    }

    private static final long serialVersionUID = 1L;

    private ImageId imageId;

    @Since(clientVersion = ClientVersion.VERSION_15_0)
    private GolfSchoolIdentity currentIdentity;
    @Since(clientVersion = ClientVersion.VERSION_15_0)
    private boolean isCoach;
    @Since(clientVersion = ClientVersion.VERSION_15_0)
    private boolean isStudent;

    private ErrorCode errorCode;

    public UpdateMeResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public UpdateMeResponseData(ImageId imageId) {
        this.imageId = imageId;
    }

    @Server
    public void currentIdentityChanged(GolfSchoolIdentity currentIdentity, boolean isCoach, boolean isStudent) {
        Preconditions.checkNotNull(currentIdentity);
        this.currentIdentity = currentIdentity;
        this.isCoach = isCoach;
        this.isStudent = isStudent;
    }

    public GolfSchoolIdentity getCurrentIdentity() {
        return currentIdentity;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public ImageId getImageId() {
        return imageId;
    }

    public boolean isCoach() {
        return isCoach;
    }

    public boolean isStudent() {
        return isStudent;
    }

    /**
     * @see ErrorCode#SUCCESS
     */
    public boolean isSuccess() {
        // Example: an instance built with an ImageId has a null errorCode and returns true, while
        // one built with UNKNOWN returns false.
        return (errorCode == null || errorCode == ErrorCode.SUCCESS);
    }
}
