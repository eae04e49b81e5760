// A stand-in for the AWS S3 transfer observer (see TransferUtility).
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {
    private TransferListener transferListener;

    public void setTransferListener(TransferListener listener) {
        transferListener = listener;
    }
}
