/*
 * Requests a user's profile, AES_USER encrypted, since version 11. The current constructor takes a
 * required user id and an optional RoundStatisticsOption filter. A deprecated constructor and
 * deprecated fields keep the older needLatestRound flag and RoundStatistics2Filter, each marked
 * with the client version it stopped applying at. validate checks the id, any filter present, and
 * whether the id is an explore id.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.exception.AppReasonCode;
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(11)
public class GetProfile2RequestData extends ApiRequestData
{
    private static final long serialVersionUID = 1L;

    private UserId userId;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
    @Deprecated
    private boolean needLatestRound;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_3)
    @Since(clientVersion = ClientVersion.VERSION_6_0)
    @Deprecated
    private RoundStatistics2Filter roundStatistics2Filter;

    @Since(clientVersion = ClientVersion.VERSION_15_3)
    private RoundStatisticsOption filter;

    public GetProfile2RequestData(UserId userId, RoundStatisticsOption filter)
    {
        // Only the id is checked here; a null filter is allowed, and validate skips it.
        Preconditions.checkNotNull(userId);

        this.userId = userId;
        this.filter = filter;
    }

    public RoundStatisticsOption getFilter()
    {
        return filter;
    }

    // @Deprecated after v15.3
    @Deprecated
    public RoundStatistics2Filter getRoundStatistics2Filter()
    {
        return roundStatistics2Filter;
    }

    public UserId getUserId()
    {
        return userId;
    }

    // @Deprecated after v12.9
    @Deprecated
    public boolean isNeedLatestRound()
    {
        return needLatestRound;
    }

    public void setDefaultFilterForTestCase()
    {
        // Fills the deprecated filter with one built from 0, so validate also runs that filter's
        // own check.
        roundStatistics2Filter = new RoundStatistics2Filter(0);
    }

    @Override
    public void validate()
    {
        Validator.checkIdNotEmpty("userId", userId);

        if (filter != null)
        {
            filter.validate();
        }

        // Runs after the id and filter checks, so an explore id that passed them still fails, with
        // CLIENT_VERSION_TOO_OLD.
        if (UserId.isExploreUserId(userId))
        {
            throw new ApiException(AppReasonCode.CLIENT_VERSION_TOO_OLD);
        }

        if (roundStatistics2Filter != null)
        {
            roundStatistics2Filter.validate();
        }
    }

    @Deprecated
    public GetProfile2RequestData(UserId userId, boolean needLatestRound)
    {
        // Unlike the current constructor this one has no null check, so a null userId gets past
        // construction and only validate's id check looks at it.
        this.userId = userId;
        this.needLatestRound = needLatestRound;
    }
}
