/*
 * Implemented by objects that expose a single string name.
 */
package com.selvoza.golf.common.bean.domain;

public interface WithName {
    String getName();
}
