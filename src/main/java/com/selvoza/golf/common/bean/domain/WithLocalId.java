/*
 * Implemented by objects that expose a BaseLocalId subtype through getLocalId.
 */
package com.selvoza.golf.common.bean.domain;

public interface WithLocalId<ID extends BaseLocalId> {
    ID getLocalId();
}
