/*
 * Three user kinds: UNKNOWN, NORMAL and ENTERPRISE.
 */
package com.selvoza.golf.common.bean.domain.user;

public enum UserType {
    UNKNOWN, NORMAL, ENTERPRISE
}
