// A stand-in for the AWS mobile client's user states (see AWSMobileClient).
package com.amazonaws.mobile.client;

public enum UserState {
    SIGNED_IN, SIGNED_OUT, GUEST, UNKNOWN
}
