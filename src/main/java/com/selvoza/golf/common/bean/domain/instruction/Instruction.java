/*
 * Models a piece of instruction content (tip, lesson, mini series or swing analysis) with its
 * creator, video, fee setting, tags, classes and lifecycle timestamps. A new item is built with
 * the id-less constructor, then given its id and fresh lifecycle state by
 * setInstructionIdForCreate. An edited copy calls restoreServerFields with the stored version so
 * that fields the edit must not change are carried over. validate checks the item with its video,
 * its fee setting for lessons and each class, and trims the title in place. toMessage turns an
 * item that has an id into a feed Message stamped with its publish time.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.Index4;
import com.selvoza.golf.common.apiservice.Index5;
import com.selvoza.golf.common.apiservice.Index6;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategoryId;
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.image.VideoInfo;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.ProductId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.StringUtils;
import app.util2.Validator;

@Entity(database = "instruction")
@Since(clientVersion = ClientVersion.VERSION_7_2)
public class Instruction implements Validatable, WithId<InstructionId>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Required: validate rejects null and UNKNOWN, and the id-taking constructor picks default
     * explore categories from it. restoreServerFields copies the stored value back, so an update
     * cannot change the type.
     */
    @Index(group = "instructionType and deleteTimestamp")
    @Index2(group = "instructionType and title and deleteTimestamp")
    @Index5(group = "instructionType and userId and inactiveTimestamp and deleteTimestamp")
    @NotNull
    private InstructionType instructionType;


    /**
     * validate trims this in place and then requires 1 to 100 characters, so a 101-character title
     * fails, while one padded with spaces to 105 but 95 long after trimming passes.
     */
    @NotNull
    @Index2(group = "instructionType and title and deleteTimestamp", order = 1)
    private String title;
    /**
     * Both constructors require it to be non-empty, but validate and setDesc do not check it.
     */
    private String desc;

    @NotNull
    @Index3(group = "userId and deleteTimestamp")
    @Index5(group = "instructionType and userId and inactiveTimestamp and deleteTimestamp", order = 1)
    private UserId userId;

    /**
     * Filled by the id-taking constructor from the type. After the other constructor it stays null
     * until setExploreCategoryIds is called, and toMessage passes whatever it holds into the
     * message topic.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_6)
    private List<ExploreCategoryId> exploreCategoryIds;

    @NotNull
    private VideoInfo videoInfo;

    /**
     * Becomes the feed message timestamp in toMessage; on update, restoreServerFields may replace
     * the incoming value with the stored one.
     */
    @Index6(group = "deleteTimestamp, inactiveTimestamp, publishTimestamp and ID", order = 2)
    private long publishTimestamp;

    /**
     * Always overwritten from the stored instruction by restoreServerFields, so an edited copy
     * cannot change it through that path.
     */
    private ProductId productId;

    private boolean promoToFeed;

    /**
     * validate allows true only when promoToFeed is also true.
     */
    @Server
    private boolean hideForPremiumUser;

    @Since(clientVersion = ClientVersion.VERSION_7_5)
    private boolean hasPreview;

    @Since(clientVersion = ClientVersion.VERSION_7_5)
    @NoPersistence
    private int previewDurationInSecond;

    /**
     * validate requires this only for LESSON items; when it is null, isPremiumFree reports false.
     */
    private InstructionFeeSetting instructionFeeSetting;

    @Index
    private List<InstructionTagId> tagIds;

    @NoPersistence
    private List<InstructionTag> tags;
    @NoPersistence
    private List<InstructionClass> instructionClasses;

    @Server
    @NoPersistence
    private long totalAccessPeriodInSeconds;

    @Server
    private long updateTimestamp;
    /**
     * Zero means not deleted: isDeleted tests for a positive value and isAvailable needs it to be
     * zero. setInstructionIdForCreate resets it, and restoreServerFields copies it from the stored
     * version.
     */
    @Server
    @Index(group = "instructionType and deleteTimestamp", order = 1)
    @Index2(group = "instructionType and title and deleteTimestamp", order = 2)
    @Index3(group = "userId and deleteTimestamp", order = 1)
    @Index4(group = "inactiveTimestamp and deleteTimestamp", order = 1)
    @Index5(group = "instructionType and userId and inactiveTimestamp and deleteTimestamp", order = 3)
    @Index6(group = "deleteTimestamp, inactiveTimestamp, " +
            "publishTimestamp and ID")
    private long deleteTimestamp;
    /**
     * Zero means active. isAvailable needs both this and deleteTimestamp to be zero, so an
     * inactive but undeleted item is unavailable yet not deleted.
     */
    @Server
    @Index4(group = "inactiveTimestamp and deleteTimestamp")
    @Index5(group = "instructionType and userId and inactiveTimestamp and deleteTimestamp", order = 2)
    @Index6(group = "deleteTimestamp, inactiveTimestamp, " +
            "publishTimestamp and ID", order = 1)
    private long inactiveTimestamp;

    @Server
    private long createTimestamp;
    /**
     * Reset to zero on creation and carried over from the stored version on update.
     */
    @Server
    @NoPersistence
    private int paidUserCount;

    /**
     * False on creation and carried over from the stored version on update; otherwise only
     * setSynced changes it.
     */
    @Server
    private boolean synced;


    @Server
    @NoPersistence
    private String userName;

    @Server
    @NoPersistence
    private boolean userActiveStatus;

    @Server
    @NoPersistence
    private String deepLinking;

    /**
     * Null after the id-less constructor until setInstructionIdForCreate sets it once; toMessage
     * reads it, so it must be set before that call.
     */
    @Primary
    @Index6(group = "deleteTimestamp, inactiveTimestamp, " +
            "publishTimestamp and ID", order = 3)
    private InstructionId id;

    @NoPersistence
    @Server
    private long accessPassViewMinutes;

    /**
     * Leaves id, videoInfo, exploreCategoryIds and the fee setting null. Title and desc must be
     * non-empty and type and user non-null, but publishTimestamp is taken as given.
     */
    public Instruction(InstructionType instructionType,
                       String title,
                       String desc,
                       UserId userId,
                       long publishTimestamp,
                       boolean promoToFeed,
                       boolean hideForPremiumUser) {
        Preconditions.checkNotNull(instructionType);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(title));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(desc));
        Preconditions.checkNotNull(userId);

        this.instructionType = instructionType;
        this.title = title;
        this.desc = desc;
        this.userId = userId;
        this.publishTimestamp = publishTimestamp;
        this.promoToFeed = promoToFeed;
        this.hideForPremiumUser = hideForPremiumUser;
    }

    /**
     * Hands the type to Validator.checkEnumOneOf with LESSON and MINI_SERIES as the allowed
     * values, under the field name instructionType.
     */
    public static void assertTypeIsLessonOrMiniSeries(InstructionType type) {
        Validator.checkEnumOneOf("instructionType", type,
                new InstructionType[]{InstructionType.LESSON, InstructionType.MINI_SERIES});
    }

    /**
     * Same check, with TIP and SWING_ANALYSIS as the allowed values.
     */
    public static void assertTypeIsTipOrSwing(InstructionType type) {
        Validator.checkEnumOneOf("instructionType", type,
                new InstructionType[]{InstructionType.TIP, InstructionType.SWING_ANALYSIS});
    }

    public String getDeepLinking() { return deepLinking; }

    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    public String getDesc() {
        return desc;
    }

    public List<ExploreCategoryId> getExploreCategoryIds() { return exploreCategoryIds; }

    public long getInactiveTimestamp() {
        return inactiveTimestamp;
    }

    public List<InstructionClass> getInstructionClasses() {
        return instructionClasses;
    }

    public InstructionFeeSetting getInstructionFeeSetting() {
        return instructionFeeSetting;
    }

    public InstructionType getInstructionType() {
        return instructionType;
    }

    public int getPaidUserCount() { return paidUserCount; }

    public int getPreviewDurationInSecond() {
        return previewDurationInSecond;
    }

    public ProductId getProductId() {
        return productId;
    }

    public long getPublishTimestamp() {
        return publishTimestamp;
    }

    public List<InstructionTagId> getTagIds() { return tagIds; }

    public List<InstructionTag> getTags() { return tags; }

    public String getTitle() {
        return title;
    }

    public long getTotalAccessPeriodInSeconds() {
        return totalAccessPeriodInSeconds;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public UserId getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * True only when the item is neither deleted nor made inactive, that is, when both timestamps
     * are zero.
     */
    public boolean isAvailable() {
        return deleteTimestamp == 0 && inactiveTimestamp == 0;
    }

    public boolean isDeleted() {
        return deleteTimestamp > 0;
    }

    /**
     * Decided purely by type: true for MINI_SERIES and false for every other type, whatever the
     * fee setting says; isPremiumFree reads the fee setting instead.
     */
    public boolean isFree() {
        return instructionType.equals(InstructionType.MINI_SERIES);
    }

    public boolean isHasPreview() {
        return hasPreview;
    }

    public boolean isHideForPremiumUser() {
        return hideForPremiumUser;
    }

    /**
     * Reads the nested setting's flag directly. A LESSON that passed validate has a setting; other
     * types may have none and then give false.
     */
    public boolean isPremiumFree() {
        if (instructionFeeSetting == null) return false;
        return instructionFeeSetting.isPremiumFree;
    }

    public boolean isPromoToFeed() {
        return promoToFeed;
    }

    public boolean isSynced() {
        return synced;
    }

    public boolean isUserActiveStatus() {
        return userActiveStatus;
    }

    /**
     * Copies the fields owned by the stored instruction onto this edited copy: type, create,
     * delete and inactive timestamps, product id, paid-user count and synced flag. Every other
     * field, including id and updateTimestamp, keeps the incoming value.
     */
    public void restoreServerFields(Instruction oldInstruction) {
        this.instructionType = oldInstruction.instructionType;
        this.createTimestamp = oldInstruction.createTimestamp;
        this.deleteTimestamp = oldInstruction.deleteTimestamp;
        this.inactiveTimestamp = oldInstruction.inactiveTimestamp;

        // an already published instruction cannot be moved back into the future
        if (oldInstruction.getPublishTimestamp() < Clock.now() &&
                this.publishTimestamp > Clock.now()) {
            // Example: with a stored publish time of 1000, now at 2000 and an incoming 5000, the
            // incoming time is replaced by 1000. If the stored time were 3000, still in the
            // future, 5000 would be kept.
            this.publishTimestamp = oldInstruction.getPublishTimestamp();
        }

        this.productId = oldInstruction.getProductId();
        this.paidUserCount = oldInstruction.paidUserCount;
        this.synced = oldInstruction.synced;
    }

    /**
     * Rejects null, unlike the plain setters.
     */
    public void setDeepLinking(String deepLinking) {
        Preconditions.checkNotNull(deepLinking);
        this.deepLinking = deepLinking;
    }

    public void setDeleteTimestamp(long deleteTimestamp) {
        this.deleteTimestamp = deleteTimestamp;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExploreCategoryIds(List<ExploreCategoryId> exploreCategoryIds) { this.exploreCategoryIds = exploreCategoryIds; }

    public void setHasPreview(boolean hashPreview) {
        this.hasPreview = hashPreview;
    }

    public void setHideForPremiumUser(boolean hideForPremiumUser) {
        this.hideForPremiumUser = hideForPremiumUser;
    }

    public void setInactiveTimestamp(long inactiveTimestamp) {
        this.inactiveTimestamp = inactiveTimestamp;
    }

    public void setInstructionClasses(List<InstructionClass> instructionClasses) {
        this.instructionClasses = instructionClasses;
    }

    public void setInstructionFeeSetting(InstructionFeeSetting instructionFeeSetting) {
        this.instructionFeeSetting = instructionFeeSetting;
    }

    /**
     * One-shot create step: it fails with IllegalStateException if an id is already present, which
     * includes any instance built with the id-taking constructor. It stamps create and update time
     * with the same Clock.now() value and resets deletion, inactivity, paid count and synced.
     */
    public void setInstructionIdForCreate(InstructionId instructionId) {
        Preconditions.checkNotNull(instructionId);
        Preconditions.checkState(this.id == null);

        this.id = instructionId;
        this.createTimestamp = this.updateTimestamp = Clock.now();
        this.deleteTimestamp = 0;
        this.inactiveTimestamp = 0;
        this.paidUserCount = 0;
        this.synced = false;
    }

    public void setPaidUserCount(int paidUserCount) {
        this.paidUserCount = paidUserCount;
    }

    public void setPreviewDurationInSecond(int previewDurationInSecond) {
        this.previewDurationInSecond = previewDurationInSecond;
    }

    public void setProductId(ProductId productId) {
        this.productId = productId;
    }

    public void setPromoToFeed(boolean promoToFeed) {
        this.promoToFeed = promoToFeed;
    }

    public void setPublishTimestamp(long publishTimestamp) {
        this.publishTimestamp = publishTimestamp;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setTagIds(List<InstructionTagId> instructionTagIds) { this.tagIds = instructionTagIds; }

    public void setTags(List<InstructionTag> tags) { this.tags = tags; }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalAccessPeriodInSeconds(long totalAccessPeriodInSeconds) {
        this.totalAccessPeriodInSeconds = totalAccessPeriodInSeconds;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public void setUserActiveStatus(boolean userActiveStatus) {
        this.userActiveStatus = userActiveStatus;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Reuses the id's string for both MessageId and LocalMessageId, the latter paired with the
     * user id, and builds the topic from the type and the explore categories. It throws
     * NullPointerException if id is still null.
     */
    public Message toMessage() {
        Message.Topic topic = new Message.Topic(this.instructionType, exploreCategoryIds);
        Message m = new Message(new MessageId(this.id.getId()),
                new LocalMessageId(this.userId, this.id.getId()),
                this.userId,
                topic);
        m.setCanBeForwarded(false);
        // The message time is the publish time, not the create or update time.
        m.setTimestamp(this.publishTimestamp);
        return m;
    }

    /**
     * Validates the item together with its video, its fee setting when it is a LESSON, and each
     * attached class.
     */
    @Override
    public void validate() {
        Validator.checkNotNull("instructionType", instructionType);
        // UNKNOWN is rejected, so only the four concrete types validate.
        Validator.checkValid(instructionType != InstructionType.UNKNOWN);

        Validator.checkNotNull("videoInfo", videoInfo);
        videoInfo.validate();

        // Only lessons need a fee setting; for other types, any setting present is not checked
        // here.
        if (instructionType == InstructionType.LESSON) {
            Validator.checkNotNull("instructionFeeSetting", instructionFeeSetting);
            instructionFeeSetting.validate();
        }

        // The trimmed title is written back to the field, so a title of '  Putting  ' is stored as
        // 'Putting', and the length limit applies to the trimmed text.
        title = StringUtils.trimmed(title);
        Validator.checkNotEmptyUntrimmed("title", title);
        Validator.checkAtMost("title", title.length(), 100);

        Validator.checkIdNotEmpty("userId", userId);

        // A null or empty class list is allowed; otherwise each class validates itself, which also
        // trims its title.
        if (!CollectionUtils.isEmpty(instructionClasses)) {
            for (InstructionClass it : instructionClasses) {
                it.validate();
            }
        }

        // Hiding from premium users is allowed only for items promoted to the feed: promoToFeed
        // false with hideForPremiumUser true fails with the given message.
        if (!promoToFeed) {
            Validator.checkFalseWithMessage("hideForPremiumUser should be false", hideForPremiumUser);
        }
    }

    @Override
    public InstructionId getId() {
        return id;
    }

    /**
     * Full constructor that also sets the id, so setInstructionIdForCreate can no longer be
     * called. It fills exploreCategoryIds by type, and UNKNOWN throws IllegalStateException.
     */
    public Instruction(InstructionId id,
                       InstructionType instructionType,
                       String title,
                       String desc,
                       UserId userId,
                       long publishTimestamp,
                       boolean promoToFeed,
                       boolean hideForPremiumUser) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(instructionType);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(title));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(desc));
        Preconditions.checkNotNull(userId);

        this.id = id;
        this.instructionType = instructionType;
        this.title = title;
        this.desc = desc;
        this.userId = userId;
        this.publishTimestamp = publishTimestamp;
        this.promoToFeed = promoToFeed;
        this.hideForPremiumUser = hideForPremiumUser;

        // default explore categories depend on the instruction type
        switch (instructionType) {
            case TIP:
                exploreCategoryIds = Lists.newArrayList(ExploreCategoryId.TIP_IN_EXPLORE_CATEGORY_ID,
                        ExploreCategoryId.TIP_IN_MARKETPLACE_CATEGORY_ID);
                break;
            case LESSON:
                exploreCategoryIds = Lists.newArrayList(ExploreCategoryId.LESSON_CATEGORY_ID);
                break;
            case MINI_SERIES:
                exploreCategoryIds = Lists.newArrayList(ExploreCategoryId.MINI_SERIES_IN_EXPLORE_CATEGORY_ID,
                        ExploreCategoryId.MINI_SERIES_IN_MARKETPLACE_CATEGORY_ID);
                break;
            case SWING_ANALYSIS:
                exploreCategoryIds = Lists.newArrayList(ExploreCategoryId.SWING_ANALYSIS_IN_EXPLORE_CATEGORY_ID,
                        ExploreCategoryId.SWING_ANALYSIS_IN_MARKETPLACE_CATEGORY_ID);
                break;
            default:
                // UNKNOWN lands here, so this constructor can never build an UNKNOWN instruction.
                throw new IllegalStateException("unknown instruction type");
        }
    }

    /**
     * UNKNOWN comes first and is rejected both by validate and by the id-taking constructor.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    public enum InstructionType {
        UNKNOWN,
        TIP,
        LESSON,
        @Since(clientVersion = ClientVersion.VERSION_7_5)
        MINI_SERIES,
        @Since(clientVersion = ClientVersion.VERSION_7_5)
        SWING_ANALYSIS
    }

    /**
     * Fee rule for an instruction: a premium-free flag and a price, where the price matters only
     * when the flag is false.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    public static final class InstructionFeeSetting implements Validatable, Serializable {
        private static final long serialVersionUID = 1L;

        private boolean isPremiumFree;
        private Money price;

        /**
         * Equal only to another InstructionFeeSetting with the same flag and an equal price; two
         * null prices count as equal.
         */
        @Override
        public boolean equals(Object other) {
            if (other == null) return false;
            if (!InstructionFeeSetting.class.equals(other.getClass())) {
                return false;
            }

            InstructionFeeSetting that = (InstructionFeeSetting) other;
            return this.isPremiumFree == that.isPremiumFree &&
                    (this.price == null ? that.price == null : this.price.equals(that.price));
        }

        public Money getPrice() {
            return price;
        }

        @Override
        public int hashCode() {
            // Every premium-free setting hashes to 1 regardless of price; otherwise the hash is
            // the price's own hash, since 31 * 0 adds nothing.
            int result = (isPremiumFree ? 1 : 0);
            result = result != 0 ? result : 31 * result + getPrice().hashCode();
            return result;
        }

        public boolean isPremiumFree() {
            return isPremiumFree;
        }

        public void setPremiumFree(boolean isPremiumFree) {
            this.isPremiumFree = isPremiumFree;
        }

        public void setPrice(Money price) {
            this.price = price;
        }

        /**
         * Example: a premium-free setting with no price passes. A setting that is not premium-free
         * needs a non-null price of at least 0 cents that also passes its own validate, so 0 cents
         * is accepted and -1 fails.
         */
        @Override
        public void validate() {
            if (!isPremiumFree) {
                Validator.checkNotNull("price", price);
                Validator.checkGreaterOrEqual("price", 0L, price.getAmountInCents());
                price.validate();
            }
        }
    }
}
