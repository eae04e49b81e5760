/*
 * Request for the golf arena leaderboard of a single group. The constructor does not check the id,
 * and validate() is empty, so a null group id passes through unchanged.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroupId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetGolfArenaLeaderboardRequestData extends ApiRequestData {

    private GolfArenaGroupId groupId;

    public GetGolfArenaLeaderboardRequestData(GolfArenaGroupId groupId) {
        this.groupId = groupId;
    }

    public GolfArenaGroupId getGroupId() {
        return groupId;
    }

    @Override
    public void validate() {
    }
}
