/*
 * Describes a media upload sent as a multipart request. The media comes either as file data in the
 * request or as a reference to something already in S3, given as an s3Key or as the inherited S3
 * media id. The request also carries an optional video duration, a snapshot image id, and a
 * nextRequestDataType string that the constructor requires. validate checks the inherited parts
 * first and then requires whichever media source applies.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.misc.MediaType;
import com.selvoza.golf.common.bean.request.MultiPartRequestData;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_4)
public class UploadMediaRequestData extends MultiPartRequestData implements Validatable {

    private static final long serialVersionUID = 1L;

    public UploadMediaRequestData(String nextRequestDataType) {
        // Rejects both null and the empty string, so every instance built here has a non-empty
        // nextRequestDataType.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(nextRequestDataType));
        this.nextRequestDataType = nextRequestDataType;
    }
    
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private double durationInSeconds;
    
    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_7_1)
    @Since(clientVersion = ClientVersion.VERSION_6_9)
    private String s3Key;

    @Since(clientVersion = ClientVersion.VERSION_6_9)
    private ImageId videoSnapshotId;

    @Since(clientVersion = ClientVersion.VERSION_12_8)
    private String nextRequestDataType;

    public double getDurationInSeconds() {
        return durationInSeconds;
    }

    public String getNextRequestDataType() {
        return nextRequestDataType;
    }

    public String getS3Key() {
        return s3Key;
    }

    public ImageId getVideoSnapshotId() {
        return videoSnapshotId;
    }

    public void setDurationInSeconds(double durationInSeconds) {
        this.durationInSeconds = durationInSeconds;
    }

    public void setS3Key(String s3Key) {
        this.s3Key = s3Key;
    }

    public void setVideoSnapshotId(ImageId videoSnapshotId) {
        this.videoSnapshotId = videoSnapshotId;
    }

    @Override
    public void validate() {
        // Runs the inherited multipart checks, with a true flag, before the media-source rules
        // below.
        super.validate(true);
        // For example, if s3Key is null or empty and there is no S3 media id, the bytes must come
        // as file data. A non-empty s3Key or any S3 media id instead needs a known S3 media type,
        // so a null or UNKNOWN type fails.
        if (Strings.isNullOrEmpty(s3Key) && getS3MediaId() == null) {
            Validator.checkRequired("no s3Key or fileData specified", getFileData());
        } else {
            Validator.checkNotNull("s3MediaType", getS3MediaType());
            Validator.checkFalseWithMessage("invalid media type",
                    getS3MediaType() == MediaType.UNKNOWN);
        }
    }

}
