/*
 * Result of adding a tournament announcement: one @Server constructor carries the given
 * announcement, the other an error code. The announcement constructor never sets errorCode, so on
 * that path getErrorCode returns null rather than SUCCESS. The error constructor leaves
 * announcement null.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentAnnouncement;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_13_10)
public class AddTournamentAnnouncementResponseData extends ApiResponseData {

    public enum ErrorCode {
        /**
         * TOURNAMENT_HAS_BEEN_DELETED is marked as added in client 13.16; the other constants
         * carry no marker.
         */
        SUCCESS, UNKNOWN, NO_ACCESS, TOURNAMENT_HAS_FINISHED, @Since(clientVersion = ClientVersion.VERSION_13_16) TOURNAMENT_HAS_BEEN_DELETED
    }

    private TournamentAnnouncement announcement;
    private ErrorCode errorCode;

    @Server
    public AddTournamentAnnouncementResponseData(TournamentAnnouncement announcement) {
        // A null announcement throws NullPointerException before anything is stored.
        Preconditions.checkNotNull(announcement);
        this.announcement = announcement;
    }

    public TournamentAnnouncement getAnnouncement() {
        return announcement;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Server
    public AddTournamentAnnouncementResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

}
