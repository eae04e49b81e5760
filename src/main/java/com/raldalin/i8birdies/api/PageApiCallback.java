package com.raldalin.i8birdies.api;

import android.widget.BaseAdapter;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.Club2BriefsPage;
import com.selvoza.golf.common.bean.request.course.SearchClub2sResponseData;
import com.selvoza.golf.common.bean.request.course.SearchNearestClub2sResponseData;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;

/**
 * A paged request's callback: a successful answer comes to onSuccess as one page. The club
 * searches are the paged requests, so their answers become pages of club briefs.
 */
public abstract class PageApiCallback<T> extends ActivityApiCallback {

    public PageApiCallback(ProgressIndicator indicator) {
        super(indicator);
    }

    /** The adapter is the list the page goes to; onSuccess fills it. */
    public PageApiCallback(ProgressIndicator indicator, BaseAdapter adapter) {
        super(indicator);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onSuccess(ApiRequest request, ApiResponse response) {
        super.onSuccess(request, response);
        onSuccess((T) toPage(response.getApiResponseData()));
    }

    /** The page that came back; null when the answer held none. */
    public void onSuccess(T result) {
    }

    private static Club2BriefsPage toPage(ApiResponseData data) {
        if (data instanceof SearchClub2sResponseData) {
            SearchClub2sResponseData search = (SearchClub2sResponseData) data;
            return new Club2BriefsPage(search.getClubBriefs(), search.hasMore());
        }
        if (data instanceof SearchNearestClub2sResponseData) {
            SearchNearestClub2sResponseData nearest = (SearchNearestClub2sResponseData) data;
            return new Club2BriefsPage(nearest.getClubBriefs(), nearest.hasMore());
        }
        return null;
    }
}
