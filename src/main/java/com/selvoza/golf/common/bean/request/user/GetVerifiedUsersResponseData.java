/*
 * Response holding a list of WatchingUserEntry items, set once in the constructor. The list
 * reference is returned unchanged, so callers share the same list instance as the producer.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetVerifiedUsersResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<WatchingUserEntry> entries;

    public GetVerifiedUsersResponseData(List<WatchingUserEntry> entries) {
        this.entries = entries;
    }

    public List<WatchingUserEntry> getEntries() {
        return entries;
    }

}
