/*
 * Deprecated demo request that carries only a RoundStatistics2Filter and no user id. It validates
 * by checking that the filter is present and then delegating to the filter itself.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_13)
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_0)
@Deprecated
public class GetRoundStatistics2DemoRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private RoundStatistics2Filter filter;

    public GetRoundStatistics2DemoRequestData(RoundStatistics2Filter filter) {
        this.filter = filter;
    }

    public RoundStatistics2Filter getFilter() {
        return filter;
    }

    @Override
    public void validate() {
        // The null check runs first so that the following filter.validate() call is never made on
        // a missing filter. Swapping the two lines would turn a missing filter into a
        // NullPointerException instead of a named validation failure.
        Validator.checkNotNull("filter", filter);
        filter.validate();
    }
}
