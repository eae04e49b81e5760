/*
 * Typed string identifier for an Honor, built on BaseId. Honor's equals and hashCode rely entirely
 * on it.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.bean.domain.BaseId;

public class HonorId extends BaseId {
    private static final long serialVersionUID = 1L;

    public HonorId(String value) {
        super(value);
    }
}
