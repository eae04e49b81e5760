/*
 * Response returning a list of name cards together with a hasMore flag. Both values are fixed by
 * the constructor, have no setters, and are read through getWatchings and hasMore.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetWatchingsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<NameCard> watchings;
    private boolean hasMore;

    public GetWatchingsResponseData(List<NameCard> watchings,
            boolean hasMore) {
        this.watchings = watchings;
        this.hasMore = hasMore;
    }

    public List<NameCard> getWatchings() {
        return watchings;
    }

    public boolean hasMore() {
        return hasMore;
    }

}
