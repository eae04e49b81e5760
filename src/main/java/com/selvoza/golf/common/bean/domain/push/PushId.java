/*
 * Gives push identifiers their own type by passing a string id to BaseId.
 */
package com.selvoza.golf.common.bean.domain.push;

import com.selvoza.golf.common.bean.domain.BaseId;

public class PushId extends BaseId {
    private static final long serialVersionUID = 1L;

    public PushId(String id) {
        super(id);
    }
}
