/*
 * Request to import one round, together with optional local players. The constructor requires a
 * non-null round flagged as imported and throws Guava's exceptions otherwise. validate then checks
 * that the round is in its initial state: no id, unfinished, no game or stroke settings, revision
 * 1, normal type, and per-player flags and amounts at their starting values. It ends by delegating
 * to round.validateStrictly(false).
 */
package com.selvoza.golf.common.bean.request.play;

import static app.util2.CollectionUtils.isEmpty;
import static app.util2.Validator.checkArgument;
import static app.util2.Validator.checkEquals;
import static app.util2.Validator.checkIsNull;
import static app.util2.Validator.checkNotNull;
import static app.util2.Validator.checkValid;
import static app.util2.Validator.requireIntEquals;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class ImportRoundRequestData extends ApiRequestData {

  private static final long serialVersionUID = 1L;

  @Since(clientVersion = ClientVersion.VERSION_8_9)
  private List<LocalPlayer> localPlayers;

  private Round round;

  public ImportRoundRequestData(Round round) {
    Preconditions.checkNotNull(round);
    Preconditions.checkArgument(round.isImported());
    this.round = round;
  }

  public List<LocalPlayer> getLocalPlayers() {
    return localPlayers;
  }

  public Round getRound() {
    return round;
  }

  public void setLocalPlayers(List<LocalPlayer> localPlayers) {
    this.localPlayers = localPlayers;
  }

  @Override
  public void validate() {
    // Round is checked first because every later check dereferences it.
    checkNotNull("round", round);
    checkArgument("roundId should be null", round.getId() == null);
    checkArgument("not imported round", round.isImported());
    checkArgument("finishTimestamp should == 0", !round.isFinished());
    checkArgument("version should not be 0", round.getVersion() > 0);
    checkArgument("should not have game and giving stroke settings",
        round.getOrders() == null && round.getGroup1() == null && round.getGameStartingHoleIndex() == 0
            && round.getGivingStrokeSetting() == null && round.getGameMoneyWinLoses() == null);
    checkArgument("revision should be 1", round.getRevision() == 1);
    checkArgument("canceled should be false", !round.isCanceled());
    checkArgument("tournamentId should be null in rounds", round.getTournamentId() == null);
    checkValid(!isEmpty(round.getPlayerIds()));
    // Reads index i of the ignored, confirmed, lastConfirmedTimestamps and moneyWinLoses lists for
    // each player. Each list must therefore hold at least getPlayerCount entries, or List.get
    // throws IndexOutOfBoundsException; with 4 players, indexes 0 to 3 are read.
    for (int i = 0; i < round.getPlayerCount(); i++) {
      checkArgument("round should not be ignored", !round.getIgnored().get(i));
      checkArgument("round should not be confirmed", !round.getConfirmed().get(i));
      checkArgument("lastConfirmedTimestamps should be 0L", round.getLastConfirmedTimestamps().get(i) == 0);
      checkArgument("moneyWinLoses should be 0", round.getMoneyWinLoses().get(i) == 0);
    }
    // Courses of 9 holes or fewer must be played as 9-hole rounds; an 18-hole course is not
    // constrained here.
    if (round.getCourseHoleCount() <= 9) {
      checkValid(round.isPlay9Holes());
    }

    // localPlayers is optional: null or empty skips this block; otherwise each entry runs its own
    // validate.
    if (!isEmpty(localPlayers)) {
      for (LocalPlayer player : localPlayers) {
        player.validate();
      }
    }

    List<Integer> manualTotalStrokes = round.getManualTotalStrokes();
    // Manual totals are optional; when present there must be one per player, for example 3 players
    // need exactly 3 entries, each zero or more.
    if (manualTotalStrokes != null) {
      requireIntEquals("manualTotalStrokes's length should equals playerCount", round.getPlayerCount(),
          manualTotalStrokes.size());
      for (int i = 0; i < round.getPlayerCount(); i++) {
        checkArgument("manualTotalStroke should >= 0", manualTotalStrokes.get(i) >= 0);
      }
    }

    checkEquals("only support normal roundType for imported round", Round.RoundType.NORMAL, round.getType());
    checkIsNull("scrambleSetting should be null for imported round", round.getScrambleSetting());

    // Strict round validation runs last, after the import-specific checks above.
    round.validateStrictly(false);
  }
}
