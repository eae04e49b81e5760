/*
 * Gathers an SDK version, a ClientInfo and a GoalLayoutBinding through chained setters. build then
 * hands the builder to the Request constructor, which can read the values through the static
 * accessors.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

/**
 * This is a Builder class for use in constructing Request messages.
 */
public final class RequestBuilder {
    private Integer sdkVersion;
    private ClientInfo clientInfo;
    private GoalLayoutBinding details;

    static ClientInfo clientInfo(RequestBuilder requestBuilder) {
        return requestBuilder.clientInfo;
    }

    static GoalLayoutBinding details(RequestBuilder requestBuilder) {
        return requestBuilder.details;
    }

    static Integer sdkVersion(RequestBuilder requestBuilder) {
        return requestBuilder.sdkVersion;
    }

    public final RequestBuilder setSdkVersion(Integer num) {
        // The sign bit is masked off, so -1 is stored as 2147483647 and 30 stays 30; a null
        // argument throws NullPointerException.
        this.sdkVersion = Integer.valueOf(num.intValue() & Integer.MAX_VALUE);
        return this;
    }

    public final RequestBuilder setDetails(GoalLayoutBinding inferenceStats) {
        this.details = inferenceStats;
        return this;
    }

    public final RequestBuilder setClientInfo(ClientInfo clientInfo2) {
        this.clientInfo = clientInfo2;
        return this;
    }

    public final Request build() {
        return new Request(this, null);
    }
}
