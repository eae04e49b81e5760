package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameRecord;
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId;
import com.selvoza.golf.common.bean.domain.play.SelfAssessment;
import com.selvoza.golf.common.bean.domain.round.DotsRecord;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.LocalOnerRecordId;
import com.selvoza.golf.common.bean.domain.round.OnerRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.ListUtils;
import app.util2.Validator;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@Encryption(Encryption.Type.AES_USER)
@Since(7)
public class UpdateRounds2RequestData extends ApiRequestData {

    /**
     * Change one field of a existing hole record, if that hole record not
     * exists, this operation will be ignored silently.
     */
    public abstract static class HoleRecordMutator extends RoundMutator
            implements WithHoleIndex {
        private static final long serialVersionUID = 1L;
        private int holeIndex;

        public HoleRecordMutator(long timestamp, int holeIndex) {
            super(timestamp);
            this.holeIndex = holeIndex;
        }

        @Override
        public final List<RoundModifier> apply(UserId userId, Round round) {
            if (!round.containsHoleIndex(holeIndex)) {
                return null;
            }

            return applyInternal(userId, round);
        }

        @Override
        public int getHoleIndex() {
            return holeIndex;
        }

        protected String holeRecordField(String field) {
            return RoundMutator.holeRecordField(holeIndex, field);
        }

        @Override
        public void setHoleIndex(final int holeIndex) {
            this.holeIndex = holeIndex;
        }

        protected abstract List<RoundModifier> applyInternal(UserId userId,
                Round round);
    }

    public interface WithHoleIndex {
        public abstract int getHoleIndex();

        public abstract void setHoleIndex(int holeIndex);

    }

    /**
     * Extends RoundMutator directly, so it makes its own hole-index check instead of relying on
     * HoleRecordMutator. A null selfAssessment clears the player's entry for the hole.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    public static class SelfAssessmentMutator extends RoundMutator
            implements WithHoleIndex {

        private static final long serialVersionUID = 1L;

        private int holeIndex;
        private int playerIndex;
        private SelfAssessment selfAssessment;

        public SelfAssessmentMutator(long timestamp, int holeIndex,
                int playerIndex, SelfAssessment selfAssessment) {
            super(timestamp);
            this.holeIndex = holeIndex;
            this.playerIndex = playerIndex;
            this.selfAssessment = selfAssessment;
        }

        @Override
        public List<RoundModifier> apply(UserId userId, Round round) {
            Preconditions.checkNotNull(userId);
            Validator.checkArgument("not your round but try to mutate",
                    round.containsPlayer(userId));

            // An unfinished round rejects an out-of-range player index with an error. A finished
            // round silently ignores an index past the last player.
            if (!round.isFinished()) {
                Validator.checkArgument(
                        "playerIndex not valid in SelfAssessmentMutator, playerIndex="
                                + playerIndex,
                        playerIndex >= 0
                                && playerIndex < round.getPlayerCount());
            } else if (playerIndex >= round.getPlayerCount()) {
                // ignore the operation when round is finished and playerIndex
                // not valid
                return null;
            }

            if (!round.containsHoleIndex(holeIndex)) {
                // ignore the operation when hole index is not valid in the
                // round
                return null;
            }
            List<SelfAssessment> selfAssessmentsOnPlayer = round
                    .getSelfAssessments(playerIndex);
            // A player with no stored list who is clearing a value needs no change, so nothing is
            // returned.
            if (selfAssessmentsOnPlayer == null) {
                if (selfAssessment == null) {
                    return null;
                }
                selfAssessmentsOnPlayer = ListUtils
                        .repeatedCopies((SelfAssessment) null,
                                round.getHoleCount());
            } else {
                // The list is copied to the round's hole count with null filling the gaps, so the
                // get and set at holeIndex below stay in range.
                selfAssessmentsOnPlayer = ListUtils.copyWithDefault(
                        selfAssessmentsOnPlayer, (SelfAssessment) null,
                        round.getHoleCount());
            }
            // store the padded copy in the round before modifying it
            round.setSelfAssessments(playerIndex, selfAssessmentsOnPlayer);

            SelfAssessment currentSelfAssessment = selfAssessmentsOnPlayer
                    .get(holeIndex);
            // Clearing a slot that is already empty is a no-op.
            if (currentSelfAssessment == null && selfAssessment == null) {
                return null;
            }
            // A missing assessment counts as timestamp 0, so any positive client timestamp passes
            // the staleness check. For example, with 1,000,000 stored, a client time of 650,000 is
            // dropped. A client time of 800,000 is applied but keeps 1,000,000 as its timestamp.
            long currentTimestamp = currentSelfAssessment == null
                    ? 0
                    : currentSelfAssessment.getTimestamp();
            long clientTimestamp = getTimestamp();
            if (clientTimestamp > 0) {
                if (clientTimestamp < currentTimestamp - 300000L) {
                    // timestamp is more than 5 minutes older than the stored
                    // one, abort this update
                    return null;
                }
                if (clientTimestamp >= currentTimestamp) {
                    currentTimestamp = clientTimestamp;
                }
            } else {
                // With no positive client timestamp the staleness check is skipped, and the client
                // value itself is recorded as the timestamp.
                currentTimestamp = clientTimestamp;
            }
            // A cleared slot keeps no timestamp, so the next update to that hole compares against
            // 0.
            if (selfAssessment != null) {
                selfAssessment.setTimestamp(currentTimestamp);
            }
            selfAssessmentsOnPlayer.set(holeIndex, selfAssessment);

            return Lists.newArrayList(
                    RoundModifier.setToArray("selfAssessments", playerIndex,
                            selfAssessmentsOnPlayer));
        }

        /**
         * Also caps the assessment's own timestamp at the server clock. Otherwise a client clock
         * running ahead would make later, honest updates look more than five minutes stale.
         */
        @Override
        public void clampServerTimestamp() {
            super.clampServerTimestamp();
            if (this.selfAssessment != null) {
                long currentTimestamp = Clock.now();
                if (this.selfAssessment.getTimestamp() > currentTimestamp) {
                    this.selfAssessment.setTimestamp(currentTimestamp);
                }
            }
        }

        @Override
        public int getHoleIndex() {
            return holeIndex;
        }

        public int getPlayerIndex() {
            return playerIndex;
        }

        public SelfAssessment getSelfAssessment() {
            return selfAssessment;
        }

        @Override
        public void setHoleIndex(int holeIndex) {
            this.holeIndex = holeIndex;
        }

        public void setSelfAssessment(SelfAssessment selfAssessment) {
            this.selfAssessment = selfAssessment;
        }

        @Override
        public void validate() {
        }
    }

    /**
     * Removes one oner record, matched by local id, from whichever hole holds it.
     */
    @Since(10)
    public static class DeleteOnerRecordMutator extends HoleRecordMutator {

        private static final long serialVersionUID = 1L;

        private LocalOnerRecordId localOnerRecordId;

        public DeleteOnerRecordMutator(long timestamp,
                LocalOnerRecordId localOnerRecordId) {
            // The hole index is passed as -1 because applyInternal scans every hole and never
            // reads the hole index.
            super(timestamp, -1);
            this.localOnerRecordId = localOnerRecordId;
        }

        @Override
        public List<RoundModifier> applyInternal(UserId userId,
                Round round) {

            Preconditions.checkNotNull(userId);
            Validator.checkArgument("not your round but try to mutate",
                    round.containsPlayer(userId));

            // Holes are scanned in order, and only the first record with a matching id is removed.
            // If no record matches, null is returned and the round is unchanged.
            for (int curHoleIndex = 0; curHoleIndex < round
                    .getHoleCount(); curHoleIndex++) {
                List<OnerRecord> oneRs = round.getHoleRecord(curHoleIndex)
                        .getOnerRecords();
                if (CollectionUtils.isEmpty(oneRs)) {
                    continue;
                }
                for (Iterator<OnerRecord> iter = oneRs.iterator(); iter
                        .hasNext();) {
                    OnerRecord curOneR = iter.next();
                    // The hole's list is changed in place, then the whole list is sent as the new
                    // value of that hole's onerRecords field.
                    if (curOneR.getLocalId().equals(localOnerRecordId)) {
                        iter.remove();
                        return Lists.newArrayList(RoundModifier.setTo(
                                RoundMutator.holeRecordField(curHoleIndex,
                                        "onerRecords"),
                                oneRs));
                    }
                }
            }

            return null;
        }

        public LocalOnerRecordId getLocalOnerRecordId() {
            return localOnerRecordId;
        }

        @Override
        public void validate() {
            Validator.checkIdNotEmpty("localOnerRecordId", localOnerRecordId);
        }

    }

    /**
     * Inserts a oner record, or replaces the one with the same local id, which may also move it to
     * another hole.
     */
    @Since(10)
    public static class AddOrUpdateOnerRecordMutator extends HoleRecordMutator {

        private static final long serialVersionUID = 1L;

        private OnerRecord onerRecord;

        public AddOrUpdateOnerRecordMutator(long timestamp, int holeIndex,
                OnerRecord onerRecord) {
            super(timestamp, holeIndex);
            this.onerRecord = onerRecord;
        }

        @Override
        public List<RoundModifier> applyInternal(UserId userId,
                Round round) {

            Preconditions.checkNotNull(userId);
            Validator.checkArgument("not your round but try to mutate",
                    round.containsPlayer(userId));

            onerRecord.validate(round.getPlayerCount());
            // count oner records per creator and look for an existing record
            // with the same localId
            List<Integer> countPerPlayer = Lists.newArrayList();
            // One counter per player index, filled from each record's creator index. It feeds the
            // limit of 100 records per creator, which is checked only on insert.
            for (int i = 0; i < round.getPlayerCount(); i++) {
                countPerPlayer.add(0);
            }
            int prevHoleIndex = -1;
            OnerRecord prevOnerRecord = null;
            int prevIndexInHole = -1;
            for (int curHoleIndex = 0; curHoleIndex < round
                    .getHoleCount(); curHoleIndex++) {
                List<OnerRecord> oneRs = round.getHoleRecord(curHoleIndex)
                        .getOnerRecords();
                if (!CollectionUtils.isEmpty(oneRs)) {
                    for (int m = 0; m < oneRs.size(); m++) {
                        OnerRecord prevOneR = oneRs.get(m);
                        countPerPlayer
                                .set(prevOneR.getCreatorIndex(),
                                        countPerPlayer
                                                .get(prevOneR.getCreatorIndex())
                                                + 1);
                        // A local id found in more than one existing record is rejected instead of
                        // picking one of them.
                        if (onerRecord.getLocalId()
                                .equals(prevOneR.getLocalId())) {
                            Validator.checkArgument(
                                    "duplicated localId: "
                                            + prevOneR.getLocalId(),
                                    prevOnerRecord == null);
                            prevHoleIndex = curHoleIndex;
                            prevIndexInHole = m;
                            prevOnerRecord = prevOneR;
                        }
                    }
                }
            }
            if (prevOnerRecord == null) {
                // OnerRecord not exist, try to insert it
                Validator.checkArgument("oner count should not greater than 100",
                        countPerPlayer.get(onerRecord.getCreatorIndex()) < 100);
                // On insert the update timestamp becomes the later of the record's own and the
                // request's.
                if (getTimestamp() > onerRecord.getUpdateTimestamp()) {
                    onerRecord.setUpdateTimestamp(getTimestamp());
                }
                HoleRecord curHoleR = round.getHoleRecord(getHoleIndex());
                List<OnerRecord> oneRs = curHoleR.getOnerRecords();
                if (oneRs == null) {
                    oneRs = Lists.newArrayList(onerRecord);
                    curHoleR.setOnerRecords(oneRs);
                } else {
                    oneRs.add(onerRecord);
                    // After an append the hole's list is re-sorted by create timestamp, so the
                    // order does not depend on arrival order.
                    Collections.sort(oneRs,
                            new OnerRecord.CreateTimestampComparator());
                }
                return Lists.newArrayList(RoundModifier.setTo(
                        holeRecordField("onerRecords"), oneRs));
            } else {
                // try to update existing onerRecord
                // abort the operation if timestamp is expired as same as other
                // timestamp protected records
                if (getTimestamp() > 0 && getTimestamp() < prevOnerRecord
                        .getUpdateTimestamp() - 300000L) {
                    // For example, with a stored update time of 1,000,000 ms, a request stamped
                    // 650,000 is more than 300,000 older and is dropped. A timestamp of 0 or less
                    // never triggers this check.
                    return null;
                }

                List<RoundModifier> rModList = Lists.newArrayList();

                // When the record moves, the old hole's list is rewritten without it. That
                // modifier is emitted before the one for the target hole.
                if (prevHoleIndex != getHoleIndex()) {
                    // change the hole in which this onerRecord belongs
                    List<OnerRecord> oldHoleONerRs = round
                            .getHoleRecord(prevHoleIndex).getOnerRecords();
                    oldHoleONerRs.remove(prevOnerRecord);
                    rModList.add(RoundModifier.setTo(
                            RoundMutator.holeRecordField(prevHoleIndex,
                                    "onerRecords"),
                            oldHoleONerRs));
                }
                // merge timestamp
                if (prevOnerRecord.getUpdateTimestamp() > getTimestamp()) {
                    // The stored record keeps the later of its previous update time and the
                    // request's.
                    onerRecord.setUpdateTimestamp(
                            prevOnerRecord.getUpdateTimestamp());
                } else {
                    onerRecord.setUpdateTimestamp(getTimestamp());
                }

                HoleRecord curHoleR = round.getHoleRecord(getHoleIndex());
                List<OnerRecord> oneRs = curHoleR.getOnerRecords();
                if (oneRs == null) {
                    oneRs = Lists.newArrayList(onerRecord);
                    curHoleR.setOnerRecords(oneRs);
                } else {
                    if (prevHoleIndex == getHoleIndex()) {
                        // within same hole
                        oneRs.set(prevIndexInHole, onerRecord);
                    } else {
                        // Moving into another hole appends the record and re-sorts. Within the
                        // same hole it keeps its position and no sort is done.
                        oneRs.add(onerRecord);
                        Collections.sort(oneRs,
                                new OnerRecord.CreateTimestampComparator());
                    }
                }
                rModList.add(RoundModifier.setTo(
                        holeRecordField("onerRecords"), oneRs));
                return rModList;
            }

        }

        public OnerRecord getOnerRecord() {
            return onerRecord;
        }

        @Override
        public void validate() {
            Validator.checkNotNull("onerRecords", onerRecord);
        }

    }

    /**
     * Sets or clears one dot field for one player on a hole. The target is either the hole
     * record's own DotsRecord or that of a betting game. Mutex fields hold a single player index,
     * where -1 is allowed. Other fields hold a per-player hasDot flag.
     */
    @Since(10)
    public static class DotsRecordMutator extends HoleRecordMutator {

        private static final long serialVersionUID = 1L;

        // if null, the dotsRecord of the hole record itself is modified
        @Since(12)
        private LocalBettingGameId localBettingGameId;

        private int playerIndex;
        private String fieldName;
        // only used when fieldName is not a mutex field: whether the player
        // should have the dot after the modification
        private boolean hasDot;

        public DotsRecordMutator(long timestamp, int holeIndex,
                LocalBettingGameId localBettingGameId, int playerIndex,
                String fieldName, boolean hasDot) {
            super(timestamp, holeIndex);
            Preconditions.checkArgument(playerIndex >= 0);
            Preconditions.checkArgument(!DotsRecord.isMutexField(fieldName));
            Preconditions.checkNotNull(localBettingGameId);
            this.localBettingGameId = localBettingGameId;
            this.playerIndex = playerIndex;
            this.fieldName = fieldName;
            this.hasDot = hasDot;
        }

        public DotsRecordMutator(long timestamp, int holeIndex,
                LocalBettingGameId localBettingGameId, int playerIndex,
                // player index -1 is allowed for mutex fields
                String fieldName) {
            super(timestamp, holeIndex);
            Preconditions.checkArgument(playerIndex >= -1);
            Preconditions.checkArgument(DotsRecord.isMutexField(fieldName));
            Preconditions.checkNotNull(localBettingGameId);
            this.localBettingGameId = localBettingGameId;
            this.playerIndex = playerIndex;
            this.fieldName = fieldName;
        }

        /**
         * getDeclaredField throws rather than returning null for an unknown name, so the catch is
         * what yields false. Only fields declared on DotsRecord itself match, not inherited ones.
         */
        public static boolean isValidDotsRecordField(String fieldName) {
            boolean isValidField = false;
            try {
                if (DotsRecord.class.getDeclaredField(fieldName) != null) {
                    isValidField = true;
                }
            } catch (Exception e) {
            }
            return isValidField;
        }

        @Override
        public List<RoundModifier> applyInternal(UserId userId,
                Round round) {
            Preconditions.checkNotNull(userId);
            int playerIndexSelf = round.getPlayerIndex(userId);
            Validator.checkArgument("not your round but try to mutate",
                    playerIndexSelf >= 0);

            // mutex fields allow -1 as player index
            int groundLine = DotsRecord.isMutexField(fieldName) ? -1 : 0;
            // Validated against the round here as well, because validate() alone cannot check the
            // upper bound of the player count.
            Validator.checkArgument(
                    "playerIndex not valid in DotsRecordMutator, playerIndex="
                            + playerIndex,
                    playerIndex >= groundLine
                            && playerIndex < round.getPlayerCount());
            if (localBettingGameId == null) {
                HoleRecord hR = round.getHoleRecord(getHoleIndex());
                boolean updated = false;
                DotsRecord dotsRecord = hR.getDotsRecord();
                // A hole with no dots record gets an empty one sized to the player count. Creating
                // it counts as a change even if the dot value stays the same.
                if (dotsRecord == null) {
                    dotsRecord = new DotsRecord(round.getPlayerCount());
                    hR.setDotsRecord(dotsRecord);
                    updated = true;
                }
                // skip updates more than 5 minutes older than the stored
                // timestamp of the field
                String timeStampField = DotsRecord
                        .getTimestampFieldNameByFieldName(fieldName);
                // Every dot field must map to a timestamp field. A missing mapping is a
                // programming error, not bad client input.
                Preconditions.checkState(
                        !Strings.isNullOrEmpty(timeStampField));
                if (getTimestamp() > 0) {
                    long oldTimestamp = dotsRecord
                            .getTimestampByFieldName(playerIndex,
                                    timeStampField);
                    if (getTimestamp() < oldTimestamp - 300000L) {
                        return null;
                    }
                    // Each player and field pair has its own timestamp. A newer timestamp alone
                    // marks the record as changed, so it is sent even when the dot value is the
                    // same.
                    if (getTimestamp() > oldTimestamp) {
                        dotsRecord.setTimestampByFieldName(playerIndex,
                                timeStampField, getTimestamp());
                        updated = true;
                    }
                }
                if (DotsRecord.isMutexField(fieldName)) {
                    int oldPlayerIndex = dotsRecord
                            .getDotPlayerIndexByFieldName(fieldName);
                    if (oldPlayerIndex != playerIndex) {
                        // update field to intended value
                        dotsRecord.setDotPlayerIndexByFieldName(fieldName,
                                playerIndex);
                        updated = true;
                    }
                } else {
                    boolean oldHasRecord = dotsRecord
                            .isHasDotByFieldName(playerIndex, fieldName);
                    if (oldHasRecord != hasDot) {
                        dotsRecord.setHasDotByFieldName(playerIndex, fieldName,
                                hasDot);
                        updated = true;
                    }
                }

                if (updated) {
                    List<RoundModifier> rModifiers = Lists
                            .newArrayList(RoundModifier.setTo(
                                    holeRecordField("dotsRecord"), dotsRecord));
                    // Changing the hole's dots can also change the round's betting game records.
                    // In that case the whole bettingGames list is sent as a second modifier.
                    boolean bgUpdated = round
                            .updateBettingGameRecordByDotsRecord(playerIndexSelf,
                                    getHoleIndex(), dotsRecord);
                    if (bgUpdated) {
                        rModifiers.add(
                                RoundModifier.setTo("bettingGames", round.getBettingGames()));
                    }
                    return rModifiers;
                } else {
                    return null;
                }
            } else {
                // dotsRecord of the given betting game
                BettingGame bG = round.getBettingGame(localBettingGameId);
                // An unknown betting game id is ignored, and null is returned.
                if (bG != null) {
                    UpdateRounds2RequestData.assertBettingGameOperation(round, bG,
                            userId, playerIndexSelf);
                    BettingGameRecord bGr = bG.getBettingGameRecord();
                    DotsRecord dotsRecord = bGr.getDotsRecord(getHoleIndex());
                    // A new record for the game is stored in the game record only if something
                    // actually changed.
                    if (dotsRecord == null) {
                        dotsRecord = new DotsRecord(round.getPlayerCount());
                    }
                    // skip updates more than 5 minutes older than the stored
                    // timestamp of the field
                    String timeStampField = DotsRecord
                            .getTimestampFieldNameByFieldName(fieldName);
                    Preconditions.checkState(
                            !Strings.isNullOrEmpty(timeStampField));
                    boolean updated = false;
                    if (getTimestamp() > 0) {
                        long oldTimestamp = dotsRecord
                                .getTimestampByFieldName(playerIndex,
                                        timeStampField);
                        if (getTimestamp() < oldTimestamp - 300000L) {
                            return null;
                        }
                        if (getTimestamp() > oldTimestamp) {
                            dotsRecord.setTimestampByFieldName(playerIndex,
                                    timeStampField, getTimestamp());
                            updated = true;
                        }
                    }
                    if (DotsRecord.isMutexField(fieldName)) {
                        int oldPlayerIndex = dotsRecord
                                .getDotPlayerIndexByFieldName(fieldName);
                        if (oldPlayerIndex != playerIndex) {
                            // update field to intended value
                            dotsRecord.setDotPlayerIndexByFieldName(fieldName,
                                    playerIndex);
                            updated = true;
                        }
                    } else {
                        boolean oldHasRecord = dotsRecord
                                .isHasDotByFieldName(playerIndex, fieldName);
                        if (oldHasRecord != hasDot) {
                            dotsRecord.setHasDotByFieldName(playerIndex,
                                    fieldName, hasDot);
                            updated = true;
                        }
                    }
                    if (updated) {
                        // Only the bettingGames field is sent. The hole record's own dotsRecord is
                        // left untouched on this path.
                        bGr.setDotsRecord(getHoleIndex(), dotsRecord);
                        return Lists.newArrayList(
                                RoundModifier.setTo("bettingGames",
                                        round.getBettingGames()));
                    }
                }
                return null;
            }
        }

        public String getFieldName() {
            return fieldName;
        }

        public LocalBettingGameId getLocalBettingGameId() {
            return localBettingGameId;
        }

        public int getPlayerIndex() {
            return playerIndex;
        }

        public boolean isHasDot() {
            return hasDot;
        }

        /**
         * Checks only what needs no round. Whether playerIndex is below the player count is
         * checked in applyInternal.
         */
        @Override
        public void validate() {
            Validator.checkNotEmptyUntrimmed("fieldName", fieldName);
            int groundLine = DotsRecord.isMutexField(fieldName) ? -1 : 0;
            Validator.checkArgument(
                    "playerIndex should be greater or equals than "
                            + groundLine,
                    playerIndex >= groundLine);
            Validator.checkArgument("invalid fieldName: " + fieldName,
                    isValidDotsRecordField(fieldName));
        }

    }
}
