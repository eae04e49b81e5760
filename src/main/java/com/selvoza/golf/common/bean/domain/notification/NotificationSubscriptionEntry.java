/*
 * Records, for one name card, whether round updates and hole-by-hole updates are subscribed. Both
 * flags start from the defaults in NotificationSubscriptionType, on for rounds and off for hole by
 * hole. They change either through the plain setters or through updateSubscribed, which picks the
 * flag by subscription type.
 */
package com.selvoza.golf.common.bean.domain.notification;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_15_14)
public class NotificationSubscriptionEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Final and checked non-null in the constructor, so an entry never changes whose subscriptions
     * it holds.
     */
    private final NameCard nameCard;
    private boolean roundUpdatesSubscribed;
    private boolean holeByHoleUpdatesSubscribed;

    public NotificationSubscriptionEntry(NameCard nameCard) {
        Preconditions.checkNotNull(nameCard);
        this.nameCard = nameCard;
        this.roundUpdatesSubscribed = NotificationSubscriptionType.ROUND_UPDATE.getDefaultValue();
        this.holeByHoleUpdatesSubscribed = NotificationSubscriptionType.HOLE_BY_HOLE_UPDATE.getDefaultValue();
    }

    public NameCard getNameCard() {
        return nameCard;
    }

    public boolean isHoleByHoleUpdatesSubscribed() {
        return holeByHoleUpdatesSubscribed;
    }

    public boolean isRoundUpdatesSubscribed() {
        return roundUpdatesSubscribed;
    }

    public void setHoleByHoleUpdatesSubscribed(boolean holeByHoleUpdatesSubscribed) {
        this.holeByHoleUpdatesSubscribed = holeByHoleUpdatesSubscribed;
    }

    public void setRoundUpdatesSubscribed(boolean roundUpdatesSubscribed) {
        this.roundUpdatesSubscribed = roundUpdatesSubscribed;
    }

    @Server
    public void updateSubscribed(NotificationSubscriptionType notificationSubscriptionType, boolean subscribed) {
        Preconditions.checkNotNull(notificationSubscriptionType);

        if (notificationSubscriptionType == NotificationSubscriptionType.ROUND_UPDATE) {
            this.roundUpdatesSubscribed = subscribed;
        } else if (notificationSubscriptionType == NotificationSubscriptionType.HOLE_BY_HOLE_UPDATE) {
            this.holeByHoleUpdatesSubscribed = subscribed;
        } else {
            throw new IllegalStateException("not implemented NotificationSubscriptionType: " + notificationSubscriptionType);
        }
    }


}
