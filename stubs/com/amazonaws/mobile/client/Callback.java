// A stand-in for the AWS mobile client's callback (see AWSMobileClient).
package com.amazonaws.mobile.client;

public interface Callback<R> {
    void onResult(R result);

    void onError(Exception e);
}
