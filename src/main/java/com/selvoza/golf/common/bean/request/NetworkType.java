/*
 * A closed set of network kinds; declaration order fixes the ordinals, with UNKNOWN at 0.
 */
package com.selvoza.golf.common.bean.request;

public enum NetworkType {
    UNKNOWN, WIFI, G2, G3, G4
}
