// A stand-in for the AWS S3 transfer utility: S3 cannot be reached from this build, so an upload
// fails at once, as the real one does when it cannot start a transfer.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.AmazonClientException;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;

public class TransferUtility {
    private TransferUtility() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public TransferObserver upload(String bucket, String key, File file) {
        throw new AmazonClientException("Unable to upload " + key + ": S3 is not available in this build");
    }

    public static class Builder {
        private Context context;
        private AmazonS3Client s3Client;
        private AWSConfiguration awsConfiguration;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder s3Client(AmazonS3Client s3Client) {
            this.s3Client = s3Client;
            return this;
        }

        public Builder awsConfiguration(AWSConfiguration awsConfiguration) {
            this.awsConfiguration = awsConfiguration;
            return this;
        }

        public TransferUtility build() {
            if (context == null || s3Client == null) {
                throw new IllegalArgumentException("Context and S3 client are required");
            }
            return new TransferUtility();
        }
    }
}
