/*
 * Asks for a leaderboard ranking for a game and a ClubBrief2 type, and rejects a missing type or
 * the DEFAULT type in validate.
 */
package com.selvoza.golf.common.bean.request.pga;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER_OR_COMMON)
public class GetLeaderboardRankingRequestData extends ApiRequestData {
  private static final long serialVersionUID = 1L;

  private Game game;

  private ClubBrief2.Type type;

  /**
   * Neither argument is checked here; the type is checked only when validate runs.
   */
  public GetLeaderboardRankingRequestData(Game game, ClubBrief2.Type type) {
    this.game = game;
    this.type = type;
  }

  public Game getGame() {
    return game;
  }

  public ClubBrief2.Type getType() {
    return type;
  }

  /**
   * The null check runs first, so a missing type fails as a named null field and not as an invalid
   * value.
   */
  @Override
  public void validate() {
    Validator.checkNotNull("type", type);

    // the DEFAULT type is not accepted here
    Validator.checkValid(type != ClubBrief2.Type.DEFAULT);
  }
}
