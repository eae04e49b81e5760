package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameRecord;
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import java.util.List;
import app.util2.Validator;

@Since(7)
@Encryption(Encryption.Type.AES_USER)
public class UpdateRounds2RequestData extends ApiRequestData {

    /**
     * Base for mutators that touch one hole's record. apply() is final, so applyInternal() only
     * runs once the round is known to contain holeIndex and may read that hole's record directly.
     */
    public abstract static class HoleRecordMutator extends RoundMutator implements WithHoleIndex {

        private static final long serialVersionUID = 1L;

        private int holeIndex;

        public HoleRecordMutator(long timestamp, int holeIndex) {
            super(timestamp);
            this.holeIndex = holeIndex;
        }

        @Override
        public final List<RoundModifier> apply(UserId userId, Round round) {
            // A hole the round lacks is not an error: null means there is nothing to write.
            if (!round.containsHoleIndex(holeIndex)) {
                return null;
            }
            return applyInternal(userId, round);
        }

        protected abstract List<RoundModifier> applyInternal(UserId userId, Round round);

        public int getHoleIndex() {
            return holeIndex;
        }

        /**
         * Scopes a field name to this mutator's hole, so each modifier writes to this hole's
         * record only.
         */
        protected String holeRecordField(String fieldName) {
            return RoundMutator.holeRecordField(holeIndex, fieldName);
        }

        public void setHoleIndex(int holeIndex) {
            this.holeIndex = holeIndex;
        }
    }
    
    @Deprecated
    @DeprecatedSince(12)
    public static class PointersDoubleOrNothingMutator extends HoleRecordMutator {
        
        private static final long serialVersionUID = 1L;

        private boolean pointersDoubleOrNothing;
        
        private PointersDoubleOrNothingMutator(long timestamp, int holeIndex, boolean pointersDoubleOrNothing) {
            super(timestamp, holeIndex);
            this.pointersDoubleOrNothing = pointersDoubleOrNothing;
        }

        @Override
        public List<RoundModifier> applyInternal(UserId userId, Round round) {
            Preconditions.checkNotNull(userId);
            int playerIndex = round.getPlayerIndex(userId);
            Validator.checkArgument("not your round but try to mutate", round.containsPlayer(userId));
            HoleRecord holeRecord = round.getHoleRecord(getHoleIndex());

            RoundModifier tsRoundMutator = null;
            if (getTimestamp() > 0) {
                long tsInDB = holeRecord.getPointersDoubleOrNothingTimestamp();
                // Ordering rule shared by every mutator here: a write older than the stored
                // timestamp by more than 300000 is dropped. A write inside that window still
                // applies its value but never moves the stored timestamp back. With 1000000
                // stored, 750000 applies without a timestamp change and 650000 is dropped. A
                // timestamp of 0 or less skips the check entirely.
                if (getTimestamp() < tsInDB - 300000L) { // out of order
                    return null;
                } else if (getTimestamp() > tsInDB) {
                    holeRecord.setPointersDoubleOrNothingTimestamp(getTimestamp());
                    tsRoundMutator = RoundModifier.setTo(holeRecordField("pointersDoubleOrNothingTimestamp"), getTimestamp());
                }
            }
            
            // The in-memory round is changed in step with each modifier, so the round and the
            // returned modifiers describe the same state.
            List<RoundModifier> roundMutators = Lists.newArrayList();
            if (null != tsRoundMutator) {
                roundMutators.add(tsRoundMutator);
            }
            
            boolean origValue = holeRecord.isPointersDoubleOrNothing();
            boolean newValue = pointersDoubleOrNothing;
            if (origValue != newValue) {
                holeRecord.setPointersDoubleOrNothing(newValue);
                RoundModifier roundMutator = null;
                roundMutator = RoundModifier.setTo(holeRecordField("pointersDoubleOrNothing"),
                        this.pointersDoubleOrNothing);
                roundMutators.add(roundMutator);
                
                // The betting-game records are only recomputed when the flag actually changed.
                // When they change, the whole bettingGames field is written.
                boolean brmUpdated = round.updateBettingGameRecordByPointersDoubleOrNothing(playerIndex, getHoleIndex(),
                        holeRecord);
                if (brmUpdated) {
                    roundMutators.add(RoundModifier.setTo("bettingGames", round.getBettingGames()));
                }
            }
            // An empty list is turned into null, the same "nothing to write" signal apply() gives
            // for an unknown hole.
            if (roundMutators.isEmpty()) {
                return null;
            }
            return roundMutators;
        }

        public boolean isPointersDoubleOrNothing() {
            return pointersDoubleOrNothing;
        }

        @Override
        public void validate() { 
        }
    }

    @Since(10)
    public static class NassauPressedMutator extends HoleRecordMutator {

        private static final long serialVersionUID = 1L;

        @Since(12)
        private LocalBettingGameId localBettingGameId;
        
        private boolean nassauPressedForManual;

        public NassauPressedMutator(long timestamp, int holeIndex, LocalBettingGameId localBettingGameId, boolean nassauPressedForManual) {
            super(timestamp, holeIndex);
            this.localBettingGameId = localBettingGameId;
            this.nassauPressedForManual = nassauPressedForManual;
        }

        @Override
        public List<RoundModifier> applyInternal(UserId userId, Round round) {
            Preconditions.checkNotNull(userId);
            int playerIndex = round.getPlayerIndex(userId);
            Validator.checkArgument("not your round but try to mutate", playerIndex >= 0);
            RoundModifier tsRoundMutator = null;
            
            // Without a betting game id the flag lives on the hole record itself. With one, it
            // lives on that game's record.
            if (localBettingGameId == null) {
                HoleRecord holeRecord = round.getHoleRecord(getHoleIndex());
                
                if (getTimestamp() > 0) {
                    long tsInDB = holeRecord.getNassauPressedForManualTimestamp();
                    if (getTimestamp() < tsInDB - 300000L) { // out of order
                        return null;
                    } else if (getTimestamp() > tsInDB) {
                        holeRecord.setNassauPressedForManualTimestamp(getTimestamp());
                        tsRoundMutator = RoundModifier.setTo(holeRecordField("nassauPressedForMannualTimestamp"), getTimestamp());
                    }
                }
                
                List<RoundModifier> roundMutators = Lists.newArrayList();
                if (null != tsRoundMutator) {
                    roundMutators.add(tsRoundMutator);
                }

                boolean origValue = holeRecord.isNassauPressedForManual();
                boolean newValue = nassauPressedForManual;
                if (origValue != newValue) {
                    holeRecord.setNassauPressedForManual(newValue);
                    RoundModifier roundMutator = null;
                    roundMutator = RoundModifier.setTo(holeRecordField("nassauPressedForManual"),
                            this.nassauPressedForManual);
                    roundMutators.add(roundMutator);
                }

                // This runs even when neither the flag nor its timestamp changed. It is fed the
                // record's values after this write, not the request's.
                boolean brmUpdated = round.updateBettingGameRecordByNassauPressed(playerIndex, getHoleIndex(),
                        holeRecord.isNassauPressedForManual(), holeRecord.getNassauPressedForManualTimestamp());
                if (brmUpdated) {
                    roundMutators.add(RoundModifier.setTo("bettingGames", round.getBettingGames()));
                }
                if (roundMutators.isEmpty()) {
                    return null;
                }
                return roundMutators;
            }
            
            // An unknown betting game id is ignored and yields null rather than an error.
            BettingGame bg = round.getBettingGame(localBettingGameId);
            if (bg != null) {
                // check that the game is nassau
                Validator.checkValid(bg.getGame() == Game.NASSAU);

                // check that the player may operate on the betting game
                assertBettingGameOperation(round, bg, userId, playerIndex);
                // In this branch the pressed timestamp and flag are kept per hole inside the game
                // record. Any change is persisted by rewriting the whole bettingGames field.
                BettingGameRecord bgr = bg.getBettingGameRecord();
                boolean changed = false;
                if (getTimestamp() > 0) {
                    long tsInDB = bgr.getPressedTimestamp(getHoleIndex());
                    if (getTimestamp() < tsInDB - 300000L) { // out of order
                        return null;
                    } else if (getTimestamp() > tsInDB) {
                        bgr.setPressedTimestamp(getHoleIndex(), getTimestamp());
                        changed = true;
                    }
                    // Unlike the hole-record branch, the flag here is compared and set only when
                    // the request carries a positive timestamp.
                    if (bgr.isPressed(getHoleIndex()) != nassauPressedForManual) {
                        bgr.setPressed(getHoleIndex(), nassauPressedForManual);
                        changed = true;
                    }
                    if (changed) {
                        return Lists.newArrayList(RoundModifier.setTo("bettingGames", round.getBettingGames()));
                    }
                }
            }
           
            return null;
        }

        public LocalBettingGameId getLocalBettingGameId() {
            return localBettingGameId;
        }

        public boolean isNassauPressedForManual() {
            return nassauPressedForManual;
        }

        @Override
        public void validate() {
        }
    }

    public static class PointersPressedMutator extends HoleRecordMutator {

        private static final long serialVersionUID = 1L;

        @Since(12)
        private LocalBettingGameId localBettingGameId;

        private boolean pointersPressed;

        @Since(10)
        private int pointersPressRateForManual;

        /**
         * The constructor sets this to 1, and validate() rejects anything above 1. A value below 1
         * takes the legacy path in applyInternal().
         */
        @Since(10)
        private int holeRecordVersion; 

        public PointersPressedMutator(long timestamp, int holeIndex, LocalBettingGameId localBettingGameId, boolean pointersPressed, int pointersPressRate) {
            super(timestamp, holeIndex);
            this.localBettingGameId = localBettingGameId;
            this.pointersPressed = pointersPressed;
            this.pointersPressRateForManual = pointersPressRate;
            this.holeRecordVersion=1;
        }

        @Override
        public List<RoundModifier> applyInternal(UserId userId, Round round) {
            Preconditions.checkNotNull(userId);
            int playerIndex = round.getPlayerIndex(userId);
            Validator.checkArgument("not your round but try to mutate", playerIndex >= 0);
            RoundModifier tsRoundMutator = null;
            

            if (localBettingGameId == null) {
                HoleRecord holeRecord = round.getHoleRecord(getHoleIndex());
                if (getTimestamp() > 0) {
                    long tsInDB = holeRecord.getPointersPressedTimestamp();
                    if (getTimestamp() < tsInDB - 300000L) { // out of order
                        return null;
                    } else if (getTimestamp() > tsInDB) {
                        holeRecord.setPointersPressedTimestamp(getTimestamp());
                        tsRoundMutator = RoundModifier.setTo(holeRecordField("pointersPressedTimestamp"), getTimestamp());
                    }
                }
            
                List<RoundModifier> roundMutators = Lists.newArrayList();
                if (null != tsRoundMutator) {
                    roundMutators.add(tsRoundMutator);
                }
                // Version 1 or higher writes flag and rate together. It also writes them when only
                // the incoming version is newer than the record's, even if flag and rate are
                // unchanged.
                if(holeRecordVersion>=1){
                    if(holeRecord.isPointersPressed() != pointersPressed || holeRecord.getPointersPressRateForManual() != pointersPressRateForManual ||
                        holeRecordVersion>holeRecord.getVersion()){
                        holeRecord.setPointersPressed(pointersPressed, pointersPressRateForManual,holeRecordVersion);
                        roundMutators.add(RoundModifier.setTo(holeRecordField("pointersPressed"),this.pointersPressed));
                        roundMutators.add(RoundModifier.setTo(holeRecordField("pointersPressRateForManual"),this.pointersPressRateForManual));
                        if(holeRecordVersion>holeRecord.getVersion()){
                            roundMutators.add(RoundModifier.setTo(holeRecordField("version"), this.holeRecordVersion));
                        }
                    }
                }else{
                    // Legacy path: only the flag from the request is used. Pressing keeps the rate
                    // already stored, and unpressing resets it to 0.
                    boolean origValue = holeRecord.isPointersPressed();
                    boolean newValue = this.pointersPressed;
                    if (origValue != newValue) {
                        int pprate=0;
                        if(newValue){
                            pprate = holeRecord.getPointersPressRateForManual();
                        }
                        holeRecord.setPointersPressed(newValue,pprate,holeRecord.getVersion());
                        RoundModifier roundMutator = null;
                        roundMutator = RoundModifier.setTo(holeRecordField("pointersPressed"),
                                this.pointersPressed);
                        roundMutators.add(roundMutator);
                        roundMutators.add(RoundModifier.setTo(holeRecordField("pointersPressRateForManual"), pprate));
                    }
                }
                // Run on every call with the record's current state, so the betting-game records
                // follow the hole record even when this request changed nothing on it.
                boolean brmUpdated = round.updateBettingGameRecordByPointersPressed(playerIndex, getHoleIndex(),
                        holeRecord.isPointersPressed(), holeRecord.getPointersPressRateForManual(), holeRecord.getPointersPressedTimestamp());
                if (brmUpdated) {
                    roundMutators.add(RoundModifier.setTo("bettingGames", round.getBettingGames()));
                }
                if (roundMutators.isEmpty()) {
                    return null;
                }
                return roundMutators;    
            }
            
            BettingGame bg = round.getBettingGame(localBettingGameId);
            if (bg != null) {
                // check that the game is pointers
                Validator.checkValid(bg.getGame() == Game.POINTERS);

                // check that the player may operate on the betting game
                assertBettingGameOperation(round, bg, userId, playerIndex);

                BettingGameRecord bgr = bg.getBettingGameRecord();

                boolean changed = false;
                // Here the timestamp only gates ordering. The flag and rate checks below run
                // whatever the timestamp is, unless the write was dropped as out of order.
                if (getTimestamp() > 0) {
                    long tsInDB = bgr.getPressedTimestamp(getHoleIndex());
                    if (getTimestamp() < tsInDB - 300000L) { // out of order
                        return null;
                    } else if (getTimestamp() > tsInDB) {
                        bgr.setPressedTimestamp(getHoleIndex(), getTimestamp());
                        changed = true;
                    }
                }
                if (bgr.isPressed(getHoleIndex()) != pointersPressed) {
                    bgr.setPressed(getHoleIndex(), pointersPressed);
                    changed = true;
                }
                // The rate is kept per hole in the game record and compared separately, so a
                // rate-only change still rewrites bettingGames.
                if (bgr.getPressRateForManual(getHoleIndex()) != pointersPressRateForManual) {
                    bgr.setPressRateForManual(getHoleIndex(), pointersPressRateForManual);
                    changed = true;
                }
                if (changed) {
                    return Lists.newArrayList(RoundModifier.setTo("bettingGames", round.getBettingGames()));
                }
            }

            return null;
        }

        public int getHoleRecordVersion() {
            return holeRecordVersion;
        }

        public LocalBettingGameId getLocalBettingGameId() {
            return localBettingGameId;
        }

        public int getPointersPresseRateForManual() {
            return pointersPressRateForManual;
        }

        public boolean isPointersPressed() {
            return pointersPressed;
        }

        /**
         * The rate can never be negative. At version 1 a pressed hole needs a rate of at least 1
         * and an unpressed one exactly 0. Below version 1 any rate of 0 or more passes.
         */
        @Override
        public void validate() {
            Validator.checkArgument("pointersPressRateForManual must greater or equals than 0", pointersPressRateForManual >= 0);
            Validator.checkArgument("invalid holeRecordVersion", holeRecordVersion <=1);
            if(holeRecordVersion >= 1){
                if(pointersPressed){
                    Validator.checkArgument("pointersPressRateForManual must greater or equals than 1", pointersPressRateForManual>=1);
                }else{
                    Validator.checkArgument("pointersPressRateForManual must equals 0", pointersPressRateForManual==0);
                }
            }
        }
    }


    public static class SandSaveMutator extends HoleRecordMutator {

        private static final long serialVersionUID = 1L;

        /**
         * Set through setPlayerIndex(), not the constructor. Its range is only checked in
         * applyInternal(), because the bound is the round's player count.
         */
        private int playerIndex;
        private boolean sandSave;

        public SandSaveMutator(long timestamp, int holeIndex) {
            super(timestamp, holeIndex);
        }

        @Override
        public List<RoundModifier> applyInternal(UserId userId, Round round) {
            Preconditions.checkNotNull(userId);
            Validator.checkArgument("not your round but try to mutate", round.containsPlayer(userId));
            // Must index an existing player; the per-player timestamp and sand-save arrays are
            // read at this index below.
            Validator.checkArgument("playerIndex not valid in SandSaveMutator, playerIndex=" + playerIndex, playerIndex >= 0
                    && playerIndex < round.getPlayerCount());
            HoleRecord holeRecord = round.getHoleRecord(getHoleIndex());

            RoundModifier tsRoundMutator = null;
            if (getTimestamp() > 0) {
                // Sand-save timestamps are kept per player, so players on the same hole are
                // ordered independently.
                long tsInDB = holeRecord.getSandSavePlayerIndexTimestamps().get(playerIndex);
                if (getTimestamp() < tsInDB - 300000L) { // out of order
                    return null;
                } else if (getTimestamp() > tsInDB) {
                    holeRecord.getSandSavePlayerIndexTimestamps().set(playerIndex, getTimestamp());
                    // setToArray writes only this player's element, leaving other players' entries
                    // untouched.
                    tsRoundMutator = RoundModifier.setToArray(holeRecordField("sandSavePlayerIndexTimestamps"), playerIndex, getTimestamp());
                }
            }
            
            List<RoundModifier> roundMutators = Lists.newArrayList();
            if (null != tsRoundMutator) {
                roundMutators.add(tsRoundMutator);
            }

            boolean origValue = holeRecord.isPlayerSandSave(playerIndex);
            boolean newValue = this.sandSave;
            if (origValue != newValue) {
                holeRecord.setSandSave(playerIndex, newValue);
                RoundModifier roundMutator = null;
                // Only this player's sand-save element is written.
                roundMutator = RoundModifier.setToArray(holeRecordField("sandSaved"), playerIndex,
                        this.sandSave);
                roundMutators.add(roundMutator);
            }
            if (roundMutators.isEmpty()) {
                return null;
            }
            return roundMutators;
        }

        public int getPlayerIndex() {
            return playerIndex;
        }

        public boolean isSandSave() {
            return sandSave;
        }

        public void setPlayerIndex(int playerIndex) {
            this.playerIndex = playerIndex;
        }

        public void setSandSave(boolean sandSave) {
            this.sandSave = sandSave;
        }

        @Override
        public void validate() {
        }
    }

    public static class ClosestToPinMutator extends HoleRecordMutator {

        private static final long serialVersionUID = 1L;

        /**
         * Set through the setter. -1 is accepted in addition to any index below the player count.
         */
        private int closestToPinPlayerIndex;

        public ClosestToPinMutator(long timestamp, int holeIndex) {
            super(timestamp, holeIndex);
        }

        @Override
        public List<RoundModifier> applyInternal(UserId userId, Round round) {
            Preconditions.checkNotNull(userId);
            Validator.checkArgument("not your round but try to mutate", round.containsPlayer(userId));
            // Range check lives here, not in validate(), because the upper bound depends on the
            // round being mutated.
            Validator.checkArgument("closestToPinPlayerIndex not valid, closestToPinPlayerIndex=" + closestToPinPlayerIndex, closestToPinPlayerIndex >= -1
                    && closestToPinPlayerIndex < round.getPlayerCount());
            HoleRecord holeRecord = round.getHoleRecord(getHoleIndex());

            RoundModifier tsRoundMutator = null;
            if (getTimestamp() > 0) {
                // A single timestamp covers the whole hole, since only one closest-to-pin player
                // is stored per hole.
                long tsInDB = holeRecord.getClosestToPinPlayerIndexTimestamp();
                if (getTimestamp() < tsInDB - 300000L) { // out of order
                    return null;
                } else if (getTimestamp() > tsInDB) {
                    holeRecord.setClosestToPinPlayerIndexTimestamp(getTimestamp());
                    tsRoundMutator = RoundModifier.setTo(holeRecordField("closestToPinPlayerIndexTimestamp"), getTimestamp());
                }
            }
            
            List<RoundModifier> roundMutators = Lists.newArrayList();
            if (null != tsRoundMutator) {
                roundMutators.add(tsRoundMutator);
            }

            int origValue = holeRecord.getClosestPinPlayerIndex();
            int newValue = this.closestToPinPlayerIndex;
            if (origValue != newValue) {
                holeRecord.setClosestToPinPlayer(newValue);
                RoundModifier roundMutator = null;
                roundMutator = RoundModifier.setTo(holeRecordField("closestToPinPlayerIndex"),
                        this.closestToPinPlayerIndex);
                roundMutators.add(roundMutator);
            }
            if (roundMutators.isEmpty()) {
                return null;
            }
            return roundMutators;
        }

        public int getClosestToPinPlayerIndex() {
            return closestToPinPlayerIndex;
        }

        public void setClosestToPinPlayerIndex(int closestToPinPlayerIndex) {
            this.closestToPinPlayerIndex = closestToPinPlayerIndex;
        }

        @Override
        public void validate() {
        }
    }
}
