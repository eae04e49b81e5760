/*
 * Any enum satisfies this interface without extra code, because enums already provide name and
 * ordinal.
 */
package com.selvoza.golf.common.bean.domain.exception;

public interface ReasonCode {

	public String name();

	public int ordinal();
}
