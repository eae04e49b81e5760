/*
 * Request for a user's round statistics that combines a UserId with a RoundStatistics2Filter. The
 * constructor stores both without checking them, and validate() tests them together.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_0)
public class GetRoundStatistics2RequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private UserId userId;
    private RoundStatistics2Filter filter;

    public GetRoundStatistics2RequestData(UserId userId, RoundStatistics2Filter filter) {
        this.userId = userId;
        this.filter = filter;
    }

    public RoundStatistics2Filter getFilter() {
        return filter;
    }

    public UserId getUserId() {
        return userId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("userId", userId);
        Validator.checkNotNull("filter", filter);
        filter.validate();
    }
}
