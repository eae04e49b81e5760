/*
 * Profile reply at version 4 carrying a name card, user counters and a hideAchievements flag, all
 * fixed by the constructor and exposed only through getters.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserCounter;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Response data for getting profile request.
 *
 */
@Since(4)
public class GetProfileResponseData extends ApiResponseData
{
    private static final long serialVersionUID = 1L;

    private NameCard nameCard;
    private UserCounter userCounter;
    private boolean hideAchievements;

    public GetProfileResponseData(NameCard nameCard, UserCounter userCounter,
                                  boolean hideAchievements)
    {
        super();

        // Both objects must be non-null or construction throws NullPointerException. This is
        // stricter than GetProfile2ResponseData, whose constructors accept nulls, while the
        // boolean hideAchievements needs no check.
        Preconditions.checkNotNull(nameCard);
        Preconditions.checkNotNull(userCounter);

        this.nameCard = nameCard;
        this.userCounter = userCounter;
        this.hideAchievements = hideAchievements;
    }

    public NameCard getNameCard()
    {
        return nameCard;
    }

    public UserCounter getUserCounter()
    {
        return userCounter;
    }

    public boolean isHideAchievements()
    {
        return hideAchievements;
    }
}
