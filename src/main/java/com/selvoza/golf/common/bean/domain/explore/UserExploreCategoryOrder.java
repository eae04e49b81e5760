/*
 * Stores a per-user sort value for one explore category, with userId first and categoryId second
 * as the primary key, so each user and category pair has one row. The constructor rejects null
 * ids, and validate checks both ids with checkIdNotEmpty.
 */
package com.selvoza.golf.common.bean.domain.explore;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

@Entity(database = "explore", replicaSet = "feed")
@Since(clientVersion = ClientVersion.VERSION_7_4)
public class UserExploreCategoryOrder implements Validatable {

    @Primary(order = 0)
    private UserId userId;

    @Primary(order = 1)
    private ExploreCategoryId categoryId;

    /**
     * Nothing limits sort. Any int is accepted, including negative values and values repeated
     * across a user's categories.
     */
    private int sort;

    public UserExploreCategoryOrder(UserId userId, ExploreCategoryId categoryId, int sort) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(categoryId);
        this.userId = userId;
        this.categoryId = categoryId;
        this.sort = sort;
    }

    public ExploreCategoryId getCategoryId() {
        return categoryId;
    }

    public int getSort() {
        return sort;
    }

    public UserId getUserId() {
        return userId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("userId", userId);
        Validator.checkIdNotEmpty("categoryId", categoryId);
    }
}
