/*
 * Request to check a tournament code before play, in one of two modes. The full constructor sends
 * the code with club, course, nine-hole choice, starting hole index and player ids; the code-only
 * constructor sets needTournament to true and leaves those fields unset. validate checks the code
 * in both modes, and checks club, course and player ids only when needTournament is false.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(5)
public class PreverifyTournamentCodeRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ClubId clubId;

    private String code;

    private CourseId courseId;

    @Since(5)
    private boolean needTournament;

    private boolean play9Holes;

    private int startingHoleIndex;

    private List<PlayerId> playerIds;

    /**
     * Full form: needTournament stays false, so validate will require clubId, courseId and
     * playerIds; nothing is checked here, the code included.
     */
    public PreverifyTournamentCodeRequestData(String code,
            ClubId clubId, CourseId courseId, boolean play9Holes, int startingHoleIndex, List<PlayerId> playerIds) {
        super();
        this.code = code;
        this.clubId = clubId;
        this.courseId = courseId;
        this.play9Holes = play9Holes;
        this.startingHoleIndex = startingHoleIndex;
        this.playerIds = playerIds;
    }

    /**
     * Checks only the code and asks for the tournament; club, course and players are not needed.
     */
    public PreverifyTournamentCodeRequestData(String code) {
        super();
        this.code = code;
        needTournament = true;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public String getCode() {
        return code;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public List<PlayerId> getPlayerIds() {
        return playerIds;
    }

    public int getStartingHoleIndex() {
        return startingHoleIndex;
    }

    public boolean isNeedTournament() {
        return needTournament;
    }

    public boolean isPlay9Holes() {
        return play9Holes;
    }

    @Override
    public void validate() {
        // The code is checked in both modes.
        Validator.checkNotEmptyUntrimmed("code", code);
        // In code-only mode club, course and players are null, so these checks are skipped;
        // startingHoleIndex and play9Holes are not checked in either mode.
        if (!needTournament) {
            Validator.checkIdNotEmpty("clubId", clubId);
            Validator.checkIdNotEmpty("courseId", courseId);
            Validator.checkNotNull("playerIds", playerIds);
        }
    }
}
