/*
 * Returns a per-invitation outcome keyed by a Long, and each outcome can say whether the client
 * should show an error dialog.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

import java.util.Map;

public class ContactInviteResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private Map<Long, InvitationResult> invitationResults;

    public ContactInviteResponseData(Map<Long, InvitationResult> invitationResults) {
        this.invitationResults = invitationResults;
    }

    public Map<Long, InvitationResult> getInvitationResults() {
        return invitationResults;
    }

    public enum InvitationResult implements WithErrorDialog {
        SUCCESS,
        ACCOUNT_FORMAT_ERROR,
        ACCOUNT_ALREADY_REGISTERED,
        SENT_COUNT_EXCEED_LIMIT,
        SMS_SENT_FAILED,
        EMAIL_SENT_FAILED,
        ;

        /**
         * Four of the six results ask for a dialog. SUCCESS and ACCOUNT_FORMAT_ERROR return false,
         * so a malformed account is reported without one.
         */
        @Override
        public boolean needDialog() {
            return this == ACCOUNT_ALREADY_REGISTERED ||
                    this == SENT_COUNT_EXCEED_LIMIT ||
                    this == SMS_SENT_FAILED ||
                    this == EMAIL_SENT_FAILED;
        }
    }

}
