/*
 * Pins one entry to the top of an explore category at a sort position. The entry points either at
 * an explore message or, for store categories, at a store product. The premium visibility flags
 * and the store product id are set after construction, and setUpdateTimestampNow stamps the time
 * of a change. validate checks that the kind of target matches the category.
 */
package com.selvoza.golf.common.bean.domain.explore;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.store.StoreProductId;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Clock;
import app.util2.Validator;

@Entity(database = "explore", replicaSet = "feed")
@Server
@Since(clientVersion = ClientVersion.VERSION_6_9)
public class ExploreTop implements WithMessageId, Validatable {
    @Index
    private MessageId messageId;
    @Index
    private int sort;
    @Index
    @NotNull
    private ExploreCategoryId categoryId;
    @Since(clientVersion = ClientVersion.VERSION_7_4)
    @WebServer
    private boolean hideForNonPremiumUser;
    @Since(clientVersion = ClientVersion.VERSION_7_4)
    @WebServer
    private boolean hideForPremiumUser;
    /**
     * Filled only for store categories, where validate requires it in place of messageId.
     */
    @Index
    @Since(clientVersion = ClientVersion.VERSION_7_7)
    private StoreProductId storeProductId;

    private long updateTimestamp;

    /**
     * Requires a message id and a category; storeProductId stays null until it is set.
     */
    public ExploreTop(MessageId messageId, ExploreCategoryId categoryId, int sort) {
        Preconditions.checkNotNull(messageId);
        Preconditions.checkNotNull(categoryId);
        this.messageId = messageId;
        this.categoryId = categoryId;
        this.sort = sort;
    }

    public ExploreCategoryId getCategoryId() {
        return categoryId;
    }

    @Override
    public MessageId getMessageId() {
        return messageId;
    }

    public int getSort() {
        return sort;
    }

    public StoreProductId getStoreProductId() {
        return storeProductId;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public boolean isHideForNonPremiumUser() {
        return hideForNonPremiumUser;
    }

    public boolean isHideForPremiumUser() {
        return hideForPremiumUser;
    }

    public void setCategoryId(ExploreCategoryId categoryId) {
        this.categoryId = categoryId;
    }

    public void setHideForNonPremiumUser(boolean hideForNonPremiumUser) {
        this.hideForNonPremiumUser = hideForNonPremiumUser;
    }

    public void setHideForPremiumUser(boolean hideForPremiumUser) {
        this.hideForPremiumUser = hideForPremiumUser;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStoreProductId(StoreProductId storeProductId) {
        this.storeProductId = storeProductId;
    }

    /**
     * Takes its time from Clock.now. No setter changes updateTimestamp, so callers must call this
     * after an edit.
     */
    public void setUpdateTimestampNow() {
        updateTimestamp = Clock.now();
    }

    @Override
    public void validate() {
        Validator.checkRequired("categoryId", categoryId);
        // store categories point at a store product, all others at a message
        if (ExploreCategoryId.STORE_CATEGORY_IDS.contains(categoryId)) {
            // Example: an entry in a category from STORE_CATEGORY_IDS passes with storeProductId
            // set and messageId null, and fails if it carries a message id.
            Validator.checkNull("messageId", messageId);
            Validator.checkNotNull("storeProductId", storeProductId);
        }
        else {
            Validator.checkNotNull("messageId", messageId);
            Validator.checkNull("storeProductId", storeProductId);
        }
    }
}
