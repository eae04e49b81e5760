/*
 * Holds counts for one round: a roundMedias count, a list of per-player shot values and a count of
 * shots with an aim point. The constructor checks them once, and after that they are read only
 * through getters.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_6_4)
public class RoundCounter implements Serializable {
    private static final long serialVersionUID = 1L;

    private int roundMedias;
    private List<Integer> shotOfPlayers;

    @Since(clientVersion = ClientVersion.VERSION_15_12_2)
    private int withAimPointShotCount;

    /**
     * Throws IllegalArgumentException for a negative count or an empty shot list. The list is
     * stored as passed, not copied, so later changes the caller makes to it show through
     * getShotOfPlayers.
     */
    public RoundCounter(int roundMedias, List<Integer> shotOfPlayers, int withAimPointShotCount) {
        Preconditions.checkArgument(roundMedias >= 0);
        Preconditions.checkArgument(!CollectionUtils.isEmpty(shotOfPlayers));
        Preconditions.checkArgument(withAimPointShotCount >= 0);
        this.roundMedias = roundMedias;
        this.shotOfPlayers = shotOfPlayers;
        this.withAimPointShotCount = withAimPointShotCount;
    }

    public int getRoundMedias() {
        return roundMedias;
    }

    public List<Integer> getShotOfPlayers() {
        return shotOfPlayers;
    }

    public int getWithAimPointShotCount() {
        return withAimPointShotCount;
    }
}
