/*
 * Local id for a practice drill, namespaced by a UserId through BaseLocalId; both constructors
 * pass their arguments straight to the base class.
 */
package com.selvoza.golf.common.bean.domain.golfschool.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class LocalPracticeDrillId extends BaseLocalId<UserId> {

    private static final long serialVersionUID = 1L;
    
    public LocalPracticeDrillId(String value) {
        super(value);
    }

    public LocalPracticeDrillId(UserId namespace, String value) {
        super(namespace, value);
    }
    
}
