/*
 * Typed string id for a Homework record, built by passing the string to BaseId. Homework assigns
 * it in processForCreate.
 */
package com.selvoza.golf.common.bean.domain.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_14_31)
public class HomeworkId extends BaseId {

    private static final long serialVersionUID = 1L;

    public HomeworkId(String id) {
        super(id);
    }
}
