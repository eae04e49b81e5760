/*
 * Request for the user's tee time payment entries, filled through two setters after the implicit
 * no-argument constructor. fetchPast is a flag, and initialTimestampOfToday must be positive for
 * validate.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_6)
@Encryption(Encryption.Type.AES_USER)
public class GetMyTeeTimePaymentEntriesRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false when setFetchPast is never called, and validate places no rule on it.
     */
    private boolean fetchPast;

    private long initialTimestampOfToday;

    public long getInitialTimestampOfToday() {
        return initialTimestampOfToday;
    }

    public boolean isFetchPast() {
        return fetchPast;
    }

    public void setFetchPast(boolean fetchPast) {
        this.fetchPast = fetchPast;
    }

    public void setInitialTimestampOfToday(long initialTimestampOfToday) {
        this.initialTimestampOfToday = initialTimestampOfToday;
    }

    @Override
    public void validate() {
        // An unset timestamp stays 0, so forgetting setInitialTimestampOfToday makes this check
        // receive false.
        Validator.checkValid(initialTimestampOfToday > 0);
    }

}
