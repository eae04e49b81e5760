/*
 * Response bean for the first playing home page. It holds live league entries, live tournament
 * infos, the nearest course and one upcoming tournament, each filled in through a setter and null
 * until then. The two nested types bundle a club with its course and a tournament entry with its
 * clubs and round being played.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.league2.League2Entry;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_10)
public class GetPlayingHomePageResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Tagged with a later client version than the class, which is tagged 13_10.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private List<League2Entry> liveLeague2Entries;

    /**
     * Uses the same nested type as upcomingTournamentInfo, so a live tournament and an upcoming
     * one carry the same fields.
     */
    private List<PlayingHomePageTournamentInfo> liveTournamentInfos;

    private PlayingHomePageNearestCourseInfo nearestCourseInfo;

    private PlayingHomePageTournamentInfo upcomingTournamentInfo;

    public List<League2Entry> getLiveLeague2Entries() {
        return liveLeague2Entries;
    }

    public List<PlayingHomePageTournamentInfo> getLiveTournamentInfos() {
        return liveTournamentInfos;
    }

    public PlayingHomePageNearestCourseInfo getNearestCourseInfo() {
        return nearestCourseInfo;
    }

    public PlayingHomePageTournamentInfo getUpcomingTournamentInfo() {
        return upcomingTournamentInfo;
    }

    public void setLiveLeague2Entries(List<League2Entry> liveLeague2Entries) {
        this.liveLeague2Entries = liveLeague2Entries;
    }

    public void setLiveTournamentInfos(
            List<PlayingHomePageTournamentInfo> liveTournamentInfos) {
        this.liveTournamentInfos = liveTournamentInfos;
    }

    public void setNearestCourseInfo(PlayingHomePageNearestCourseInfo nearestCourseInfo) {
        this.nearestCourseInfo = nearestCourseInfo;
    }

    public void setUpcomingTournamentInfo(PlayingHomePageTournamentInfo upcomingTournamentInfo) {
        this.upcomingTournamentInfo = upcomingTournamentInfo;
    }

    /**
     * Immutable once built: both fields are checked for null in the constructor and there are no
     * setters.
     */
    public static class PlayingHomePageNearestCourseInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private Club2 club;

        private CourseId courseId;

        public PlayingHomePageNearestCourseInfo(Club2 club, CourseId courseId) {
            Preconditions.checkNotNull(club);
            Preconditions.checkNotNull(courseId);
            this.club = club;
            this.courseId = courseId;
        }

        public Club2 getClub() {
            return club;
        }

        public CourseId getCourseId() {
            return courseId;
        }
    }

    /**
     * The tournament entry is fixed at construction and is not checked for null, so it may be
     * null. The clubs and the round being played are added later through setters.
     */
    public static class PlayingHomePageTournamentInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<Club2> clubs;

        private Round playingRound;

        private TournamentEntry tournamentEntry;

        public PlayingHomePageTournamentInfo(TournamentEntry tournamentEntry) {
            this.tournamentEntry = tournamentEntry;
        }

        public List<Club2> getClubs() {
            return clubs;
        }

        public Round getPlayingRound() {
            return playingRound;
        }

        public TournamentEntry getTournamentEntry() {
            return tournamentEntry;
        }

        public void setClubs(List<Club2> clubs) {
            this.clubs = clubs;
        }

        public void setPlayingRound(Round playingRound) {
            this.playingRound = playingRound;
        }
    }
}
