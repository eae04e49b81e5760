/*
 * Older response for the tournament settings update, keeping a legacy success flag alongside the
 * ErrorCode that arrived at level 9. The constructor derives the flag from the code. Leaderboard
 * briefs are attached through a setter and stay null otherwise.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

import java.util.List;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_13_10)
public class UpdateTournamentSettingResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;
    @Since(value = 9)
    private List<GetTournament2ResponseData.LeaderboardBrief2> leaderboardBriefs;
    @Since(value = 9)
    private ErrorCode errorCode;
    @DeprecatedSince(value = 9)
    @Deprecated
    private boolean success;

    /**
     * success is true for a null code or SUCCESS and false for any other code, so
     * ALREADY_HAS_ROUNDS gives false.
     */
    public UpdateTournamentSettingResponseData(ErrorCode errorCode) {
        this.success = errorCode == null || errorCode == ErrorCode.SUCCESS;
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public List<GetTournament2ResponseData.LeaderboardBrief2> getLeaderboardBriefs() {
        return leaderboardBriefs;
    }

    public void setLeaderboardBriefs(List<GetTournament2ResponseData.LeaderboardBrief2> leaderboardBriefs) {
        this.leaderboardBriefs = leaderboardBriefs;
    }

    @Since(value = 9)
    public enum ErrorCode implements WithErrorDialog {
        SUCCESS, UNKNOWN, ALREADY_HAS_ROUNDS;

        /**
         * Each of the three codes, SUCCESS included, answers true.
         */
        @Override
        public boolean needDialog() {
            return true;
        }
    }
}
