/*
 * Request to fetch one golf arena group by its id. The id must be non-null when the request is
 * built, and validate() also rejects an id that is empty.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroupId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetGolfArenaGroupRequestData extends ApiRequestData {

    private final GolfArenaGroupId groupId;

    public GetGolfArenaGroupRequestData(GolfArenaGroupId groupId) {
        Preconditions.checkNotNull(groupId);
        this.groupId = groupId;
    }

    public GolfArenaGroupId getGroupId() {
        return groupId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("groupId", groupId);
    }
}
