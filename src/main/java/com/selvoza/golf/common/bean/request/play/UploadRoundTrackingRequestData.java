/*
 * Carries an encrypted request that names uploaded round tracking data by its S3 key, for one
 * local round, together with the data type.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.RoundTrackingDataType;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_16)
public class UploadRoundTrackingRequestData extends ApiRequestData {
    private final LocalRoundId localRoundId;
    private String s3Key;
    private RoundTrackingDataType type;


    public UploadRoundTrackingRequestData(LocalRoundId localRoundId, String s3Key,
            RoundTrackingDataType type) {
        Preconditions.checkNotNull(localRoundId);
        // A null or empty key fails with an IllegalArgumentException. The type is not checked
        // anywhere.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(s3Key));
        this.localRoundId = localRoundId;
        this.s3Key = s3Key;
        this.type = type;
    }


    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }


    public String getS3Key() {
        return s3Key;
    }


    public RoundTrackingDataType getType() {
        return type;
    }


    @Override
    public void validate() {
        Validator.checkIdNotEmpty("localRoundId", localRoundId);
        // Stores the value returned by checkNotEmpty back into s3Key, so the field can change
        // during validation. Read getS3Key after validate for the checked value.
        s3Key = Validator.checkNotEmpty("s3Key", s3Key, true);
    }
}
