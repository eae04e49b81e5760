/*
 * Report record for a league, stored in the play database under the analysis replica set. The
 * reporter id is handled by BaseReporter, and the league id is both the primary field and the
 * value of getId.
 */
package com.selvoza.golf.common.bean.domain.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.BaseReporter;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Entity(database = "play", replicaSet = "analysis")
@Server
@Since(clientVersion = ClientVersion.VERSION_16_22)
public class League2Reporter extends BaseReporter<League2Id> {

    @NotNull
    @Primary
    private League2Id league2Id;

    /**
     * Java requires the super(reporterId) call to come first, so the league id null check runs
     * only after the superclass constructor.
     */
    public League2Reporter(League2Id league2Id, UserId reporterId) {
        super(reporterId);

        Preconditions.checkNotNull(league2Id);

        this.league2Id = league2Id;
    }

    @Override
    public League2Id getId() {
        return league2Id;
    }
}
