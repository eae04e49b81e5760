/*
 * Reply to a group-invitation answer that can be built two ways: from a bare success flag, which
 * leaves group null, or from a Group.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(5)
public class AcceptGroupInvitationResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    private boolean success;
    @Since(11)
    private Group group;

    public AcceptGroupInvitationResponseData(boolean success) {
        this.success = success;
    }

    public Group getGroup() {
        return group;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * A null group throws NullPointerException through Preconditions, so this constructor never
     * yields success without a group.
     */
    public AcceptGroupInvitationResponseData(Group group) {
        Preconditions.checkNotNull(group);
        this.success = true;
        this.group = group;
    }
}
