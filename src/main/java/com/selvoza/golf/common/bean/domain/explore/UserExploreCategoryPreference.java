/*
 * Each instance marks one category excluded for one user, with userId first and excludedCategoryId
 * second as the key, so excluding three categories takes three rows. The constructor rejects null
 * arguments with NullPointerException.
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

/**
 * Records those categories that will NOT be included in the explore category list for the user.
 */


@Entity(database = "explore", replicaSet = "feed")
@Since(clientVersion = ClientVersion.VERSION_7_4)
public class UserExploreCategoryPreference implements Validatable {

    @Primary(order = 0)
    private UserId userId;

    @Primary(order = 1)
    private ExploreCategoryId excludedCategoryId;

    public UserExploreCategoryPreference(UserId userId, ExploreCategoryId excludedCategoryId) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(excludedCategoryId);
        this.userId = userId;
        this.excludedCategoryId = excludedCategoryId;
    }

    public ExploreCategoryId getExcludedCategoryId() {
        return excludedCategoryId;
    }

    public UserId getUserId() {
        return userId;
    }

    @Override
    public void validate() {
        // Checks only userId. The constructor has already rejected a null excludedCategoryId.
        Validator.checkIdNotEmpty("userId", userId);
    }
}
