/*
 * Holds a player's result in one tournament: points, prize money that may be null, and a winner
 * flag. It is built either from a league season standing entry by the factory or directly through
 * the constructors, and TournamentPlayer keeps one per player.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league.standing.LeagueMemberSeasonStanding;
import com.selvoza.golf.common.bean.domain.payment.Money;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class TournamentRanking implements Serializable {

  

  private static final long serialVersionUID = 1L;

  /**
   * Copies the points, earnings and winner flag from the standing entry, which must be non-null.
   */
  public static TournamentRanking of(LeagueMemberSeasonStanding.LeagueTournamentRanking leagueTournamentRanking) {
    Preconditions.checkNotNull(leagueTournamentRanking);
    TournamentRanking tournamentRanking = new TournamentRanking(leagueTournamentRanking.getPoints(), leagueTournamentRanking.getEarnings());
    tournamentRanking.setWinner(leagueTournamentRanking.isWinner());

    return tournamentRanking;
  }

  /***
   * The prize money you got from this tournament
   * may be null
   */
  private Money earnings;

  /***
   * The points you got from this tournament
   */
  private int points;

  private boolean isWinner;

  public Money getEarnings() {
    return this.earnings;
  }

  public int getPoints() {
    return this.points;
  }

  public boolean isWinner() {
    return isWinner;
  }

  public void setWinner(boolean winner) {
    isWinner = winner;
  }

  /**
   * Points stay 0 and the winner flag false.
   */
  public TournamentRanking(Money earnings) {
    super();
    this.earnings = earnings;
  }

  public TournamentRanking(int points, Money earnings) {
    super();
    this.points = points;
    this.earnings = earnings;
  }

  /**
   * Earnings stay null, which the field allows.
   */
  public TournamentRanking(int points) {
    super();
    this.points = points;
  }

}
