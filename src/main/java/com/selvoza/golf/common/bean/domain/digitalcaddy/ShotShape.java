/*
 * Curve of a shot; fixNotNullFields defaults a null shape to STRAIGHT.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

public enum ShotShape {
    UNKNOWN,

    STRAIGHT,
    RIGHT_HANDED,
    LEFT_HANDED,
}
