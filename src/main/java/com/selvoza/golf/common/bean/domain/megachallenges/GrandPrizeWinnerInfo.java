/*
 * Links a grand prize winner's NameCard to the feed MessageId of the winner announcement. Both
 * values are set once and only read afterwards.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.user.NameCard;

import java.io.Serializable;

@SuppressWarnings("UnusedDeclaration")
@Since(12)
public class GrandPrizeWinnerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both arguments are required, so a winner entry cannot be built without an announcement
     * message id; either null throws NullPointerException.
     */
    public GrandPrizeWinnerInfo(final NameCard nameCard, final MessageId winnerAnnouncementFeedId) {
        checkNotNull(nameCard);
        checkNotNull(winnerAnnouncementFeedId);
        this.nameCard = nameCard;
        this.winnerAnnouncementFeedId = winnerAnnouncementFeedId;
    }

    public NameCard getNameCard() {
        return nameCard;
    }

    public MessageId getWinnerAnnouncementFeedId() {
        return winnerAnnouncementFeedId;
    }

    private NameCard nameCard;
    private MessageId winnerAnnouncementFeedId;
}
