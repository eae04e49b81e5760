/*
 * Request that sends a list of club ids to the playable-clubs call.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_8_2)
@Encryption(Encryption.Type.AES_USER)
public class GetPlayableClub2sRequestData extends ApiRequestData {
    private List<ClubId> availableClubIds;

    public GetPlayableClub2sRequestData(List<ClubId> availableClubIds) {
        this.availableClubIds = availableClubIds;
    }

    public List<ClubId> getAvailableClubIds() {
        return availableClubIds;
    }

    /**
     * No checks, so a null or empty id list is accepted.
     */
    @Override
    public void validate() {
    }
}
