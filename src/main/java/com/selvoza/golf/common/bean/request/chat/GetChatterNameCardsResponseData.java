/*
 * Reply carrying chatter name cards. It has only the default constructor and is filled through
 * setChatterNameCards, so the list stays null until that setter is called.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.ChatterNameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_8_0)
public class GetChatterNameCardsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<ChatterNameCard> chatterNameCards;

    public List<ChatterNameCard> getChatterNameCards() {
        return chatterNameCards;
    }

    public void setChatterNameCards(List<ChatterNameCard> chatterNameCards) {
        this.chatterNameCards = chatterNameCards;
    }

}
