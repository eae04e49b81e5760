package com.selvoza.golf.common.apiservice;

/**
 * Enum without constants, for use where a generic enum type is required
 * but no value is needed.
 */
public enum VoidEnum {

}
