/*
 * Requests the caller's leaderboards for one Category, paired with GetMyLeaderboardsResponseData.
 * It is marked both Deprecated and DeprecatedSince(11). validate() accepts only a non-null
 * category other than UNKNOWN.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@DeprecatedSince(11)
@Encryption(Encryption.Type.AES_USER)
@Deprecated
public class GetMyLeaderboardsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    // Required input fields
    private Category category;

    /**
     * UNKNOWN is a member of the enum but is never accepted by validate(); a valid request must
     * name COURSES, FRIEND or GROUPS.
     */
    public enum Category {
        UNKNOWN,
        COURSES,
        FRIEND,
        GROUPS,
    }

    public GetMyLeaderboardsRequestData(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }


    @Override
    public void validate() {
        Validator.checkNotNull("category", category);
        Validator.checkFalse(category == Category.UNKNOWN);
    }
}
