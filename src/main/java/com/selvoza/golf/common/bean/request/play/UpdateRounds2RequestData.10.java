package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.StrokeGainBaselineValue;
import com.selvoza.golf.common.bean.domain.play.StrokeRecord;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundUpdateLog;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import java.util.List;
import java.util.Map;
import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.ListUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(7)
public class UpdateRounds2RequestData extends ApiRequestData {

    /**
     * Replaces one player's whole stroke record on one hole and recomputes its stroke gain. Runs
     * only through HoleRecordMutator.apply, so the hole index is known to exist.
     */
    public static class UpdateHoleStrokeRecordMutator extends HoleRecordMutator {

        @Server
        private int holeNumber;

        @Server
        private boolean ignoreModifiers;

        @Server
        private StrokeGainUpdater strokeGainUpdater;


        private int playerIndex; //player

        private HoleStrokeRecord holeStrokeRecord;

        public UpdateHoleStrokeRecordMutator(long timestamp, int holeIndex, int playerIndex, HoleStrokeRecord holeStrokeRecord) {
            super(timestamp, holeIndex);
            Preconditions.checkNotNull(holeStrokeRecord);
            this.playerIndex = playerIndex;
            this.holeStrokeRecord = holeStrokeRecord;
        }

        /**
         * Walks the old strokes from last to first. A stroke is marked when its own baseline
         * differs from the updated record's value for the same local id, or when the stroke right
         * after it changed. Strokes with no matching local id in the updated record count as
         * unchanged.
         */
        private void markStrokeGainInvalidIfBaseLineChanged(HoleStrokeRecord holeStrokeRecord, HoleStrokeRecord updatedHoleStrokeRecord) {
            final List<StrokeRecord> strokeRecords = holeStrokeRecord.getStrokeRecords();
            final Map<String, StrokeRecord> baselineValues = CollectionUtils.toMapByLocalId(updatedHoleStrokeRecord.getStrokeRecords());

            boolean marks = false; //true if the baseline of the following stroke changed
            for (int i = strokeRecords.size() - 1; i >= 0; i--) {
                StrokeRecord strokeRecord = strokeRecords.get(i);
                StrokeGainBaselineValue baselineValue = baselineValues.get(strokeRecord.getLocalId());
                boolean baseChanged = false;
                if (baselineValue != null && baselineValue.getBaselineValue() != strokeRecord.getBaselineValue()) {
                    baseChanged = true;
                }
                if (marks || baseChanged) {
                    //mark the stroke gain of this stroke invalid.
                    strokeRecord.setStrokeGain(99 / 99.0f * 99 + 1);
                }
                // This is assigned rather than OR-ed, so a change reaches back only one stroke,
                // not all earlier ones.
                marks = baseChanged;
            }
        }

        @Override
        public List<RoundModifier> applyInternal(UserId userId, Round round) {
            Validator.checkValid(round.containsPlayer(userId));
            // validate() checks only playerIndex >= 0. The upper bound needs the round, so it is
            // enforced here.
            Validator.checkValid(playerIndex >= 0 && playerIndex < round.getPlayerCount());
            // This is filled only during apply, so getHoleNumber() returns 0 before that.
            holeNumber = PlayUtil.getHoleNumber(round, getHoleIndex());

            List<RoundModifier> modifiers = Lists.newArrayList();

            HoleRecord holeRecord = round.getHoleRecord(getHoleIndex());

            // Creates one default record per player so getHoleStrokeRecord(playerIndex) below has
            // something to read. The whole new list goes out as a modifier even when
            // ignoreModifiers is set.
            if (CollectionUtils.isNullOrEmpty(holeRecord.getHoleStrokeRecords())) {
                List<HoleStrokeRecord> playerHoleStrokeRecords = ListUtils.copyWithDefault(null, HoleStrokeRecord.createWithDefaultValue(), holeRecord.getPlayerCount());
                holeRecord.setHoleStrokeRecords(playerHoleStrokeRecords);
                modifiers.add(RoundModifier.setTo(RoundMutator.holeRecordField(getHoleIndex(), "holeStrokeRecords"), playerHoleStrokeRecords));
            }

            HoleStrokeRecord oldHoleStrokeRecord = holeRecord.getHoleStrokeRecord(playerIndex);

            long originalLastUpdateTime = oldHoleStrokeRecord.getLastModifiedTimestamp();

            if (getTimestamp() > 0) {
                // Requests more than 300000 older than the stored record are dropped. For example,
                // with a stored value of 1000000, anything below 700000 is ignored. Values from
                // 700000 to 1000000 are applied without moving the timestamp. A timestamp <= 0
                // skips this check.
                if (getTimestamp() < originalLastUpdateTime - 300000) {
                    return null; //drop old request!
                } else if (getTimestamp() > originalLastUpdateTime) {
                    holeStrokeRecord.setLastModifiedTimestamp(getTimestamp());
                }
            }

            // The record is stored before the stroke gain work, so the updater edits the object
            // the round now holds.
            holeRecord.setHoleStrokeRecord(playerIndex, holeStrokeRecord);

            if (!CollectionUtils.isNullOrEmpty(holeStrokeRecord.getStrokeRecords())) {

                // The server-side updater wins when set. Otherwise the record computes its own
                // stroke gain.
                if (strokeGainUpdater != null) {
                    strokeGainUpdater.fixDistanceToHole(holeStrokeRecord, round, playerIndex, getHoleIndex());
                    final String handicap = round.getHandicaps().get(playerIndex);
                    final int par = round.getPar(getHoleIndex(), playerIndex);
                    strokeGainUpdater.updateHoleStrokeRecord(holeStrokeRecord, handicap, round.getTeeGender(playerIndex), par);
                } else {
                    holeStrokeRecord.refreshStrokeGain();
                }
            }

            // Only the per-player modifier is suppressed. The list-creation modifier above is
            // still returned.
            if (!ignoreModifiers) {
                modifiers.add(RoundModifier.setToArray(RoundMutator.holeRecordField(getHoleIndex(), "holeStrokeRecords"), playerIndex, holeStrokeRecord));
            }
            return modifiers;
        }

        public int getHoleNumber() {
            return holeNumber;
        }

        public HoleStrokeRecord getHoleStrokeRecord() {
            return holeStrokeRecord;
        }

        public int getPlayerIndex() {
            return playerIndex;
        }

        public Gender getTeeGender(Round round) {
            return round.getTeeGender(playerIndex);
        }

        @Deprecated
        public boolean isPickUpped(Round round) {
            HoleRecord holeRecord = round.getHoleRecord(getHoleIndex());
            return holeRecord.isPlayerPickUpped(playerIndex);
        }

        public void setIgnoreModifiers(boolean ignoreModifiers) {
            this.ignoreModifiers = ignoreModifiers;
        }

        public void setStrokeGainUpdater(StrokeGainUpdater strokeGainUpdater) {
            Preconditions.checkNotNull(strokeGainUpdater);
            this.strokeGainUpdater = strokeGainUpdater;
        }

        @Override
        public void validate() {
            Validator.checkNotNull("holeStrokeRecord is required", holeStrokeRecord);
            Validator.checkArgument("invalid playerIndex", playerIndex >= 0);
            holeStrokeRecord.validate();
        }
    }

    @Server
    public static interface StrokeGainUpdater {
        void updateHoleStrokeRecord(HoleStrokeRecord holeStrokeRecord, String handicap, Gender runTeeGender, int par);

        void fixDistanceToHole(HoleStrokeRecord holeStrokeRecord, Round round, int htmlPlayerIdx, int runHoleIndex);

        List<RoundModifier> updateForPlayerHandicapChanged(Round round, int playerIndex);
    }

    /**
     * Sets one player's stroke count and pick-up flag on one hole, and keeps the round's first and
     * last scoring timestamps current.
     */
    public static class StrokeMutator extends HoleRecordMutator {
        private static final long serialVersionUID = 1L;

        @Client
        @Server
        private transient RoundUpdateLog.StrokeModifyInfo strokeModifyInfo;

        private int playerIndex;
        private int stroke;

        private StrokeMutator(long clientTime, int holeIndex, int playerIndex, int stroke, boolean isPickUp) {
            super(clientTime, holeIndex);
            this.playerIndex = playerIndex;
            this.stroke = stroke;
            this.isPickUp = isPickUp;
        }

        /**
         * Scans every hole's stroke timestamps. Zeros and those at or after a set finish time are
         * skipped. For example, {0, 500, 900} with finish 800 gives min = max = 500. The first
         * timestamp only moves earlier or is set when unset. The last timestamp only moves later.
         */
        private List<RoundModifier> getScoringTimestampModifiers(Round round) {
            List<RoundModifier> modifiers = Lists.newArrayList();
            if (CollectionUtils.isNullOrEmpty(round.getHoleRecords())) {
                return modifiers;
            }

            long min = Long.MAX_VALUE;
            long max = 0;

            for (HoleRecord holeRecord : round.getHoleRecords()) {
                if (CollectionUtils.isNullOrEmpty(holeRecord.getStrokeTimestamps())) {
                    continue;
                }

                for (long strokeTimestamp : holeRecord.getStrokeTimestamps()) {
                    if (strokeTimestamp == 0) {
                        continue;
                    }

                    if (round.getFinishTimestamp() > 0 && strokeTimestamp >= round.getFinishTimestamp()) {
                        continue; //invalid.
                    }

                    if (strokeTimestamp < min) {
                        min = strokeTimestamp;
                    }

                    if (strokeTimestamp > max) {
                        max = strokeTimestamp;
                    }
                }
            }

            // min still equal to Long.MAX_VALUE means no valid timestamp was found, so an unset
            // first timestamp stays 0.
            if (min < round.getFirstScoringTimestamp() || (round.getFirstScoringTimestamp() == 0 && min != Long.MAX_VALUE)) {
                round.setFirstScoringTimestamp(min);
                modifiers.add(RoundModifier.setTo("firstScoringTimestamp", min));
            }

            if (max > round.getLastScoringTimestamp()) {
                round.setLastScoringTimestamp(max);
                modifiers.add(RoundModifier.setTo("lastScoringTimestamp", max));
            }

            return modifiers;
        }


        /**
         * This factory always creates a non-pick-up mutator.
         */
        public static StrokeMutator normalStroke(long clientTime, int holeIndex, int playerIndex, int stroke) {
            return new StrokeMutator(clientTime, holeIndex, playerIndex, stroke, false);
        }

        /**
         * Applies the stroke, pick up and timestamp changes of this mutator to the round.
         * Returns null if the request is outdated or nothing changed.
         */
        @Override
        public List<RoundModifier> applyInternal(UserId userId, Round round) {
            Preconditions.checkNotNull(userId);
            Validator.checkArgument("not your round but try to mutate", round.containsPlayer(userId));

            Validator.checkArgument(String.format("playerIndex should >= 0 in StrokeMutator, playerIndex=%s", playerIndex), playerIndex >= 0);

            // An out-of-range player is ignored and returns null, while a negative one is rejected
            // above.
            if (playerIndex >= round.getPlayerCount()) {
                strokeModifyInfo = null;
                return null;
            }

            HoleRecord holeRecord = round.getHoleRecord(getHoleIndex());

            RoundModifier strokeTimestampModifier = null;

            // This assumes strokeTimestamps holds one entry per player.
            long originalStrokeTimestamp = holeRecord.getStrokeTimestamps().get(playerIndex);

            if (getTimestamp() > 0) {
                // This uses the same 300000 window as UpdateHoleStrokeRecordMutator.
                if (getTimestamp() < originalStrokeTimestamp - 300000) {
                    return null; //drop old request!
                } else if (getTimestamp() > originalStrokeTimestamp) {
                    holeRecord.getStrokeTimestamps().set(playerIndex, getTimestamp());
                    strokeTimestampModifier = RoundModifier.setToArray(holeRecordField("strokeTimestamps"), playerIndex, getTimestamp());
                }
            }

            List<RoundModifier> modifiers = Lists.newArrayList();
            if (strokeTimestampModifier != null) {
                modifiers.add(strokeTimestampModifier);
            }


            int originalStroke = holeRecord.getStroke(playerIndex);

            if (originalStroke != stroke) {
                holeRecord.setStroke(playerIndex, stroke);
                modifiers.add(RoundModifier.setToArray(holeRecordField("strokes"), playerIndex, stroke));

                boolean finished = holeRecord.isFinished(round.getType(), round.getScrambleSetting());
                long curTime = Clock.now();
                // finishedTimestamp is set only the first time the hole counts as finished. Later
                // stroke edits keep it.
                if (finished && holeRecord.getFinishedTimestamp() == 0l) {
                    holeRecord.setFinishedTimestamp(curTime);
                    modifiers.add(RoundModifier.setTo(holeRecordField("finishedTimestamp"), curTime));
                }
            }

            boolean isOriginallyPickUpped = holeRecord.isPlayerPickUpped(playerIndex);
            if (isOriginallyPickUpped != isPickUp) {
                holeRecord.setPickUp(playerIndex, isPickUp);
                modifiers.add(RoundModifier.setTo(holeRecordField("pickUppedPlayerIndexes"), holeRecord.getPickUppedPlayerIndexes()));
            }

            // In the log, a previous 0 with an earlier stroke timestamp is recorded as -1. A 0
            // stays only when the player had no timestamp.
            if (originalStroke == 0) {
                originalStroke = originalStrokeTimestamp != 0 ? -1 : originalStroke;
            }

            // This reads the timestamp after the update above, and falls back to the current time
            // if it is still 0.
            long modifyTimestamp = holeRecord.getStrokeTimestamps().get(playerIndex) != 0 ? holeRecord.getStrokeTimestamps().get(playerIndex) : Clock.now();
            strokeModifyInfo = new RoundUpdateLog.StrokeModifyInfo(userId, RoundUpdateLog.ModifierType.PLAYER, originalStroke, stroke, modifyTimestamp);

            // This must run after the stroke timestamp is set, so the new value takes part in the
            // first and last scan.
            modifiers.addAll(getScoringTimestampModifiers(round));

            // strokeModifyInfo stays set even when null is returned here.
            if (modifiers.isEmpty()) {
                return null;
            }

            return modifiers;
        }

        public int getPlayerIndex() {
            return playerIndex;
        }

        public int getStroke() {
            return stroke;
        }

        public RoundUpdateLog.StrokeModifyInfo getStrokeModifyInfo() {
            return strokeModifyInfo;
        }

        public void setStroke(int stroke) {
            this.stroke = stroke;
        }

        @Override
        public void validate() {
            Validator.checkArgument("stroke should be equal or greater than 0", stroke >= 0);
            if (isPickUp) {
                // A picked-up hole must carry exactly 10 strokes.
                Validator.checkArgument("pick upped stroke should be 10", stroke == 10);
            }
        }

        @Deprecated
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_4)
        @Since(clientVersion = ClientVersion.VERSION_6_3) //pick up version.
        private boolean isPickUp;
    }

    /**
     * Base for mutators that act on a single hole. Holes the round lacks are skipped.
     */
    public static abstract class HoleRecordMutator extends RoundMutator implements WithHoleIndex {
        private static final long serialVersionUID = 1L;

        private int holeIndex; //hole


        public HoleRecordMutator(long timestamp, int holeIndex) {
            super(timestamp);

            this.holeIndex = holeIndex;
        }


        @Override
        public final List<RoundModifier> apply(UserId userId, Round round) { //final. subclass shouldn't change this.
            if (!round.containsHoleIndex(holeIndex)) { //if hole not exists, skip applyInternal().
                return null;
            }

            return applyInternal(userId, round);
        }

        protected abstract List<RoundModifier> applyInternal(UserId userId, Round round);

        @Override
        public int getHoleIndex() {
            return holeIndex;
        }

        protected String holeRecordField(String fieldName) {
            return RoundMutator.holeRecordField(holeIndex, fieldName);
        }

        @Override
        public void setHoleIndex(int holeIndex) {
            this.holeIndex = holeIndex;
        }
    }

    public static interface WithHoleIndex {
        int getHoleIndex();

        void setHoleIndex(int holeIndex);
    }

    /**
     * Describes one change to a stored round. An index of -1 means no array position. arrayIndex2
     * addresses a second level inside arrayIndex.
     */
    @Server
    public static class RoundModifier {
        public static enum Method {
            REPLACE,
            SET_TO,
            ADD_TO_SET,
            REMOVE_FROM_COLLECTION,
        }

        private int arrayIndex = -1;
        private int arrayIndex2 = -1;
        private String field;
        private Method method;
        private Object value;

        private RoundModifier(String field, int arrayIndex, int arrayIndex2, Method method, Object value) {
            Preconditions.checkNotNull(method);

            this.field = field;
            this.arrayIndex = arrayIndex;
            this.arrayIndex2 = arrayIndex2;
            this.method = method;
            this.value = value;
        }

        public static RoundModifier addToSet(String field, Object value) {
            return new RoundModifier(field, -1, -1, Method.ADD_TO_SET, value);
        }

        public static RoundModifier removeFromCollection(String field, Object value) {
            return new RoundModifier(field, -1, -1, Method.REMOVE_FROM_COLLECTION, value);
        }

        /**
         * REPLACE carries no field. The value is the whole round.
         */
        public static RoundModifier replace(Round round) {
            return new RoundModifier(null, -1, -1, Method.REPLACE, round);
        }

        public static RoundModifier setTo(String field, Object value) {
            return new RoundModifier(field, -1, -1, Method.SET_TO, value);
        }

        public static RoundModifier setToArray(String field, int arrayIndex, Object value) {
            return new RoundModifier(field, arrayIndex, -1, Method.SET_TO, value);
        }

        public int getArrayIndex() {
            return arrayIndex;
        }

        public int getArrayIndex2() {
            return arrayIndex2;
        }

        public String getField() {
            return field;
        }

        public Method getMethod() {
            return method;
        }

        public Object getValue() {
            return value;
        }

        public static RoundModifier setToArray(String field, int arrayIndex, int arrayIndex2, Object value) {
            return new RoundModifier(field, arrayIndex, arrayIndex2, Method.SET_TO, value);
        }
    }
}
