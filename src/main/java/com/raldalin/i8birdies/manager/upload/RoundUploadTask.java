/*
 * Deprecated task that holds sets of local round ids to update, plus two further id sets for
 * players and games. The only factory, rounds, requires a non-empty collection, copies it into a
 * new set and leaves the other two sets null. Both execute and mergeOrCancel throw a
 * RuntimeException.
 */
package com.raldalin.i8birdies.manager.upload;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;

import java.util.Collection;
import java.util.Set;

import app.util2.CollectionUtils;

@Deprecated
public class RoundUploadTask extends UploadTask{

    private static final long serialVersionUID = 1L;

    public Set<LocalRoundId> toUpdateIds;
    public Set<LocalRoundId> playersUpdateIds;
    public Set<LocalRoundId> gamesUpdateIds;

    private RoundUploadTask(Set<LocalRoundId> roundIds,
                            Set<LocalRoundId> updatePlayersRoundIds,
                            Set<LocalRoundId> updateGamesRoundIds) {
        this.toUpdateIds = roundIds;
        this.playersUpdateIds = updatePlayersRoundIds;
        this.gamesUpdateIds = updateGamesRoundIds;
    }

    public static RoundUploadTask rounds(Collection<LocalRoundId> localRoundIds) {
        // Fails fast on a null or empty collection, so a built task always has at least one id.
        Preconditions.checkArgument(!CollectionUtils.isEmpty(localRoundIds));
        return new RoundUploadTask(Sets.newHashSet(localRoundIds), null, null);
    }

    @Override
    public UploadResult execute() {
        throw new RuntimeException("this method should not be called");
    }

    @Override
    public boolean mergeOrCancel(UploadTask task, boolean mergeIntoHead) {
        throw new RuntimeException("this method should not be called");
    }
}
