/*
 * Returns, for each invitation, a result code and the SMS text, each held in a map keyed by a
 * Long. The constructor stores both maps as given, without copying them or checking for null, and
 * the getters return those same references.
 */
package com.selvoza.golf.common.bean.request.user.registerinvitation;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.Map;

public class InviteRegisterResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Outcome codes used only by the deprecated invitationResults map.
     */
    public static enum InvitationResult {
        SUCCESS, 
        ACCOUNT_FORMAT_ERROR, 
        ACCOUNT_ALREADY_REGISTERED, 
        SENT_COUNT_EXCEED_LIMIT, 
        SMS_SENT_FAILED;
    }

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_9_3)
    private @Deprecated Map<Long, InvitationResult> invitationResults;

    /**
     * Filled through the same constructor as the deprecated map; there is no setter.
     */
    @Since(clientVersion = ClientVersion.VERSION_9_3)
    private Map<Long, String> invitationSmsContents;

    public InviteRegisterResponseData(Map<Long, InvitationResult> invitationResults,
            Map<Long, String> invitationSmsContents) {
        this.invitationResults = invitationResults;
        this.invitationSmsContents = invitationSmsContents;
    }

    public Map<Long, InvitationResult> getInvitationResults() {
        return invitationResults;
    }

    public Map<Long, String> getInvitationSmsContents() {
        return invitationSmsContents;
    }
}
