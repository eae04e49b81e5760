/*
 * Names the two kinds of group event: tournaments and leagues.
 */
package com.raldalin.i8birdies.events

enum class GroupEventType {
    Tournament, League;
}
