/*
 * Request for the clubs a user follows, with an optional user id.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Since(3)
@Encryption(Encryption.Type.AES_USER_OR_COMMON)
public class GetFollowingClub2sRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1l;

    /**
     * Marked with its own Since value, separate from the class; the no-argument constructor leaves
     * it null.
     */
    @Since(4)
    private UserId userId;

    public GetFollowingClub2sRequestData() {

    }

    public GetFollowingClub2sRequestData(UserId userId) {
        this.userId = userId;
    }

    public UserId getUserId() {
        return userId;
    }

    /**
     * Performs no checks, so a null userId is accepted.
     */
    @Override
    public void validate() {
    }
}
