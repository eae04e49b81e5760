/*
 * Wraps the single LeaderboardI8Birdies result for a GetLeaderboardI8BirdiesRequestData. The value
 * is set once in the constructor, with no null check, and is read back only through its getter.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.LeaderboardI8Birdies;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(11)
public class GetLeaderboardI8BirdiesResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private LeaderboardI8Birdies i8BirdiesInfo;

    public GetLeaderboardI8BirdiesResponseData(LeaderboardI8Birdies i8BirdiesInfo) {
        this.i8BirdiesInfo = i8BirdiesInfo;
    }

    public LeaderboardI8Birdies getI8BirdiesInfo() {
        return i8BirdiesInfo;
    }
}
