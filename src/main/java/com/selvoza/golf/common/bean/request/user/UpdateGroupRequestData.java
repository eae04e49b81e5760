/*
 * Renames a group, marked for AES_USER encryption from version 5. The constructor stores anything
 * it is given, so every rule on the id and name lives in validate.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(5)
public class UpdateGroupRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private GroupId groupId;
    private String groupName;

    public UpdateGroupRequestData(GroupId groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public GroupId getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * The name must be non-empty both as given and after trimming, so "   " fails the second
     * check. The 64-character limit is measured on the untrimmed name, so a 63-character name with
     * two trailing spaces counts as 65 and fails.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("groupId", groupId);
        Validator.checkNotEmptyUntrimmed("groupName", groupName);
        Validator.checkNotEmptyUntrimmed("groupName", groupName.trim());
        Validator.checkArgument("groupName too long",
                groupName.length() <= 64);
    }
}
