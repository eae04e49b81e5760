/*
 * Requests creation of a named group, optionally with an initial list of player ids. validate
 * checks the name, and checks the id list only when playerIds is present. existingFriendIds is
 * filled only through its setter and is not part of validation.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(5)
public class CreateGroupRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private String groupName;

    @Server
    private List<UserId> existingFriendIds;

    @Since(11)
    private List<PlayerId> playerIds;

    public CreateGroupRequestData(String groupName) {
        this.groupName = groupName;
    }

    public List<UserId> getExistingFriendIds() {
        return existingFriendIds;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<PlayerId> getPlayerIds() {
        return playerIds;
    }

    public void setExistingFriendIds(List<UserId> existingFriendIds) {
        this.existingFriendIds = existingFriendIds;
    }

    public void setPlayerIds(List<PlayerId> playerIds) {
        this.playerIds = playerIds;
    }

    @Override
    public void validate() {
        // The untrimmed check comes first because the next line calls groupName.trim(), which
        // would throw NullPointerException on a null name. The trimmed check then catches names
        // made only of spaces, e.g. "   " trims to "".
        Validator.checkNotEmpty("groupName", groupName);
        Validator.checkNotEmpty("groupName", groupName.trim());
        // The 64-character limit counts the untrimmed string. "  Eagles  " counts as 10
        // characters, so surrounding spaces count toward the limit.
        Validator.checkTrue("groupName too long", groupName.length() <= 64);
        // playerIds is optional: the one-argument constructor leaves it null, and this check is
        // then skipped.
        if (playerIds != null) {
            Validator.checkIdList("playerIds", playerIds, false);
        }
    }

    public CreateGroupRequestData(String groupName, List<PlayerId> playerIds) {
        this.groupName = groupName;
        this.playerIds = playerIds;
    }


}
