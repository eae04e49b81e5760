// A stand-in for the AWS SDK's credentials source (the AWS Android SDK is not in this build).
package com.amazonaws.auth;

public interface AWSCredentialsProvider {
    void refresh();
}
