/*
 * Implemented by objects that expose a typed BaseId through getId.
 */
package com.selvoza.golf.common.bean.domain;

public interface WithId<T extends BaseId> {
    T getId();
}
