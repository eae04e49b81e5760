/*
 * Request to create a tournament, carrying a name, a time window, a TournamentSetting and
 * version-dependent extras such as description, member limit, start time offset and visibility.
 * The constructor fixes the name, timestamps and setting; every other field comes through setters.
 * validate chooses its rules by the request's client version. Before 13.10, club, course and play
 * hole sit on the request itself. From 13.10, a full setting with one course setting per round is
 * required and those old fields must be empty. validate also rewrites playHole, memberLimit and
 * visibility in place, so run it before reading them.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.misc.ClientVersionUtil;
import com.selvoza.golf.common.bean.domain.play.PlayHole;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.tournament.Tournament.TournamentVisibility;
import com.selvoza.golf.common.bean.domain.tournament.TournamentCourseSetting;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting.CourseType;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting.HandicapType;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.EnumUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(5)
public class CreateTournamentRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private String name;
    private ClubId clubId;

    private CourseId courseId;
    /**
     * For 13.10+ requests validate turns UNKNOWN into null and then requires null.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_10)
    private PlayHole playHole;

    // supposed to be null
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_10)
    private String menTeeName;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_10)
    private String ladiesTeeName;

    /**
     * Compared in validate against day lengths of 86400000, so these are millisecond values.
     */
    private long startTimestamp;
    private long endTimestamp;

    /**
     * May be null only on the pre-13.10 path; from 13.10 validate requires it.
     */
    @Since(7)
    private TournamentSetting tournamentSetting;

    @Since(clientVersion = ClientVersion.VERSION_13_10)
    private String desc;

    /**
     * Defaults to 0, which passes validation. Requests older than 16.22 are clamped to 500 instead
     * of rejected.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_30)
    private int memberLimit;

    @Server
    @Since(11)
    private List<HoleInfo> holeInfos;

    @Server
    @Since(11)
    private List<UserId> adminIds;

    /** The start time offset in millis, less than one day */
    @Since(clientVersion = ClientVersion.VERSION_15_24)
    private long startTimeOffsetInMillis;

    // Supported by 16.22
    @Since(clientVersion = ClientVersion.VERSION_16_22)
    private TournamentVisibility visibility;

    /**
     * Only the name is checked here, and a null or empty name throws IllegalArgumentException.
     * Timestamps and setting are stored as given and judged later by validate.
     */
    public CreateTournamentRequestData(String name, long startTimestamp, long endTimestamp,
            TournamentSetting tournamentSetting) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name));
        this.name = name;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.tournamentSetting = tournamentSetting;
    }

    public List<UserId> getAdminIds() {
        return adminIds;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public String getDesc() {
        return desc;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public List<HoleInfo> getHoleInfos() {
        return holeInfos;
    }

    public String getLadiesTeeName() {
        return ladiesTeeName;
    }

    public int getMemberLimit() {
        return memberLimit;
    }

    public String getMenTeeName() {
        return menTeeName;
    }

    public String getName() {
        return name;
    }

    public PlayHole getPlayHole() {
        return playHole;
    }

    public long getStartTimeOffsetInMillis() {
        return startTimeOffsetInMillis;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public TournamentSetting getTournamentSetting() {
        return tournamentSetting;
    }

    public TournamentVisibility getVisibility() {
        return visibility;
    }

    public void setAdminIds(List<UserId> adminIds) {
        this.adminIds = adminIds;
    }

    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    public void setCourseId(CourseId courseId) {
        this.courseId = courseId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setHoleInfos(List<HoleInfo> holeInfos) {
        this.holeInfos = holeInfos;
    }

    public void setLadiesTeeName(String ladiesTeeName) {
        this.ladiesTeeName = ladiesTeeName;
    }

    public void setMemberLimit(int memberLimit) {
        this.memberLimit = memberLimit;
    }

    public void setMenTeeName(String menTeeName) {
        this.menTeeName = menTeeName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayHole(PlayHole playHole) {
        this.playHole = playHole;
    }

    public void setStartTimeOffsetInMillis(long startTimeOffsetInMillis) {
        this.startTimeOffsetInMillis = startTimeOffsetInMillis;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    /**
     * For 13.10+ requests validate requires both names to be null or empty.
     */
    public void setTeeNames(String menTeeName, String ladiesTeeName) {
        this.menTeeName = menTeeName;
        this.ladiesTeeName = ladiesTeeName;
    }

    public void setVisibility(TournamentVisibility visibility) {
        this.visibility = visibility;
    }

    @Override
    public void validate() {
        // The name check runs for every client version, before the version split.
        Validator.checkNotEmptyUntrimmed("name", name);
        // Legacy path: both timestamps are mandatory, and club and course ids are required unless
        // the setting says MULTIPLE.
        if (ClientVersionUtil.isRequestVersionLessThan(ClientVersion.VERSION_13_10)) {
            Validator.checkEnumNotIn("playHole", playHole, PlayHole.UNKNOWN);
            Validator.checkArgument("invalid start time", startTimestamp > 0);
            // End must be strictly later than start: start 1000 with end 1000 fails, end 1001
            // passes.
            Validator.checkArgument("invalid end time", endTimestamp > startTimestamp);
            // A null setting falls back to requiring club and course, the same as a non-MULTIPLE
            // setting.
            if (tournamentSetting != null) {
                if (tournamentSetting.getCourseType() != CourseType.MULTIPLE) {
                    Validator.checkIdNotEmpty("clubId", clubId);
                    Validator.checkIdNotEmpty("courseId", courseId);
                }
            } else {
                Validator.checkIdNotEmpty("clubId", clubId);
                Validator.checkIdNotEmpty("courseId", courseId);
            }
        } else {
            // From 13.10 the setting is required, and its course type must be SINGLE or MULTIPLE;
            // any other value is rejected.
            Validator.checkNotNull("tournamentSetting", tournamentSetting);
            final CourseType courseType = tournamentSetting.getCourseType();
            Validator.checkArgument("tournamentSetting.courseType should be SINGLE or MULTIPLE",
                    courseType == CourseType.SINGLE || courseType == CourseType.MULTIPLE);
            // numberOfRounds must lie in 1..7 inclusive, which also bounds the per-round list size
            // checked below.
            Validator.checkArgument("invalid setting.numberOfRounds",
                    tournamentSetting.getNumberOfRounds() >= 1 && tournamentSetting.getNumberOfRounds() <= 7);
            Validator.checkArgument("HandicapType.PEORIA is no more supported",
                    tournamentSetting.getHandicapType() != HandicapType.PEORIA);
            Validator.checkTimestampOptional(startTimestamp);
            Validator.checkTimestampOptional(endTimestamp);
            // Ordering and duration are checked only when start is positive and end is non-zero,
            // so a request may leave either one unset.
            if (startTimestamp > 0 && endTimestamp != 0) {
                Validator.checkArgument("invalid end time", endTimestamp > startTimestamp);
                // duration <= 368 days if courseType is MULTIPLE
                // duration <= (numberOfRounds + 7) days otherwise
                if (tournamentSetting.getCourseType() == TournamentSetting.CourseType.MULTIPLE) {
                    // 31795200000 is 368 × 86400000.
                    Validator.checkArgument("duration should not more than 368",
                            endTimestamp - startTimestamp <= 31795200000L);
                } else {
                    // The int sum stays below 15 before it is multiplied by a long, so there is no
                    // overflow: 3 rounds allow 10 × 86400000 = 864000000 ms.
                    Validator.checkArgument("duration should not more than numberOfRounds  x 7 days",
                            endTimestamp - startTimestamp
                                    <= (tournamentSetting.getNumberOfRounds() + 7) * 86400000L);
                }
            }
            // The offset must be in [0, 86400000): 86399999 passes and 86400000 fails. It is
            // checked only on the 13.10+ path.
            Validator.checkArgument("invalid startTimeOffsetInMillis", this.startTimeOffsetInMillis >= 0
                    && this.startTimeOffsetInMillis < 86400000L);
            // Top-level club, course, play hole and tee names belong to the legacy layout and must
            // be empty here.
            Validator.checkNull("clubId", clubId);
            Validator.checkNull("courseId", courseId);
            // UNKNOWN is normalized to null before the null check, so sending UNKNOWN passes and
            // changes the stored field as a side effect.
            if (playHole == PlayHole.UNKNOWN) {
                playHole = null;
            }
            Validator.checkNull("playHole", playHole);
            Validator.checkArgument("menTeeName should be null", Strings.isNullOrEmpty(menTeeName));
            Validator.checkArgument("ladiesTeeName should be null", Strings.isNullOrEmpty(ladiesTeeName));
            // There must be one course setting per round: 2 rounds need exactly 2 entries.
            Validator.checkNotEmptyCollection("tournamentSetting.courseSettings", tournamentSetting.getCourseSettings());
            Validator.requireIntEquals("setting.courseSettings.size() != setting.numberOfRounds",
                    tournamentSetting.getNumberOfRounds(),
                    tournamentSetting.getCourseSettings().size());
            for (TournamentCourseSetting setting : tournamentSetting.getCourseSettings()) {
                // Each course setting is validated with a flag that is true only for MULTIPLE
                // tournaments.
                setting.validate(courseType == CourseType.MULTIPLE);
            }
        }
        // This check applies to every version. A null desc skips it; otherwise at most 1024 chars
        // are allowed.
        if (desc != null) {
            Validator.checkAtMost("desc", desc.length(), 1024);
        }
        // Older clients get a silent clamp: 800 becomes 500 and a negative value is kept. 16.22+
        // clients must send 0..500.
        if (ClientVersionUtil.isRequestVersionLessThan(ClientVersion.VERSION_16_22)) {
            if (memberLimit > 500) {
                memberLimit = 500;
            }
        } else {
            Validator.checkArgument("invalid memberLimit",
                    memberLimit >= 0 && memberLimit <= 500);
        }

        // visibility is replaced by whatever EnumUtils.nullIfUnknown returns before the PUBLIC
        // check reads it.
        visibility = EnumUtils.nullIfUnknown(visibility);
        // MULTIPLE tournaments may not be PUBLIC, while null or any other visibility passes. A
        // null setting skips this check.
        if (tournamentSetting != null && tournamentSetting.getCourseType() == CourseType.MULTIPLE) {
            Validator.checkArgument("virtual tournament's visibility should not be PUBLIC",
                    visibility != TournamentVisibility.PUBLIC);
        }
    }

}
