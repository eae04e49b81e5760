/*
 * Request for a single leaderboard entry in one tournament, optionally narrowed to a course and a
 * player. The tournament id is required twice: the constructor rejects null, and validate runs the
 * id check again. Course and player ids are optional and set after construction.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_2)
public class GetTournamentLeaderboardEntryRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private CourseId courseId;

    @Since(clientVersion = ClientVersion.VERSION_8_2)
    private PlayerId playerId;

    private TournamentId tournamentId;

    public GetTournamentLeaderboardEntryRequestData(TournamentId tournamentId) {
        super();
        // Throws NullPointerException at once, before validate is ever called.
        Preconditions.checkNotNull(tournamentId);
        this.tournamentId = tournamentId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public PlayerId getPlayerId() {
        return playerId;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public void setCourseId(CourseId courseId) {
        this.courseId = courseId;
    }

    public void setPlayerId(PlayerId playerId) {
        this.playerId = playerId;
    }

    @Override
    public void validate() {
        // Only the tournament id is checked; courseId and playerId may stay null.
        Validator.checkIdNotEmpty("tournamentId", tournamentId);
    }
}
