/*
 * Response listing name cards of nearby users. The list is stored as given at construction and has
 * only a getter, so the reference stays the same after the response is built.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_8_22)
public class GetNearbyUsersResponseData extends ApiResponseData {
    private List<NameCard> nameCards;

    public GetNearbyUsersResponseData(List<NameCard> nameCards) {
        this.nameCards = nameCards;
    }

    public List<NameCard> getNameCards() {
        return nameCards;
    }
}
