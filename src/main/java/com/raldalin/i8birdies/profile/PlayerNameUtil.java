package com.raldalin.i8birdies.profile;

import android.widget.TextView;

import com.raldalin.i8birdies.manager.FriendManager;
import com.selvoza.golf.common.bean.domain.user.Player;

/** Shows players' names. */
public final class PlayerNameUtil {

    private PlayerNameUtil() {
    }

    /** The player's display name in the view. */
    public static void bindName(TextView nameView, Player player) {
        nameView.setText(FriendManager.instance.getName(player));
    }
}
