/*
 * Result of creating a share, built one of two ways: an error code alone, or the sharing URL,
 * image id and short URL id with the error code left null. The error codes decide whether the
 * client shows a dialog, which only the two missing-target codes do.
 */
package com.selvoza.golf.common.bean.request.share;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.misc.ShortUrlId;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

public class CreateShareResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    /**
     * Leaves sharingUrl, sharingImageId and shortUrlId null.
     */
    public CreateShareResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Constants marked with Since were added for later client versions.
     */
    public static enum ErrorCode implements WithErrorDialog {
        SUCCESS, UNKNOWN, ROUND_CANNOT_SHARE,
        @Since(clientVersion = ClientVersion.VERSION_16_22)
        TOURNAMENT_NOT_EXIST,
        @Since(clientVersion = ClientVersion.VERSION_16_22)
        LEAGUE2_NOT_EXIST;

        /**
         * Returns true only for TOURNAMENT_NOT_EXIST and LEAGUE2_NOT_EXIST; UNKNOWN and
         * ROUND_CANNOT_SHARE return false.
         */
        @Override
        public boolean needDialog() {
            return (this == TOURNAMENT_NOT_EXIST) || (this == LEAGUE2_NOT_EXIST);
        }
    }

    private ErrorCode errorCode;
    private String sharingUrl;
    private ImageId sharingImageId;
    @Since(clientVersion = ClientVersion.VERSION_8_21)
    private ShortUrlId shortUrlId;

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public ImageId getSharingImageId() {
        return sharingImageId;
    }

    public String getSharingUrl() {
        return sharingUrl;
    }

    public ShortUrlId getShortUrlId() {
        return shortUrlId;
    }

    /**
     * errorCode stays null here rather than SUCCESS, and none of the three arguments is checked,
     * so any may be null.
     */
    public CreateShareResponseData(String sharingUrl, ImageId sharingImageId,
            ShortUrlId shortUrlId) {
        this.sharingUrl = sharingUrl;
        this.sharingImageId = sharingImageId;
        this.shortUrlId = shortUrlId;
    }
}
