/*
 * Models a practice drill stored as an entity, made either by the golf school or by a coach. Golf
 * school drills receive their id at creation. Coach drills have no id until processForCreate
 * assigns it together with the video info; that call works only once. Title, video id and video
 * info for a country first come from the inherited getGolfSchoolI18nVideo lookup, then fall back
 * to the drill's own fields. On the server, restoreServerFields copies the stored server-owned
 * fields onto an incoming copy. Feed entries are built by toPracticeDrillEntry: coach drills are
 * timed by createTimestamp, others by orderIndex. getTags1 and getTags2 build the localized label
 * lists.
 */
package com.selvoza.golf.common.bean.domain.golfschool.practice;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.LocalizedEnumMessageService;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.feed.PageEntity;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGlobalAssessmentType;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.PracticeDrillEntry;
import com.selvoza.golf.common.bean.domain.i18n.CommonLocalizedMessage;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.image.VideoInfo;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import app.util2.Clock;
import app.util2.Validator;
import app.util2.CollectionUtils;

@Entity(database = "golfSchool", replicaSet = "learn")
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class PracticeDrill extends WithGolfSchoolI18nVideo implements Serializable,
        Validatable,
        WithId<PracticeDrillId>,
        WithLocalId<LocalPracticeDrillId>,
        PageEntity<PracticeDrillId> {

    private static final long serialVersionUID = 1L;

    /**
     * validate rejects UNKNOWN; ASSESSMENT drills must have totalAttempts above zero; only HOME
     * and RANGE get a type label in getTags2.
     */
    public enum Type {
        UNKNOWN,
        HOME,
        RANGE,
        ASSESSMENT
    }
    
    /**
     * COACH decides whether createTimestamp or orderIndex serves as the drill's timestamp, and
     * which orderIndex values setOrderIndex accepts.
     */
    public enum CreatedBy {
        UNKNOWN,
        GOLF_SCHOOL,
        COACH
    }
    
    /**
     * The declaration order matters: getSortedDrillTags sorts by it, and validate rejects UNKNOWN.
     */
    @Server
    public enum DrillTag {
        UNKNOWN,
        SOLID_CONTACT,
        CHIP,
        DRIVER,
        PUTTING,
        MENTAL,
        SLICE,
        PITCH,
        BUNKERS,
        BALANCE,
        ALIGNMENT,
        FLIPPING,
        GRIP,
    }

    /**
     * Not persisted; only setSources fills it.
     */
    @NoPersistence
    private List<PracticeDrillEntry.Source> sources;

    @Index
    private UserId authorId;

    /**
     * Zero means not deleted, since isDeleted tests for a value above zero; it is the first key of
     * the assessment-type index and the second of the created-by index.
     */
    @Index2(group = "deleteTimestamp and globalAssessmentType", order = 0)
    @Index(group = "createdBy, deleteTimestamp and type", order = 1)
    private long deleteTimestamp;

    @Index2(group = "deleteTimestamp and globalAssessmentType", order = 1)
    private GolfArenaGlobalAssessmentType globalAssessmentType;

    @NotNull
    private String title;

    /**
     * Set to Clock.now() by the constructor; restoreServerFields replaces it with the stored
     * value, and clampCreateTimestamp can pull it back to the present.
     */
    private long createTimestamp;
    
    @NoPersistence
    private boolean canBeRemoved;

    /**
     * Client-side flag; markAsGlobalAssessmentDrill sets it, and nothing in this class clears it.
     */
    @Client
    private boolean globalAssessmentDrill;

    @Index(group = "createdBy, deleteTimestamp and type", order = 2)
    @NotNull
    private Type type;

    /**
     * Position used as the timestamp for drills not made by a coach; setOrderIndex requires it
     * above zero for those drills and leaves it at 0 for coach drills.
     */
    private int orderIndex;

    @NotNull
    @Primary
    private PracticeDrillId id;

    @NoPersistence
    private List<String> tags;
    
    /**
     * Shown as a minutes tag by getTags1 only when above zero; validate rejects negative values.
     */
    private int durationInMinutes;

    /**
     * getTags1 maps 1 and 2 to fixed phrases and uses a counted phrase for 3 or more; 0 or less
     * adds no tag.
     */
    private int frequencyPerWeek;
    
    private List<String> stickTypes;
    
    private List<DrillTag> drillTags;

    @Index(group = "createdBy, deleteTimestamp and type", order = 0)
    @NotNull
    private CreatedBy createdBy;

    /**
     * createdByGolfSchool does not check it, but validate requires a non-empty video id.
     */
    @NotNull
    private VideoId videoId;

    @Server
    @Since(clientVersion = ClientVersion.VERSION_15_27)
    private String erpMediaName;

    @Index
    @NotNull
    private LocalPracticeDrillId localId;
    
    /**
     * validate requires it to be above zero for ASSESSMENT drills and exactly zero for every other
     * type.
     */
    private int totalAttempts;

    // =========================================================================
    //
    // video data
    //
    // =========================================================================

    @NotNull
    @Since(clientVersion = ClientVersion.VERSION_15_4)
    private VideoInfo videoInfo;

    // =========================================================================
    //
    // constructor
    //
    // =========================================================================

    private PracticeDrill(final LocalPracticeDrillId localId,
            final Type type, final String title,
            final VideoId videoId, String erpMediaName, int durationInMinutes) {
        // Shared by both factory methods, which set createdBy, and id or authorId, after this
        // constructor returns.
        this.localId = localId;
        this.type = type;
        this.title = title;
        this.videoId = videoId;
        this.erpMediaName = erpMediaName;
        this.durationInMinutes = durationInMinutes;
        // The creation time is taken here, when the object is built, not when it is stored.
        this.createTimestamp = Clock.now();
    }

    /**
     * Builds a coach drill with a null type, a null title, zero duration and no id; validate
     * rejects it until a type other than UNKNOWN and a title are set.
     */
    @Client
    public static PracticeDrill createdByCoach(final LocalPracticeDrillId localId,
            final UserId authorId, VideoId videoId) {
        Preconditions.checkNotNull(localId);
        Preconditions.checkNotNull(authorId);
        Preconditions.checkNotNull(videoId);

        PracticeDrill practiceDrill = new PracticeDrill(localId, null, null, videoId, null, 0);
        practiceDrill.createdBy = CreatedBy.COACH;
        practiceDrill.authorId = authorId;
        return practiceDrill;
    }

    /**
     * Builds a golf school drill that already has its id, so a later processForCreate call on it
     * throws IllegalStateException.
     */
    public static PracticeDrill createdByGolfSchool(final LocalPracticeDrillId localId,
                                                    final PracticeDrillId drillId,
                                                    final Type type,
                                                    final String title,
                                                    final VideoId videoId,
                                                    final String erpMediaName,
                                                    final int durationInMinutes) {
        Preconditions.checkNotNull(localId);
        Preconditions.checkNotNull(drillId);
        Preconditions.checkNotNull(type);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(title));
        // Zero minutes is accepted; only negative values throw.
        Preconditions.checkArgument(durationInMinutes >= 0);

        PracticeDrill practiceDrill = new PracticeDrill(localId, type,
                title, videoId, erpMediaName, durationInMinutes);
        practiceDrill.id = drillId;
        practiceDrill.createdBy = CreatedBy.GOLF_SCHOOL;
        return practiceDrill;
    }

    // keeps the create timestamp from lying in the future
    @Server
    public void clampCreateTimestamp() {
        // For example, a createTimestamp 5000 ms ahead of now is replaced by now, while a past
        // value is kept.
        long now = Clock.now();
        if (createTimestamp > now) {
            createTimestamp = now;
        }
    }
    
    // =========================================================================
    //
    // getter/setter
    //
    // =========================================================================

    public UserId getAuthorId() {
        return authorId;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public CreatedBy getCreatedBy() {
        return createdBy;
    }

    @Server
    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    public List<DrillTag> getDrillTags() {
        return drillTags;
    }

    public int getDurationInMinutes() {
        return durationInMinutes;
    }

    public String getErpMediaName() {
        return erpMediaName;
    }

    public int getFrequencyPerWeek() {
        return frequencyPerWeek;
    }

    public GolfArenaGlobalAssessmentType getGlobalAssessmentType() {
        return globalAssessmentType;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    @Override
    public PracticeDrillId getId() {
        return id;
    }

    @Override
    public LocalPracticeDrillId getLocalId() {
        return localId;
    }

    @Override
    public PracticeDrillId getPageEntityId() {
        return id;
    }

    /**
     * Returns a sorted copy in enum declaration order, leaving drillTags untouched; for example,
     * [PUTTING, CHIP] becomes [CHIP, PUTTING]; an empty or null list gives null, not an empty
     * list.
     */
    public List<DrillTag> getSortedDrillTags() {
        if (!CollectionUtils.isEmpty(drillTags)) {
            List<DrillTag> sortedDrillTags = Lists.newArrayList(drillTags);
            Collections.sort(sortedDrillTags);
            return sortedDrillTags;
        }
        return null;
    }

    public List<PracticeDrillEntry.Source> getSources() {
        return sources;
    }

    public List<String> getStickTypes() {
        return stickTypes;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * An i18n entry whose title is null or empty falls back to the drill's own title, just as a
     * missing entry does.
     */
    @Client
    public String getTitle(CountryId countryId) {
        GolfSchoolI18nVideo i18n = getGolfSchoolI18nVideo(countryId);
        if (i18n != null && !Strings.isNullOrEmpty(i18n.getTitle())) {
            return i18n.getTitle();
        }
        return title;
    }

    /**
     * Only a non-null i18n video id overrides the drill's own video id.
     */
    @Client
    public VideoId getVideoId(CountryId countryId) {
        GolfSchoolI18nVideo i18n = getGolfSchoolI18nVideo(countryId);
        if (i18n != null && i18n.getVideoId() != null) {
            return i18n.getVideoId();
        }
        return videoId;
    }

    /**
     * The i18n video info is used only when it is non-null, even if the i18n entry has its own
     * video id.
     */
    @Client
    public VideoInfo getVideoInfo(CountryId countryId) {
        GolfSchoolI18nVideo i18n = getGolfSchoolI18nVideo(countryId);
        if (i18n != null && i18n.getVideoInfo() != null) {
            return i18n.getVideoInfo();
        }
        return videoInfo;
    }

    @Override
    public long getTimestamp() {
        // Follows the same rule as toPracticeDrillEntry: a coach drill gives createTimestamp, any
        // other drill gives orderIndex widened to long, for example 3.
        return isCreatedByCoach() ? createTimestamp : orderIndex;
    }

    @Server
    public String getTitle() {
        return title;
    }

    public int getTotalAttempts() {
        return totalAttempts;
    }

    public Type getType() {
        return type;
    }

    @Server
    public VideoId getVideoId() {
        return videoId;
    }

    @Server
    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public boolean isCanBeRemoved() {
        return canBeRemoved;
    }

    public boolean isCreatedByCoach() {
        return createdBy == CreatedBy.COACH;
    }

    @Server
    public boolean isDeleted() {
        return deleteTimestamp > 0;
    }

    @Client
    public boolean isGlobalAssessmentDrill() {
        return globalAssessmentDrill;
    }

    @Client
    public void markAsGlobalAssessmentDrill() {
        this.globalAssessmentDrill = true;
    }

    /**
     * Assigns the id and the video info together after validate has accepted a drill without an id
     * or video info.
     */
    @Server
    public void processForCreate(PracticeDrillId id, VideoInfo videoInfo) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(videoInfo);

        // make sure this is the first time to run this method
        Preconditions.checkState(this.id == null);
        // Changes id from null to non-null, so a second call fails the state check above.
        this.id = id;
        this.videoInfo = videoInfo;
    }

    /**
     * Both drills must share the same id and local id, otherwise IllegalStateException; it copies
     * the server-owned stick types and timestamps from the stored drill onto this one.
     */
    @Server
    public void restoreServerFields(PracticeDrill practiceDrill) {
        Preconditions.checkNotNull(practiceDrill);
        Preconditions.checkNotNull(practiceDrill.getId());
        Preconditions.checkState(practiceDrill.getId().equals(id));
        Preconditions.checkState(practiceDrill.getLocalId().equals(localId));
        
        this.stickTypes = practiceDrill.stickTypes;
        this.createTimestamp = practiceDrill.createTimestamp;
        this.deleteTimestamp = practiceDrill.deleteTimestamp;

        // the stored video info only stays valid while the video is unchanged
        if (videoId.equals(practiceDrill.getVideoId())) {
            videoInfo = practiceDrill.getVideoInfo();
        } else {
            videoInfo = null;
        }
    }

    public void setCanBeRemoved(boolean canBeRemoved) {
        this.canBeRemoved = canBeRemoved;
    }

    @Server
    public void setDeleteTimestamp(long deleteTimestamp) {
        this.deleteTimestamp = deleteTimestamp;
    }
    
    @Server
    public void setDrillTags(List<DrillTag> drillTags) {
        this.drillTags = drillTags;
    }

    public void setDurationInMinutes(int durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
    }

    public void setFrequencyPerWeek(int frequencyPerWeek) {
        this.frequencyPerWeek = frequencyPerWeek;
    }

    public void setGlobalAssessmentType(GolfArenaGlobalAssessmentType
            globalAssessmentType) {
        this.globalAssessmentType = globalAssessmentType;
    }
    
    @Server
    public void setOrderIndex(int orderIndex) {
        // For a coach drill only 0 is accepted, and the field is left unchanged; for example,
        // setOrderIndex(5) on a coach drill throws IllegalArgumentException, while the same call
        // on a golf school drill stores 5.
        if (!isCreatedByCoach()) {
            Preconditions.checkArgument(orderIndex > 0);
            this.orderIndex = orderIndex;
        } else {
            Preconditions.checkArgument(orderIndex == 0);
        }
    }
    
    public void setSources(List<PracticeDrillEntry.Source> sources) {
        this.sources = sources;
    }

    @Server
    public void setStickTypes(List<String> stickTypes) {
        this.stickTypes = stickTypes;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalAttempts(int totalAttempts) {
        this.totalAttempts = totalAttempts;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setVideoId(VideoId videoId) {
        this.videoId = videoId;
    }

    @Server
    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
    
    /**
     * The entry's timestamp follows the getTimestamp rule; drillTags are passed in their stored
     * order, not sorted.
     */
    public PracticeDrillEntry toPracticeDrillEntry(final CountryId countryId,
            final LocalizedEnumMessageService localizedEnumMessageService) {
        PracticeDrillEntry practiceDrillEntry = new PracticeDrillEntry(this,
                countryId, localizedEnumMessageService);
        if (isCreatedByCoach()) {
            practiceDrillEntry.setTimestamp(createTimestamp);
        } else {
            practiceDrillEntry.setTimestamp(orderIndex);
        }
        practiceDrillEntry.setDrillTags(drillTags);
        return practiceDrillEntry;
    }
    
    public PracticeDrillEntry toPracticeDrillEntry(long timestamp, 
            CountryId countryId,
            LocalizedEnumMessageService localizedEnumMessageService) {
        // The timestamp comes from the caller and must be above zero, so a 0 orderIndex cannot be
        // passed through here.
        Preconditions.checkArgument(timestamp > 0);
        PracticeDrillEntry practiceDrillEntry = new PracticeDrillEntry(this, countryId,
                localizedEnumMessageService);
        practiceDrillEntry.setTimestamp(timestamp);
        practiceDrillEntry.setDrillTags(drillTags);
        return practiceDrillEntry;
    }
    
    /**
     * Builds labels in a fixed order: duration, weekly frequency, then stick types as given; for
     * example, 20 minutes, frequency 2 and no stick types gives the MINS label for 20 followed by
     * TWICE_A_WEEK.
     */
    public List<String> getTags1(LocalizedEnumMessageService localizedEnumMessageService) {
        List<String> tags = Lists.newArrayList();
        if (durationInMinutes > 0) {
            tags.add(localizedEnumMessageService.getEnumValue(
                    CommonLocalizedMessage.MINS, durationInMinutes));
        }
        if (frequencyPerWeek > 0) {
            if (frequencyPerWeek == 1) {
                tags.add(localizedEnumMessageService.getEnumValue(
                        CommonLocalizedMessage.ONCE_A_WEEK));
            } else if (frequencyPerWeek == 2) {
                tags.add(localizedEnumMessageService.getEnumValue(
                        CommonLocalizedMessage.TWICE_A_WEEK));
            } else {
                tags.add(localizedEnumMessageService.getEnumValue(
                        CommonLocalizedMessage.TIMES_A_WEEK, frequencyPerWeek));
            }
        }
        if (!CollectionUtils.isEmpty(stickTypes)) {
            tags.addAll(stickTypes);
        }
        return tags;
    }
    
    public List<String> getTags2(LocalizedEnumMessageService localizedEnumMessageService) {
        List<String> tags = Lists.newArrayList();
        // ASSESSMENT and UNKNOWN drills get no type label, so for them the list holds only the
        // drill tag labels.
        if (type == Type.HOME || type == Type.RANGE) {
            tags.add(localizedEnumMessageService.getEnumValue(type));
        }
        // The sorted copy makes the label order follow the DrillTag declaration order, whatever
        // order the tags were stored in.
        List<DrillTag> drillTags = getSortedDrillTags();
        if (!CollectionUtils.isEmpty(drillTags)) {
            for (DrillTag drillTag : drillTags) {
                tags.add(localizedEnumMessageService.getEnumValue(drillTag));
            }
        }
        return tags;
    }
    
    // =========================================================================
    //
    // implements Validatable
    //
    // =========================================================================

    @Override
    public void validate() {
        // Checks only the client-editable fields; it changes state only by replacing title with
        // the value Validator.checkNotEmpty returns.
        Validator.checkIdNotEmpty("localId", localId);
        Validator.checkNotNull("type", type);
        Validator.checkArgument("invalid type", type != Type.UNKNOWN);
        title = Validator.checkNotEmpty("title", title, true);
        // The 30-character limit applies to the value checkNotEmpty returned above, not to the raw
        // input.
        Validator.checkArgument("title too long", title.length() <= 30);
        if (!CollectionUtils.isEmpty(drillTags)) {
            Validator.checkNotEmptyCollection("drillTags", drillTags);
            // A tag list is optional, but any tag present must not be UNKNOWN.
            for (DrillTag drillTag : drillTags) {
                Validator.checkArgument("invalid drillTag", drillTag != DrillTag.UNKNOWN);
            }
        }
        Validator.checkIdNotEmpty("videoId", videoId);

        if (id == null) { // not created yet
            // processForCreate supplies the video info together with the id, so a new drill must
            // not carry one.
            Validator.checkIsNull("videoInfo", videoInfo);
        } 

        Validator.checkArgument("durationInMinutes should >= 0", durationInMinutes >= 0);

        // For example, an ASSESSMENT drill with totalAttempts 0 fails here, and a RANGE drill with
        // totalAttempts 1 fails the other branch.
        if (type == Type.ASSESSMENT) {
            Validator.checkArgument("totalAttempts should > 0 for assessment drill", totalAttempts > 0);
        } else {
            Validator.checkArgument("not assessment drill but totalAttempts > 0", totalAttempts == 0);
        }

        // Runs after the other checks, so it reports a bad createTimestamp only when every earlier
        // field has passed.
        Validator.checkTimestamp(createTimestamp);
    }
    
    @Server
    public void updateIdForErp(PracticeDrillId mobileId) {
        this.id = mobileId;
    }

}
