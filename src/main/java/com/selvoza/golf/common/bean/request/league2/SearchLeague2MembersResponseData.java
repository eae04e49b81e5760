/*
 * Response to a member search, built in one of two ways: with an ErrorCode alone, or with a page
 * of League2Member values, the admins' UserIds and a hasMore flag.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2Member;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class SearchLeague2MembersResponseData extends ApiResponseData {

    private List<League2Member> league2Members;
    private List<UserId> adminIds;
    private boolean hasMore;
    private ErrorCode errorCode;

    /**
     * The error constructor leaves both lists null and hasMore false.
     */
    public SearchLeague2MembersResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public List<UserId> getAdminIds() {
        return adminIds;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public List<League2Member> getLeague2Members() {
        return league2Members;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * The list constructor does not set errorCode, so getErrorCode returns null for a response
     * built this way, not SUCCESS.
     */
    public SearchLeague2MembersResponseData(List<League2Member> league2Members,
            List<UserId> adminIds, boolean hasMore) {
        this.league2Members = league2Members;
        this.adminIds = adminIds;
        this.hasMore = hasMore;
    }

    public enum ErrorCode {
        SUCCESS, UNKNOWN, LEAGUE_NOT_EXIST
    }
}
