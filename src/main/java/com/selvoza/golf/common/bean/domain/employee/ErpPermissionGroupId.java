/*
 * Typed string identifier for an ERP permission group, built entirely on BaseId.
 */
package com.selvoza.golf.common.bean.domain.employee;

import com.selvoza.golf.common.bean.domain.BaseId;

public class ErpPermissionGroupId extends BaseId {

    public ErpPermissionGroupId(String value) {
        super(value);
    }
}
