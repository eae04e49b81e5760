/*
 * Identifies a Group by a string handed unchanged to the BaseId constructor.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(5)
public class GroupId extends BaseId {
    private static final long serialVersionUID = 1L;

    public GroupId(String name) {
        super(name);
    }
}
