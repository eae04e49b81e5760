package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameRecord;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.ManualPointsRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.WolfRecord;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(7)
public class UpdateRounds2RequestData extends ApiRequestData {

    /**
     * Base for mutators that touch one hole's record. A round without that hole is skipped
     * silently with null rather than rejected.
     */
    public abstract static class HoleRecordMutator
            extends RoundMutator
            implements WithHoleIndex {

        private static final long serialVersionUID = 1L;

        private int holeIndex;

        public HoleRecordMutator(long timestamp, int holeIndex) {
            super(timestamp);
            this.holeIndex = holeIndex;
        }

        @Override
        public final List<RoundModifier> apply(UserId userId, Round round) {
            // Null means no modification, the same as a no-op in the subclasses.
            if (!round.containsHoleIndex(holeIndex)) {
                return null;
            }
            return applyInternal(userId, round);
        }

        @Override
        public int getHoleIndex() {
            return holeIndex;
        }

        protected String holeRecordField(String fieldInRecord) {
            return RoundMutator.holeRecordField(holeIndex, fieldInRecord);
        }

        @Override
        public void setHoleIndex(int holeIndex) {
            this.holeIndex = holeIndex;
        }

        protected abstract List<RoundModifier> applyInternal(UserId userId, Round round);

    }

    /**
     * Replaces the round's game settings and the related ordering, grouping and stroke fields.
     * Only the round owner, who must also be a player, may apply it. It returns one modifier per
     * changed field.
     */
    @DeprecatedSince(12)
    @Deprecated
    public static class GameMutator extends RoundMutator {

        private static final long serialVersionUID = 1L;

        @Server
        private boolean canceled;

        @Server
        private boolean hasNewBettingGame;

        private GameSettings gameSettings;

        private List<Integer> orders;

        private List<Integer> group1;

        private int gameStartingHoleIndex;

        private boolean disableSkinsGivingStroke;

        private List<Integer> rollingStrokeStrokes;

        @Since(10)
        private int skinsSettingVersion = 1;

        public GameMutator(long timestamp) {
            super(timestamp);
        }

        @Override
        public List<RoundModifier> apply(UserId ownerId, Round round) {
            Preconditions.checkNotNull(ownerId);

            // cannot change other player's round
            Validator.checkArgument("not your round but try to mutate", round.containsPlayer(ownerId));

            // cannot change other user's game setting
            Validator.checkEquals("only round owner can change gameSetting", ownerId, round.getOwnerId());

            // Nothing to clear and nothing to set.
            if (this.gameSettings == null && round.getGameSettings() == null) {
                return null;
            }

            int localOwnerIndex = round.getPlayerIndex(ownerId);
            List<RoundModifier> modifiers = Lists.newArrayList();

            // A null gameSettings is a request to clear. validate has already required the other
            // fields to be null or zero in that case.
            if (this.gameSettings == null) {
                // clear everything
                round.gameChanged(null);
                modifiers.add(RoundModifier.setTo("gameSettings", null));
                modifiers.add(RoundModifier.setTo("gameMoneyWinLoses", null));

                if (round.getGroup1() != null) {
                    round.setGroup1(null);
                    modifiers.add(RoundModifier.setTo("group1", null));
                }
                if (round.getOrders() != null) {
                    round.setOrders(null);
                    modifiers.add(RoundModifier.setTo("orders", null));
                }
                if (round.getGameStartingHoleIndex() > 0) {
                    round.setGameStartingHoleIndex(0);
                    modifiers.add(RoundModifier.setTo("gameStartingHoleIndex", 0));
                }
                if (round.getGivingStrokeSetting() != null) {
                    // Only the rolling strokes are cleared; the rest of the giving-stroke setting
                    // is kept.
                    if (round.getGivingStrokeSetting().getRollingStrokeStrokes() != null) {
                        round.getGivingStrokeSetting().setRollingStrokeStrokes(null);
                        modifiers.add(RoundModifier.setTo("givingStrokeSetting", round.getGivingStrokeSetting()));
                    }
                }
                // Only the betting games tied to the owner's player index are cleared.
                round.clearBettingGamesByOwnerIndex(localOwnerIndex);
                modifiers.add(RoundModifier.setTo("bettingGames", round.getBettingGames()));
                return modifiers;

            }

            if (this.rollingStrokeStrokes != null) {
                int rollingStrokeStrokeCount =
                        Lists.newArrayList(0, 0, 1, 3, 6, 10).get(round.getPlayerCount());
                if (rollingStrokeStrokeCount == 0) {
                    // canceled is server-side only. Returning null with canceled set means the
                    // request was rejected for not matching the round's shape, rather than having
                    // nothing to change.
                    this.canceled = true;
                    return null;
                }

                if (this.rollingStrokeStrokes.size() != rollingStrokeStrokeCount) {
                    this.canceled = true;
                    return null;
                }
            }
            if (this.orders != null && this.orders.size() != round.getPlayerCount()) {
                this.canceled = true;
                return null;
            }
            // The group size is enforced only for four players, where group1 must name exactly
            // two.
            if (this.group1 != null && round.getPlayerCount() == 4 && this.group1.size() != 2) {
                this.canceled = true;
                return null;
            }

            if (this.gameSettings.getSkinsSetting() != null) {
                // The skins setting version is only ever raised, never lowered.
                if (this.gameSettings.getSkinsSetting().getVersion() < skinsSettingVersion) {
                    this.gameSettings.getSkinsSetting().setVersion(skinsSettingVersion);
                }
            }

            // This must run before gameChanged, so the comparison uses the settings the round held
            // before this mutation, not the ones handed in here.
            hasNewBettingGame = hasNewBettingGame(round.getGameSettings(), gameSettings);

            this.gameSettings.transformed();
            round.gameChanged(this.gameSettings);
            modifiers.add(RoundModifier.setTo("gameSettings", this.gameSettings));
            modifiers.add(RoundModifier.setTo("gameMoneyWinLoses", round.getGameMoneyWinLoses()));

            if (!CollectionUtils.isEqual(round.getOrders(), this.orders)) {
                round.setOrders(this.orders);
                modifiers.add(RoundModifier.setTo("orders", this.orders));
            }
            if (!CollectionUtils.isEqual(round.getGroup1(), this.group1)) {
                round.setGroup1(this.group1);
                modifiers.add(RoundModifier.setTo("group1", this.group1));
            }
            if (round.getGameStartingHoleIndex() != this.gameStartingHoleIndex) {
                round.setGameStartingHoleIndex(this.gameStartingHoleIndex);
                modifiers.add(RoundModifier.setTo("gameStartingHoleIndex", this.gameStartingHoleIndex));
            }
            GivingStrokeSetting givingStrokeSetting = round.getGivingStrokeSetting();
            // Created with defaults when absent, so the giving-stroke modifier below is always
            // emitted on this path.
            if (givingStrokeSetting == null) {
                givingStrokeSetting = GivingStrokeSetting.createByDefault();
                round.setGivingStrokeSetting(givingStrokeSetting);
            }
            if (givingStrokeSetting.isDisableSkinsGivingStroke() != this.disableSkinsGivingStroke) {
                givingStrokeSetting.setDisableSkinsGivingStroke(this.disableSkinsGivingStroke);
            }
            if (!CollectionUtils.isEqual(givingStrokeSetting.getRollingStrokeStrokes(), this.rollingStrokeStrokes)) {
                givingStrokeSetting.setRollingStrokeStrokes(this.rollingStrokeStrokes);
            }
            modifiers.add(RoundModifier.setTo("givingStrokeSetting", givingStrokeSetting));
            // A timestamp of 0 means the client sent none, so the server clock is used instead.
            round.updateBettingGameSettingsByGameSettings(localOwnerIndex, getTimestamp() == 0 ? Clock.now() : getTimestamp());
            modifiers.add(RoundModifier.setTo("bettingGames", round.getBettingGames()));

            return modifiers;
        }

        public GameSettings getGameSettings() {
            return gameSettings;
        }

        public int getGameStartingHoleIndex() {
            return gameStartingHoleIndex;
        }

        public List<Integer> getGroup1() {
            return group1;
        }

        public List<Integer> getOrders() {
            return orders;
        }

        public List<Integer> getRollingStrokeStrokes() {
            return rollingStrokeStrokes;
        }

        public int getSkinsSettingVersion() {
            return this.skinsSettingVersion;
        }

        public boolean hasNewBettingGame() {
            return hasNewBettingGame;
        }

        public boolean isCanceled() {
            return canceled;
        }

        public boolean isDisableSkinsGivingStroke() {
            return disableSkinsGivingStroke;
        }

        public void setDisableSkinsGivingStroke(boolean disableSkinsGivingStroke) {
            this.disableSkinsGivingStroke = disableSkinsGivingStroke;
        }

        public void setGameSettings(GameSettings gameSettings) {
            this.gameSettings = gameSettings;
        }

        public void setGameStartingHoleIndex(int gameStartingHoleIndex) {
            this.gameStartingHoleIndex = gameStartingHoleIndex;
        }

        public void setGroup1(List<Integer> group1) {
            this.group1 = group1;
        }

        public void setOrders(List<Integer> orders) {
            this.orders = orders;
        }

        public void setRollingStrokeStrokes(List<Integer> rollingStrokeStrokes) {
            this.rollingStrokeStrokes = rollingStrokeStrokes;
        }

        @Override
        public void validate() {
            // skinsSettingVersion defaults to 1, so only 0 or 1 is accepted.
            Validator.checkArgument("invalid skinsSettingVersion", this.skinsSettingVersion <= 1);

            // A clearing request must carry no other game fields, so the request is never
            // ambiguous.
            if (this.gameSettings == null) {
                Validator.checkArgument("orders should be null", this.orders == null);
                Validator.checkArgument("group1 should be null", this.group1 == null);
                Validator.checkArgument("gameStartingHoleIndex should be zero", this.gameStartingHoleIndex == 0);
                Validator.checkArgument("rollingStrokeStrokes should be null", this.rollingStrokeStrokes == null);
                return;
            }
            this.gameSettings.validate();
            Validator.checkArgument("gameStartingHoleIndex should be greater or equals than 0", this.gameStartingHoleIndex >= 0);
            // This fills required fields only after validate has passed on what the client sent.
            this.gameSettings.fixNotNullFields();

            if (this.gameSettings.getSkinsSetting() != null) {
                GameSetting skinsSetting = this.gameSettings.getSkinsSetting();
                // This reconciles the two sources of the skins giving-stroke flag. At version 1
                // and above the skins setting wins and the flag is rewritten. At version 0 the
                // flag wins and the setting is rewritten. Note that validate therefore mutates
                // this object.
                if (skinsSetting.isEnableGivingStroke() != !this.disableSkinsGivingStroke) {
                    if (this.skinsSettingVersion >= 1) {
                        this.disableSkinsGivingStroke = !skinsSetting.isEnableGivingStroke();
                    } else {
                        skinsSetting.setEnableGivingStroke(!this.disableSkinsGivingStroke);
                    }
                }
            }

        }

        private boolean hasNewBettingGame(GameSettings originalGameSettings,
                GameSettings transformedGameSettings) {
            Preconditions.checkNotNull(transformedGameSettings);

            // A null or empty original game list makes every incoming game count as new. Otherwise
            // any game in the new settings that is not equal to an original one counts as new.
            if (originalGameSettings == null) {
                return true;
            }
            List<Game> originalGames = originalGameSettings.getGames();
            if (CollectionUtils.isNullOrEmpty(originalGames)) {
                return true;
            }
            List<Game> images = transformedGameSettings.getGames();
            images.removeAll(originalGames);
            if (images.isEmpty()) {
                /*
                 * no new game
                 */
                return false;
            }
            return true;
        }

    }

    @Since(clientVersion = ClientVersion.VERSION_6_4)
    public static class WolfRecordMutator extends HoleRecordMutator {

        private LocalBettingGameId localBettingGameId;

        private WolfRecord wolfRecord;

        public WolfRecordMutator(LocalBettingGameId localBettingGameId, long timestampInMillis, int holeIndex,
                WolfRecord wolfRecord) {
            super(timestampInMillis, holeIndex);
            this.localBettingGameId = localBettingGameId;
            this.wolfRecord = wolfRecord;
        }

        @Override
        public List<RoundModifier> applyInternal(UserId ownerId, Round round) {
            Preconditions.checkNotNull(ownerId);

            int localOwnerIndex = round.getPlayerIndex(ownerId);

            // getPlayerIndex yields a negative index for a user who is not in the round, so such a
            // user is refused here.
            Validator.checkArgument("not your round but try to mutate", localOwnerIndex >= 0);

            BettingGame bettingGame = round.getBettingGame(localBettingGameId);
            if (bettingGame == null) {
                return null;
            }

            assertBettingGameOperation(round, bettingGame, ownerId, localOwnerIndex);

            boolean modified = false;
            BettingGameRecord bettingGameRecord = bettingGame.getBettingGameRecord();
            WolfRecord oldWolfRecord = bettingGameRecord.getWolfRecord(getHoleIndex());
            /*
             * preparing the to-be wolf record
             */
            WolfRecord newWolfRecord = this.wolfRecord;
            // A null wolfRecord deletes the stored one for this hole. If none was stored, nothing
            // changes.
            if (newWolfRecord == null) {
                if (oldWolfRecord != null) {
                    modified = true;
                    oldWolfRecord = null;
                }
                newWolfRecord = oldWolfRecord;
            } else {
                if (oldWolfRecord == null) {
                    // With no stored record, the incoming one is adopted as is, stamped with the
                    // request time when one is given.
                    oldWolfRecord = newWolfRecord;
                    if (getTimestamp() > 0) {
                        oldWolfRecord.setUpdateTimestamp(getTimestamp());
                    }
                    modified = true;
                } else {
                    if (getTimestamp() > 0) {
                        long oldTimestamp = oldWolfRecord.getUpdateTimestamp();
                        // 300 * 1000 ms is a five-minute tolerance. An update stamped more than
                        // five minutes before the stored timestamp is dropped. One within the
                        // window still applies its field changes but never moves the stored
                        // timestamp back.
                        if (getTimestamp() < oldTimestamp - 300 * 1000) {
                            // out of date update
                            return null;
                        }

                        // The stored timestamp only moves forward.
                        if (getTimestamp() > oldTimestamp) {
                            oldWolfRecord.setUpdateTimestamp(getTimestamp());
                            modified = true;
                        }
                    }

                    if (this.wolfRecord.isBlindWolf() != oldWolfRecord.isBlindWolf()) {
                        oldWolfRecord.setBlindWolf(this.wolfRecord.isBlindWolf());
                        modified = true;
                    }

                    if (!this.wolfRecord.getWolfs().equals(oldWolfRecord.getWolfs())) {
                        oldWolfRecord.setWolfs(this.wolfRecord.getWolfs());
                        modified = true;
                    }
                }
                newWolfRecord = oldWolfRecord;
            }

            if (modified) {
                // The record must be written back, because it may be newly adopted or null.
                bettingGameRecord.setWolfRecord(getHoleIndex(), newWolfRecord);
                return Lists.newArrayList(RoundModifier.setTo("bettingGames", round.getBettingGames()));
            }

            return null;
        }

        public LocalBettingGameId getLocalBettingGameId() {
            return localBettingGameId;
        }

        public WolfRecord getWolfRecord() {
            return wolfRecord;
        }

        @Override
        public void validate() {
            // A null wolfRecord is allowed and means the hole's wolf record is deleted.
            Validator.checkIdNotEmpty("localBettingGameId", localBettingGameId);
            if (wolfRecord != null) {
                wolfRecord.validate();
            }
        }

    }

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    public static class ManualPointsRecordMutator extends HoleRecordMutator {

        /**
         * Individual mode always uses team index 0, and forTeam always uses player index 0.
         * validate checks both values either way.
         */
        public static ManualPointsRecordMutator forIndividual(LocalBettingGameId localBettingGameId,
                long timestampInMillis, int holeIndex,
                int playerIndex, int point, String note) {
            return new ManualPointsRecordMutator(localBettingGameId, timestampInMillis, holeIndex,
                    playerIndex, point, note, 0);
        }

        public static ManualPointsRecordMutator forTeam(LocalBettingGameId localBettingGameId,
                long timestampInMillis, int holeIndex,
                int teamIndex, int point, String note) {
            return new ManualPointsRecordMutator(localBettingGameId, timestampInMillis, holeIndex,
                    0, point, note, teamIndex);
        }

        private LocalBettingGameId localBettingGameId;

        private int playerIndex;

        private int point;

        private String note;

        @Since(clientVersion = ClientVersion.VERSION_6_4)
        private int teamIndex;

        private ManualPointsRecordMutator(LocalBettingGameId localBettingGameId, long timestampInMillis, int holeIndex,
                int playerIndex, int point, String note, int teamIndex) {
            super(timestampInMillis, holeIndex);
            this.localBettingGameId = localBettingGameId;
            this.playerIndex = playerIndex;
            this.point = point;
            this.note = note;
            this.teamIndex = teamIndex;
        }

        /**
         * Outside team mode only the given player is updated. In team mode teamIndex 0 selects
         * team1 and any other value selects team2.
         */
        private Set<Integer> getToUpdatedPlayerIndexes(BettingGame bettingGame) {
            BettingGameSetting bettingGameSetting = bettingGame.getBettingGameSetting();
            if (!bettingGameSetting.isTeamMode()) {
                return Sets.newHashSet(this.playerIndex);
            }
            if (this.teamIndex == 0) {
                return bettingGameSetting.getTeam1();
            }
            return bettingGameSetting.obtainTeam2();
        }

        @Override
        public List<RoundModifier> applyInternal(UserId ownerId, Round round) {
            Preconditions.checkNotNull(ownerId);

            int localOwnerIndex = round.getPlayerIndex(ownerId);

            Validator.checkArgument("not your round but try to mutate", localOwnerIndex >= 0);

            BettingGame bettingGame = round.getBettingGame(localBettingGameId);
            if (bettingGame == null) {
                return null;
            }

            assertBettingGameOperation(round, bettingGame, ownerId, localOwnerIndex);

            boolean modified = false;
            BettingGameRecord bettingGameRecord = bettingGame.getBettingGameRecord();
            ManualPointsRecord manualPointsRecord =
                    bettingGameRecord.getManualPointsRecord(getHoleIndex());
            if (manualPointsRecord == null) {
                // A hole with no manual points yet starts from an empty record sized to the
                // round's players.
                manualPointsRecord = new ManualPointsRecord(round.getPlayerCount());
            }

            Set<Integer> toUpdatedPlayerIndexes = this.getToUpdatedPlayerIndexes(bettingGame);
            // An empty team would leave nothing to compare against below, so the request is
            // refused here.
            Preconditions.checkState(!CollectionUtils.isNullOrEmpty(toUpdatedPlayerIndexes), "should at least have one player to mutate manual point");

            if (getTimestamp() > 0) {
                // have timestamp
                long oldTimestampInMillis = manualPointsRecord.getUpdateTimestamps().get(this.playerIndex);
                // out of date update
                if (getTimestamp() < oldTimestampInMillis - 300 * 1000) {
                    return null;
                }
                if (getTimestamp() > oldTimestampInMillis) {
                    manualPointsRecord.setUpdateTimestamps(toUpdatedPlayerIndexes, getTimestamp());
                    modified = true;
                }
            }

            // Only the first index in the set is compared. setPoints and setNotes always write the
            // whole set at once, so this mutator keeps the members of a team in step.
            int firstToUpdatedPlayerIndex = toUpdatedPlayerIndexes.iterator().next();

            if (manualPointsRecord.getPoints().get(firstToUpdatedPlayerIndex) != this.point) {
                manualPointsRecord.setPoints(toUpdatedPlayerIndexes, this.point);
                modified = true;
            }
            if (!Objects.equal(manualPointsRecord.getNotes().get(firstToUpdatedPlayerIndex), this.note)) {
                manualPointsRecord.setNotes(toUpdatedPlayerIndexes, this.note);
                modified = true;
            }

            if (modified) {
                bettingGameRecord.setManualPointsRecord(getHoleIndex(), manualPointsRecord);
                return Lists.newArrayList(RoundModifier.setTo("bettingGames", round.getBettingGames()));
            }

            return null;
        }

        public LocalBettingGameId getLocalBettingGameId() {
            return localBettingGameId;
        }

        public String getNote() {
            return note;
        }

        public int getPlayerIndex() {
            return playerIndex;
        }

        public int getPoint() {
            return point;
        }

        public int getTeamIndex() {
            return teamIndex;
        }

        public void setTeamIndex(int teamIndex) {
            this.teamIndex = teamIndex;
        }

        @Override
        public void validate() {
            Validator.checkIdNotEmpty("localBettingGameId", localBettingGameId);
            Validator.checkInRange("playerIndex", 0, 5, this.playerIndex);
            if (this.note != null) {
                // Notes are limited to 1000 characters; a null note is allowed.
                Validator.checkAtMost("note", this.note.length(), 1000);
            }
            Validator.checkInRange("teamIndex", 0, 1, this.teamIndex);
        }

    }

    /**
     * Removes every betting game with the given local id. Each match is checked with
     * assertBettingGameOperation before it is removed.
     */
    @Since(12)
    public static class DeleteBettingGameMutator extends RoundMutator {

        private LocalBettingGameId localBettingGameId;

        public DeleteBettingGameMutator(LocalBettingGameId localBettingGameId,
                long timestampInMillis) {
            super(timestampInMillis);
            this.localBettingGameId = localBettingGameId;
        }

        @Override
        public List<RoundModifier> apply(UserId ownerId, Round round) {
            Preconditions.checkNotNull(ownerId);
            Preconditions.checkNotNull(round);

            int localOwnerIndex = round.getPlayerIndex(ownerId);

            Validator.checkArgument("not your round", localOwnerIndex >= 0);

            // A round with no betting games has nothing to delete.
            if (round.getBettingGames() == null) {
                return null;
            }

            boolean modified = false;
            for (Iterator<BettingGame> iter = round.getBettingGames().iterator(); iter.hasNext(); ) {
                BettingGame bettingGame = iter.next();
                if (localBettingGameId.equals(bettingGame.getLocalId())) {
                    assertBettingGameOperation(round, bettingGame, ownerId, localOwnerIndex);
                    iter.remove();
                    modified = true;
                }
            }
            // An emptied list is passed to clearBettingGames rather than left empty, and the
            // modifier below reports the round's list as it stands after that.
            if (round.getBettingGames().isEmpty()) {
                round.clearBettingGames();
            }

            if (modified) {
                return Lists.newArrayList(RoundModifier.setTo("bettingGames", round.getBettingGames()));
            }

            return null;
        }

        public LocalBettingGameId getLocalBettingGameId() {
            return localBettingGameId;
        }

        @Override
        public void validate() {
            Validator.checkIdNotEmpty("localBettingGameId", localBettingGameId);
        }

    }

}
