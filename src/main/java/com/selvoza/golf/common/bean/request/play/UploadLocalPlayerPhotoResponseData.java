/*
 * Returns the result of a local player photo upload: either an error code or the id of the stored
 * image.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

public class UploadLocalPlayerPhotoResponseData extends ApiResponseData {
    public static enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        IMAGE_FORMAT_ERROR;
    }


    private static final long serialVersionUID = 1;

    private ImageId imageId;
    private ErrorCode errorCode;


    /**
     * Used for failures or explicit codes. A null code is rejected with a NullPointerException.
     */
    public UploadLocalPlayerPhotoResponseData(ErrorCode errorCode) {
        Preconditions.checkNotNull(errorCode);
        this.errorCode = errorCode;
    }


    /**
     * Sets only imageId, so getErrorCode returns null for responses built this way.
     */
    public UploadLocalPlayerPhotoResponseData(ImageId imageId) {
        this.imageId = imageId;
    }


    public ErrorCode getErrorCode() {
        return errorCode;
    }


    public ImageId getImageId() {
        return imageId;
    }
}
