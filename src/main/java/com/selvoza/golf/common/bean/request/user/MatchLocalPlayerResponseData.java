/*
 * Response carrying one NameCard, stored and returned as given. The constructor does not reject
 * null.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

public class MatchLocalPlayerResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private NameCard nameCard;

    public MatchLocalPlayerResponseData(NameCard nameCard) {
        this.nameCard = nameCard;
    }

    public NameCard getNameCard() {
        return nameCard;
    }

}
