/*
 * Records one invitation to a tournament, keyed by the tournament and a lowercased email, and
 * optionally linked to a TournamentPlayer. The state is kept in two timestamps: accepted when
 * acceptTimestamp is positive, declined when declineTimestamp is positive, and pending when both
 * are zero. accept clears the decline, decline clears the acceptance, and resend clears the
 * decline and restarts the invite time. The static factories build the TournamentPlayer from a
 * Player and can accept it at once.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.util2.Clock;

/**
 * A per email record for the invitation and acceptance status.
 *
 */
@Entity(database = "play", replicaSet = "play")
@Since(8)
public class TournamentPlayerStatus {

  /**
   * Zero means not accepted; any positive value is the time of acceptance.
   */
  private long acceptTimestamp;
  // explicit decline timestamp, accepted/pending is 0
  private long declineTimestamp;
  @Index2(group = "tournamentId and email", order = 1)
  private String email;
  @Since(11)
  private boolean observer;
  @NotNull
  @Index2(group = "tournamentId and email", order = 0)
  @Index(group = "tournamentId and playerId", order = 0)
  private TournamentId tournamentId;
  private TournamentPlayer tournamentPlayer;
  private long inviteTimestamp;

  /**
   * The email must be non-empty. No TournamentPlayer is linked here, so getPlayerId returns null
   * until one is set.
   */
  public TournamentPlayerStatus(TournamentId tournamentId, String email) {
    Preconditions.checkNotNull(tournamentId);
    Preconditions.checkArgument(!Strings.isNullOrEmpty(email));
    this.tournamentId = tournamentId;
    setEmail(email);
    this.inviteTimestamp = Clock.now();
  }

  public static TournamentPlayerStatus of(TournamentId tournamentId, String email, Player player,
      TournamentPlayer.Source source, boolean accepted) {
    // Passes a null fee status, so the player reports null unless its fee status is read-only.
    return of(tournamentId, email, player, source, accepted, null);
  }

  public void accept() {
    accept(Clock.now());
  }

  public void decline() {
    this.acceptTimestamp = 0;
    this.declineTimestamp = Clock.now();
  }

  public long getAcceptTimestamp() {
    return acceptTimestamp;
  }

  public long getDeclineTimestamp() {
    return declineTimestamp;
  }

  public String getEmail() {
    return email;
  }

  public long getInviteTimestamp() {
    return inviteTimestamp;
  }

  /**
   * Null when no TournamentPlayer is linked.
   */
  public PlayerId getPlayerId() {
    return tournamentPlayer == null ? null : tournamentPlayer.getPlayerId();
  }

  public TournamentId getTournamentId() {
    return tournamentId;
  }

  public TournamentPlayer getTournamentPlayer() {
    return tournamentPlayer;
  }

  public boolean hasPlayer() {
    return tournamentPlayer != null;
  }

  /**
   * A linked player whose id is neither a LocalPlayerId nor a UserId makes both this check and the
   * next one false.
   */
  public boolean hasPlayerAndIsFake() {
    return hasPlayer() && (tournamentPlayer.getPlayerId() instanceof LocalPlayerId);
  }

  public boolean hasPlayerAndIsNotFake() {
    return hasPlayer() && (tournamentPlayer.getPlayerId() instanceof UserId);
  }

  public boolean isAccepted() {
    return acceptTimestamp > 0;
  }

  public boolean isDeclined() {
    return declineTimestamp > 0;
  }

  public boolean isObserver() {
    return observer;
  }

  public boolean isPending() {
    return acceptTimestamp == 0 && declineTimestamp == 0;
  }

  @Server
  public boolean isTournamentMember() {
    // Observers never count as members, even after accepting.
    return !observer && acceptTimestamp > 0 && declineTimestamp == 0;
  }

  /**
   * acceptTimestamp is left as it is, so an invitation that was already accepted stays accepted
   * after a resend.
   */
  public void resend() {
    declineTimestamp = 0L;
    inviteTimestamp = Clock.now();
  }

  public void setAcceptTimestamp(long acceptTimestamp) {
    this.acceptTimestamp = acceptTimestamp;
  }

  public void setEmail(String email) {
    this.email = (email != null ? email.toLowerCase() : email);
  }

  public void setObserver(boolean observer) {
    this.observer = observer;
  }

  public void setTournamentPlayer(TournamentPlayer tournamentPlayer) {
    this.tournamentPlayer = tournamentPlayer;
  }

  /**
   * Player must be non-null; TournamentPlayer.of checks it. The email is not checked for emptiness
   * on this path, and it is lowercased on both the status and the player. When accepted is true,
   * the acceptance time is Clock.now().
   */
  public static TournamentPlayerStatus of(TournamentId tournamentId, String email, Player player,
      TournamentPlayer.Source source, boolean accepted, EntryFeeStatus status) {
    Preconditions.checkNotNull(tournamentId);
    TournamentPlayer tournamentPlayer = TournamentPlayer.of(player, source);
    tournamentPlayer.setEmail(email);
    tournamentPlayer.setPhotoId(player.getPhotoId());
    tournamentPlayer.updateSubscriptionExpireTimestamp(player);
    tournamentPlayer.setManualEntryFeeStatus(status);
    TournamentPlayerStatus playerStatus = new TournamentPlayerStatus(tournamentId, tournamentPlayer);
    playerStatus.setEmail(email);
    if (accepted) {
      playerStatus.accept();
    }
    return playerStatus;
  }

  /**
   * Passing ts = 0 leaves the status pending rather than accepted, because isAccepted needs a
   * positive value.
   */
  public void accept(long ts) {
    this.declineTimestamp = 0;
    this.acceptTimestamp = ts;
  }

  /**
   * The email stays null here; the factory sets it afterwards.
   */
  public TournamentPlayerStatus(TournamentId tournamentId, TournamentPlayer tournamentPlayer) {
    Preconditions.checkNotNull(tournamentId);
    Preconditions.checkNotNull(tournamentPlayer);
    this.tournamentId = tournamentId;
    this.tournamentPlayer = tournamentPlayer;
    this.inviteTimestamp = Clock.now();
  }
}
