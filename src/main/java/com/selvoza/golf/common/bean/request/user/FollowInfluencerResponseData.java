/*
 * Response to a follow-influencer request; it adds only a serialVersionUID.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.request.ApiResponseData;

public class FollowInfluencerResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

}
