/*
 * Holds a feed user record keyed by a UserId, with a required name and photo and an optional club
 * and deleted flag. The constructor validates the id kind and the required fields, and afterwards
 * only clubId and deleted can change. toNameCard and the static toNameCards turn records into
 * NameCard objects.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.Collection;
import java.util.List;

import app.util2.CollectionUtils;

@Entity(database = "feedUser", replicaSet = "feed")
@Since(8)
public final class FeedUser implements WithId<UserId> {

    @Index2(group = "name and clubId", order = 1)
    @Index
    @WebServer
    private ClubId clubId;

    @WebServer
    private boolean deleted;

    @Primary
    private UserId id;

    @Index2(group = "name and clubId", order = 0)
    private String name;

    private ImageId photoId;

    public FeedUser(UserId id, String name, ImageId photoId) {
        Preconditions.checkNotNull(id);
        // Requires an id that UserId.isFeedUserId accepts, a non-empty name and a non-null photo;
        // clubId starts null and deleted starts false.
        Preconditions.checkArgument(UserId.isFeedUserId(id));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name));
        Preconditions.checkNotNull(photoId);
        this.id = id;
        this.name = name;
        this.photoId = photoId;
    }

    /**
     * Returns null rather than an empty collection when CollectionUtils.isEmpty reports the list
     * empty; otherwise it returns one NameCard per user, in list order.
     */
    public static Collection<? extends NameCard> toNameCards(List<FeedUser> feedUsers) {
        if (CollectionUtils.isEmpty(feedUsers)) {
            return null;
        }
        List<NameCard> nameCards = Lists.newArrayListWithExpectedSize(feedUsers.size());
        for (FeedUser feedUser : feedUsers) {
            nameCards.add(feedUser.toNameCard());
        }
        return nameCards;
    }

    public ClubId getClubId() {
        return clubId;
    }

    @Override
    public UserId getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ImageId getPhotoId() {
        return photoId;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Puts the whole name into firstName and sets lastName to a single space; each card is marked
     * verified and carries the user's id and photo.
     */
    public NameCard toNameCard() {
        NameCard nameCard = new NameCard(id);
        nameCard.setFirstName(name);
        nameCard.setLastName(" ");
        nameCard.setPhotoId(photoId);
        nameCard.setVerified(true);
        return nameCard;
    }
}
