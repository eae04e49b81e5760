/*
 * Records, for one player of one round, the latest stroke change made on each hole. The
 * constructor sizes a per-hole list to the hole count with every slot empty.
 * updateStrokeModifyInfo overwrites one slot per edit, so only the most recent change to each hole
 * is kept.
 */
package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.List;

import app.util2.ListUtils;

@Since(11)
public class RoundUpdateLog implements Serializable {

    private static final long serialVersionUID = 1L;

    @Since(11)
    public static enum ModifierType {
        UNKNOWN, PLAYER, TOURNAMENT_ORGANIZER;
    }

    /**
     * Records who changed a hole's stroke and in what role, the old and new values, and when. Both
     * stroke values may be as low as -1, and the timestamp must not be negative.
     */
    @Since(11)
    public static class StrokeModifyInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private UserId modifierId;

        private ModifierType modifierType;

        private int oldStroke;

        private int newStroke;

        private long timestamp;

        public StrokeModifyInfo(UserId modifierId,
                ModifierType modifierType,
                int oldStroke,
                int newStroke,
                long timestamp) {
            Preconditions.checkNotNull(modifierId);
            Preconditions.checkNotNull(modifierType);
            Preconditions.checkArgument(oldStroke >= -1);
            Preconditions.checkArgument(newStroke >= -1);
            Preconditions.checkArgument(timestamp >= 0);
            this.modifierId = modifierId;
            this.modifierType = modifierType;
            this.oldStroke = oldStroke;
            this.newStroke = newStroke;
            this.timestamp = timestamp;
        }

        public UserId getModifierId() {
            return modifierId;
        }

        public ModifierType getModifierType() {
            return modifierType;
        }

        public int getNewStroke() {
            return newStroke;
        }

        public int getOldStroke() {
            return oldStroke;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    private LocalRoundId localRoundId;

    private int playerIndex;

    private List<StrokeModifyInfo> strokeModifyInfos;

    public RoundUpdateLog(LocalRoundId localRoundId, int playerIndex, int holeCount) {
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkArgument(playerIndex >= 0);
        Preconditions.checkArgument(holeCount > 0);
        this.localRoundId = localRoundId;
        this.playerIndex = playerIndex;
        // Every hole starts without a modification, so getModifyInfo returns null for holes never
        // edited.
        this.strokeModifyInfos = ListUtils.repeatedCopies((StrokeModifyInfo) null, holeCount);
    }

    /**
     * The hole count is the length of the per-hole list set at construction.
     */
    public int getHoleCount() {
        return strokeModifyInfos.size();
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    public StrokeModifyInfo getModifyInfo(int holeIndex) {
        // holeIndex must lie in 0..getHoleCount()-1.
        return strokeModifyInfos.get(holeIndex);
    }

    public int getPlayerIndex() {
        return playerIndex;
    }

    public void updateStrokeModifyInfo(int holeIndex, StrokeModifyInfo modifyInfo) {
        // A null info is rejected, so a filled slot can only be replaced, never cleared.
        Preconditions.checkArgument(holeIndex >= 0 && holeIndex < strokeModifyInfos.size());
        Preconditions.checkNotNull(modifyInfo);
        strokeModifyInfos.set(holeIndex, modifyInfo);
    }
}
