package com.selvoza.golf.common.bean.request.misc;

import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Response for the share url for a pairing group
 *
 */
public class GetShortUrlResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private String shortUrl;

    /**
     * The URL is stored as given; null is not rejected.
     */
    public GetShortUrlResponseData(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getShortUrl() {
        return shortUrl;
    }

}
