/*
 * Leaderboard detail for the 18-birdies honor, holding a list of integers for the birdie holes,
 * stored as passed.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

@Since(11)
public class LeaderboardI8Birdies implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Integer> birdiesHoles;

    public LeaderboardI8Birdies(List<Integer> birdiesHoles) {
        this.birdiesHoles = birdiesHoles;
    }

    public List<Integer> getBirdiesHoles() {
        return birdiesHoles;
    }
}
