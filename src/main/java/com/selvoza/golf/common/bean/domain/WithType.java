/*
 * Implemented by objects whose kind is one constant of an enum type.
 */
package com.selvoza.golf.common.bean.domain;

public interface WithType<TYPE extends Enum<TYPE>> {
    TYPE getType();
}
