/*
 * Paged request for a user's round history, built from a user id and a cursor passed to the paging
 * base class. An optional sort type and play-hole filter, both tagged client version 15_3, are set
 * afterwards. validate checks nothing, so the user id may be null.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter;

@Encryption(Encryption.Type.AES_USER)
public class GetRoundHistoriesRequestData extends BasePageRequestData {

    private static final long serialVersionUID = 1L;

    private UserId userId;

    @Since(clientVersion = ClientVersion.VERSION_15_3)
    private SortType sortType;

    @Since(clientVersion = ClientVersion.VERSION_15_3)
    private RoundStatistics2Filter.PlayHoleType playHoleType;

    /**
     * The cursor goes to BasePageRequestData. Sort type and hole filter stay null unless their
     * setters are called.
     */
    public GetRoundHistoriesRequestData(UserId userId, String cursor) {
        super(cursor);
        this.userId = userId;
    }

    public RoundStatistics2Filter.PlayHoleType getPlayHoleType() {
        return playHoleType;
    }

    public SortType getSortType() {
        return sortType;
    }

    public UserId getUserId() {
        return userId;
    }

    public void setPlayHoleType(RoundStatistics2Filter.PlayHoleType playHoleType) {
        this.playHoleType = playHoleType;
    }

    public void setSortType(SortType sortType) {
        this.sortType = sortType;
    }

    @Override
    public void validate() {
    }

    /**
     * UNKNOWN is listed beside the two real orders, BY_TIME and BY_LOW_ROUNDS.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_3)
    public static enum SortType {
        UNKNOWN, BY_TIME, BY_LOW_ROUNDS
    }
}
