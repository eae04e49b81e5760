/*
 * Login response that carries either the full signed-in state or only an error. The long
 * constructor passes every piece of user state straight to AuthedUserResponseData and leaves
 * errorCode null. The one-argument constructor sets only the error code. registerFromVendorAccount
 * starts false and is changed only through its setter.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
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

public class LoginResponseData extends AuthedUserResponseData {

    public static enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        INVALID_ACCOUNT_OR_PASSWORD,
        INVALID_VENDOR_ACCOUNT,
        @Since(clientVersion = ClientVersion.VERSION_9_2)
        VERIFICATION_CODE_NOT_MATCH,
        @Since(clientVersion = ClientVersion.VERSION_9_2)
        PREVERIFIED_TOKEN_OUT_OF_DATE;

        /**
         * Only the two credential codes ask for a dialog. SUCCESS, UNKNOWN and the two codes
         * tagged 9.2 all return false.
         */
        @Override
        public boolean needDialog() {
            return this == INVALID_ACCOUNT_OR_PASSWORD
                    || this == INVALID_VENDOR_ACCOUNT;
        }

    }

    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;
    /** Whether user is registered from corresponding vendor account. */
    private boolean registerFromVendorAccount;

    /**
     * Success path. errorCode is not set here and has no setter, so getErrorCode returns null for
     * this form, not SUCCESS.
     */
    public LoginResponseData(NameCard myNameCard, String sessionToken,
            List<NameCard> friends, List<NameCard> watchings,
            List<ClubBrief2> clubs, List<ClubBrief2> favoriteClubs,
            List<ClubBrief2> recentClubs, List<LocalPlayer> localPlayers,
            List<Group> groups, Setting setting,
            GameSettings gameSettings, List<GivingStroke> givingStrokes,
            Round onGoingRound, UserData userData,
            Tournament fakeResultsTournament, GetMyRoundSummaryResponseData mrsrd, int myHioCount, int watcherCount) {
        super(myNameCard, sessionToken, friends, watchings, clubs,
                favoriteClubs, recentClubs, localPlayers, groups, setting,
                gameSettings, givingStrokes, onGoingRound, userData, fakeResultsTournament,
                mrsrd, myHioCount, watcherCount);
    }

    /**
     * Failure path. Only the superclass's no-argument constructor runs, and none of the user
     * values taken by the other constructor are supplied.
     */
    public LoginResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public boolean isRegisterFromVendorAccount() {
        return registerFromVendorAccount;
    }
    public void setRegisterFromVendorAccount(boolean registerFromVendorAccount) {
        this.registerFromVendorAccount = registerFromVendorAccount;
    }
}
