/*
 * Records that a user reported one club media item. BaseReporter holds the reporting user, and
 * this class holds the media id, which serves as both the primary field and the value returned by
 * getId.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.BaseReporter;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Entity(database = "course", replicaSet = "course")
@Since(clientVersion = ClientVersion.VERSION_6_7)
public class ClubMediaReporter extends BaseReporter<LocalClubMediaId> {

    @Primary
    private LocalClubMediaId localClubMediaId;

    public ClubMediaReporter(LocalClubMediaId localClubMediaId, UserId userId) {
        super(userId);
        // super(userId) has already run by this point, so a null media id is rejected only after
        // the parent constructor has finished.
        Preconditions.checkNotNull(localClubMediaId);
        this.localClubMediaId = localClubMediaId;
    }

    public LocalClubMediaId getLocalClubMediaId() {
        return localClubMediaId;
    }

    @Override
    public LocalClubMediaId getId() {
        return localClubMediaId;
    }
}
