/*
 * Returns the media of a round plus, when attached, name cards. The constructor takes only the
 * media list and stores it unchecked. Name cards come later through the setter, which refuses any
 * list that CollectionUtils reports as empty, so nameCards is either never set (null) or a list
 * that passed that check.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.RoundMedia;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_6_4)
public class GetRoundMediasResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<NameCard> nameCards;
    private List<RoundMedia> roundMedias;

    public GetRoundMediasResponseData(List<RoundMedia> roundMedias) {
        this.roundMedias = roundMedias;
    }

    public List<NameCard> getNameCards() {
        return nameCards;
    }

    public List<RoundMedia> getRoundMedias() {
        return roundMedias;
    }

    public void setNameCards(List<NameCard> nameCards) {
        // Fails with IllegalArgumentException before assignment, so a refused call leaves any
        // earlier list in place.
        Preconditions.checkArgument(!CollectionUtils.isEmpty(nameCards));

        this.nameCards = nameCards;
    }
}
