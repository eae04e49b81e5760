/*
 * Sends one request to follow a list of clubs and, when the call raises no exception, records in
 * ClubManager only the clubs that the response reports as followed. The request and response are
 * returned as an UploadResult whether or not the call failed.
 */
package com.raldalin.i8birdies.manager.upload;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.course.FollowClub2RequestData;
import com.selvoza.golf.common.bean.request.course.FollowClub2ResponseData;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.manager.ClubManager;

import java.util.List;

/**
 * follow multiple clubs
 */
public class FollowCourseTask extends UploadTask {
	private List<ClubId> clubIds;
        public FollowCourseTask(List<ClubId> clubIds) {
        	this.clubIds = clubIds;
        }
        
	@Override
	public UploadResult execute() {
			ApiRequest request = CommonApiRequestUtil.createRequestWithVersion(new FollowClub2RequestData(clubIds, null), createVersion);
			ApiResponse response = ApiRequestClient.send(request);
			if(response.getException() == null){
                            FollowClub2ResponseData apiResponseData = (FollowClub2ResponseData) response.getApiResponseData();
                            // Only the subset the server confirmed is stored locally, so clubs
                            // missing from getSuccessFollowed are not marked as followed.
                            ClubManager.INSTANCE.followClubs(apiResponseData.getSuccessFollowed());
                        }
			
			return new UploadResult(request, response);
	}

}
