/*
 * Request to create a golf arena group under a given name; the constructor rejects a null or empty
 * name at once.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class CreateGolfArenaGroupRequestData extends ApiRequestData {

    private String groupName;

    public CreateGolfArenaGroupRequestData(String groupName) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(groupName));
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public void validate() {
        // The value checkNotEmpty returns replaces groupName, so the length check below and every
        // later getGroupName call see that returned value.
        groupName = Validator.checkNotEmpty("groupName", groupName, true);
        // The limit is 64 characters, so a 64-character name passes and a 65-character one fails.
        Validator.checkArgument("groupName too long", groupName.length() <= 64);
    }
}
