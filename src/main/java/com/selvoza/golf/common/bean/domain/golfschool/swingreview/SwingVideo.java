/*
 * Record of an uploaded swing video: creator, unique local id, video info, a creation time taken
 * from Clock at construction, and optional remarks. The remarks carry both the deprecated problem
 * lists and their newer replacement fields. The constructor runs the remarks' migration so that
 * data from the old lists lands in the new fields. The remarks' validate rejects UNKNOWN in the
 * old lists, passes the new fields through nullIfUnknown, and caps free text at 300 characters.
 * getLocalId satisfies WithLocalId by returning the same local id field.
 */
package com.selvoza.golf.common.bean.domain.golfschool.swingreview;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Strings.isNullOrEmpty;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDirection;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotHeight;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotShape;
import com.selvoza.golf.common.bean.domain.digitalcaddy.StickContact;
import com.selvoza.golf.common.bean.domain.image.VideoInfo;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;
import static app.util2.CollectionUtils.isEmpty;
import static app.util2.EnumUtils.nullIfUnknown;
import static app.util2.Validator.checkAll;
import static app.util2.Validator.checkMaxLength;

@Since(clientVersion = ClientVersion.VERSION_16_1)
public class SwingVideo implements Serializable, WithLocalId<LocalSwingVideoId> {

    /**
     * Free-form swing remarks. Any field may be null. The deprecated lists are kept only so that
     * fixFromDeprecatedParamsIfNeeded can map them onto the newer fields.
     */
    public static class Remarks implements Serializable, Validatable {

        /**
         * @deprecated Use {@link #stickContact} instead.
         */
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_4)
        @Deprecated
        private List<ClubContactProblem> clubContactProblems;
        
        /**
         * @deprecated Use {@link #shotShape} and {@link #shotHeight} instead.
         */
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_4)
        @Deprecated
        private List<BallFlightProblem> ballFlightProblems;

        @Since(clientVersion = ClientVersion.VERSION_16_4)
        private StickContact stickContact;

        @Since(clientVersion = ClientVersion.VERSION_16_4)
        private ShotDirection shotDirection;

        @Since(clientVersion = ClientVersion.VERSION_16_4)
        private ShotShape shotShape;

        @Since(clientVersion = ClientVersion.VERSION_16_4)
        private ShotHeight shotHeight;

        private String otherRemarks;

        /**
         * The first list entry among FAT, THIN, TOE and HEEL sets stickContact and ends the scan.
         * INCONSISTENT_CONTACT and UNKNOWN are skipped. For [INCONSISTENT_CONTACT, THIN, FAT] the
         * result is THIN. A match overwrites any stickContact already set.
         */
        public void fixFromDeprecatedParamsIfNeeded() {
            if (!isEmpty(clubContactProblems)) {
                for (ClubContactProblem problem : clubContactProblems) {
                    if (problem == ClubContactProblem.FAT) {
                        this.stickContact = StickContact.FAT;
                        break;
                    } else if (problem == ClubContactProblem.THIN) {
                        this.stickContact = StickContact.THIN;
                        break;
                    } else if (problem == ClubContactProblem.TOE) {
                        this.stickContact = StickContact.TOE;
                        break;
                    } else if (problem == ClubContactProblem.HEEL) {
                        this.stickContact = StickContact.HEEL;
                        break;
                    }
                }
            }

            // This loop has no break, so later entries overwrite earlier ones, and shape and
            // height are set independently. For [SLICE, TOO_LOW, HOOK] the result is shape
            // LEFT_HANDED and height LOW.
            if (!isEmpty(ballFlightProblems)) {
                for (BallFlightProblem problem : ballFlightProblems) {
                    if (problem == BallFlightProblem.SLICE) {
                        this.shotShape = ShotShape.RIGHT_HANDED;
                    } else if (problem == BallFlightProblem.HOOK) {
                        this.shotShape = ShotShape.LEFT_HANDED;
                    } else if (problem == BallFlightProblem.TOO_LOW) {
                        this.shotHeight = ShotHeight.LOW;
                    } else if (problem == BallFlightProblem.TOO_HIGH) {
                        this.shotHeight = ShotHeight.HIGH;
                    }
                }
            }
        }

        public String getOtherRemarks() {
            return otherRemarks;
        }

        public ShotDirection getShotDirection() {
            return shotDirection;
        }

        public ShotHeight getShotHeight() {
            return shotHeight;
        }

        public ShotShape getShotShape() {
            return shotShape;
        }

        public StickContact getStickContact() {
            return stickContact;
        }

        public void setOtherRemarks(String otherRemarks) {
            this.otherRemarks = otherRemarks;
        }

        public void setShotDirection(ShotDirection shotDirection) {
            this.shotDirection = shotDirection;
        }

        public void setShotHeight(ShotHeight shotHeight) {
            this.shotHeight = shotHeight;
        }

        public void setShotShape(ShotShape shotShape) {
            this.shotShape = shotShape;
        }

        public void setStickContact(StickContact stickContact) {
            this.stickContact = stickContact;
        }

        /**
         * Checks and also rewrites state. The deprecated lists may contain no UNKNOWN entry, and
         * the newer fields are replaced by whatever nullIfUnknown returns for them.
         */
        @Override
        public void validate() {
            if (!isEmpty(clubContactProblems)) {
                checkAll(
                    "clubContactProblems",
                    clubContactProblems,
                    p -> p != ClubContactProblem.UNKNOWN
                );
            }

            if (!isEmpty(ballFlightProblems)) {
                checkAll(
                    "ballFlightProblems",
                    ballFlightProblems,
                    p -> p != BallFlightProblem.UNKNOWN
                );
            }

            this.stickContact = nullIfUnknown(this.stickContact);
            this.shotDirection = nullIfUnknown(this.shotDirection);
            this.shotShape = nullIfUnknown(this.shotShape);
            this.shotHeight = nullIfUnknown(this.shotHeight);

            // The length limit of 300 applies only when there is text. Null and empty remarks skip
            // the check.
            if (!isNullOrEmpty(otherRemarks)) {
                checkMaxLength("otherRemarks", otherRemarks, 300);
            }
        }
    }

    /**
     * Do not use anymore. Use {@link StickContact} instead.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_4)
    @Deprecated
    public static enum ClubContactProblem {
        UNKNOWN,
        INCONSISTENT_CONTACT,
        FAT,
        THIN,
        TOE,
        HEEL
    }

    /**
     * Do not use anymore. Use {@link ShotShape} and {@link ShotHeight} instead.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_4)
    @Deprecated
    public static enum BallFlightProblem {
        UNKNOWN,
        SLICE,
        HOOK,
        TOO_HIGH,
        TOO_LOW
    }

    /**
     * Not a constructor argument. It is set from Clock.now when the object is built.
     */
    private long createTimestamp;

    @Index
    @NotNull
    private UserId creatorId;

    @Index(unique = true)
    @NotNull
    private LocalSwingVideoId localSwingVideoId;

    private Remarks remarks;

    /**
     * Not set by the constructor, so it starts as null.
     */
    @Server
    private UserId preferredReviewerId;

    @NotNull
    private VideoInfo videoInfo;

    public SwingVideo(LocalSwingVideoId localSwingVideoId, UserId creatorId, VideoInfo videoInfo, Remarks remarks) {
        checkNotNull(localSwingVideoId);
        checkNotNull(creatorId);
        checkNotNull(videoInfo);

        this.localSwingVideoId = localSwingVideoId;
        this.creatorId = creatorId;
        this.videoInfo = videoInfo;
        // Each new instance stamps the current clock time. Java deserialization does not run this
        // constructor, so a deserialized copy keeps its stored timestamp.
        this.createTimestamp = Clock.now();
        this.remarks = remarks;
        // Remarks are optional. When present, the migration from the deprecated lists runs once,
        // here, before the object is used.
        if (this.remarks != null) {
            this.remarks.fixFromDeprecatedParamsIfNeeded();
        }
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public UserId getCreatorId() {
        return creatorId;
    }

    public LocalSwingVideoId getLocalSwingVideoId() {
        return localSwingVideoId;
    }

    public Remarks getRemarks() {
        return remarks;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * Returns the same field as getLocalSwingVideoId.
     */
    @Override
    public LocalSwingVideoId getLocalId() {
        return localSwingVideoId;
    }
}
