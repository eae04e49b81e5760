/*
 * Holds an explore user's profile, stored as an entity in the "explore" database. It keeps display
 * text, category ids and image ids, plus server-managed values: message count, delete timestamp
 * and the verified flag. A user built with an id starts verified. A user built without one starts
 * unverified, and its id is assigned once through setUserIdForCreate. validate trims the text
 * fields in place before checking them. toNameCard and toNameCards turn users into NameCard
 * objects for display.
 */
package com.selvoza.golf.common.bean.domain.explore;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.StringUtils;
import app.util2.Validator;

@Entity(database = "explore", replicaSet = "feed")
@Since(clientVersion = ClientVersion.VERSION_6_9)
public class ExploreUser implements WithId<UserId>, Validatable {

    /**
     * When CollectionUtils.isEmpty holds for the input, this returns null rather than an empty
     * list, so callers must handle null. Otherwise it returns one card per user in the same order,
     * so three users give three cards.
     */
    public static List<NameCard> toNameCards(List<ExploreUser> exploreUsers) {
        if (CollectionUtils.isEmpty(exploreUsers)) return null;
        List<NameCard> result = Lists.newArrayListWithCapacity(exploreUsers.size());
        for (ExploreUser user : exploreUsers) result.add(user.toNameCard());
        return result;
    }

    @Index @NotNull private UserId id;
    @NotNull private String name;
    @NotNull private String shortBio; // short description, 50 characters
    @NotNull private String desc; // long about description, 200 characters
    @Index @NotNull private List<ExploreCategoryId> categoryIds;

    @NotNull
    private ImageId photoId; // headshot

    private ImageId backgroundImageId; // and background
    @Index private boolean verified;
    private int messageCount;
    @WebServer private long deleteTimestamp;
    @Server
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private String deepLinking;

    /**
     * Builds a user whose id is already known and marks it verified. A null argument fails with
     * NullPointerException, and an empty category list fails with IllegalArgumentException.
     * backgroundImageId starts null and messageCount starts 0.
     */
    public ExploreUser(UserId userId, String name, String shortBio, String desc, List<ExploreCategoryId> categoryIds,
                       ImageId photoId) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(shortBio);
        Preconditions.checkNotNull(desc);
        Preconditions.checkArgument(! CollectionUtils.isEmpty(categoryIds));
        Preconditions.checkNotNull(photoId);

        this.id = userId;
        this.name = name;
        this.shortBio = shortBio;
        this.desc = desc;
        // The caller's list is stored as given, not copied, so later changes the caller makes to
        // it show up here.
        this.categoryIds = categoryIds;
        this.photoId = photoId;
        this.verified = true;
    }

    /**
     * Builds a user without an id, marked unverified. id stays null until setUserIdForCreate
     * assigns it, and toNameCard marks this user's card as limited verified.
     */
    public ExploreUser(String name, String shortBio, String desc, List<ExploreCategoryId> categoryIds,
                       ImageId photoId) {
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(shortBio);
        Preconditions.checkNotNull(desc);
        Preconditions.checkArgument(! CollectionUtils.isEmpty(categoryIds));
        Preconditions.checkNotNull(photoId);

        this.name = name;
        this.shortBio = shortBio;
        this.desc = desc;
        this.categoryIds = categoryIds;
        this.photoId = photoId;
        this.verified = false;
    }

    public ImageId getBackgroundImageId() {
        return backgroundImageId;
    }

    public List<ExploreCategoryId> getCategoryIds() {
        return categoryIds;
    }

    @Override
    public UserId getId() {
        return id;
    }

    public String getDeepLinking() {
        return deepLinking;
    }

    public void setDeepLinking(String deepLinking) {
        // A null deep link is rejected; until this is called, getDeepLinking returns null.
        Preconditions.checkNotNull(deepLinking);
        this.deepLinking = deepLinking;
    }

    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    public String getDesc() {
        return desc;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public String getName() {
        return name;
    }

    public ImageId getPhotoId() {
        return photoId;
    }

    public String getShortBio() {
        return shortBio;
    }

    // copies the server-managed fields from the given user
    public void restoreServerFields(ExploreUser persistent) {
        // Only messageCount, deleteTimestamp and verified are copied. The id, text, images,
        // categories and deepLinking of this object are left as they are.
        Preconditions.checkNotNull(persistent);
        this.messageCount = persistent.messageCount;
        this.deleteTimestamp = persistent.deleteTimestamp;
        this.verified = persistent.verified;
    }


    public void setBackgroundImageId(ImageId backgroundImageId) {
        this.backgroundImageId = backgroundImageId;
    }

    public void setDeleteTimestamp(long deleteTimestamp) {
        this.deleteTimestamp = deleteTimestamp;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }


    /**
     * Assigns the id exactly once. It fails with IllegalStateException if an id is already set,
     * and with IllegalArgumentException if UserId.isExploreUserId rejects the value. It also
     * resets messageCount to 0.
     */
    public void setUserIdForCreate(UserId userId) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkArgument(UserId.isExploreUserId(userId));
        Preconditions.checkState(this.id == null);
        this.id = userId;
        this.messageCount = 0;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public NameCard toNameCard() {
        NameCard card = new NameCard(id);
        card.setFirstName(name);
        // The last name is a single space rather than an empty value; the whole display name goes
        // in the first name.
        card.setLastName(" ");
        card.setPhotoId(photoId);
        card.setBackgroundImageId(backgroundImageId);
        card.setTitle(shortBio);
        card.setDesc(desc);
        card.setVerified(verified);
        // Unverified users get the limited-verified flag; for verified users that flag is left
        // untouched.
        if (!verified) {
            card.setLimitedVerified(true);
        }
        return card;
    }

    @Override
    public void validate() {
        Validator.checkNotEmptyCollection("categoryIds", categoryIds);
        // Fails if even one id is in DREAM_GAME_CATEGORY_IDS.
        Validator.checkFalseWithMessage("The user should not contain any DreamGame related category",
                CollectionUtils.containsAny(categoryIds, ExploreCategoryId.DREAM_GAME_CATEGORY_IDS));
        name = StringUtils.trimmed(name);
        Validator.checkNotEmptyUntrimmed("name", name);
        Validator.checkAtMost("name", name.length(), 23);

        shortBio = StringUtils.trimmed(shortBio);
        Validator.checkNotEmptyUntrimmed("shortBio", shortBio);
        Validator.checkAtMost("shortBio", shortBio.length(), 50);

        desc = StringUtils.trimmed(desc);
        Validator.checkNotEmptyUntrimmed("desc", desc);
        Validator.checkAtMost("desc", desc.length(), 200);

        // photoId is checked last, after all three text fields have been trimmed and stored back.
        Validator.checkIdNotEmpty("photoId", photoId);
    }
}
