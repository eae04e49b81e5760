/*
 * Reply to the accept lookup, built either with an error code alone or with a league entry and the
 * inviter's name card. Each instance fills only one set of fields, and the getters return null for
 * the others.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2Entry;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class GetLeague2ForAcceptResponseData extends ApiResponseData {

    private League2Entry league2Entry;
    private NameCard inviterNameCard;
    private ErrorCode errorCode;

    /**
     * LEAGUE_NOT_EXIST is the one specific failure. A reply built with it has a null league2Entry
     * and a null inviterNameCard.
     */
    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        LEAGUE_NOT_EXIST,
    }

    /**
     * On the error path league2Entry and inviterNameCard stay null, and errorCode is stored as
     * given.
     */
    public GetLeague2ForAcceptResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public NameCard getInviterNameCard() {
        return inviterNameCard;
    }

    public League2Entry getLeague2Entry() {
        return league2Entry;
    }

    /**
     * This success constructor passes both values to Preconditions.checkNotNull and leaves errorCode null, so the two
     * cases are told apart by which fields are set.
     */
    public GetLeague2ForAcceptResponseData(League2Entry league2Entry,
                                           NameCard inviterNameCard) {
        Preconditions.checkNotNull(league2Entry);
        Preconditions.checkNotNull(inviterNameCard);
        this.league2Entry = league2Entry;
        this.inviterNameCard = inviterNameCard;
    }
}
