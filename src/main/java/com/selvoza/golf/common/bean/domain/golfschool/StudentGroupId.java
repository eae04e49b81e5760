/*
 * Typed string id for a StudentGroup, built by passing the string to BaseId. StudentGroup assigns
 * it in setIdForCreate.
 */
package com.selvoza.golf.common.bean.domain.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_14_33)
public class StudentGroupId extends BaseId {

    private static final long serialVersionUID = 1L;

    public StudentGroupId(String id) {
        super(id);
    }

}
