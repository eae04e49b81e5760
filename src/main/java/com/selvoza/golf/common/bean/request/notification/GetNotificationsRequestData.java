/*
 * Requests one page of notifications, continuing from a page token the base class keeps. It can
 * also ask the server to report hasRound, which the response carries.
 */
package com.selvoza.golf.common.bean.request.notification;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(11)
public class GetNotificationsRequestData extends BasePageRequestData {
    private static final long serialVersionUID = 1L;

    /**
     * Stays false unless setNeedHasRound is called. It is marked for clients from VERSION_15_6.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_6)
    private boolean needHasRound;

    public GetNotificationsRequestData() {
    }

    /**
     * Builds a follow-up page request from the token that a previous GetNotificationsResponseData
     * returned.
     */
    public GetNotificationsRequestData(String nextPageToken) {
        super(nextPageToken);
    }

    public boolean needHasRound() {
        return needHasRound;
    }

    public void setNeedHasRound(boolean needHasRound) {
        this.needHasRound = needHasRound;
    }

    @Override
    public void validate() {
    }
}
