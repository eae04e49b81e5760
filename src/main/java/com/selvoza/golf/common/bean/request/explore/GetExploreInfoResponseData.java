/*
 * Response payload for the explore landing page. It is made of two lists: highlighted hot items
 * and category entries. Category entries come from static factories that each take a category plus
 * one kind of content. All but the MellaNix factory return null when that content is empty, so
 * anyone collecting entries has to expect null results. Hot items are built through one
 * constructor per content kind. Each one sets a single identifying field plus image, video, title
 * and hide-title values. Challenge and premium entries are small value holders nested inside those
 * two types.
 */
package com.selvoza.golf.common.bean.request.explore;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static app.util2.CollectionUtils.isEmpty;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategory;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.instruction.Instruction;
import com.selvoza.golf.common.bean.domain.instruction.InstructionId;
import com.selvoza.golf.common.bean.domain.league.League;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEntity;
import com.selvoza.golf.common.bean.domain.megachallenges.Challenge;
import com.selvoza.golf.common.bean.domain.store.StoreProduct;
import com.selvoza.golf.common.bean.domain.store.StoreProductId;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixId;
import com.selvoza.golf.common.bean.domain.teetime.TeeTime;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_6_9)
public class GetExploreInfoResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    public final static int PHOTO_MAX_SIZE = 3;

    private List<ExploreTopHotData> exploreTopHotDatas;
    private List<ExploreTopEntry> exploreTopEntries;

    /**
     * Both lists are stored as given, by reference, and null is accepted for either.
     */
    public GetExploreInfoResponseData(List<ExploreTopHotData> exploreTopHotDatas, List<ExploreTopEntry> exploreTopEntries) {
        this.exploreTopHotDatas = exploreTopHotDatas;
        this.exploreTopEntries = exploreTopEntries;
    }

    public List<ExploreTopEntry> getExploreTopEntries() {
        return exploreTopEntries;
    }

    public List<ExploreTopHotData> getExploreTopHotDatas() {
        return exploreTopHotDatas;
    }

    /**
     * Pairs a challenge with an enrolled flag. Only the challenge is null-checked.
     */
    public static class ChallengeEntry implements Serializable {

        private static final long serialVersionUID = 1L;

        private Challenge challenge;
        private boolean enrolled;

        public ChallengeEntry(Challenge challenge, boolean enrolled) {
            checkNotNull(challenge);
            this.challenge = challenge;
            this.enrolled = enrolled;
        }

        public Challenge getChallenge() {
            return challenge;
        }

        public boolean isEnrolled() {
            return enrolled;
        }

    }

    /**
     * One category row on the landing page. The private constructor forces creation through the
     * from* factories. Each factory sets exactly one content list, and the challenge and tee-time
     * factories also set default photo ids. The other content lists stay null, so the non-null
     * list shows the entry's kind unless a setter adds more later.
     */
    public static class ExploreTopEntry implements Serializable {

        private static final long serialVersionUID = 1L;

        private ExploreCategory category;
        /**
         * Filled with defaults by fromChallenges and fromTeeTimesDeals. It stays null for other
         * factories unless setPhotoIds is called.
         */
        @Since(clientVersion = ClientVersion.VERSION_7_6)
        private List<ImageId> photoIds;
        private List<Message> topMessages;
        @Since(clientVersion = ClientVersion.VERSION_7_7)
        private String h5Link;
        @Since(clientVersion = ClientVersion.VERSION_7_0)
        private List<MarketplaceEntity> marketplaceEntities;
        @Since(clientVersion = ClientVersion.VERSION_7_0)
        private List<ChallengeEntry> challengeEntries;
        @Since(clientVersion = ClientVersion.VERSION_7_6)
        private List<TeeTime> teeTimes;
        /**
         * No getter reads this field, and only setTravelPackages writes it.
         */
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_2)
        @Since(clientVersion = ClientVersion.VERSION_7_7)
        @Deprecated
        private List<StoreProduct> travelPackages;
        @Server
        private List<StoreProductId> storeProductIds;
        @Since(clientVersion = ClientVersion.VERSION_8_2)
        private List<StoreProduct> storeProducts;
        @Since(clientVersion = ClientVersion.VERSION_8_2)
        private List<PremiumEntry> premiumEntries;
        @Since(clientVersion = ClientVersion.VERSION_7_8)
        private List<League> leagues;
        @Since(clientVersion = ClientVersion.VERSION_8_8)
        private List<MellaNixId> mellaNixIds;

        /**
         * A null category throws NullPointerException. An icon-less category gets the default
         * carousel icon by mutating the passed object, so every factory shares this defaulting.
         */
        private ExploreTopEntry(ExploreCategory category) {
            checkNotNull(category);
            if (category.getIconId() == null) {
                category.setIconId(ImageId.CAROUSEL_CATEGORY_ICON);
            }
            this.category = category;
        }

        /**
         * The emptiness check comes before construction. For example, an empty challenge list
         * returns null and leaves the category's icon untouched.
         */
        public static ExploreTopEntry fromChallenges(ExploreCategory category, List<ChallengeEntry> challengeEntries) {
            if (!isEmpty(challengeEntries)) {
                ExploreTopEntry entry = new ExploreTopEntry(category);
                entry.challengeEntries = challengeEntries;
                // Challenge rows get two default photos, club then author, in that order. Tee-time
                // rows get only the club photo.
                entry.photoIds = Lists.newArrayList(ImageId.CAROUSEL_CLUB_PHOTO, ImageId.CAROUSEL_AUTHOR_PHOTO);
                return entry;
            } else {
                return null;
            }
        }

        public static ExploreTopEntry fromLeagues(ExploreCategory category, List<League> leagues) {
            if (!isEmpty(leagues)) {
                ExploreTopEntry entry = new ExploreTopEntry(category);
                entry.leagues = leagues;
                return entry;
            } else {
                return null;
            }
        }

        public static ExploreTopEntry fromMarketplaceEntities(ExploreCategory category,
                List<? extends MarketplaceEntity> marketplaceEntities) {

            if (!isEmpty(marketplaceEntities)) {
                ExploreTopEntry entry = new ExploreTopEntry(category);
                // The unchecked cast accepts a list of a MarketplaceEntity subtype and stores it
                // by reference.
                entry.marketplaceEntities = (List<MarketplaceEntity>) marketplaceEntities;
                return entry;
            } else {
                return null;
            }
        }

        public static ExploreTopEntry fromPremium(ExploreCategory category, List<PremiumEntry> entries) {
            if (!isEmpty(entries)) {
                ExploreTopEntry entry = new ExploreTopEntry(category);
                entry.premiumEntries = entries;
                return entry;
            } else {
                return null;
            }
        }

        public static ExploreTopEntry fromStoreProductIds(ExploreCategory category, List<StoreProductId> storeProductIds) {
            if (!isEmpty(storeProductIds)) {
                ExploreTopEntry entry = new ExploreTopEntry(category);
                entry.storeProductIds = storeProductIds;
                return entry;
            } else {
                return null;
            }
        }

        /**
         * Unlike every other factory here, this one has no emptiness check. An empty or null id
         * list still yields an entry, and the category is still given a default icon if it lacks
         * one.
         */
        public static ExploreTopEntry fromMellaNix(
                ExploreCategory category,  List<MellaNixId> mellaNixIds) {
            ExploreTopEntry entry = new ExploreTopEntry(category);
            entry.mellaNixIds = mellaNixIds;
            return entry;
        }

        public static ExploreTopEntry fromTeeTimesDeals(ExploreCategory category, List<TeeTime> teeTimes) {
            if (!isEmpty(teeTimes)) {
                ExploreTopEntry entry = new ExploreTopEntry(category);
                entry.teeTimes = teeTimes;
                // One default photo, where challenge entries get two.
                entry.photoIds = Lists.newArrayList(ImageId.CAROUSEL_CLUB_PHOTO);
                return entry;
            } else {
                return null;
            }
        }

        public static ExploreTopEntry fromTopMessages(ExploreCategory category, List<Message> topMessages) {
            if (!isEmpty(topMessages)) {
                ExploreTopEntry entry = new ExploreTopEntry(category);
                entry.topMessages = topMessages;
                return entry;
            } else {
                return null;
            }
        }

        public ExploreCategory getCategory() {
            return category;
        }

        public List<ChallengeEntry> getChallengeEntries() {
            return challengeEntries;
        }

        public String getH5Link() {
            return h5Link;
        }

        public List<League> getLeagues() {
            return leagues;
        }

        public List<MarketplaceEntity> getMarketplaceEntities() {
            return marketplaceEntities;
        }

        public List<ImageId> getPhotoIds() {
            return photoIds;
        }

        public List<PremiumEntry> getPremiumEntries() {
            return premiumEntries;
        }

        public List<StoreProductId> getStoreProductIds() {
            return storeProductIds;
        }

        /**
         * @see #storeProductIds
         */
        public List<StoreProduct> getStoreProducts() {
            return storeProducts;
        }

        public List<MellaNixId> getMellaNixIds() {
            return mellaNixIds;
        }

        public List<TeeTime> getTeeTimes() {
            return teeTimes;
        }

        public List<Message> getTopMessages() {
            return topMessages;
        }

        public void setH5Link(String h5Link) {
            this.h5Link = h5Link;
        }

        /**
         * Replaces any default photo ids a factory set, rather than adding to them.
         */
        public void setPhotoIds(List<ImageId> photoIds) {
            this.photoIds = photoIds;
        }

        /**
         * @see #storeProductIds
         */
        public void setStoreProducts(List<StoreProduct> storeProducts) {
            this.storeProducts = storeProducts;
        }

        /**
         * @see #storeProductIds
         * @see #storeProducts
         */
        public void setTravelPackages(List<StoreProduct> travelPackages) {
            this.travelPackages = travelPackages;
        }

    }

    /**
     * Premium media item inside a category entry. A message id is required, and at least one of
     * image or video must be present. The title may be null, and hideTitle is stored as given.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_2)
    public static class PremiumEntry implements Serializable {

        private static final long serialVersionUID = 1L;

        private MessageId messageId;
        private ImageId imageId;
        private VideoId videoId;
        private String title;
        private boolean hideTitle;

        public PremiumEntry(
                MessageId messageId,
                ImageId imageId,
                VideoId videoId,
                String title,
                boolean hideTitle) {

            checkNotNull(messageId);
            // Example: image null with video set passes, and so does image set with video null.
            // Both null throws IllegalArgumentException with this message.
            checkArgument(imageId != null || videoId != null, "Both imageId and videoId are null");
            this.messageId = messageId;
            this.imageId = imageId;
            this.videoId = videoId;
            this.title = title;
            this.hideTitle = hideTitle;
        }

        public ImageId getImageId() {
            return imageId;
        }

        public MessageId getMessageId() {
            return messageId;
        }

        public String getTitle() {
            return title;
        }

        public VideoId getVideoId() {
            return videoId;
        }

        public boolean isHideTitle() {
            return hideTitle;
        }

    }

    /**
     * One highlighted item at the top of the landing page. Each constructor sets one identifying
     * field (instruction, message, challenge, marketplace entity, store product or league) along
     * with media, title and hide flag. The other identifying fields stay null unless a setter
     * fills them. The setters can attach more ids after construction, so an item may end up with
     * more than one.
     */
    public static class ExploreTopHotData implements Serializable {

        private static final long serialVersionUID = 1L;

        private MessageId messageId;
        private ImageId imageId;
        private VideoId videoId;
        private String title;
        @Since(clientVersion = ClientVersion.VERSION_7_2)
        private boolean hideTitle;

        @Since(clientVersion = ClientVersion.VERSION_7_4)
        private InstructionId instructionId;
        @Since(clientVersion = ClientVersion.VERSION_7_4)
        private Instruction.InstructionType instructionType;
        @Since(clientVersion = ClientVersion.VERSION_7_4)
        private MarketplaceEntity marketplaceEntity;
        private ChallengeEntry challengeEntry;
        @Since(clientVersion = ClientVersion.VERSION_7_7)
        private String h5Link;
        @Since(clientVersion = ClientVersion.VERSION_7_7)
        private StoreProductId storeProductId;
        @Since(clientVersion = ClientVersion.VERSION_7_8)
        private LeagueId leagueId;

        // instruction
        public ExploreTopHotData(InstructionId id, Instruction.InstructionType type, ImageId imageId, VideoId videoId,
                String title, boolean hideTitle) {
            // The instruction form is the strictest on title: an empty string fails checkArgument,
            // where the message form accepts it. Either image or video is enough.
            checkNotNull(id);
            checkNotNull(type);
            checkArgument(imageId != null || videoId != null);
            checkArgument(!Strings.isNullOrEmpty(title));
            this.instructionId = id;
            this.instructionType = type;
            this.imageId = imageId;
            this.videoId = videoId;
            this.title = title;
            this.hideTitle = hideTitle;
        }
        // message
        public ExploreTopHotData(MessageId messageId, ImageId imageId, VideoId videoId,
                String title, boolean hideTitle) {
            checkNotNull(messageId);
            // Image only, video only, or both all pass. The title may be empty but not null.
            checkArgument(imageId != null || videoId != null);
            checkNotNull(title);
            this.messageId = messageId;
            this.imageId = imageId;
            this.videoId = videoId;
            this.title = title;
            this.hideTitle = hideTitle;
        }

        // challenge
        public ExploreTopHotData(ChallengeEntry challengeEntry, ImageId imageId,
                String title, boolean hideTitle, String h5Link) {
            // Challenge items require an image, and there is no video parameter, so videoId stays
            // null. h5Link may be null.
            checkNotNull(challengeEntry);
            checkNotNull(imageId);
            checkNotNull(title);

            this.challengeEntry = challengeEntry;
            this.imageId = imageId;
            this.title = title;
            this.hideTitle = hideTitle;
            this.h5Link = h5Link;
        }

        // marketplace entity
        public ExploreTopHotData(MarketplaceEntity marketplaceEntity, ImageId imageId,
                String title, boolean hideTitle) {
            // Nothing is checked here, so the entity, image and title may all be null.
            this.marketplaceEntity = marketplaceEntity;
            this.imageId = imageId;
            this.title = title;
            this.hideTitle = hideTitle;
        }

        // store product
        public ExploreTopHotData(StoreProductId storeProductId, ImageId imageId, VideoId videoId,
                String title, boolean hideTitle) {
            // No argument checks: a null product id, media or title is stored as given.
            this.storeProductId = storeProductId;
            this.imageId = imageId;
            this.videoId = videoId;
            this.title = title;
            this.hideTitle = hideTitle;
        }

        // league
        public ExploreTopHotData(LeagueId leagueId, ImageId imageId,
                String title, boolean hideTitle) {
            // There is no video parameter, and the title must be non-null.
            checkNotNull(leagueId);
            checkArgument(imageId != null || videoId != null);
            checkNotNull(title);
            this.leagueId = leagueId;
            this.imageId = imageId;
            this.title = title;
            this.hideTitle = hideTitle;
        }

        public ChallengeEntry getChallengeEntry() {
            return challengeEntry;
        }

        public String getH5Link() {
            return h5Link;
        }

        public ImageId getImageId() {
            return imageId;
        }

        public InstructionId getInstructionId() {
            return instructionId;
        }

        public Instruction.InstructionType getInstructionType() {
            return instructionType;
        }

        public LeagueId getLeagueId() {
            return leagueId;
        }

        public MarketplaceEntity getMarketplaceEntity() {
            return marketplaceEntity;
        }

        public MessageId getMessageId() {
            return messageId;
        }

        public StoreProductId getStoreProductId() {
            return storeProductId;
        }

        public String getTitle() {
            return title;
        }

        public VideoId getVideoId() {
            return videoId;
        }

        public boolean isHideTitle() {
            return hideTitle;
        }

        public void setH5Link(String h5Link) {
            this.h5Link = h5Link;
        }

        /**
         * These setters overwrite whatever a constructor set and perform no null checks.
         */
        public void setInstructionId(InstructionId instructionId) {
            this.instructionId = instructionId;
        }

        public void setLeagueId(LeagueId leagueId) {
            this.leagueId = leagueId;
        }

        public void setStoreProductId(StoreProductId storeProductId) {
            this.storeProductId = storeProductId;
        }

    }

}
