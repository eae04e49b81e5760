/*
 * Response carrying a set of user ids, set once in the constructor and returned by reference.
 * There is no setter and no null check, so a null set passes straight through.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.Set;

public class GetWatchingIdsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private Set<UserId> watchingIds;

    public GetWatchingIdsResponseData(Set<UserId> watchingIds) {
        this.watchingIds = watchingIds;
    }

    public Set<UserId> getWatchingIds() {
        return watchingIds;
    }

}
