/*
 * Typed id for an enterprise account; the constructor passes its string to BaseId.
 */
package com.selvoza.golf.common.bean.domain.enterprise.user;

import com.selvoza.golf.common.bean.domain.BaseId;

public class EnterpriseAccountId extends BaseId {

    private static final long serialVersionUID = 1L;

    public EnterpriseAccountId(String id) {
        super(id);
    }
}
