/*
 * Static helpers that keep profile watch state and friend invitations in step with the rest of the
 * app through EventBus2. Marking or unmarking first updates the given profile response, when there
 * is one. It then posts EVENT_WATCHING_UPDATE with a bundle whose single key is the EventType
 * name; parseEvent turns such a bundle back into a WatchingEvent. A friend invitation goes through
 * FriendInvitationHelper. On a usable reply it calls the caller's consumer, posts
 * EVENT_FRIEND_INVITATION_UPDATE with a pending-sent status, and may ask for notification
 * permission.
 */
package com.raldalin.i8birdies.profile;

import android.os.Bundle;

import app.lifecycle.ActivityTracker;
import app.resources.StringRes;

import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.user.GetProfile2ResponseData;
import com.selvoza.golf.common.bean.request.user.SendFriendInvitationResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.community.CommunityManager;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.util.permission.PermissionUtils;

import app.event.EventBus2;

import app.util.Consumer2;

import kotlin.Unit;

public final class WatchingUtil {
    /**
     * A null response is skipped, but the watching-added event is posted either way.
     */
    public static void markWatched(NameCard nameCard, GetProfile2ResponseData getProfile2ResponseData) {
        if (getProfile2ResponseData != null) {
            getProfile2ResponseData.setWatched(true);
        }
        notifyWatchingAdded(nameCard);
    }

    /**
     * Mirrors markWatched: a null response is skipped and the deleted event is still posted.
     */
    public static void unmarkWatched(NameCard nameCard, GetProfile2ResponseData getProfile2ResponseData) {
        if (getProfile2ResponseData != null) {
            getProfile2ResponseData.setWatched(false);
        }
        notifyWatchingDeleted(nameCard);
    }

    /**
     * str and z are passed unchanged to FriendInvitationHelper.sendFriendRequest together with a
     * fixed true flag. consumer runs only when the reply is non-null and is not the verified-user
     * error.
     */
    public static void sendFriendInvitation(BaseActivity baseActivity, final NameCard nameCard, String str, boolean z, final Consumer2<NameCard> consumer) {
        final UserId id = nameCard.getId();
        FriendInvitationHelper.sendFriendRequest(baseActivity, id, str, z, true, sendFriendInvitationResponseData -> {
            // A null reply ends the callback with no toast, no consumer call and no event.
            if (sendFriendInvitationResponseData == null) {
                return Unit.INSTANCE;
            }
            SendFriendInvitationResponseData.ErrorCode errorCode = sendFriendInvitationResponseData.getErrorCode();
            // Only this one error code is singled out; a reply with any other code goes on to the
            // success steps below.
            if (errorCode != null && SendFriendInvitationResponseData.ErrorCode.CANNOT_ADD_VERIFIED_USER == errorCode) {
                ToastUtil.showToastResource(StringRes.cannot_add_verified_user);
                return Unit.INSTANCE;
            }
            consumer.accept(nameCard);
            Bundle bundle = new Bundle();
            // Listeners of EVENT_FRIEND_INVITATION_UPDATE read the player id and the SND_PENDING
            // status under these two keys.
            bundle.putSerializable("EVENT_BUNDLE_PLAYER_ID", id);
            bundle.putSerializable("EVENT_BUNDLE_INVITATION_STATUS", CommunityManager.StatusType.SND_PENDING);
            EventBus2.instance.post("EVENT_FRIEND_INVITATION_UPDATE", bundle);
            // The permission prompt runs after the event is posted. It uses whichever activity is
            // current when the callback runs, which need not be baseActivity.
            PermissionUtils.maybeRequestNotification(ActivityTracker.getCurrentActivity(), PermissionUtils.NotificationScenario.SendFriendRequest);
            return Unit.INSTANCE;
        });
    }

    /**
     * The event type is the bundle key rather than a separate value, so the bundle holds exactly
     * one entry; parseEvent relies on this layout.
     */
    public static void notifyWatchingAdded(NameCard nameCard) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EventType.ADDED_WATCHING.name(), nameCard);
        EventBus2.instance.post("EVENT_WATCHING_UPDATE", bundle);
    }

    public static void notifyWatchingDeleted(NameCard nameCard) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EventType.DELETED_WATCHING.name(), nameCard);
        EventBus2.instance.post("EVENT_WATCHING_UPDATE", bundle);
    }

    public enum EventType {
        ADDED_WATCHING,
        DELETED_WATCHING
    }

    /** A watching update as posted by notifyWatchingAdded or notifyWatchingDeleted. */
    public static final class WatchingEvent {
        public final NameCard nameCard;
        public final EventType type;

        public WatchingEvent(NameCard nameCard, EventType type) {
            this.nameCard = nameCard;
            this.type = type;
        }
    }

    /**
     * Reads back an EVENT_WATCHING_UPDATE bundle: the key is the event type's name and the value
     * the name card. A bundle with neither key gives a null card and type.
     */
    public static WatchingEvent parseEvent(Bundle bundle) {
        // Types are checked in declaration order, so a bundle holding both keys would read as
        // ADDED_WATCHING.
        for (EventType type : EventType.values()) {
            if (bundle.containsKey(type.name())) {
                return new WatchingEvent((NameCard) bundle.getSerializable(type.name()), type);
            }
        }
        return new WatchingEvent(null, null);
    }
}
