/*
 * Models one practice session: a user, a timestamp, a duration, optional notes, a type, and
 * exactly one detail object (Putting, ShortGame, FullSwing or IndoorDrill) that matches the type.
 * The of* factories pass the type to the constructor before they attach the detail, because each
 * detail setter rejects a type mismatch. validate enforces the field ranges and the one-detail
 * rule, and delegates to the detail's own validate. fillBar adds the duration to the
 * PracticeDurationBar counter chosen by type, so calling it for many practices sums minutes per
 * type.
 */
package com.selvoza.golf.common.bean.domain.practice;

import static app.util2.Validator.checkArgument;
import static app.util2.Validator.checkAtMost;
import static app.util2.Validator.checkIdNotEmpty;
import static app.util2.Validator.checkIsNull;
import static app.util2.Validator.checkNotNull;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.feed.PageEntity;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

@Entity(database = "practice")
@Since(clientVersion = ClientVersion.VERSION_8_6)
public class Practice implements Serializable, WithId<PracticeId>, WithLocalId<LocalPracticeId>, Validatable,
        PageEntity<PracticeId>
{
    private static final long serialVersionUID = 1L;

    /**
     * Upper bound on notes length, checked in validate.
     */
    public static final int MAX_CONTENT_LENGTH = 1000;

    /**
     * Upper bound on a full-swing bucket size, shared by ofFullSwing and FullSwing.validate.
     */
    public static final int MAX_BALL_BUCKET_SIZE = 10000;

    public Practice(LocalPracticeId localId, PracticeType type)
    {
        // Type is fixed here and has no setter, so the detail setters can rely on it being
        // non-null and unchanging.
        Preconditions.checkNotNull(localId);
        Preconditions.checkNotNull(type);

        this.localId = localId;
        this.type = type;
    }

    /**
     * 创建Full Swing练习记录
     */
    public static Practice ofFullSwing(LocalPracticeId localId, int bucketSize, String notes)
    {
        Preconditions.checkNotNull(localId);
        // Repeats the range check from FullSwing.validate so that a bad size fails at construction
        // with IllegalArgumentException; with the cap at 10000, 10000 passes and 10001 fails.
        Preconditions.checkArgument(bucketSize > 0 && bucketSize <= MAX_BALL_BUCKET_SIZE);

        // The type must be set before setFullSwing runs, because that setter checks it.
        Practice practice = new Practice(localId, PracticeType.FULL_SWING);
        practice.setFullSwing(new FullSwing(bucketSize));
        practice.setNotes(notes);
        return practice;
    }

    /**
     * 创建indoor drill的练习记录
     */
    public static Practice ofIndoorDrill(LocalPracticeId localId, List<IndoorDrill.Type> indoorDrillTypes, String notes)
    {
        Preconditions.checkNotNull(localId);

        // The drill type list is passed through unchecked; its entries are examined only when
        // validate runs.
        Practice practice = new Practice(localId, PracticeType.INDOOR_DRILL);
        practice.setIndoorDrill(new IndoorDrill(indoorDrillTypes));
        practice.setNotes(notes);
        return practice;
    }

    /**
     * 创建putting练习记录
     */
    public static Practice ofPutting(LocalPracticeId localId, List<PracticeDistance> distances, String notes)
    {
        Preconditions.checkNotNull(localId);

        Practice practice = new Practice(localId, PracticeType.PUTTING);
        // setPutting rejects only a null Putting, so a null or empty distance list passes here and
        // is allowed by Putting.validate.
        practice.setPutting(new Putting(distances));
        practice.setNotes(notes);
        return practice;
    }

    /**
     * 创建short game练习记录
     */
    public static Practice ofShortGame(LocalPracticeId localId, List<ShotType> shotTypes,
            List<PracticeDistanceInYards> distancesInYards, String notes)
    {
        Preconditions.checkNotNull(localId);

        Practice practice = new Practice(localId, PracticeType.SHORT_GAME);
        // Only the yards list is filled; the feet list stays null until ShortGame.fixDistanceTypes
        // converts it.
        ShortGame shortGame = new ShortGame(shotTypes);
        shortGame.setDistancesInYards(distancesInYards);
        practice.setShortGame(shortGame);
        practice.setNotes(notes);
        return practice;
    }

    /**
     * Null until setId assigns it; validate requires a userId only once this is set.
     */
    @NotNull
    @Primary
    private PracticeId id;

    /**
     * Declared with a unique index, so each local id maps to at most one record.
     */
    @NotNull
    @Index(unique = true)
    private LocalPracticeId localId;

    /**
     * Indexed alone and also as the first column of the compound group "userId and timestamp".
     */
    @NotNull
    @Index2(group = "userId and timestamp")
    @Index
    private UserId userId;

    /**
     * Second column (order 1) of the userId and timestamp compound index; validate requires it to
     * be above 0, so the default 0 fails.
     */
    @Index2(group = "userId and timestamp", order = 1)
    @Index
    private long timestamp;

    /**
     * Must lie between 1 and 1440 minutes for validate to pass, and is the amount fillBar adds.
     */
    private int durationInMinutes;

    private String notes;

    @NotNull
    @Index
    private PracticeType type;

    /**
     * Of this field and the three below it, validate requires exactly the one that matches type to
     * be non-null.
     */
    private Putting putting;

    private ShortGame shortGame;

    private FullSwing fullSwing;

    @Since(clientVersion = ClientVersion.VERSION_8_30)
    private IndoorDrill indoorDrill;

    @Server
    public void fillBar(PracticeDurationBar someBar)
    {
        Preconditions.checkNotNull(someBar);

        // Only the counter that matches the type grows; UNKNOWN reaches the default branch and
        // leaves the bar unchanged.
        switch (type) {
        case FULL_SWING:
            someBar.increaseFullSwing(durationInMinutes);
            break;

        case PUTTING:
            someBar.increasePutting(durationInMinutes);
            break;

        case SHORT_GAME:
            // The bar's method for the short-game counter is named increaseShotGame.
            someBar.increaseShotGame(durationInMinutes);
            break;

        case INDOOR_DRILL:
            someBar.increaseIndoorDrill(durationInMinutes);
            break;

        default:
            break;
        }
    }

    public int getDurationInMinutes()
    {
        return durationInMinutes;
    }

    @Override
    public LocalPracticeId getLocalId()
    {
        return localId;
    }

    public FullSwing getFullSwing()
    {
        return fullSwing;
    }

    public IndoorDrill getIndoorDrill()
    {
        return indoorDrill;
    }

    @Override
    public PracticeId getId()
    {
        return id;
    }

    public String getNotes()
    {
        return notes;
    }

    public Putting getPutting()
    {
        return putting;
    }

    public ShortGame getShortGame()
    {
        return shortGame;
    }

    @Override
    public long getTimestamp()
    {
        return timestamp;
    }

    public PracticeType getType()
    {
        return type;
    }

    public UserId getUserId()
    {
        return userId;
    }

    @Override
    @Server
    public PracticeId getPageEntityId()
    {
        // Returns the same id as getId, so a record without an id has no page id.
        return id;
    }

    public void setDurationInMinutes(int durationInMinutes)
    {
        this.durationInMinutes = durationInMinutes;
    }

    public void setFullSwing(FullSwing fullSwing)
    {
        // Throws IllegalArgumentException unless this is a FULL_SWING record; unlike setPutting
        // and setShortGame, it accepts null.
        Preconditions.checkArgument(type == PracticeType.FULL_SWING);

        this.fullSwing = fullSwing;
    }

    public void setId(PracticeId id)
    {
        this.id = id;
    }

    public void setIndoorDrill(IndoorDrill indoorDrill)
    {
        // Throws IllegalArgumentException unless this is an INDOOR_DRILL record; null is accepted.
        Preconditions.checkArgument(type == PracticeType.INDOOR_DRILL);

        this.indoorDrill = indoorDrill;
    }

    public void setNotes(String notes)
    {
        this.notes = notes;
    }

    public void setPutting(Putting putting)
    {
        // Both the type match and a non-null value are required.
        Preconditions.checkArgument(type == PracticeType.PUTTING);
        Preconditions.checkNotNull(putting);

        this.putting = putting;
    }

    public void setShortGame(ShortGame shortGame)
    {
        Preconditions.checkArgument(type == PracticeType.SHORT_GAME);
        Preconditions.checkNotNull(shortGame);

        this.shortGame = shortGame;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    @Server
    public void setUserId(UserId userId)
    {
        // A null user fails immediately instead of waiting for validate.
        Preconditions.checkNotNull(userId);

        this.userId = userId;
    }

    @Override
    public void validate()
    {
        checkIdNotEmpty("localId", localId);
        checkNotNull("type", type);
        // The timestamp must be strictly positive, so setTimestamp has to be called before
        // validation.
        checkArgument("timestamp should > 0", timestamp > 0);
        checkArgument("durationInMinutes should > 0", durationInMinutes > 0);
        // The bound is inclusive: 1440 (24 × 60) passes and 1441 fails.
        checkArgument("durationInMinutes should < 24h", durationInMinutes <= 24 * 60);

        // Null or empty notes skip the length check; otherwise 1000 characters pass and 1001 fail.
        if (!Strings.isNullOrEmpty(notes)) {
            checkAtMost("notes", notes.length(), MAX_CONTENT_LENGTH);
        }

        // A record without an id passes without a userId, while one with an id must carry a
        // non-empty userId.
        if (id != null) {
            checkIdNotEmpty("userId", userId);
        }

        // Each branch requires and validates the detail for its own type, then requires the other
        // three details to be null.
        switch (type) {
        case FULL_SWING:
            checkNotNull("fullSwing", fullSwing);
            fullSwing.validate();
            checkIsNull("putting should be null", putting);
            checkIsNull("shortGame should be null", shortGame);
            checkIsNull("indoorDrill should be null", indoorDrill);
            break;

        case PUTTING:
            checkNotNull("putting", putting);
            putting.validate();
            checkIsNull("shortGame should be null", shortGame);
            checkIsNull("fullSwing should be null", fullSwing);
            checkIsNull("indoorDrill should be null", indoorDrill);
            break;

        case SHORT_GAME:
            checkNotNull("shortGame", shortGame);
            shortGame.validate();
            checkIsNull("putting should be null", putting);
            checkIsNull("fullSwing should be null", fullSwing);
            checkIsNull("indoorDrill should be null", indoorDrill);
            break;

        case INDOOR_DRILL:
            checkNotNull("indoorDrill", indoorDrill);
            indoorDrill.validate();
            checkIsNull("putting should be null", putting);
            checkIsNull("shortGame should be null", shortGame);
            checkIsNull("fullSwing should be null", fullSwing);
            break;

        default:
            // Reached for UNKNOWN, which always fails with the "invalid type" message.
            checkArgument("invalid type", false);
            break;
        }
    }
}
