package com.selvoza.golf.common.bean.domain.misc;

/**
 * A boolean that can also be sent as cleared: UNKNOWN marks a value the user took back, which a
 * request turns into null (unset) through fixUnknown.
 */
public enum Bool {

    UNKNOWN,

    TRUE,

    FALSE;

    /**
     * Maps UNKNOWN to null so callers can treat it as unset. Every other value, null included,
     * comes back unchanged.
     */
    public static Bool fixUnknown(Bool bool) {
        return bool == UNKNOWN ? null : bool;
    }

    public static Bool fromBoolean(boolean value) {
        return value ? TRUE : FALSE;
    }

    /**
     * Only TRUE reads as true. Requests turn UNKNOWN into null before this is called.
     */
    public boolean toBoolean() {
        return this == TRUE;
    }
}
