// A stand-in for the AWS S3 transfer states (see TransferUtility).
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    WAITING, IN_PROGRESS, PAUSED, COMPLETED, CANCELED, FAILED
}
