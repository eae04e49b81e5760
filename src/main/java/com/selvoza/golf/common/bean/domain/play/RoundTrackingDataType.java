/*
 * Kinds of round tracking data, each optionally carrying a file name in s3FileName; UNKNOWN
 * carries null.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_15_16)
public enum RoundTrackingDataType {
    UNKNOWN,
    GPS("gps-data");

    public final String s3FileName;

    /**
     * The no-argument form delegates with null, which is how UNKNOWN gets no file name.
     */
    RoundTrackingDataType() {
        this(null);
    }

    RoundTrackingDataType(String s3FileName) {
        this.s3FileName = s3FileName;
    }
}
