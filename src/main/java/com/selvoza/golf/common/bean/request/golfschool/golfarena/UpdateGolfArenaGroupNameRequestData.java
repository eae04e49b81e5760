/*
 * Carries a new name for an Arena group. The constructor rejects a null group id or a null or
 * empty name. validate() checks the id, replaces the name with the value Validator.checkNotEmpty
 * returns, then limits its length.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroupId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Request data for updating group name of an Arena group.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class UpdateGolfArenaGroupNameRequestData extends ApiRequestData {
    private final GolfArenaGroupId groupId;
    /**
     * Not final because validate() reassigns it, so getGroupName() can return a different string
     * before and after validation.
     */
    private String groupName;

    public UpdateGolfArenaGroupNameRequestData(GolfArenaGroupId groupId, String groupName) {
        Preconditions.checkNotNull(groupId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(groupName));

        this.groupId = groupId;
        this.groupName = groupName;
    }

    public GolfArenaGroupId getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("groupId", groupId);
        groupName = Validator.checkNotEmpty("groupName", groupName, true);
        // Length is measured on the value after the reassignment above; a 64-character name passes
        // and a 65-character one fails.
        Validator.checkArgument("groupName too long", groupName.length() <= 64);
    }

}
