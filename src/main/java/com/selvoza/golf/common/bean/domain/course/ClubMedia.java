/*
 * Represents a media post (text, location, image or video) tied to a club and optionally to one
 * hole. The shared media fields go to WithMedia, and the constructor checks the ids, the timestamp
 * and the hole pairing. fromRoundMedia builds one from a RoundMedia, giving it a new id and
 * linking back to the source. The reported, official, block and delete fields, together with that
 * link, decide whether isAvailableSyncToUserMedia returns true.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseUserId;
import com.selvoza.golf.common.bean.domain.feed.LocalRoundMediaId;
import com.selvoza.golf.common.bean.domain.feed.PageEntity;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.play.RoundMedia;
import com.selvoza.golf.common.bean.domain.play.WithMedia;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.util2.IdFactory;
import app.util2.Validator;

@Entity(database = "course", replicaSet = "course")
@Since(clientVersion = ClientVersion.VERSION_6_7)
public class ClubMedia extends WithMedia<LocalClubMediaId> implements PageEntity<LocalClubMediaId> {

    private static final long serialVersionUID = 1L;

    /**
     * Not set by the constructor; it stays null unless setCourseId is called, which fromRoundMedia
     * does.
     */
    private CourseId courseId;
    /**
     * clubId is the first field of two composite indexes, one paired with official and one paired
     * with timestamp.
     */
    @Index2(group = "clubId and official", order = 0)
    @Index(group = "clubId and timestamp", order = 0)
    @NotNull
    private ClubId clubId;
    @Index2(group = "clubId and official", order = 1)
    private boolean official;
    @Index
    @Server
    private boolean reported;
    private int holeIndex;
    @Since(clientVersion = ClientVersion.VERSION_15_22)
    private int holeNumber;
    @Index
    @Server
    private long blockTimestamp;
    @Server
    private long deleteTimestamp;
    @Index
    @Server
    private LocalRoundMediaId localRoundMediaId;
    @Index
    @Server
    private EnterpriseUserId enterpriseUserId;
    @Primary
    private LocalClubMediaId localId;
    
    /**
     * Kept in this class as well as passed to super; getTimestamp and setTimestamp are overridden
     * to read and write this field.
     */
    @Index(group = "clubId and timestamp", order = 1)
    private long timestamp;
    
    public ClubMedia(LocalClubMediaId localId, ClubId clubId, int holeIndex, int holeNumber, UserId uploadedByUserId,
            long timestamp, String text, GeoPoint geoPoint, ImageId imageId, VideoId videoId, boolean official) {
        // Java requires the super call first, so WithMedia receives its arguments before any of
        // the checks below run.
        super(uploadedByUserId, text, geoPoint, imageId, videoId, timestamp);
        Preconditions.checkNotNull(localId);
        Preconditions.checkNotNull(clubId);
        // Rules enforced here: timestamp must be above 0, and holeIndex -1 means no hole, which
        // requires holeNumber 0; any holeIndex of 0 or more requires holeNumber of at least 1. For
        // example, (-1, 0) and (2, 3) pass, while (-1, 3) fails with "invalid holeNumber" and (2,
        // 0) fails, both by IllegalArgumentException.
        Preconditions.checkArgument(timestamp > 0);
        Preconditions.checkArgument(holeIndex >= -1);
        if(holeIndex == -1){
            Preconditions.checkArgument(holeNumber == 0, "invalid holeNumber");
        }else{
            Preconditions.checkArgument(holeNumber > 0);
        }

        this.localId = localId;
        this.clubId = clubId;
        this.holeIndex = holeIndex;
        this.holeNumber = holeNumber;
        this.timestamp = timestamp;
        this.official = official;
        // A value of 0 means not deleted and not blocked: isBlocked tests blockTimestamp > 0, and
        // isAvailableSyncToUserMedia requires both fields to be 0.
        this.deleteTimestamp = 0L;
        this.blockTimestamp = 0L;
    }

    public static ClubMedia fromRoundMedia(RoundMedia roundMedia) {
        Preconditions.checkNotNull(roundMedia);
        Preconditions.checkArgument(roundMedia.getTimestamp() > 0);
        // The new id comes from IdFactory keyed on the round media's user, and official is always
        // false. The hole values are passed through, so a RoundMedia with a mismatched hole pair
        // fails in the constructor.
        ClubMedia clubMedia = new ClubMedia(IdFactory.newId(LocalClubMediaId.class, roundMedia.getUserId()),
                roundMedia.getClubId(),
                roundMedia.getHoleIndex(),
                roundMedia.getHoleNumber(),
                roundMedia.getUserId(),
                roundMedia.getTimestamp(),
                roundMedia.getMessage(),
                roundMedia.getGeoPoint(),
                roundMedia.getImageId(),
                roundMedia.getVideoId(),
                false);
        // These two links are set after construction because the constructor has no parameters for
        // them; a non-null localRoundMediaId makes isAvailableSyncToUserMedia return false.
        clubMedia.setCourseId(roundMedia.getCourseId());
        clubMedia.setLocalRoundMediaId(roundMedia.getLocalId());
        return clubMedia;
    }
    
    public long getBlockTimestamp() {
        return blockTimestamp;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    public EnterpriseUserId getEnterpriseUserId() {
        return enterpriseUserId;
    }

    /**
     * @return -1 if no valid hole index, otherwise, starts with 0
     */
    public int getHoleIndex() {
        return holeIndex;
    }

    public int getHoleNumber() {
        return holeNumber;
    }

    public LocalRoundMediaId getLocalRoundMediaId() {
        return localRoundMediaId;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Server
    public boolean isAvailableSyncToUserMedia() {
        // Returns true only for media that is not deleted, not blocked, not reported, not official
        // and not created from a round media. For example, media built by fromRoundMedia from a
        // RoundMedia with a non-null local id returns false.
        return deleteTimestamp == 0 && blockTimestamp == 0 && !reported && !official && localRoundMediaId == null;
    }

    public boolean isBlocked() {
        return blockTimestamp > 0;
    }

    public boolean isOfficial() {
        return official;
    }

    public boolean isReported() {
        return reported;
    }

    public void setBlockTimestamp(long blockTimestamp) {
        this.blockTimestamp = blockTimestamp;
    }

    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    public void setCourseId(CourseId courseId) {
        this.courseId = courseId;
    }

    public void setDeleteTimestamp(long deleteTimestamp) {
        this.deleteTimestamp = deleteTimestamp;
    }

    public void setEnterpriseUserId(EnterpriseUserId enterpriseUserId) {
        this.enterpriseUserId = enterpriseUserId;
    }

    /**
     * The setters repeat none of the constructor checks, so keeping the holeIndex and holeNumber
     * pairing intact is left to the caller.
     */
    public void setHoleIndex(int holeIndex) {
        this.holeIndex = holeIndex;
    }

    @Server
    public void setHoleNumber(int holeNumber) {
        this.holeNumber = holeNumber;
    }

    public void setLocalRoundMediaId(LocalRoundMediaId localRoundMediaId) {
        this.localRoundMediaId = localRoundMediaId;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    @Server
    public void validate() {
        // Runs the WithMedia checks first, then requires a non-empty clubId through Validator.
        super.validate();
        Validator.checkIdNotEmpty("clubId", clubId);
    }

    @Override
    public LocalClubMediaId getLocalId() {
        return localId;
    }

    /**
     * The page entity id is the same value as the local id.
     */
    @Override
    public LocalClubMediaId getPageEntityId() {
        return localId;
    }
}
