/*
 * Response carrying a list of name cards. The list is stored and returned as passed, with no copy
 * and no null check.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetForwardersResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<NameCard> nameCards;

    public GetForwardersResponseData(List<NameCard> nameCards) {
        this.nameCards = nameCards;
    }

    public List<NameCard> getNameCards() {
        return nameCards;
    }
}
