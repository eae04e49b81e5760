/*
 * Response payload wrapping a list of NameCard values.
 */
package com.selvoza.golf.common.bean.request.user.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class GetTeachingProsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * The constructor stores this reference and the getter returns it unchanged, with no copy and
     * no null check, so callers share the same list.
     */
    private List<NameCard> nameCards;

    public GetTeachingProsResponseData(List<NameCard> nameCards) {
        this.nameCards = nameCards;
    }

    public List<NameCard> getNameCards() {
        return nameCards;
    }
}
