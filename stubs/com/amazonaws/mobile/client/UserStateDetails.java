// A stand-in for the AWS mobile client's user state report (see AWSMobileClient).
package com.amazonaws.mobile.client;

public class UserStateDetails {
    private final UserState userState;

    public UserStateDetails(UserState userState) {
        this.userState = userState;
    }

    public UserState getUserState() {
        return userState;
    }

    @Override
    public String toString() {
        return "UserStateDetails{userState=" + userState + "}";
    }
}
