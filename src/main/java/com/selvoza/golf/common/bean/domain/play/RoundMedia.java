/*
 * A media post tied to a round, stored in the play database. WithMedia handles the base post
 * fields (user, text, location, image, video, time), and this class adds its own local id, the
 * round it belongs to, the hole, and the club and course. localRoundId and timestamp together form
 * one index group, and timestamp is both passed to the parent and kept here. The constructor
 * enforces the hole rules. validate runs WithMedia's checks first and then the checks for this
 * class.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.feed.LocalRoundMediaId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.util2.Validator;

@Entity(database = "play", replicaSet = "play")
@Since(clientVersion = ClientVersion.VERSION_6_4)
public class RoundMedia extends WithMedia<LocalRoundMediaId> {
    private static final long serialVersionUID = 1L;

    @Primary
    private LocalRoundMediaId localId;

    @Index(group = "localRoundId and timestamp", order = 0)
    private LocalRoundId localRoundId;

    @Index(group = "localRoundId and timestamp", order = 1)
    private long timestamp;

    /**
     * A holeIndex of -1 marks media that is not tied to a hole. Any other index must be 0 or more
     * and must come with a positive holeNumber.
     */
    private int holeIndex;
    @Since(clientVersion = ClientVersion.VERSION_15_22)
    private int holeNumber;

    @Since(clientVersion = ClientVersion.VERSION_6_7)
    private ClubId clubId;
    @Since(clientVersion = ClientVersion.VERSION_6_7)
    private CourseId courseId;

    /**
     * Example: holeIndex 0 with holeNumber 1 passes. holeIndex -1 with holeNumber 3, or holeIndex
     * 2 with holeNumber 0, throws IllegalArgumentException. A timestamp of 0 is also rejected.
     */
    public RoundMedia(LocalRoundMediaId localId, LocalRoundId localRoundId, UserId userId, long timestamp,
            int holeIndex, int holeNumber, String text, GeoPoint location, ImageId imageId, VideoId videoId,
            ClubId clubId, CourseId courseId) {
        super(userId, text, location, imageId, videoId, timestamp);
        Preconditions.checkNotNull(localId);
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkArgument(timestamp > 0);
        Preconditions.checkArgument(holeIndex >= -1);
        if (holeIndex == -1) {
            Preconditions.checkArgument(holeNumber == 0);
        } else {
            Preconditions.checkArgument(holeNumber > 0);
        }
        this.localId = localId;
        this.localRoundId = localRoundId;
        this.timestamp = timestamp;
        this.holeIndex = holeIndex;
        this.holeNumber = holeNumber;
        this.clubId = clubId;
        this.courseId = courseId;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public int getHoleIndex() {
        return holeIndex;
    }

    public int getHoleNumber() {
        return holeNumber;
    }

    @Override
    public LocalRoundMediaId getLocalId() {
        return localId;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public void setClubId(ClubId id) {
        this.clubId = id;
    }

    public void setCourseId(CourseId courseId) {
        this.courseId = courseId;
    }

    /**
     * None of the setters re-run the constructor's checks, so holeIndex and holeNumber can be set
     * out of step with each other.
     */
    public void setHoleIndex(int holeIndex) {
        this.holeIndex = holeIndex;
    }

    @Server
    public void setHoleNumber(int holeNumber) {
        this.holeNumber = holeNumber;
    }

    /**
     * Overrides the parent's timestamp accessors so they use this class's indexed field.
     */
    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /*
     * Call super.validate to make sure WithMedia fields are also valid.
     */
    @Server
    @Override
    public void validate() {
        // After the parent's checks, only the holeIndex range is checked again here. Its pairing
        // with holeNumber and the timestamp are not re-checked.
        super.validate();

        Validator.checkRequired("missing userId", getUserId());
        Validator.checkRequired("missing localRoundId", localRoundId);
        Validator.checkArgument("holeIndex must great than or equal -1 ", holeIndex >= -1);
    }
}
