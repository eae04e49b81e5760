/*
 * Course rating identifier scoped to a user, built either from a full string or from a UserId and
 * a local id, both passed to BaseLocalId.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_14_15)
public class LocalCourseRatingId extends BaseLocalId<UserId> {
    public LocalCourseRatingId(String id) {
        super(id);
    }

    public LocalCourseRatingId(UserId userId, String localId) {
        super(userId, localId);
    }
}
