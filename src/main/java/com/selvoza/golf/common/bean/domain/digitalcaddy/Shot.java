/*
 * Holds one recorded shot of a user within a round: its start and end locations, the stick used,
 * weather and manual conditions, and derived values such as distance, true distance and aim
 * offset. The constructor checks required ids and ranges. A new shot then gets its server id from
 * completeNewInstance, while an update takes the stored id and create time through
 * restoreForUpdate. Derived fields are filled by calculateDistances (distance, true distance and
 * the include flag), then narrowed by deactivateIncludeInTrueDistanceIfNeeded against the stick's
 * true distance, and calculateAimOffset sets the aim offset. validate checks incoming data and
 * also normalizes tee gender, visibility and the solid shot flag, and toSolidShot copies position
 * and stick data into a SolidShot.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.Index4;
import com.selvoza.golf.common.apiservice.Index5;
import com.selvoza.golf.common.apiservice.Index6;
import com.selvoza.golf.common.apiservice.ModifyTimestampIndex;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.StickId;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.misc.Bool;
import com.selvoza.golf.common.bean.domain.misc.ClientVersionUtil;
import com.selvoza.golf.common.bean.domain.play.LocalSolidShotId;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.SolidShot;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Clock;
import app.util2.Validator;

/**
 * Identified two ways: getLocalId returns the client-made localShotId, which has a unique index,
 * and getId returns the server id, which stays null until completeNewInstance or restoreForUpdate
 * sets it.
 */
@Entity(database = "digitalCaddy")
@ModifyTimestampIndex
@Since(clientVersion = ClientVersion.VERSION_5_7)
public class Shot implements WithLocalId<LocalShotId>, WithId<ShotId>, Serializable, Validatable {

    private static final long serialVersionUID = 1L;

    @Primary
    private ShotId id;

    /**
     * Indexed by its offsetRangeType subfield as key order 2 of the userId, stickId, range type
     * and create time group; calculateAimOffset either recomputes it or clears it to null.
     */
    @Index6(group = "userId, detail.stickId, aimOffset.offsetRangeType and createTimestamp", order = 2, subfield = "offsetRangeType")
    @Server
    @Since(clientVersion = ClientVersion.VERSION_15_12)
    private AimOffset aimOffset;

    /**
     * Optional; validate checks it only when present, and calculateAimOffset measures the
     * end-to-aim distance only when it and both locations are available.
     */
    @Since(clientVersion=ClientVersion.VERSION_15_12)
    private Location aimPoint;

    @Index(sparse = false, unique = true)
    @NotNull
    private LocalShotId localShotId;

    /**
     * Part of four compound index groups, one each from Index3 to Index6, pairing the user with a
     * round, a stick type and number, a course, or a stick id and aim range.
     */
    @Index3(group = "userId and localRoundId")
    @Index4(group = "userId, stickType, stickNumber and createTimestamp")
    @Index5(group = "userId and courseId")
    @Index6(group = "userId, detail.stickId, aimOffset.offsetRangeType and createTimestamp")
    @NotNull 
    private UserId userId;

    @Index
    @Index3(group = "userId and localRoundId", order = 1)
    @NotNull
    private LocalRoundId localRoundId;
    /**
     * Must be at least 0 in the constructor and in validate, while holeNumber must be at least 1;
     * the setters do not recheck either value.
     */
    private int holeIndex;
    private int holeNumber;

    @NotNull
    private ClubId clubId;

    @Index5(group = "userId and courseId", order = 1)
    @NotNull
    private CourseId courseId;

    @NotNull
    private Location startLocation;
    /**
     * May be null; calculateDistances then zeroes distance and true distance, and validate
     * requires it only for requests from clients older than ClientVersion.VERSION_14_25.
     */
    private Location endLocation;    
    
    /**
     * Written by calculateDistances or setDistance; validate rejects negative values, and is7iShot
     * and isDrivingShot treat 0 as a shot with no length.
     */
    private float distance;
    
    /**
     * Its stickId subfield keys three index groups: one with create time, one with the user and
     * aim range, and one with includeInTrueDistance.
     */
    @Index2(group = "detail.stickId and createTimestamp", order = 0, subfield = "stickId")
    @Index6(group = "userId, detail.stickId, aimOffset.offsetRangeType and createTimestamp", order = 1, subfield = "stickId")
    @Index(group = "detail.stickId and includeInTrueDistance", order = 0, subfield = "stickId")
    @NotNull
    private ShotDetail detail;

    /**
     * Optional; isWindAvailableForTrueDistance falls back to its wind, and calculateDistances
     * passes it into the TrueDistanceOffset.
     */
    private WeatherCondition weatherCondition;

    /**
     * Must be positive at construction. The constructor and completeNewInstance copy it into
     * updateTimestamp, while restoreForUpdate replaces it with the stored value.
     */
    @Index2(group = "detail.stickId and createTimestamp", order = 1)
    @Index4(group = "userId, stickType, stickNumber and createTimestamp", order = 3)
    @Index6(group = "userId, detail.stickId, aimOffset.offsetRangeType and createTimestamp", order = 3)
    private long createTimestamp;

    /**
     * Equals createTimestamp for a new shot, and restoreForUpdate sets it to Clock.now().
     */
    @Server
    @Since(clientVersion=ClientVersion.VERSION_6_1)
    private long updateTimestamp;
    
    
    @Since(clientVersion = ClientVersion.VERSION_15_12)
    private String notes;

    @Since(clientVersion = ClientVersion.VERSION_12_6)
    private Visibility visibility;

    @Deprecated
    @Since(clientVersion = ClientVersion.VERSION_12_6)
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_16)
    private ImageId snapshotId;

    /**
     * if true, the start location may be null
     */
    @Since(clientVersion=ClientVersion.VERSION_7_5)
    private boolean fromStrokeRecord;
    
    /**
     * Whenever manual condition is set, the shot will have a true distance.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_14)
    private ManualCondition manualCondition;

    /**
     * Computed from the start and end locations and the {@link TrueDistanceOffset} when a manual
     * condition is set.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_14)
    private float trueDistance;

    /**
     * Set from the wind availability when the distances are calculated.
     */
    @Index(group = "detail.stickId and includeInTrueDistance", order = 1)
    @Since(clientVersion=ClientVersion.VERSION_13_14)
    private boolean includeInTrueDistance;

    /**
     * Offset used to compute {@link #trueDistance}.
     */
    @Server
    @Since(clientVersion = ClientVersion.VERSION_13_14)
    private TrueDistanceOffset trueDistanceOffset;

    /**
     * Carries the NoPersistence marker; in this class only its setter and getter read or write it.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_14)
    @NoPersistence
    private float stickTrueDistanceHistory;

    /**
     * true for solid shot, null by default
     */
    @Since(clientVersion = ClientVersion.VERSION_13_7)
    private Bool solidShot;

    /**
     * short emoji used for solid shot
     */
    @Since(clientVersion = ClientVersion.VERSION_9_4)
    private SolidShotEmoji solidShotEmoji;

    /**
     * Used for True distance calculation.
     * <p>
     * If true, we don't auto deactivate include in true distance flag even if the shot true distance
     * is outside of 85% to 115% of the stick true distance.
     */
    @Server
    @Since(clientVersion = ClientVersion.VERSION_15_17)
    private boolean manualInclude;

    /**
     * Tee info
     */
    @NotNull
    private Gender teeGender;
    private String teeName;

    /**
     * Delegates to the full constructor with fromStrokeRecord false, so startLocation must be
     * non-null.
     */
    public Shot(LocalShotId localShotId,
                UserId userId,
                LocalRoundId localRoundId,
                int holeIndex,
                int holeNumber,
                ClubId clubId,
                CourseId courseId,
                Location startLocation,
                Location endLocation,
                ShotDetail detail,
                WeatherCondition weatherCondition,
                long createTimestamp) {
        this(localShotId, userId, localRoundId, holeIndex, holeNumber, clubId, courseId, startLocation,
                endLocation, detail, weatherCondition, createTimestamp, false);
    }

    /**
     * Uses Guava checks that throw NullPointerException for null ids or a null detail, and
     * IllegalArgumentException for a holeIndex below 0, a holeNumber below 1 or a createTimestamp
     * of 0 or less. startLocation may be null only when fromStrokeRecord is true. Derived fields
     * such as distance stay 0 until calculateDistances runs.
     */
    public Shot(LocalShotId localShotId,
                UserId userId,
                LocalRoundId localRoundId,
                int holeIndex,
                int holeNumber,
                ClubId clubId,
                CourseId courseId,
                Location startLocation,
                Location endLocation,
                ShotDetail detail,
                WeatherCondition weatherCondition,
                long createTimestamp,
                boolean fromStrokeRecord){

        checkNotNull(localShotId);
        checkNotNull(userId);
        checkNotNull(localRoundId);
        checkArgument(0 <= holeIndex);
        checkArgument(0 < holeNumber);
        checkNotNull(clubId);
        checkNotNull(courseId);
        if (!fromStrokeRecord) {
            checkNotNull(startLocation);
        }
        checkNotNull(detail);
        checkArgument(createTimestamp > 0);

        this.localShotId = localShotId;
        this.userId = userId;
        this.localRoundId = localRoundId;
        this.holeIndex = holeIndex;
        this.holeNumber = holeNumber;
        this.clubId = clubId;
        this.courseId = courseId;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
        this.detail = detail;
        this.weatherCondition = weatherCondition;
        this.createTimestamp = createTimestamp;
        this.updateTimestamp = this.createTimestamp;
        this.fromStrokeRecord = fromStrokeRecord;
    }

    /**
     * Sets aimOffset to the yard distance between the end location and the aim point, computed by
     * PlayUtil with a 0.0 third argument. This happens only when the start, end and aim points all
     * pass GeoPoint.isAvailable; otherwise aimOffset is cleared to null. The start location is
     * dereferenced first, so it must be non-null.
     */
    @Server
    public void calculateAimOffset() {
        GeoPoint gpStartPoint = this.startLocation.geoPoint();
        GeoPoint gpEndPoint = this.endLocation != null? this.endLocation.geoPoint() : null;
        GeoPoint gpeAimPoint = this.aimPoint != null ? this.aimPoint.geoPoint() : null;

        if (GeoPoint.isAvailable(gpStartPoint) && GeoPoint.isAvailable(gpEndPoint)
                && GeoPoint.isAvailable(gpeAimPoint)) {
            float offset = PlayUtil.getDistanceInYards(this.endLocation, this.aimPoint, 0.0);
            this.aimOffset = new AimOffset(offset);
        } else {
            this.aimOffset = null;
        }
    }
    
    /** recalculate distance and trueDistance */
    public void calculateDistances() {
        // Without an end location there is nothing to measure, so distance, true distance and the
        // include flag are reset, and the previous trueDistanceOffset is left as it was.
        if (this.endLocation == null) {
            distance = 0f;
            includeInTrueDistance = false;
            trueDistance = 0f;
            return;
        }
        
        // The include flag depends only on wind availability, and that method returns false when
        // there is no manual condition, so a shot without one is never included.
        this.includeInTrueDistance = isWindAvailableForTrueDistance();
        
        this.distance = PlayUtil.getDistanceInYards(startLocation, endLocation, 0.0);
        
        // With no manual condition only distance is refreshed, and trueDistance and
        // trueDistanceOffset keep whatever values they held before.
        if (manualCondition == null) {
            return;
        }
        
        // On every call the offset is rebuilt from the current manual condition, both locations
        // and the weather, and PlayUtil then applies it to the start-to-end distance to give
        // trueDistance.
        this.trueDistanceOffset = new TrueDistanceOffset(this.manualCondition, this.startLocation,
                this.endLocation, this.weatherCondition);
        
        this.trueDistance  = PlayUtil.computeTrueDistanceInYards(startLocation, endLocation,
                trueDistanceOffset);
    }
    
    /**
     * Called once a new shot gets its server id; it resets updateTimestamp to createTimestamp so
     * both times match, whereas restoreForUpdate stamps the current time.
     */
    public void completeNewInstance(ShotId shotId) {
        this.id = shotId;
        this.updateTimestamp = this.createTimestamp;
    }
    
    /**
     * Only ever clears includeInTrueDistance and never sets it, and it reads values written by
     * calculateDistances, so it should run after that method. It does nothing when manualInclude
     * is set, the stick is null or the stick's true distance is 0 or less. Scaling both sides by
     * 100 tests the 85% to 115% band without division: for a stick true distance of 150, a shot of
     * 175 (17500 > 17250) or 120 (12000 < 12750) is dropped, while 140 or exactly 172.5 stays.
     */
    @Server
    public void deactivateIncludeInTrueDistanceIfNeeded(Stick stick) {
        if (manualInclude || stick == null || stick.getTrueDistance() <= 0) {
            return;
        }
        
        if (includeInTrueDistance) {
            if (trueDistance * 100.0 > stick.getTrueDistance() * 115.0 || trueDistance * 100.0 < stick.getTrueDistance() * 85.0) {
                includeInTrueDistance = false;
            }
        }
    }
    
    public AimOffset getAimOffset() {
        return this.aimOffset;
    }

    public Location getAimPoint() {
        return this.aimPoint;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public ShotDetail getDetail() {
        return detail;
    }

    public float getDistance() {
        return distance;
    }

    public Location getEndLocation() {
        return endLocation;
    }

    public int getHoleIndex() {
        return holeIndex;
    }

    public int getHoleNumber() {
        return holeNumber;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    public ManualCondition getManualCondition() {
        return manualCondition;
    }

    public String getNotes() {
        return this.notes;
    }

    /**
     * Delegates to detail, so it throws NullPointerException if setDetail stored null; getStickId
     * works the same way.
     */
    public ShotTrajectory getShotTrajectory() {
        return detail.getShotTrajectory();
    }

    public ImageId getSnapshotId() {
        return snapshotId;
    }

    public Bool getSolidShot() {
        return solidShot;
    }

    public SolidShotEmoji getSolidShotEmoji() {
        return solidShotEmoji;
    }

    public Location getStartLocation() {
        return startLocation;
    }

    public StickId getStickId() {
        return detail.getStickId();
    }

    public float getStickTrueDistanceHistory() {
        return stickTrueDistanceHistory;
    }
    
    /**
     * Builds a new StickTypeAndNumber from detail on each call, including the loft angle.
     */
    public Stick.StickTypeAndNumber getStickTypeAndNumber() {
        return new Stick.StickTypeAndNumber(detail.getStickType(), detail.getStickNumber(), detail.getLoftAngle());
    }
    
    public Gender getTeeGender() {
        return teeGender;
    }

    public String getTeeName() {
        return teeName;
    }

    public float getTrueDistance() {
        return trueDistance;
    }

    public TrueDistanceOffset getTrueDistanceOffset() {
        return trueDistanceOffset;
    }

    public long getUpdateTimestamp() { return updateTimestamp; }

    public UserId getUserId() {
        return userId;
    }
    
    public Visibility getVisibility() {
        return visibility;
    }

    public WeatherCondition getWeatherCondition() {
        return weatherCondition;
    }    
    
    /**
     * A shot with zero distance, such as one that calculateDistances reset for lack of an end
     * location, never counts, whatever the stick.
     */
    public boolean is7iShot() {
        return distance > 0 && Stick.is7i(detail.getStickType(), detail.getStickNumber());
    }

    public boolean isDeletedInRound() {
        return deletedInRound;
    }

    /**
     * Counts a shot with positive distance that used a wood numbered exactly "1" from any lie, or
     * any stick from the TEE lie. For example, a 3 wood off the tee counts through the lie, and a
     * "1" wood from the fairway counts through the stick.
     */
    public boolean isDrivingShot() {
        boolean wood = Stick.Type.WOOD == detail.getStickType() && "1".equals(detail.getStickNumber());
        return distance > 0 && (wood || ShotLie.TEE == detail.getShotLie());
    }
    
    public boolean isFromStrokeRecord() {
        return fromStrokeRecord;
    }

    /**
     * Plain negation of holeRemoved, a field marked server-only and NoPersistence.
     */
    public boolean isHoleAvailable() {
        return !holeRemoved;
    }

    public boolean isHoleRemoved() {
        return holeRemoved;
    }

    public boolean isIncludeInTrueDistance() {
        return includeInTrueDistance;
    }

    public boolean isManualInclude() {
        return manualInclude;
    }

    /**
     * Returns false when there is no manual condition. A manual wind is usable when its degrees
     * pass isValidWindDegrees and its speed is not exactly -500.0. If either test fails, the
     * result rests on the weather condition's wind, and it is false when there is no weather
     * condition.
     */
    public boolean isWindAvailableForTrueDistance() {        
        if (manualCondition == null) {
            return false;
        } else if (!Wind.WindDirection.isValidWindDegrees(manualCondition.getWindDegree())
                || manualCondition.getSpeedInMPH() == -500.0) {

            // fall back to the weather wind when the manual wind is not usable
            if (weatherCondition == null || !Wind.isWindAvailable(weatherCondition.getWind())) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Unlike setUserId, this rejects null with a NullPointerException.
     */
    public void replaceUserId(UserId newUserId) {
        checkNotNull(newUserId);
        userId = newUserId;
    }

    /**
     * Keeps the stored id and creation time for a shot that is being replaced, and stamps the
     * update with the current clock time.
     */
    public void restoreForUpdate(ShotId shotId, long createTimestamp) {
        this.id = shotId;
        this.createTimestamp = createTimestamp;
        this.updateTimestamp = Clock.now();
    }

    public void setAimOffset(AimOffset aimOffset) {
        this.aimOffset = aimOffset;
    }

    public void setAimPoint(Location aimPoint) {
        this.aimPoint = aimPoint;
    }

    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    public void setCourseId(CourseId courseId) {
        this.courseId = courseId;
    }

    public void setCreateTimestamp(long timestamp) {
        this.createTimestamp = timestamp;
    }

    public void setDeletedInRound(boolean deletedInRound) {
        this.deletedInRound = deletedInRound;
    }

    public void setDetail(ShotDetail detail) {
        this.detail = detail;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setEndLocation(Location endPoint) {
        this.endLocation = endPoint;
    }

    public void setHoleIndex(int holeIndex) {
        this.holeIndex = holeIndex;
    }

    public void setHoleNumber(int holeNumber) {
        this.holeNumber = holeNumber;
    }

    public void setHoleRemoved(boolean removed) {
        this.holeRemoved = removed;
    }

    public void setIncludeInTrueDistance(boolean includeInTrueDistance) {
        this.includeInTrueDistance = includeInTrueDistance;
    }

    public void setLocalRoundId(LocalRoundId localRoundId) {
        this.localRoundId = localRoundId;
    }

    public void setManualCondition(ManualCondition manualCondition) {
        this.manualCondition = manualCondition;
    }
    
    public void setManualInclude(boolean manualInclude) {
        this.manualInclude = manualInclude;
    }
    
    public void setNotes(String notes) {
        this.notes = notes;
    }
    
    @Deprecated
    public void setSnapshotId(ImageId snapshotId) {
        this.snapshotId = snapshotId;
    }

    public void setSolidShot(Bool solidShot) {
        this.solidShot = solidShot;
    }

    public void setSolidShotEmoji(SolidShotEmoji emoji) {
        this.solidShotEmoji = emoji;
    }

    public void setStartLocation(Location startPoint) {
        this.startLocation = startPoint;
    }

    public void setStickTrueDistanceHistory(float stickTrueDistance) {
        this.stickTrueDistanceHistory = stickTrueDistance;
    }
    
    public void setTeeGender(Gender gender) {
        teeGender = gender;
    }
    
    public void setTeeName(String teeName) {
        this.teeName = teeName;
    }

    public void setTrueDistance(float trueDistance) {
        this.trueDistance = trueDistance;
    }       

    public void setUserId(UserId userId) {
        this.userId = userId;
    }
    
    public void setVisibility(Visibility v) {
        this.visibility = v;
    }

    public void setWeatherCondition(WeatherCondition weatherCondition) {
        this.weatherCondition = weatherCondition;
    }

    @NoPersistence
    @Server
    @Since(clientVersion = ClientVersion.VERSION_8_7)
    private boolean holeRemoved;

    @Server
    private boolean deletedInRound;

    /**
     * Copies the local id value into a LocalSolidShotId, along with the hole index, the start
     * coordinates as a GeoPoint, the stick id, the stick type, number and loft, and the create
     * time; startLocation and detail must be non-null.
     */
    public SolidShot toSolidShot(){
        SolidShot solidShot = new SolidShot(new LocalSolidShotId(localShotId.getId()), holeIndex);

        GeoPoint geoPoint = new GeoPoint(startLocation.getLongitude(), startLocation.getLatitude());
        solidShot.setGeoPoint(geoPoint);

        Stick.StickTypeAndNumber stickTypeAndNumber = new Stick.StickTypeAndNumber(detail.getStickType(), detail.getStickNumber(), detail.getLoftAngle());
        solidShot.setStickId(getStickId());
        solidShot.setStickInfo(stickTypeAndNumber);
        solidShot.setCreateTimestamp(createTimestamp);
        
        return solidShot;
    }

    /**
     * Throws through Validator on the first failed check, and also rewrites fields: a null
     * teeGender becomes Gender.UNKNOWN before its null check, and visibility and solidShot pass
     * through fixUnknown.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("shot.localShotId", localShotId);
        Validator.checkIdNotEmpty("shot.userId", userId);
        Validator.checkIdNotEmpty("shot.localRoundId", localRoundId);
        Validator.checkGreaterOrEqual("shot.holeIndex", 0L, holeIndex);
        Validator.checkGreaterThan("shot.holeNumber", 0L, holeNumber);
        if (teeGender == null) { teeGender = Gender.UNKNOWN; }
        Validator.checkNotNull("shot.teeGender", teeGender);
        Validator.checkIdNotEmpty("shot.clubId", clubId);
        Validator.checkIdNotEmpty("shot.courseId", courseId);
        Validator.checkNotNull("shot.startLocation", startLocation);
        startLocation.validate();
        
        if (ClientVersionUtil.isRequestCreateVersionLessThan(ClientVersion.VERSION_14_25)) {
            // newer clients may send shots without an end location
            Validator.checkNotNull("shot.endLocation", endLocation);
        }
        if (endLocation != null) {
            endLocation.validate();
        }
        if (aimPoint != null) {
            aimPoint.validate();
        }
        
        // Zero passes, so a shot without an end location, whose distance calculateDistances set to
        // 0, is accepted.
        Validator.checkArgument("shot distance less than 0", distance >= 0);
        
        Validator.checkNotNull("shot.detail", detail);
        detail.validate();

        if (weatherCondition != null) {
            weatherCondition.validate();
        }

        Validator.checkTimestamp(createTimestamp);
        
        this.visibility = Visibility.fixUnknown(this.visibility);
        
        this.solidShot = Bool.fixUnknown(this.solidShot);
        
        if (notes != null) {
            // Notes of 1024 characters or more fail, so 1023 is the longest allowed length.
            Validator.checkArgument("notes too long", notes.length() < 1024);
        }
    }

    @Override
    public ShotId getId() {
        return id;
    }

    @Override
    public LocalShotId getLocalId() {
        return localShotId;
    }

}
