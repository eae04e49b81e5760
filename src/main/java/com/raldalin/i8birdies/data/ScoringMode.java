/*
 * Names three scoring modes; no behaviour is attached to any constant.
 */
package com.raldalin.i8birdies.data;

public enum ScoringMode {
    HOST, GUEST, SHARE
}
