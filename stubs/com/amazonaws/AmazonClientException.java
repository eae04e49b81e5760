// A stand-in for the AWS SDK's client-side error (the AWS Android SDK is not in this build).
package com.amazonaws;

public class AmazonClientException extends RuntimeException {
    public AmazonClientException(String message) {
        super(message);
    }
}
