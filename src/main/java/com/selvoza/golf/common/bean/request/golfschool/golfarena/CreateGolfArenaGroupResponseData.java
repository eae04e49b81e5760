/*
 * Returns the golf arena group produced by a create call; the constructor refuses a null group, so
 * getGroup never returns null on an instance built through it.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroup;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class CreateGolfArenaGroupResponseData extends ApiResponseData {

    private final GolfArenaGroup group;

    public CreateGolfArenaGroupResponseData(GolfArenaGroup group) {
        Preconditions.checkNotNull(group);
        this.group = group;
    }

    public GolfArenaGroup getGroup() {
        return group;
    }
}
