/*
 * Reply holding either an ErrorCode or the group together with the inviter's NameCard. The two
 * constructors never overlap. The error form leaves group and invitor null, and the success form
 * leaves errorCode null rather than setting it to SUCCESS.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroup;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetGolfArenaGroupForAcceptResponseData extends ApiResponseData {

    public GolfArenaGroup getGroup() {
        return group;
    }

    public NameCard getInvitor() {
        return invitor;
    }

    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        GROUP_NOT_EXIST,
        ALREADY_IN_GROUP
    }

    private ErrorCode errorCode;

    private GolfArenaGroup group;

    private NameCard invitor;

    public GetGolfArenaGroupForAcceptResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Both arguments must be non-null, so a reply built this way always carries both a group and
     * an inviter.
     */
    public GetGolfArenaGroupForAcceptResponseData(GolfArenaGroup group, NameCard invitor) {
        Preconditions.checkNotNull(group);
        Preconditions.checkNotNull(invitor);
        this.group = group;
        this.invitor = invitor;
    }
}
