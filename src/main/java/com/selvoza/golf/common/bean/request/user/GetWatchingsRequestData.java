/*
 * Paged request that may name a target user. The one-argument constructor leaves userId null,
 * while the two-argument one sets both fields. Only page is validated; userId is never checked
 * here.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_5_5)
public class GetWatchingsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private int page;
    private UserId userId;

    public GetWatchingsRequestData(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public UserId getUserId() {
        return userId;
    }

    /**
     * Same fields as the one-argument form, plus an explicit userId, which may itself be null.
     */
    public GetWatchingsRequestData(UserId userId, int page) {
        this.userId = userId;
        this.page = page;
    }

    @Override
    public void validate() {
        // Page 0 is the lowest accepted value; for example -1 fails the check, while 0 and 5 pass.
        Validator.checkArgument("page is negative", page >= 0);
    }

}
