package com.selvoza.golf.common.bean.request.play;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId;
import com.selvoza.golf.common.bean.domain.game.SixesSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import java.util.List;
import app.util2.Clock;
import app.util2.Validator;

/**
 * Each nested mutator's apply returns null when a change is dropped without error, and a failed
 * Validator check rejects the request. Otherwise it returns the RoundModifiers that mirror the
 * edits it made to the round in memory.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(7)
public class UpdateRounds2RequestData extends ApiRequestData {

  public static abstract class PlayerMutator extends RoundMutator {
    private static final long serialVersionUID = 1L;

    public PlayerMutator(long timestamp) {
      super(timestamp);
    }

    /**
     * Subclasses call this first, so only the round owner can apply them. Other players of the
     * same round are refused.
     */
    protected void validateRequester(UserId loginUserId, Round round) {
      Preconditions.checkNotNull(loginUserId);
      Preconditions.checkNotNull(round);
      Validator.checkEquals("only round owner can perform player mutator", loginUserId, round.getOwnerId());
    }
  }

  @Server
  public static interface StrokeGainUpdater {

    void fixDistanceToHole(HoleStrokeRecord hsr, Round round, int htc, int hi);

    List<RoundModifier> updateForPlayerHandicapChanged(Round round, int playerIndex);

    void updateHoleStrokeRecord(HoleStrokeRecord hsr, String courseid, Gender genderToPlay, int hi);
  }

  @Since(12)
  public static class UpdateBettingGameSettingMutator extends RoundMutator {

    private BettingGameSetting bettingGameSetting;

    private LocalBettingGameId localBettingGameId;

    public UpdateBettingGameSettingMutator(LocalBettingGameId localBettingGameId, BettingGameSetting bettingGameSetting, long timestamp) {
      super(timestamp);
      this.localBettingGameId = localBettingGameId;
      this.bettingGameSetting = bettingGameSetting;
    }

    @Override
    public List<RoundModifier> apply(UserId loginUserId, Round round) {
      Preconditions.checkNotNull(loginUserId);
      Preconditions.checkNotNull(round);
      // Any player in the round may try; assertBettingGameOperation decides whether this player
      // may change this game.
      int requesterIndex = round.getPlayerIndex(loginUserId);
      Validator.checkArgument("not your round", requesterIndex >= 0);
      BettingGame bettingGame = round.getBettingGame(localBettingGameId);
      if (bettingGame == null) {
        // An unknown local game id drops the change instead of failing the request.
        return null;
      }
      assertBettingGameOperation(round, bettingGame, loginUserId, requesterIndex);
      // Called before validate, so validation sees the setting after it has been told the round's
      // current player and hole counts.
      bettingGameSetting.roundPlayersAdded(round.getPlayerCount(), round.getHoleCount());
      bettingGameSetting.validate(round);
      // A sixes game on a round that fails SixesSetting.checkRound is left unchanged without an
      // error.
      if (bettingGame.getGame() == Game.SIXES && !SixesSetting.checkRound(round)) {
        return null;
      }
      BettingGameSetting roundsBettingGameSetting = bettingGame.getBettingGameSetting();
      // A timestamp of 0 means the client sent none, so the current clock time is used.
      long timestamp = getTimestamp() == 0 ? Clock.now() : getTimestamp();
      // ignore changes made more than 5 minutes before the last modification of the setting
      if (timestamp < roundsBettingGameSetting.getModifyTimestamp() - 300 * 1000) {
        return null;
      }
      // The later of the request time and the last modify time is passed on. Example: last modify
      // at 1,000,000 ms and request at 900,000 ms is accepted (above 700,000) and passes
      // 1,000,000. A request at 600,000 was already dropped above.
      roundsBettingGameSetting.processForModify(requesterIndex, timestamp < roundsBettingGameSetting.getModifyTimestamp()
        ? roundsBettingGameSetting.getModifyTimestamp() : timestamp);
      // A null givingStrokeEnabled keeps the current value. The fields below are copied as sent,
      // nulls included.
      if (bettingGameSetting.getGivingStrokeEnabled() != null) {
        roundsBettingGameSetting.setGivingStrokeEnabled(bettingGameSetting.getGivingStrokeEnabled());
      }
      roundsBettingGameSetting.setGivingStrokeSetting(bettingGameSetting.getGivingStrokeSetting());
      roundsBettingGameSetting.setGameSetting(bettingGameSetting.getGameSetting());
      roundsBettingGameSetting.setStartingHoleIndex(bettingGameSetting.getStartingHoleIndex());
      roundsBettingGameSetting.setEndingHoleIndex(bettingGameSetting.getEndingHoleIndex());
      roundsBettingGameSetting.setOrders(bettingGameSetting.getOrders());
      // The whole bettingGames list is written back, not just the changed game.
      return Lists.newArrayList(RoundModifier.setTo("bettingGames", round.getBettingGames()));
    }

    public BettingGameSetting getBettingGameSetting() {
      return bettingGameSetting;
    }

    public LocalBettingGameId getLocalBettingGameId() {
      return localBettingGameId;
    }

    @Override
    public void validate() {
      Validator.checkIdNotEmpty("localBettingGameId", localBettingGameId);
      Validator.checkNotNull("bettingGameSetting", bettingGameSetting);
    }
  }

  @Since(12)
  public static class AddBettingGameMutator extends RoundMutator {

    private BettingGame bettingGame;

    public AddBettingGameMutator(BettingGame bettingGame, long timestamp) {
      super(timestamp);
      this.bettingGame = bettingGame;
    }

    @Override
    public List<RoundModifier> apply(UserId loginUserId, Round round) {
      Preconditions.checkNotNull(loginUserId);
      Preconditions.checkNotNull(round);
      int startingHoleIndex = bettingGame.getBettingGameSetting().getStartingHoleIndex();
      // A starting hole outside the round drops the game rather than failing.
      if (!round.containsHoleIndex(startingHoleIndex)) {
        return null; // in fact, simply rejecting this mutator is OK.
      }
      // Hole data is aligned with the round before the limit and validity checks below.
      bettingGame.fixForHoleCountChanged(round);
      int requesterIndex = round.getPlayerIndex(loginUserId);
      // The count is per owner index and taken before adding. With 9 games the 10th is accepted;
      // with 10 the 11th is rejected.
      Validator.checkArgument("too much betting games, limited size: 10",
        round.getBettingGamesCountByOnerIndex(requesterIndex) < 10);
      long timestamp = getTimestamp() == 0 ? Clock.now() : getTimestamp();
      Validator.checkArgument("could not add oner", bettingGame.getGame() != Game.ONER);
      Validator.checkArgument("invalid game owner index", requesterIndex == bettingGame.getOwnerIndex());
      bettingGame.roundPlayersAdded(round.getPlayerCount(), round.getHoleCount());
      bettingGame.validate(round);
      // Processed before the duplicate check. A game whose local id is already in the round is
      // then dropped, so a resent add changes nothing.
      bettingGame.processForAdd(requesterIndex, timestamp);
      if (round.getBettingGame(bettingGame.getLocalId()) != null) {
        return null;
      }
      if (bettingGame.getGame() == Game.SIXES && SixesSetting.checkRound(round)
        && round.getBettingGamesCountByGame(Game.SIXES) > 0) {
        return null; // one round can have at most one sixes game
      }
      round.addBettingGame(bettingGame);
      return Lists.newArrayList(RoundModifier.setTo("bettingGames", round.getBettingGames()));
    }

    public BettingGame getBettingGame() {
      return bettingGame;
    }

    @Override
    public void validate() {
      Validator.checkNotNull("bettingGame", bettingGame);
    }
  }

  /**
   * this could only be updated by round owner.
   */
  @DeprecatedSince(12)
  @Deprecated
  public static class GivingStrokeSettingMutator extends RoundMutator {

    private static final long serialVersionUID = 1L;

    private GivingStrokeSetting givingStrokeSetting;

    public GivingStrokeSettingMutator(long timestamp) {
      super(timestamp);
    }

    @Override
    public List<RoundModifier> apply(UserId loginUserId, Round round) {
      Preconditions.checkNotNull(loginUserId);
      // The membership check runs before the owner check, so a non-player gets the "not your
      // round" message.
      boolean ok = round.containsPlayer(loginUserId);
      Validator.checkArgument("not your round but try to mutate", ok);
      Validator.checkEquals("only round owner can change givingStrokeSetting", loginUserId, round.getOwnerId());
      // A null setting is allowed by validate and is stored as null.
      round.setGivingStrokeSetting(givingStrokeSetting);
      List<RoundModifier> r = Lists.newArrayList(RoundModifier.setTo("givingStrokeSetting", givingStrokeSetting));
      // Betting games are written back only when the owner's change actually altered their
      // settings.
      if (round.updateBettingGameSettingsByGivingStrokeSetting(round.getPlayerIndex(loginUserId))) {
        r.add(RoundModifier.setTo("bettingGames", round.getBettingGames()));
      }
      return r;
    }

    public GivingStrokeSetting getGivingStrokeSetting() {
      return givingStrokeSetting;
    }

    public void setGivingStrokeSetting(GivingStrokeSetting givingStrokeSetting) {
      this.givingStrokeSetting = givingStrokeSetting;
    }

    @Override
    public void validate() {
      if (givingStrokeSetting != null) {
        givingStrokeSetting.validate();
      }
    }
  }

  @Since(9)
  public static class KickPlayerMutator extends PlayerMutator {

    private static final long serialVersionUID = 1L;

    private PlayerId playerId;

    public KickPlayerMutator(long timestamp, PlayerId playerId) {
      super(timestamp);
      Preconditions.checkNotNull(playerId);
      this.playerId = playerId;
    }

    @Override
    public List<RoundModifier> apply(UserId loginUserId, Round round) {
      validateRequester(loginUserId, round);
      Validator.checkArgument("canceled round cannot kick player", !round.isCanceled());
      Validator.checkIsNull(
        "not support KickPlayerMutator for round with ScrambleSetting, should use UpdateScrambleTeamSettingMutator instead",
        round.getScrambleSetting());
      // A player who is not in the round leaves it untouched.
      int playerIndex = round.getPlayerIndex(playerId);
      if (playerIndex == -1) {
        return null;
      }
      List<RoundModifier> r = Lists.newArrayList();
      // The slot is nulled, not removed, so every other player keeps its index in all the
      // per-player lists.
      round.getPlayerIds().set(playerIndex, null);
      r.add(RoundModifier.setToArray("playerIds", playerIndex, null));
      if (round.getHandicaps().get(playerIndex) != null) {
        round.getHandicaps().set(playerIndex, null);
        r.add(RoundModifier.setToArray("handicaps", playerIndex, null));
      }
      if (round.getTeeNames().get(playerIndex) != null) {
        round.getTeeNames().set(playerIndex, null);
        r.add(RoundModifier.setToArray("teeNames", playerIndex, null));
        // The slope rating and gender fall back to the owner's or creator's tee, but only if the
        // kicked player had a tee name.
        double teeSlopeRating = round.getOwnerOrCreatorTeeSlopeRating();
        round.getTeeSlopeRatings().set(playerIndex, teeSlopeRating);
        r.add(RoundModifier.setToArray("teeSlopeRatings", playerIndex, teeSlopeRating));
        Gender teeGender = round.getOwnerOrCreatorTeeGender();
        round.getTeeGenders().set(playerIndex, teeGender);
        r.add(RoundModifier.setToArray("teeGenders", playerIndex, teeGender));
      }
      if (round.getConfirmed().get(playerIndex)) {
        round.getConfirmed().set(playerIndex, false);
        r.add(RoundModifier.setToArray("confirmed", playerIndex, false));
      }
      if (round.getIgnored().get(playerIndex)) {
        round.getIgnored().set(playerIndex, false);
        r.add(RoundModifier.setToArray("ignored", playerIndex, false));
      }
      if (round.isExcludedAtPlayerIndex(playerIndex)) {
        round.getExcluded().set(playerIndex, false);
        r.add(RoundModifier.setToArray("excluded", playerIndex, false));
      }
      if (round.getSelfAssessments(playerIndex) != null) {
        round.setSelfAssessments(playerIndex, null);
        r.add(RoundModifier.setToArray("selfAssessments", playerIndex, null));
      }
      if (round.getSelfTargets(playerIndex) != null) {
        round.setSelfTargets(playerIndex, null);
        r.add(RoundModifier.setToArray("selfTargets", playerIndex, null));
      }
      // Runs after every per-slot reset, so it sees the round without the kicked player.
      processForRoundFinish(round, r);
      return r;
    }

    public PlayerId getPlayerId() {
      return playerId;
    }

    @Override
    public boolean needBlock() {
      return true;
    }

    @Override
    public void validate() {
      Validator.checkNotNull("playerId", playerId);
    }
  }

  public static class ChangePlayerMutator extends PlayerMutator {

    private static final long serialVersionUID = 1L;

    private String handicap;

    @Server
    private StrokeGainUpdater strokeGainUpdater;
    private LocalPlayer localPlayer;

    @Since(clientVersion = ClientVersion.VERSION_10_5)
    private Gender teeGender;
    @Since(clientVersion = ClientVersion.VERSION_10_5)
    private String teeName;
    @Server
    @Since(11)
    private PlayerId playerId;
    private UserId userId;

    private int playerIndex;

    public ChangePlayerMutator(long timestamp, int playerIndex, PlayerId playerId) {
      super(timestamp);
      // At most 5 slots. apply also checks the index against the round's actual player count.
      Preconditions.checkArgument(playerIndex >= 0 && playerIndex < 5);
      Preconditions.checkNotNull(playerId);
      this.playerIndex = playerIndex;
      this.playerId = playerId;
      // userId is still null here, so this is playerId only when it is a UserId. Otherwise userId
      // stays null.
      this.userId = getUserId();
    }

    public ChangePlayerMutator(long timestamp, int playerIndex, UserId userId) {
      super(timestamp);
      Preconditions.checkArgument(playerIndex >= 0 && playerIndex < 5);
      Preconditions.checkNotNull(userId);
      this.playerIndex = playerIndex;
      this.userId = userId;
    }

    public ChangePlayerMutator(long timestamp, int playerIndex, LocalPlayer localPlayer) {
      super(timestamp);
      Preconditions.checkArgument(playerIndex >= 0 && playerIndex < 5);
      Preconditions.checkNotNull(localPlayer);
      this.playerIndex = playerIndex;
      this.localPlayer = localPlayer;
    }

    @Override
    public List<RoundModifier> apply(UserId loginUserId, Round round) {
      validateRequester(loginUserId, round);
      Validator.checkArgument("canceled round cannot change player", !round.isCanceled());
      String err = "playerIndex not valid in ChangePlayerMutator, playerIndex=" + playerIndex;
      Validator.checkArgument(err, playerIndex >= 0 && playerIndex < round.getPlayerCount());
      Validator.checkIsNull(
        "not support ChangePlayerMutator for round with ScrambleSetting, should use UpdateScrambleTeamSettingMutator instead",
        round.getScrambleSetting());
      // validate guarantees exactly one of userId and localPlayer is set. userId is used first.
      PlayerId newPlayerId = userId != null ? userId : localPlayer.getId();
      // A player already in any slot, this one included, makes the change a no-op.
      if (round.containsPlayer(newPlayerId)) {
        return null;
      }
      // This is the previous occupant. The resets below run only when the slot was occupied; an
      // empty slot is simply filled.
      PlayerId playerId = round.getPlayerIds().get(playerIndex);
      List<RoundModifier> r = Lists.newArrayList();
      round.getPlayerIds().set(playerIndex, newPlayerId);
      r.add(RoundModifier.setToArray("playerIds", playerIndex, newPlayerId));
      // Always written, so a null handicap clears the previous occupant's value.
      round.getHandicaps().set(playerIndex, handicap);
      r.add(RoundModifier.setToArray("handicaps", playerIndex, handicap));
      // Tee name and gender are overwritten only when sent. Otherwise the previous occupant's tee
      // stays in the slot.
      if (!Strings.isNullOrEmpty(teeName)) {
        round.getTeeNames().set(playerIndex, teeName);
        r.add(RoundModifier.setToArray("teeNames", playerIndex, teeName));
      }
      if (teeGender != null) {
        round.getTeeGenders().set(playerIndex, teeGender);
        r.add(RoundModifier.setToArray("teeGenders", playerIndex, teeGender));
      }
      if (playerId != null) {
        // Any slot with a tee name, including one just set, gets the owner's or creator's slope
        // rating.
        if (round.getTeeNames().get(playerIndex) != null) {
          double teeSlopeRating = round.getOwnerOrCreatorTeeSlopeRating();
          round.getTeeSlopeRatings().set(playerIndex, teeSlopeRating);
          r.add(RoundModifier.setToArray("teeSlopeRatings", playerIndex, teeSlopeRating));
        }
        // if removed userId is confirmed, then we reset the confirm to be false.
        if (round.getConfirmed().get(playerIndex)) {
          round.getConfirmed().set(playerIndex, false);
          r.add(RoundModifier.setToArray("confirmed", playerIndex, false));
        }
        if (round.getIgnored().get(playerIndex)) {
          round.getIgnored().set(playerIndex, false);
          r.add(RoundModifier.setToArray("ignored", playerIndex, false));
        }
        if (round.isExcludedAtPlayerIndex(playerIndex)) {
          round.getExcluded().set(playerIndex, false);
          r.add(RoundModifier.setToArray("excluded", playerIndex, false));
        }
        if (round.getSelfAssessments(playerIndex) != null) {
          round.setSelfAssessments(playerIndex, null);
          r.add(RoundModifier.setToArray("selfAssessments", playerIndex, null));
        }
        // Stroke data is recomputed only when an updater has been set on this mutator.
        if (strokeGainUpdater != null) {
          r.addAll(strokeGainUpdater.updateForPlayerHandicapChanged(round, playerIndex));
        }
      }
      return r;
    }

    public String getHandicap() {
      return handicap;
    }

    public LocalPlayer getLocalPlayer() {
      return localPlayer;
    }

    public PlayerId getPlayerId() {
      return playerId;
    }

    public int getPlayerIndex() {
      return playerIndex;
    }

    public StrokeGainUpdater getStrokeGainUpdater() {
      return strokeGainUpdater;
    }

    public Gender getTeeGender() {
      return teeGender;
    }

    public String getTeeName() {
      return teeName;
    }

    public UserId getUserId() {
      // A userId that was set directly wins over playerId.
      if (userId != null) {
        return userId;
      }
      if (playerId instanceof UserId) {
        return (UserId) playerId;
      }
      return null;
    }

    @Override
    public boolean needBlock() {
      return true;
    }

    public void setHandicap(String handicap) {
      this.handicap = handicap;
    }

    public void setLocalPlayer(LocalPlayer localPlayer) {
      this.localPlayer = localPlayer;
    }

    public void setPlayerId(PlayerId playerId) {
      this.playerId = playerId;
    }

    public void setStrokeGainUpdater(StrokeGainUpdater strokeGainUpdater) {
      this.strokeGainUpdater = strokeGainUpdater;
    }

    public void setTeeGender(Gender teeGender) {
      this.teeGender = teeGender;
    }

    public void setTeeName(String teeName) {
      this.teeName = teeName;
    }

    public void setUserId(UserId userId) {
      this.userId = userId;
    }

    @Override
    public void validate() {
      // Exactly one must be set. Both null or both set is rejected.
      Validator.checkArgument("one of userId and localPlayer should be filled",
        (userId == null && localPlayer != null) || (userId != null && localPlayer == null));
      if (localPlayer != null) {
        localPlayer.validate();
      }
      // A null or empty handicap skips the format check and clears the slot's handicap in apply.
      if (!Strings.isNullOrEmpty(handicap)) {
        Validator.checkHandicap(handicap);
      }
      if (teeGender != null) {
        // Only MALE and FEMALE are accepted as tee genders.
        Validator.checkValid(teeGender == Gender.MALE || teeGender == Gender.FEMALE);
      }
    }
  }
}
