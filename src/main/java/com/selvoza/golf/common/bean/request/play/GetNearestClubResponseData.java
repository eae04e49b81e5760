/*
 * Holds the result of a nearest-club lookup. The club brief is fixed at construction, while the
 * course id and tournament entry start null and are filled in only through their setters, so
 * readers must allow for them being absent.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

public class GetNearestClubResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private ClubBrief2 clubBrief;

    /**
     * Null until setCourseId is called.
     */
    private CourseId courseId;

    private TournamentEntry tournamentEntry;

    public GetNearestClubResponseData(ClubBrief2 clubBrief) {
        this.clubBrief = clubBrief;
    }

    public ClubBrief2 getClubBrief() {
        return clubBrief;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public TournamentEntry getTournamentEntry() {
        return tournamentEntry;
    }

    public void setCourseId(CourseId courseId) {
        this.courseId = courseId;
    }

    public void setTournamentEntry(TournamentEntry tournamentEntry) {
        this.tournamentEntry = tournamentEntry;
    }
}
