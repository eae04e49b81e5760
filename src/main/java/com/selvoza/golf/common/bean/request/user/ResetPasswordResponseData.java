/*
 * Outcome of a password reset. A failure carries only an error code, while a success passes the
 * user's full state to the authenticated-user base. That state covers the token, name card,
 * friends, course lists, local players, groups, settings, giving strokes, unfinished round, user
 * data, tournament, round summary and unread counts. This differs from RegisterResponseData, which
 * fills only the name card and token.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.play.GivingStroke;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.selvoza.golf.common.bean.domain.user.UserData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;
import com.selvoza.golf.common.bean.request.play.GetMyRoundSummaryResponseData;

import java.util.List;

public class ResetPasswordResponseData extends AuthedUserResponseData {
  private static final long serialVersionUID = 1L;

  private ErrorCode errorCode;

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  /**
   * The failure constructor sets only errorCode and passes nothing to the base.
   */
  public ResetPasswordResponseData(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }

  public ResetPasswordResponseData(NameCard userNameCard, String userToken,
      List<NameCard> vendorFriends, List<NameCard> appServerFriends,
      List<ClubBrief2> searchResultCourses, List<ClubBrief2> favoriteCourses,
      List<ClubBrief2> recentVisitedCourses, List<LocalPlayer> localPlayers, List<Group> groups,
      Setting setting, GameSettings gameSettings, List<GivingStroke> givingStrokes,
      Round unfinishedRound, UserData userData, Tournament tournament,
      GetMyRoundSummaryResponseData roundSummary, int unreadPostCount, int unreadNotificationCount) {
    // Arguments are forwarded in the base constructor's order. Several neighbours share a type:
    // three course lists, two name-card lists and the two counts. Swapping any of them would still
    // compile but would misplace the data.
    super(userNameCard, userToken, vendorFriends, appServerFriends, searchResultCourses,
        favoriteCourses, recentVisitedCourses, localPlayers, groups, setting, gameSettings,
        givingStrokes, unfinishedRound, userData, tournament, roundSummary, unreadPostCount,
        unreadNotificationCount);
  }

  public enum ErrorCode implements WithErrorDialog {
    SUCCESS,
    UNKNOWN,
    VERIFICATION_CODE_NOT_MATCH,
    PREVERIFIED_TOKEN_OUT_OF_DATE;

    @Override
    public boolean needDialog() {
      // A mismatched code and an expired preverified token both ask for a dialog; SUCCESS and
      // UNKNOWN do not.
      return this == VERIFICATION_CODE_NOT_MATCH ||

      this == PREVERIFIED_TOKEN_OUT_OF_DATE;
    }
  }
}
