package com.raldalin.i8birdies.util;

import com.selvoza.golf.common.bean.domain.user.Player;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for a player list, stored as given.
 */
public class ScoringUtil$Players
implements Serializable {
    private static final long serialVersionUID = 1;
    public final List<Player> players;

    public ScoringUtil$Players(List<Player> players) {
        this.players = players;
    }
}
