/*
 * Response to a round import, carrying the round plus optional handicap data. The round is
 * required at construction, where Guava checkNotNull throws NullPointerException on null. The
 * refreshed handicap and the round handicap start null and are filled later through setters.
 * setRefreshedI8BirdiesHandicap is the method declared by WithRefreshedI8BirdiesHandicap, so code
 * holding only that interface can fill it.
 */
package com.selvoza.golf.common.bean.request.play;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.MyParStatisticsGraph;
import com.selvoza.golf.common.bean.domain.play.RoundHandicap2;
import com.selvoza.golf.common.bean.domain.play.WithRefreshedI8BirdiesHandicap;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.PlayerHandicap;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class ImportRoundResponseData extends ApiResponseData implements
    WithRefreshedI8BirdiesHandicap {

  @Since(clientVersion = ClientVersion.VERSION_10_8)
  private PlayerHandicap refreshedI8BirdiesHandicap;

  private Round round;

  @Since(clientVersion = ClientVersion.VERSION_10_8)
  private RoundHandicap2 roundHandicap;

  @Since(clientVersion = ClientVersion.VERSION_8_21)
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_10_9)
  @Deprecated
  private MyParStatisticsGraph myParStatisticsGraph;

  public ImportRoundResponseData(Round round) {
    checkNotNull(round);
    this.round = round;
  }

  public PlayerHandicap getRefreshedI8BirdiesHandicap() {
    return refreshedI8BirdiesHandicap;
  }

  public Round getRound() {
    return round;
  }

  public RoundHandicap2 getRoundHandicap() {
    return roundHandicap;
  }

  /**
   * Interface setter; each call overwrites any earlier value.
   */
  @Override
  public void setRefreshedI8BirdiesHandicap(PlayerHandicap refreshedI8BirdiesHandicap) {
    this.refreshedI8BirdiesHandicap = refreshedI8BirdiesHandicap;
  }

  public void setRoundHandicap(RoundHandicap2 roundHandicap) {
    this.roundHandicap = roundHandicap;
  }

}
