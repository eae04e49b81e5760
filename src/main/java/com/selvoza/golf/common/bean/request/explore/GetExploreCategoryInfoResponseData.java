/*
 * Response payload for one page of an explore category. It holds the category, its messages, their
 * author ids, marketplace entities grouped by club, and top marketplace entities and top messages,
 * plus the cursor kept by the base page response. The constructor sets only the cursor. All other
 * fields stay null until their setters run. setCategory puts in a default carousel icon when the
 * category has none. setClubMarketplaceEntities writes one list into two fields whose names differ
 * only in capitalization, so the field deprecated at 7.5 and its 7.5 replacement always hold the
 * same list.
 */
package com.selvoza.golf.common.bean.request.explore;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategory;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEntity;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.io.Serializable;
import java.util.List;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
@Since(clientVersion = ClientVersion.VERSION_6_9)
@Deprecated
public class GetExploreCategoryInfoResponseData extends BasePageResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Only written through setCategory, which rejects null.
     */
    private ExploreCategory category;
    private List<Message> messages;
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    private List<UserId> authorIds;
    /**
     * No getter reads this spelling, and only setClubMarketplaceEntities writes it, always with
     * the same list as clubMarketplaceEntities.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_7_5)
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    @Deprecated
    private List<ClubMarketplaceEntities> clubMarketPlaceEntities;
    /**
     * Exposed through getClubMarketplaceEntities, which reads this spelling and not the deprecated
     * one.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_5)
    private List<ClubMarketplaceEntities> clubMarketplaceEntities;
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    private List<MarketplaceEntity> topMarketplaceEntities;
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    private List<Message> topMessages;

    public GetExploreCategoryInfoResponseData(String cursor) {
        super(cursor);
    }

    public List<UserId> getAuthorIds() {
        return authorIds;
    }

    public ExploreCategory getCategory() {
        return category;
    }

    public List<ClubMarketplaceEntities> getClubMarketplaceEntities() {
        return clubMarketplaceEntities;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public List<MarketplaceEntity> getTopMarketplaceEntities() {
        return topMarketplaceEntities;
    }

    public List<Message> getTopMessages() {
        return topMessages;
    }

    public void setAuthorIds(List<UserId> authorIds) {
        this.authorIds = authorIds;
    }

    public void setCategory(ExploreCategory category) {
        // A null category throws NullPointerException before anything is stored. An icon-less
        // category is mutated in place, which affects any other holder of that instance.
        checkNotNull(category);
        if (category.getIconId() == null) {
            category.setIconId(ImageId.CAROUSEL_CATEGORY_ICON);
        }
        this.category = category;
    }

    public void setClubMarketplaceEntities(List<? extends ClubMarketplaceEntities> clubMarketplaceEntities) {
        // The unchecked cast lets callers pass a list of a subtype. The same list reference goes
        // into both fields, so a later change to the caller's list shows through both.
        this.clubMarketplaceEntities = (List<ClubMarketplaceEntities>) clubMarketplaceEntities;
        this.clubMarketPlaceEntities = (List<ClubMarketplaceEntities>) clubMarketplaceEntities;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public void setTopMarketplaceEntities(List<? extends MarketplaceEntity> topMarketplaceEntities) {
        // The unchecked cast accepts a subtype list and stores the caller's list by reference.
        this.topMarketplaceEntities = (List<MarketplaceEntity>) topMarketplaceEntities;
    }

    public void setTopMessages(List<Message> topMessages) {
        this.topMessages = topMessages;
    }

    /**
     * Groups marketplace entities under their club. Both parts are required non-null, but the list
     * may be empty.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    public static class ClubMarketplaceEntities implements Serializable {

        private static final long serialVersionUID = 1L;

        private ClubId clubId;
        private List<MarketplaceEntity> marketplaceEntities;

        public ClubMarketplaceEntities(ClubId clubId, List<MarketplaceEntity> marketplaceEntities) {
            checkNotNull(clubId);
            checkNotNull(marketplaceEntities);
            this.clubId = clubId;
            this.marketplaceEntities = marketplaceEntities;
        }

        public ClubId getClubId() {
            return clubId;
        }

        public List<MarketplaceEntity> getMarketplaceEntities() {
            return marketplaceEntities;
        }
    }
}
