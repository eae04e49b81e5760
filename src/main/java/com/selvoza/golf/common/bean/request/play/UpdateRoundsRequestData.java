/*
 * Builds one client request that can carry several kinds of round update: new rounds with their
 * local players, hole records for a round in play through the nested HoleRecordEntry, activation
 * of a round with a local round to cancel, and joining a tournament by code. Instances can only
 * come from the static factories, because the constructor is private. Each factory fills its own
 * group of fields and leaves the rest null, and the public setters can add activation or
 * tournament fields afterwards. validate first demands that at least one of four triggering fields
 * is set, then checks each group that is present.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

/**
 * This request type also includes activating round and register round to tournament.
 */
@DeprecatedSince(12)
@Deprecated
@Encryption(Encryption.Type.AES_USER)
public class UpdateRoundsRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1;

    /**
     * Set by ofPlayingRound or ofRoundsAndPlaying. When it is non-null, validate delegates to
     * HoleRecordEntry.validate.
     */
    private HoleRecordEntry holeRecordEntry;
    /**
     * Accepted only alongside a non-empty rounds list. validate rejects a non-empty localPlayers
     * when rounds is null or empty.
     */
    private List<LocalPlayer> localPlayers;
    /**
     * Rounds to upload. validate requires every one of them to pass validateStrictly(false) and to
     * carry a null id.
     */
    private List<Round> rounds;

    @Since(4)
    private RoundId roundIdToActivate;

    @Since(4)
    private LocalRoundId localRoundIdToCancel;

    @Since(5)
    private LocalRoundId localRoundIdToJoinTournament;

    @Since(5)
    private String tournamentCode;

    /**
     * Private so that instances come only from the static factories below.
     */
    private UpdateRoundsRequestData() {}


    /**
     * Fills only the activation pair. validate treats a non-null roundIdToActivate as enough to
     * pass its first check, but a localRoundIdToCancel alone would not be enough.
     */
    public static UpdateRoundsRequestData ofActivate(RoundId roundIdToActivate, LocalRoundId localRoundIdToCancel) {
        UpdateRoundsRequestData result = new UpdateRoundsRequestData();
        result.roundIdToActivate = roundIdToActivate;
        result.localRoundIdToCancel = localRoundIdToCancel;
        return result;
    }


    /**
     * The tournament code is not checked here. validate requires it to be non-empty whenever
     * localRoundId is non-null.
     */
    public static UpdateRoundsRequestData ofJoinTournament(LocalRoundId localRoundId, String tournamentCode) {
        UpdateRoundsRequestData result = new UpdateRoundsRequestData();
        result.localRoundIdToJoinTournament = localRoundId;
        result.tournamentCode = tournamentCode;
        return result;
    }


    public static UpdateRoundsRequestData ofPlayingRound(HoleRecordEntry holeRecordEntry) {
        UpdateRoundsRequestData result = new UpdateRoundsRequestData();
        result.holeRecordEntry = holeRecordEntry;
        return result;
    }


    /**
     * Both lists are stored as given. An empty rounds list together with a non-empty localPlayers
     * list fails validate.
     */
    public static UpdateRoundsRequestData ofRounds(List<Round> rounds, List<LocalPlayer> localPlayers) {
        UpdateRoundsRequestData result = new UpdateRoundsRequestData();
        result.rounds = rounds;
        result.localPlayers = localPlayers;
        return result;
    }


    /**
     * Combines ofRounds and ofPlayingRound, so validate checks both the rounds and the hole record
     * entry.
     */
    public static UpdateRoundsRequestData ofRoundsAndPlaying(List<Round> rounds, List<LocalPlayer> localPlayers,
            HoleRecordEntry holeRecordEntry) {
        UpdateRoundsRequestData result = new UpdateRoundsRequestData();
        result.rounds = rounds;
        result.localPlayers = localPlayers;
        result.holeRecordEntry = holeRecordEntry;
        return result;
    }


    public HoleRecordEntry getHoleRecordEntry() {
        return holeRecordEntry;
    }


    public List<LocalPlayer> getLocalPlayers() {
        return localPlayers;
    }


    public LocalRoundId getLocalRoundIdToCancel() {
        return localRoundIdToCancel;
    }


    public LocalRoundId getLocalRoundIdToJoinTournament() {
        return localRoundIdToJoinTournament;
    }


    public RoundId getRoundIdToActivate() {
        return roundIdToActivate;
    }


    public List<Round> getRounds() {
        return rounds;
    }


    public String getTournamentCode() {
        return tournamentCode;
    }


    public void setLocalRoundIdToCancel(LocalRoundId localRoundIdToCancel) {
        this.localRoundIdToCancel = localRoundIdToCancel;
    }


    public void setLocalRoundIdToJoinTournament(LocalRoundId localRoundIdToJoinTournament) {
        this.localRoundIdToJoinTournament = localRoundIdToJoinTournament;
    }


    public void setRoundIdToActivate(RoundId roundIdToActivate) {
        this.roundIdToActivate = roundIdToActivate;
    }


    public void setTournamentCode(String tournamentCode) {
        this.tournamentCode = tournamentCode;
    }


    @Override
    public void validate() {
        // Rejects a request that sets none of the four fields. For example, ofRounds with an empty
        // list and nothing else set fails with "nothing to update". localRoundIdToCancel does not
        // count here.
        Validator.checkArgument("nothing to update",
                (holeRecordEntry != null)
                        || !CollectionUtils.isEmpty(rounds)
                        || roundIdToActivate != null
                        || localRoundIdToJoinTournament != null);

        if (holeRecordEntry != null) {
            holeRecordEntry.validate();
        }

        if (!CollectionUtils.isEmpty(rounds)) {
            Validator.checkNotEmptyCollection("rounds", rounds);
            for (Round round : rounds) {
                round.validateStrictly(false);
                // Every uploaded round must have a null id, and one round with an id fails the
                // whole request.
                Validator.checkArgument("roundId should be null.", round.getId() == null);
            }

            // Local players are optional with rounds. When the list is present, each player is
            // validated.
            if (!CollectionUtils.isEmpty(localPlayers)) {
                Validator.checkNotEmptyCollection("localPlayers", localPlayers);
                for (LocalPlayer player : localPlayers) {
                    player.validate();
                }
            }
        } else {
            // Without rounds, any non-empty localPlayers list is rejected, while a null or empty
            // list passes.
            Validator.checkArgument("localPlayers should be null.", CollectionUtils.isEmpty(localPlayers));
        }

        // tournamentCode is required only when joining a tournament, through
        // checkNotEmptyUntrimmed. A code set without localRoundIdToJoinTournament is not checked
        // at all.
        if (localRoundIdToJoinTournament != null) {
            Validator.checkNotEmptyUntrimmed("tournamentCode", tournamentCode);
        }
    }


    public static class HoleRecordEntry implements Serializable, Validatable {
        private static final long serialVersionUID = 1;

        private RoundId roundId;

        private List<HoleRecord> holeRecords;
        /**
         * This is a primitive, so it defaults to 0 when unset. validate checks it with
         * checkTimestampOptional.
         */
        private long finishTimestamp;

        private List<Integer> moneyWinLoses;
        private Round.OwnerInCourse ownerInCourse;

        @Since(4)
        private List<String> handicaps;

        @Since(4)
        private GameSettings gameSettings;
        @Since(4)
        private Round.GameMoneyWinLoses gameMoneyWinLoses;
        @Since(4)
        private int gameStartingHoleIndex;
        @Since(4)
        private List<PlayerId> playerIds;
        @Since(4)
        private List<LocalPlayer> localPlayers;
        @Since(4)
        private GivingStrokeSetting givingStrokeSetting;
        @Since(4)
        private List<Integer> orders;
        @Since(4)
        private List<Integer> group1;
        /**
         * An independent flag read through isRemoveGameSettings. clearGameFields does not reset
         * it.
         */
        @Since(4)
        private boolean removeGameSettings;


        public HoleRecordEntry(RoundId roundId, List<HoleRecord> holeRecords, long finishTimestamp,
                List<Integer> moneyWinLoses, Round.OwnerInCourse ownerInCourse, List<String> handicaps) {
            this.roundId = roundId;
            this.holeRecords = holeRecords;
            this.finishTimestamp = finishTimestamp;
            this.moneyWinLoses = moneyWinLoses;
            this.ownerInCourse = ownerInCourse;
            this.handicaps = handicaps;
        }


        /**
         * Resets the game settings, giving stroke setting, orders, group1 and starting hole index.
         * Handicaps, money results, playerIds, localPlayers and removeGameSettings keep their
         * values.
         */
        public void clearGameFields() {
            gameSettings = null;
            givingStrokeSetting = null;
            orders = null;
            group1 = null;
            gameStartingHoleIndex = 0;
        }


        public long getFinishTimestamp() {
            return finishTimestamp;
        }


        public Round.GameMoneyWinLoses getGameMoneyWinLoses() {
            return gameMoneyWinLoses;
        }


        public GameSettings getGameSettings() {
            return gameSettings;
        }


        public int getGameStartingHoleIndex() {
            return gameStartingHoleIndex;
        }


        public GivingStrokeSetting getGivingStrokeSetting() {
            return givingStrokeSetting;
        }


        public List<Integer> getGroup1() {
            return group1;
        }


        public List<String> getHandicaps() {
            return handicaps;
        }


        public List<HoleRecord> getHoleRecords() {
            return holeRecords;
        }


        public List<LocalPlayer> getLocalPlayers() {
            return localPlayers;
        }


        public List<Integer> getMoneyWinLoses() {
            return moneyWinLoses;
        }


        public List<Integer> getOrders() {
            return orders;
        }


        public Round.OwnerInCourse getOwnerInCourse() {
            // Never returns null, because an unset ownerInCourse reads as
            // Round.OwnerInCourse.UNKNOWN.
            return ownerInCourse == null ? Round.OwnerInCourse.UNKNOWN : ownerInCourse;
        }


        public List<PlayerId> getPlayerIds() {
            return playerIds;
        }


        public RoundId getRoundId() {
            return roundId;
        }


        public boolean isRemoveGameSettings() {
            return removeGameSettings;
        }


        public void setGameMoneyWinLoses(Round.GameMoneyWinLoses gameMoneyWinLoses) {
            this.gameMoneyWinLoses = gameMoneyWinLoses;
        }


        public void setGameSettings(GameSettings gameSettings) {
            this.gameSettings = gameSettings;
        }


        public void setGameStartingHoleIndex(int gameStartingHoleIndex) {
            this.gameStartingHoleIndex = gameStartingHoleIndex;
        }


        public void setGivingStrokeSetting(GivingStrokeSetting givingStrokeSetting) {
            this.givingStrokeSetting = givingStrokeSetting;
        }


        public void setGroup1(List<Integer> group1) {
            this.group1 = group1;
        }


        public void setHandicaps(List<String> handicaps) {
            this.handicaps = handicaps;
        }


        public void setLocalPlayers(List<LocalPlayer> localPlayers) {
            this.localPlayers = localPlayers;
        }


        public void setOrders(List<Integer> orders) {
            this.orders = orders;
        }


        public void setPlayerIds(List<PlayerId> playerIds) {
            this.playerIds = playerIds;
        }


        public void setRemoveGameSettings(boolean removeGameSettings) {
            this.removeGameSettings = removeGameSettings;
        }


        @Override
        public void validate() {
            // Only roundId is required. Hole records, money values, handicaps and game settings
            // are not checked here.
            Validator.checkIdNotEmpty("roundId", roundId);
            Validator.checkTimestampOptional(finishTimestamp);
            // playerIds may be null or empty. When the list is present, only entries that are
            // LocalPlayerId are validated, and other PlayerId types pass unchecked.
            if (!CollectionUtils.isEmpty(playerIds)) {
                Validator.checkNotEmptyCollection("playerIds", playerIds);
                for (PlayerId playerId : playerIds) {
                    if (playerId instanceof LocalPlayerId) {
                        ((LocalPlayerId) playerId).validate();
                    }
                }
            }
            // Follows the same optional rule as playerIds: each local player is validated only
            // when the list is non-empty.
            if (!CollectionUtils.isEmpty(localPlayers)) {
                Validator.checkNotEmptyCollection("localPlayers", localPlayers);
                for (LocalPlayer localPlayer : localPlayers) {
                    localPlayer.validate();
                }
            }
        }

    }
}
