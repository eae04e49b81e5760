/*
 * Lists enterprise user roles with fixed role groupings and privilege checks.
 */
package com.selvoza.golf.common.bean.domain.enterprise.user;

import com.selvoza.golf.common.apiservice.Server;

@Server
public enum EnterpriseUserRole {

	UNKNOWN, SUPER_ADMIN, ADMIN, USER, SUPPORTER;

	public static final EnterpriseUserRole[] SUPER_ADMIN_AND_ADMIN_ROLES = { SUPER_ADMIN, ADMIN };
	public static final EnterpriseUserRole[] USER_SUPPORTER_ROLES = { USER, SUPPORTER };

	public static final String KEYWORD_ADMIN = "ADMIN";

	public boolean hasAdminPrivilege() {
		// Matches on the constant's name, so SUPER_ADMIN and ADMIN return true and UNKNOWN, USER
		// and SUPPORTER return false; a new constant whose name contains ADMIN would gain it too.
		return name().contains(KEYWORD_ADMIN);
	}

	public boolean hasSuperAdminPrivilege() {
		return this == SUPER_ADMIN;
	}
}
