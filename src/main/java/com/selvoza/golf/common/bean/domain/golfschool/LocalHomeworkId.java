/*
 * Local id for a Homework, typed with UserId as the origin type of BaseLocalId. It can be built
 * from the string alone or from an origin user plus the string.
 */
package com.selvoza.golf.common.bean.domain.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_14_31)
public class LocalHomeworkId extends BaseLocalId<UserId> {

    private static final long serialVersionUID = 1L;

    public LocalHomeworkId(String id) {
        super(id);
    }

    public LocalHomeworkId(UserId originId, String id) {
        super(originId, id);
    }
}
