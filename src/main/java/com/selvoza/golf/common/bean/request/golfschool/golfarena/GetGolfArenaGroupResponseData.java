/*
 * Mutable reply holding a golf arena group and a list of NameCards, both filled in through setters
 * after construction. Both fields stay null until their setters run, and no check ties the list of
 * name cards to the group.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroup;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetGolfArenaGroupResponseData extends ApiResponseData {

    private GolfArenaGroup group;
    private List<NameCard> nameCards;

    public GolfArenaGroup getGroup() {
        return group;
    }

    public List<NameCard> getNameCards() {
        return nameCards;
    }

    public void setGroup(GolfArenaGroup group) {
        this.group = group;
    }

    public void setNameCards(List<NameCard> nameCards) {
        this.nameCards = nameCards;
    }
}
