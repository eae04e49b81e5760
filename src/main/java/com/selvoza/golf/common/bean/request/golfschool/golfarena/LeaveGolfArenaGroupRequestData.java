/*
 * Request to leave a golf arena group, identified by its id. The constructor accepts any id, null
 * included, so the only check happens in validate().
 */
package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroupId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class LeaveGolfArenaGroupRequestData extends ApiRequestData {

    private GolfArenaGroupId groupId;

    public LeaveGolfArenaGroupRequestData(GolfArenaGroupId groupId) {
        this.groupId = groupId;
    }

    public GolfArenaGroupId getGroupId() {
        return groupId;
    }

    @Override
    public void validate() {
        // This is the only check on the id for this request; the constructor does none.
        Validator.checkIdNotEmpty("groupId", groupId);
    }
}
