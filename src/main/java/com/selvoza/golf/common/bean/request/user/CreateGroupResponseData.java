/*
 * Returns the group produced by a create-group request. The Group is stored as given, with no null
 * check.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(5)
public class CreateGroupResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private Group group;

    public CreateGroupResponseData(Group group) {
        this.group = group;
    }

    public Group getGroup() {
        return group;
    }

}
