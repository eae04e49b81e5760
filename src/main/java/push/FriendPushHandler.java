/*
 * Applies friend pushes to the player follow list. NEW_FRIEND follows the sender's name card.
 * NEW_FOLLOWED_LOCAL_PLAYER follows the attached local player when one is present. UNFRIEND
 * removes the sending user from the followings.
 */
package push;

import android.content.Context;

import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.manager.PlayerManager;

public class FriendPushHandler {
    public void handle(Context context, PushMessage message) {
        UserId userId = message.getFrom();
        NameCard nameCard = null;
        // Only an unfriend push keeps the sender for removal from the followings.
        if (message.getType() != PushMessage.Type.UNFRIEND) {
            if (message.getType() == PushMessage.Type.NEW_FRIEND) {
                nameCard = message.getNameCard();
                userId = null;
            } else {
                if (message.getType() == PushMessage.Type.NEW_FOLLOWED_LOCAL_PLAYER) {
                    LocalPlayer localPlayer = message.getLocalPlayer();
                    if (localPlayer != null) {
                        PlayerManager.instance.followLocalPlayer(localPlayer);
                    }
                }
                // Clearing the user id keeps every type except UNFRIEND from removing anyone.
                userId = null;
            }
        }
        // A null name card on NEW_FRIEND, or a null sender on UNFRIEND, leaves the followings
        // untouched.
        if (nameCard != null) {
            PlayerManager.instance.follow(nameCard);
        }
        if (userId != null) {
            PlayerManager.instance.removeFollowing(userId);
        }

    }
}
