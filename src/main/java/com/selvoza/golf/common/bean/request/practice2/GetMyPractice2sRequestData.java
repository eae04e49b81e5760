/*
 * Paged request for the caller's own practice2 records, with two optional values set after
 * construction: a camera stand type and a deprecated user-option filter. validate() changes the
 * request rather than rejecting it, replacing a missing userOptionType with ONLY_REQUESTER, so any
 * code reading the field after validation gets a non-null value.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

/**
 * Get my practice2
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_28)
public class GetMyPractice2sRequestData extends BasePageRequestData {

    private static final long serialVersionUID = 1L;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_10_3)
    @Since(clientVersion = ClientVersion.VERSION_10_0)
    @Deprecated
    public enum UserOptionType {
        UNKNOWN,
        ALL,
        ONLY_REQUESTER,
        ONLY_FRIEND
    }

    /**
     * Null unless setCamera is called; validate() does not look at it.
     */
    private SwingDetectionResult.StandType camera;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_10_3)
    @Since(clientVersion = ClientVersion.VERSION_10_0)
    @Deprecated
    private UserOptionType userOptionType;

    public GetMyPractice2sRequestData(String pageToken) {
        super(pageToken);
    }

    /**
     * Returns the literal 1L, equal in value to the serialVersionUID constant above but not read
     * from it.
     */
    public static long getSerialVersionUID() {
        return 1L;
    }

    public SwingDetectionResult.StandType getCamera() {
        return camera;
    }

    public UserOptionType getUserOptionType() {
        return userOptionType;
    }

    public void setCamera(SwingDetectionResult.StandType camera) {
        this.camera = camera;
    }

    public void setUserOptionType(UserOptionType userOptionType) {
        this.userOptionType = userOptionType;
    }

    /**
     * Never throws. For example, a request whose setUserOptionType was never called reads
     * ONLY_REQUESTER afterwards, while an explicit UNKNOWN, ALL or ONLY_FRIEND is left as it is.
     */
    @Override
    public void validate() {
        if (userOptionType == null) {
            userOptionType = UserOptionType.ONLY_REQUESTER;
        }
    }
}
