package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.game.OnerSetting;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.misc.Platform;
import com.selvoza.golf.common.bean.domain.play.SelfTarget;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.CollectionUtils;
import app.util2.ListUtils;
import app.util2.Validator;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

@Encryption(Encryption.Type.AES_USER)
@Since(7)
public class UpdateRounds2RequestData extends ApiRequestData {
    private List<LocalPlayer> localPlayers;

    public static abstract class PlayerMutator extends RoundMutator {
        private static final long serialVersionUID = 1L;

        public PlayerMutator(long id) {
            super(id);
        }

        /**
         * Both arguments must be non-null, and only the round's owner may change its players.
         */
        protected void validateRequester(UserId userId, Round round) {
            Preconditions.checkNotNull(userId);
            Preconditions.checkNotNull(round);
            Validator.checkEquals("only round owner can perform player mutator", userId, round.getOwnerId());
        }
    }

    public static abstract class BaseAddPlayersMutator extends PlayerMutator {
        private static final long serialVersionUID = 1L;

        protected List<PlayerId> playerIds;

        protected List<String> handicaps;

        @Client
        @Server
        protected boolean keepBettingGames;

        @Client
        @Server
        @Since(value = 9)
        protected List<String> teeNames;

        @Client
        @Server
        @Since(value = 9)
        protected List<Double> teeSlopeRatings;

        @Client
        @Server
        @Since(value = 9)
        protected List<Gender> teeGenders;

        @Client
        @Server
        @Since(clientVersion = ClientVersion.VERSION_9_7)
        protected List<Double> teeCourseRatings;

        @Client
        @Server
        @Since(clientVersion = ClientVersion.VERSION_9_7)
        protected List<Integer> coursePars;

        @Server
        protected List<UserId> registeredUserIds;

        @Client
        @Server
        @Since(clientVersion = ClientVersion.VERSION_13_0)
        protected List<Visibility> visibilities;

        @Server
        @Since(clientVersion = ClientVersion.VERSION_13_15)
        protected List<List<SelfTarget>> selfTargets;

        @Server
        @Since(clientVersion = ClientVersion.VERSION_14_28)
        protected List<Boolean> viewGpsOnly;

        @Server
        @Since(clientVersion = ClientVersion.VERSION_15_18)
        protected List<List<GeoPoint>> crowdSourcedLivePinPoints;

        @Server
        @Since(clientVersion = ClientVersion.VERSION_15_12)
        protected List<Boolean> hideShotsInActivity;

        @Server
        @Since(clientVersion = ClientVersion.VERSION_15_19)
        protected List<Round.ScoringMode> scoringModes;

        protected List<LocalPlayer> localPlayers;

        @Server
        protected boolean forMergeRound;

        /**
         * additional extra settings for added players for each player
         */
        @Since(clientVersion = ClientVersion.VERSION_10_5)
        protected List<AddPlayerExtraSetting> extraSettings;

        /**
         * playerIds and handicaps must be non-null and non-empty, otherwise
         * IllegalArgumentException is thrown. extraSettings may be null.
         */
        protected BaseAddPlayersMutator(long id, List<PlayerId> playerIds, List<String> handicaps,
                                        List<AddPlayerExtraSetting> extraSettings) {
            super(id);
            Preconditions.checkArgument(!CollectionUtils.isNullOrEmpty(playerIds));
            Preconditions.checkArgument(!CollectionUtils.isNullOrEmpty(handicaps));
            this.playerIds = playerIds;
            this.handicaps = handicaps;
            this.extraSettings = extraSettings;
        }

        @Override
        public void validate() {
            // Duplicate ids in the request are rejected here before apply runs.
            Validator.checkNotEmptyCollection("playerIds", playerIds);
            Set<PlayerId> distinctPlayerIds = Sets.newHashSet();
            for (PlayerId playerId : playerIds) {
                Validator.checkFalseWithMessage("duplicated playerId to add: " + playerId, distinctPlayerIds.contains(playerId));
                distinctPlayerIds.add(playerId);
            }
            if (!CollectionUtils.isNullOrEmpty(localPlayers)) {
                for (LocalPlayer p : localPlayers) {
                    // A null local player is rejected. Each element is corrected in place by
                    // fixFieldsForClientBugs, so validate changes this mutator.
                    Validator.checkRequired("localPlayers contains null element, mutator: " + getClass().getSimpleName(), p);
                    p.fixFieldsForClientBugs();
                }
                Validator.checkNotEmptyCollection("localPlayers", localPlayers);
            }
            Validator.checkHandicaps(handicaps);
            // Handicaps are matched to players by index, so both lists must have the same length.
            Validator.checkTrueWithMessage("invalid handicaps size", playerIds.size() == handicaps.size());
            // Extra settings are optional. When present they need one entry per player, but
            // individual entries may be null.
            if (!CollectionUtils.isNullOrEmpty(extraSettings)) {
                Validator.requireIntEquals("extraSettings.size() != playerIds.size()", extraSettings.size(),
                        playerIds.size());
                for (AddPlayerExtraSetting extraSetting : extraSettings) {
                    if (extraSetting != null) {
                        extraSetting.validate();
                    }
                }
            }
        }

        public List<PlayerId> getPlayerIds() {
            return playerIds;
        }

        public List<String> getHandicaps() {
            return handicaps;
        }

        /**
         * Returns null when no extra setting exists for the given index.
         */
        public AddPlayerExtraSetting getExtraSetting(int playerIndex) {
            return CollectionUtils.getOrDefault(extraSettings, playerIndex, null);
        }

        public List<AddPlayerExtraSetting> getExtraSettings() {
            return extraSettings;
        }

        public void setExtraSettings(List<AddPlayerExtraSetting> extraSettings) {
            this.extraSettings = extraSettings;
        }

        public boolean isKeepBettingGames() {
            return keepBettingGames;
        }

        public void setKeepBettingGames(boolean keepBettingGames) {
            this.keepBettingGames = keepBettingGames;
        }

        public List<String> getTeeNames() {
            return teeNames;
        }

        @Server
        public void setTeeNames(List<String> teeNames) {
            this.teeNames = teeNames;
        }

        public List<Double> getTeeSlopeRatings() {
            return teeSlopeRatings;
        }

        @Server
        public void setTeeSlopeRatings(List<Double> teeSlopeRatings) {
            this.teeSlopeRatings = teeSlopeRatings;
        }

        public List<Gender> getTeeGenders() {
            return teeGenders;
        }

        @Server
        public void setTeeGenders(List<Gender> teeGenders) {
            this.teeGenders = teeGenders;
        }

        public List<Double> getTeeCourseRatings() {
            return teeCourseRatings;
        }

        @Server
        public void setTeeCourseRatings(List<Double> teeCourseRatings) {
            this.teeCourseRatings = teeCourseRatings;
        }

        public List<Integer> getCoursePars() {
            return coursePars;
        }

        @Server
        public void setCoursePars(List<Integer> coursePars) {
            this.coursePars = coursePars;
        }

        public List<UserId> getRegisteredUserIds() {
            return registeredUserIds;
        }

        public void setRegisteredUserIds(List<UserId> registeredUserIds) {
            this.registeredUserIds = registeredUserIds;
        }

        public List<Visibility> getVisibilities() {
            return visibilities;
        }

        public void setVisibilities(List<Visibility> visibilities) {
            this.visibilities = visibilities;
        }

        public List<List<SelfTarget>> getSelfTargets() {
            return selfTargets;
        }

        public void setSelfTargets(List<List<SelfTarget>> selfTargets) {
            this.selfTargets = selfTargets;
        }

        public List<Boolean> getViewGpsOnly() {
            return viewGpsOnly;
        }

        public void setViewGpsOnly(List<Boolean> viewGpsOnly) {
            this.viewGpsOnly = viewGpsOnly;
        }

        public List<List<GeoPoint>> getCrowdSourcedLivePinPoints() {
            return crowdSourcedLivePinPoints;
        }

        public void setCrowdSourcedLivePinPoints(List<List<GeoPoint>> crowdSourcedLivePinPoints) {
            this.crowdSourcedLivePinPoints = crowdSourcedLivePinPoints;
        }

        public List<Boolean> getHideShotsInActivity() {
            return hideShotsInActivity;
        }

        public void setHideShotsInActivity(List<Boolean> hideShotsInActivity) {
            this.hideShotsInActivity = hideShotsInActivity;
        }
        
        public List<Round.ScoringMode> getScoringModes() {
            return scoringModes;
        }

        public void setScoringModes(List<Round.ScoringMode> scoringModes) {
            this.scoringModes = scoringModes;
        }

        public List<LocalPlayer> getLocalPlayers() {
            return localPlayers;
        }

        public void setLocalPlayers(List<LocalPlayer> localPlayers) {
            this.localPlayers = localPlayers;
        }

        @Server
        public boolean isForMergeRound() {
            return forMergeRound;
        }

        @Server
        public void setForMergeRound(boolean forMergeRound) {
            this.forMergeRound = forMergeRound;
        }

        /**
         * the user ids among the newly added player ids
         */
        @Server
        public Set<UserId> getNewAddedUserIds() {
            Set<PlayerId> newAddedPlayerIds = getNewAddedPlayerIds();
            if (!CollectionUtils.isNullOrEmpty(newAddedPlayerIds)) {
                Set<UserId> newAddedUserIds = Sets.newHashSet();
                for (PlayerId playerId : newAddedPlayerIds) {
                    if (playerId instanceof UserId) {
                        newAddedUserIds.add((UserId) playerId);
                    }
                }
                return newAddedUserIds;
            }
            return Sets.newHashSet();
        }

        @Server
        public abstract Set<PlayerId> getNewAddedPlayerIds();
    }

    @Since(clientVersion = ClientVersion.VERSION_10_5)
    public static class AddPlayerExtraSetting implements Validatable, Serializable {
        private static final long serialVersionUID = 1L;

        private Gender teeGender;

        private String teeName;

        public AddPlayerExtraSetting(String teeName, Gender teeGender) {
            this.teeName = teeName;
            this.teeGender = teeGender;
        }

        public Gender getTeeGender() {
            return teeGender;
        }

        public String getTeeName() {
            return teeName;
        }

        @Override
        public void validate() {
            if (teeGender != Gender.MALE && teeGender != Gender.FEMALE) {
                teeGender = Gender.MALE;
            }
        }
    }

    public static class AddPlayersMutator extends BaseAddPlayersMutator {
        private static final long serialVersionUID = 1L;

        private int startPlayerIndex;

        @Server
        private boolean alreadyAddedBefore;

        public AddPlayersMutator(long id, int startPlayerIndex, List<PlayerId> playerIds,
                List<String> handicaps, List<String> teeNames, List<Double> teeSlopeRatings,
                List<Double> teeCourseRatings, List<Integer> coursePars, List<Gender> teeGenders) {
            // This constructor has no extra settings, so getExtraSetting returns null for every
            // index.
            this(id, startPlayerIndex, playerIds, handicaps, teeNames, teeSlopeRatings, teeCourseRatings, coursePars,
                    teeGenders, null);
        }

        public AddPlayersMutator(long id, int startPlayerIndex, List<PlayerId> playerIds,
                List<String> handicaps, List<String> teeNames, List<Double> teeSlopeRatings,
                List<Double> teeCourseRatings, List<Integer> coursePars, List<Gender> teeGenders,
                List<AddPlayerExtraSetting> extraSettings) {
            super(id, playerIds, handicaps, extraSettings);
            this.startPlayerIndex = startPlayerIndex;
            this.teeNames = teeNames;
            this.teeSlopeRatings = teeSlopeRatings;
            this.teeCourseRatings = teeCourseRatings;
            this.coursePars = coursePars;
            this.teeGenders = teeGenders;
            // Betting games are kept by default. Callers must call setKeepBettingGames(false) to
            // have the owner's games cleared instead.
            this.keepBettingGames = true;
        }

        @Override
        public List<RoundModifier> apply(UserId userId, Round round) {
            validateRequester(userId, round);
            // startPlayerIndex must lie in 1..playerCount. It equals playerCount when the players
            // are being appended now, and is lower when the round already holds them, e.g. when
            // the same mutator is applied again.
            Validator.checkTrueWithMessage("startPlayerIndex not valid in AddPlayersMutator, startPlayerIndex=" + startPlayerIndex,
                    startPlayerIndex >= 1 && startPlayerIndex <= round.getPlayerCount());
            Validator.checkNullWithMessage(
                    "not support AddPlayersMutator for round with ScrambleSetting, "
                            + "should use UpdateScrambleTeamSettingMutator instead", round.getScrambleSetting());
            // The owner's index is read before the round changes. It is used for clearing betting
            // games when keepBettingGames is false.
            int ownerPlayerIndex = round.getPlayerIndex(userId);
            // Replay path: the round already contains these players, so nothing is appended. Only
            // settings tied to the old player list are reset, and getNewAddedPlayerIds will then
            // report no new players.
            if (startPlayerIndex < round.getPlayerCount()) {
                // the players were already added: reset the settings that depend on the player list
                alreadyAddedBefore = true;
                List<RoundModifier> roundModifiers = Lists.newArrayList();

                // 1. game settings
                if (round.getGameSettings() != null) {
                    OnerSetting onerSetting = round.getGameSettings().getOnerSetting();
                    // Game settings shrink to the oner setting alone, or to null when there is
                    // none. The money results are re-read after gameChanged so the modifier
                    // carries the recomputed values.
                    GameSettings gameSettings = onerSetting == null ? null : new GameSettings(onerSetting);
                    round.gameChanged(gameSettings);
                    roundModifiers.add(RoundModifier.setTo("gameSettings", gameSettings));
                    roundModifiers.add(RoundModifier.setTo("gameMoneyWinLoses", round.getGameMoneyWinLoses()));
                }
                // 2. game group1
                if (round.getGroup1() != null) {
                    round.setGroup1(null);
                    roundModifiers.add(RoundModifier.setTo("group1", null));
                }

                // 3. game orders
                if (round.getOrders() != null) {
                    round.setOrders(null);
                    roundModifiers.add(RoundModifier.setTo("orders", null));
                }

                // 4. game startingHoleIndex
                if (round.getGameStartingHoleIndex() > 0) {
                    round.setGameStartingHoleIndex(0);
                    roundModifiers.add(RoundModifier.setTo("gameStartingHoleIndex", 0));
                }

                // 5. givingStrokeSetting
                if (round.getGivingStrokeSetting() != null) {
                    round.setGivingStrokeSetting(null);
                    roundModifiers.add(RoundModifier.setTo("givingStrokeSetting", null));
                }

                // 6. betting games: keep them for the new player count, or clear those of the owner's player index
                if (round.getBettingGames() != null) {
                    if (keepBettingGames) {
                        for (BettingGame g : round.getBettingGames()) {
                            g.roundPlayersAdded(round.getPlayerCount(), round.getHoleCount());
                        }
                    } else {
                        round.clearBettingGamesByOwnerIndex(ownerPlayerIndex);
                    }
                }
                // This modifier is emitted even when the round has no betting games, so the stored
                // value is always overwritten.
                roundModifiers.add(RoundModifier.setTo("bettingGames", round.getBettingGames()));
                return roundModifiers;
            }

            // From here on the new players are appended after the existing ones, so
            // startPlayerIndex has to equal the current count.
            Preconditions.checkState(startPlayerIndex == round.getPlayerCount());
            // A round holds at most 5 players. For example, a round with 3 players accepts at most
            // 2 more.
            Validator.checkTrueWithMessage("too many players to add", playerIds.size() <= 5
                    - round.getPlayerIds().size());

            // The per-player tee lists are filled from the owner's or creator's values only when
            // they are null or empty. A non-empty list is used as given.
            if (CollectionUtils.isNullOrEmpty(teeNames)) {
                teeNames = ListUtils.copyWithDefault(teeNames, round.getOwnerOrCreatorTeeName(), playerIds.size());
            }
            if (CollectionUtils.isNullOrEmpty(teeSlopeRatings)) {
                teeSlopeRatings = ListUtils.copyWithDefault(teeSlopeRatings, round.getOwnerOrCreatorTeeSlopeRating(),
                        playerIds.size());
            }
            if (CollectionUtils.isNullOrEmpty(teeCourseRatings)) {
                teeCourseRatings = ListUtils.copyWithDefault(teeCourseRatings,
                        round.getOwnerOrCreatorTeeCourseRating(), playerIds.size());
            }
            if (CollectionUtils.isNullOrEmpty(coursePars)) {
                coursePars = ListUtils.copyWithDefault(coursePars, round.getOwnerOrCreatorCoursePar(),
                        playerIds.size());
            }
            if (CollectionUtils.isNullOrEmpty(teeGenders)) {
                teeGenders = ListUtils.copyWithDefault(teeGenders, round.getOwnerOrCreatorTeeGender(), playerIds.size());
            }
            // On the server the visibilities must already hold one entry per added player. On the
            // client they are filled with null.
            if (Platform.isServer()) {
                Preconditions.checkState(!CollectionUtils.isNullOrEmpty(visibilities));
                Preconditions.checkState(visibilities.size() == playerIds.size());
            } else {
                visibilities = ListUtils.copyWithDefault(visibilities, null, playerIds.size());
            }
            if (CollectionUtils.isNullOrEmpty(selfTargets)) {
                selfTargets = ListUtils.copyWithDefault(selfTargets, null, playerIds.size());
            }
            if (CollectionUtils.isNullOrEmpty(viewGpsOnly)) {
                viewGpsOnly = ListUtils.copyWithDefault(viewGpsOnly, false, playerIds.size());
            }
            if (CollectionUtils.isNullOrEmpty(hideShotsInActivity)) {
                hideShotsInActivity = ListUtils.copyWithDefault(hideShotsInActivity, false, playerIds.size());
            }
            if (CollectionUtils.isNullOrEmpty(crowdSourcedLivePinPoints)) {
                crowdSourcedLivePinPoints = ListUtils.copyWithDefault(crowdSourcedLivePinPoints, null, playerIds.size());
            }
            if (CollectionUtils.isNullOrEmpty(scoringModes)) {
                scoringModes = ListUtils.copyWithDefault(scoringModes, null, playerIds.size());
            }

            // A player already in the round, or repeated earlier in this request, is blanked
            // rather than removed. The slot stays so every per-player list keeps the same index,
            // and its tee values fall back to the owner's. These lists are changed in place, so
            // they must be mutable and the change remains on this mutator.
            Set<PlayerId> addedOrExistingPlayerIds = Sets.newHashSet();
            for (int i = 0; i < playerIds.size(); i++) {
                PlayerId playerId = playerIds.get(i);
                if (playerId != null) {
                    if (round.getPlayerIds().contains(playerId) || addedOrExistingPlayerIds.contains(playerId)) {
                        playerIds.set(i, null);
                        handicaps.set(i, null);
                        teeNames.set(i, null);
                        teeSlopeRatings.set(i, round.getOwnerOrCreatorTeeSlopeRating());
                        teeCourseRatings.set(i, round.getOwnerOrCreatorTeeCourseRating());
                        coursePars.set(i, round.getOwnerOrCreatorCoursePar());
                        teeGenders.set(i, round.getOwnerOrCreatorTeeGender());
                        visibilities.set(i, null);
                        viewGpsOnly.set(i, false);
                        hideShotsInActivity.set(i, false);
                    }
                    // Null ids are not tracked, so any number of null slots pass through
                    // unchanged.
                    addedOrExistingPlayerIds.add(playerId);
                }
            }

            List<PlayerId> newPlayerIds = Lists.newArrayList(round.getPlayerIds());
            newPlayerIds.addAll(playerIds);
            List<String> newHandicaps = Lists.newArrayList(round.getHandicaps());
            newHandicaps.addAll(handicaps);
            List<String> newTeeNames = Lists.newArrayList(round.getTeeNames());
            newTeeNames.addAll(teeNames);
            // Green names are not sent with the request, so each added player gets a null entry.
            List<String> newGreenNames = Lists.newArrayList(round.getGreenNames());
            for (int i = 0; i < playerIds.size(); i++) {
                newGreenNames.add(null);
            }
            List<Double> newTeeSlopeRatings = Lists.newArrayList(round.getTeeSlopeRatings());
            newTeeSlopeRatings.addAll(teeSlopeRatings);
            List<Double> newTeeCourseRatings;
            // Older rounds may have no course ratings. The existing players are then backfilled
            // with the owner's value so the appended entries line up by index. For example, 2
            // players, no ratings and an owner rating of 71.2 give [71.2, 71.2] before the new
            // ones are added.
            if (CollectionUtils.isNullOrEmpty(round.getTeeCourseRatings())) {
                newTeeCourseRatings = ListUtils.repeatedCopies(round.getOwnerOrCreatorTeeCourseRating(),
                        round.getPlayerCount());
            } else {
                newTeeCourseRatings = Lists.newArrayList(round.getTeeCourseRatings());
            }
            newTeeCourseRatings.addAll(teeCourseRatings);
            List<Integer> newCoursePars;
            if (CollectionUtils.isNullOrEmpty(round.getCoursePars())) {
                newCoursePars = ListUtils.repeatedCopies(round.getOwnerOrCreatorCoursePar(), round.getPlayerCount());
            } else {
                newCoursePars = Lists.newArrayList(round.getCoursePars());
            }
            newCoursePars.addAll(coursePars);
            List<Gender> newTeeGenders = Lists.newArrayList(round.getTeeGenders());
            newTeeGenders.addAll(teeGenders);
            List<Visibility> newVisibilities = Lists.newArrayList(round.getVisibilities());
            newVisibilities.addAll(visibilities);
            List<List<SelfTarget>> newSelfTargets = Lists.newArrayList(round.getSelfTargets());
            newSelfTargets.addAll(selfTargets);
            List<Boolean> newViewGpsonly;
            // Rounds without this list are backfilled with false for each existing player so the
            // new entries keep their index.
            if (CollectionUtils.isNullOrEmpty(round.getViewGpsOnly())) {
                newViewGpsonly = ListUtils.repeatedCopies(false, round.getPlayerCount());
            } else {
                newViewGpsonly = Lists.newArrayList(round.getViewGpsOnly());
            }
            newViewGpsonly.addAll(viewGpsOnly);
            List<Boolean> newHideShotsInActivity;
            if (CollectionUtils.isNullOrEmpty(round.getHideShotsInActivity())) {
                newHideShotsInActivity = ListUtils.repeatedCopies(false, round.getPlayerCount());
            } else {
                newHideShotsInActivity = Lists.newArrayList(round.getHideShotsInActivity());
            }
            newHideShotsInActivity.addAll(hideShotsInActivity);
            List<List<GeoPoint>> newCrowdSourcedLivePinPoints;
            if (CollectionUtils.isNullOrEmpty(round.getCrowdSourcedLivePinPoints())) {
                newCrowdSourcedLivePinPoints = ListUtils.repeatedCopies(null, round.getPlayerCount());
            } else {
                newCrowdSourcedLivePinPoints = Lists.newArrayList(round.getCrowdSourcedLivePinPoints());
            }
            newCrowdSourcedLivePinPoints.addAll(crowdSourcedLivePinPoints);
            List<Round.ScoringMode> newScoringModes;
            if (CollectionUtils.isNullOrEmpty(round.getScoringModes())) {
                newScoringModes = ListUtils.repeatedCopies(null, round.getPlayerCount());
            } else {
                newScoringModes = Lists.newArrayList(round.getScoringModes());
            }
            newScoringModes.addAll(scoringModes);
            round.playersAdded(newPlayerIds, newHandicaps, newTeeNames, newTeeSlopeRatings, newTeeCourseRatings,
                    newCoursePars, newTeeGenders, newVisibilities, newSelfTargets, newViewGpsonly,
                    newHideShotsInActivity, newCrowdSourcedLivePinPoints, newScoringModes,
                    keepBettingGames ? -1 : ownerPlayerIndex);
            // The whole round is replaced rather than patched field by field, because every
            // per-player list has grown.
            return Lists.newArrayList(RoundModifier.replace(round));
        }

        @Override
        public Set<PlayerId> getNewAddedPlayerIds() {
            Set<PlayerId> newAddedPlayerIds = Sets.newHashSet();
            if (!alreadyAddedBefore) {
                for (PlayerId playerId : playerIds) {
                    if (playerId != null) {
                        newAddedPlayerIds.add(playerId);
                    }
                }
            }
            return newAddedPlayerIds;
        }

        @Override
        public AddPlayerExtraSetting getExtraSetting(int playerIndex) {
            return CollectionUtils.getOrDefault(extraSettings, playerIndex, null);
        }

        public int getStartPlayerIndex() {
            return startPlayerIndex;
        }

        public boolean isAlreadyAddedBefore() {
            return alreadyAddedBefore;
        }
    }
}
