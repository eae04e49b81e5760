/*
 * Looks up a player by id through the feed manager's shared instance and returns its result.
 */
package com.raldalin.i8birdies.util;

import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import com.raldalin.i8birdies.manager.FeedManager;

public class PlayerLookup {
    public static Player getPlayer( PlayerId playerId ) {
        return FeedManager.instance.getPlayer( playerId );
    }
}
