/*
 * Asks for a tournament leaderboard that can be narrowed by course, flight and leaderboard type.
 * Only the tournament id is required and passed to the constructor. Each optional field is set
 * through its own setter, and Since annotations tag each one with a client version. userId and its
 * accessors carry the Server annotation.
 */
package com.selvoza.golf.common.bean.request.tournament;

import static com.google.common.base.Preconditions.checkNotNull;
import static app.util2.Validator.checkIdNotEmpty;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentFlightId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)

@Since(8)
public class GetTournamentLeaderboard2RequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private TournamentId tournamentId;

    /**
     * Not taken by the constructor, so it stays null until setUserId runs.
     */
    @Server
    @Since(clientVersion = ClientVersion.VERSION_13_10)
    private UserId userId;

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private CourseId courseId;

    /**
     * Has no Since tag and is not validated, so it may be null.
     */
    private TournamentLeaderboardType2 type;

    @Since(clientVersion = ClientVersion.VERSION_7_3)
    private TournamentFlightId flightId;

    public GetTournamentLeaderboard2RequestData(TournamentId tournamentId) {
        super();

        // A null tournament id throws NullPointerException before anything is stored.
        checkNotNull(tournamentId);
        this.tournamentId = tournamentId;
    }

    /**
     * @return the {@link CourseId}, or <code>null</code> if not set.
     */
    public CourseId getCourseId() {
        return courseId;
    }

    /**
     * @return the leader board type to be requested.
     */
    public TournamentLeaderboardType2 getType() {
        return type;
    }

    public TournamentFlightId getFlightId() {
        return flightId;
    }

    /**
     * @return the id of the tournament whose leader board is requested
     */
    public TournamentId getTournamentId() {
        return tournamentId;
    }

    @Server
    public UserId getUserId() {
        return userId;
    }

    public void setCourseId(CourseId courseId) {
        this.courseId = courseId;
    }

    public void setFlightId(TournamentFlightId flightId) {
        this.flightId = flightId;
    }

    public void setType(TournamentLeaderboardType2 type) {
        this.type = type;
    }

    @Server
    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    /**
     * With flightId null, only tournamentId is checked. With a flightId set, both ids must pass
     * checkIdNotEmpty. courseId, type and userId are never validated.
     */
    @Override
    public void validate() {
        checkIdNotEmpty("tournamentId", tournamentId);
        if (flightId != null) {
            checkIdNotEmpty("flightId", flightId);
        }
    }
}
