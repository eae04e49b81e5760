/*
 * Requests the playing home page either around a location or for a specific club and course. The
 * two factories pick the mode: ofDefault sets only the point, and fromSpecifiedCourse sets only
 * the ids. Setters then add the upcoming-events flag and the playing-round tournament id. validate
 * enforces that clubId is present exactly when courseId is.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithGeoPoint;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_14_0)
@Encryption(Encryption.Type.AES_USER)
public class GetPlayingHomePage2RequestData extends ApiRequestData implements WithGeoPoint {

    private ClubId clubId;
    private CourseId courseId;
    private GeoPoint geoPoint;
    @Since(clientVersion = ClientVersion.VERSION_14_22)
    private boolean onlyUpcomingEvents;

    private TournamentId playingRoundTournamentId;

    /**
     * The point is not checked and may be null; courseId and clubId stay null, which validate
     * accepts.
     */
    @Client
    public static GetPlayingHomePage2RequestData ofDefault(GeoPoint geoPoint) {
        GetPlayingHomePage2RequestData requestData = new GetPlayingHomePage2RequestData();
        requestData.geoPoint = geoPoint;
        return requestData;
    }


    /**
     * Both ids are required; geoPoint stays null unless it is set later through setGeoPoint.
     */
    @Client
    public static GetPlayingHomePage2RequestData fromSpecifiedCourse(ClubId clubId, CourseId courseId) {
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);

        GetPlayingHomePage2RequestData requestData = new GetPlayingHomePage2RequestData();
        requestData.clubId = clubId;
        requestData.courseId = courseId;
        return requestData;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    @Override
    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public TournamentId getPlayingRoundTournamentId() {
        return playingRoundTournamentId;
    }

    public boolean isOnlyUpcomingEvents() {
        return onlyUpcomingEvents;
    }

    /**
     * Required by WithGeoPoint, so code handling that interface can replace the point after a
     * factory has built the request.
     */
    @Override
    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setOnlyUpcomingEvents(boolean onlyUpcomingEvents) {
        this.onlyUpcomingEvents = onlyUpcomingEvents;
    }

    public void setPlayingRoundTournamentId(TournamentId playingRoundTournamentId) {
        this.playingRoundTournamentId = playingRoundTournamentId;
    }

    @Override
    public void validate() {
        // Example: a request from fromSpecifiedCourse passes the first branch, one from ofDefault
        // passes the second, and a clubId without a courseId fails.
        if (courseId != null) {
            Validator.checkRequired("clubId should not be null when courseId is not null", clubId);
        } else {
            Validator.checkIsNull("clubId should be null when courseId is null", clubId);
        }
    }
}
