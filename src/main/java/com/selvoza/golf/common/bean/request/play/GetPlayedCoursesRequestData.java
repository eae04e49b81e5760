/*
 * Requests the courses a user has played, with a sort order and an optional hole-count filter.
 * validate requires a user id and a known sort type, and normalizes the hole filter: UNKNOWN
 * becomes null, meaning no filter, while any other non-null value must be nine or eighteen holes.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter.PlayHoleType;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_0)
@Encryption(Encryption.Type.AES_USER)
public class GetPlayedCoursesRequestData extends ApiRequestData {

    public enum SortType {UNKNOWN, MOST_RECENT, NUMBERS_OF_ROUNDS}

    private UserId userId;
    private SortType sortType;
    private PlayHoleType playHoleType;

    public GetPlayedCoursesRequestData(UserId userId, SortType sortType, PlayHoleType playHoleType) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(sortType);

        this.userId = userId;
        this.sortType = sortType;
        // playHoleType is not checked here and may be null.
        this.playHoleType = playHoleType;
    }

    public PlayHoleType getPlayHoleType() {
        return playHoleType;
    }

    public SortType getSortType() {
        return sortType;
    }

    public UserId getUserId() {
        return userId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("userId", userId);
        // The constructor accepts UNKNOWN as a sort type; it is rejected only here.
        Validator.checkValid(sortType != null && sortType != SortType.UNKNOWN);

        // This mutates the request, so validate changes what getPlayHoleType returns afterwards;
        // for example, UNKNOWN in gives null out.
        if (playHoleType == PlayHoleType.UNKNOWN) {
            playHoleType = null;
        } else if (playHoleType != null) {
            Validator.checkValid(playHoleType == PlayHoleType.NINE_HOLES || playHoleType == PlayHoleType.EIGHTEEN_HOLES);
        }
    }
}
