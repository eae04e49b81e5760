/*
 * Two-state activity flag for an enterprise user.
 */
package com.selvoza.golf.common.bean.domain.enterprise.user;

import com.selvoza.golf.common.apiservice.Server;

@Server
public enum EnterpriseUserStatus {

    ACTIVE, INACTIVE;

}
