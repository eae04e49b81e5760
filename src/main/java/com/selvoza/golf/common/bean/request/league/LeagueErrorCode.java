/*
 * Lists the outcomes that the league response classes in this package can report through their
 * errorCode fields.
 */
package com.selvoza.golf.common.bean.request.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public enum LeagueErrorCode implements WithErrorDialog {
    SUCCESS,
    UNKNOWN,
    LEAGUE_NOT_EXIST,
    EXCEED_MEMBER_LIMIT,
    USER_NOT_WITHIN_MEMBERLIST,
    LEAGUE_INVITATION_NOT_EXIST,
    LEAGUE_REFUND_SUPPORTED,
    LEAGUE_REFUND_NOT_SUPPORTED,
    LEAGUE_SEASON_NOT_FOUND,
    LEAGUE_SEASON_NOT_BELONG_TO_LEAGUE;

    /**
     * Returns true for every constant, SUCCESS included, so this method exempts no outcome from
     * the dialog.
     */
    @Override
    public boolean needDialog() {
        return true;
    }
}
