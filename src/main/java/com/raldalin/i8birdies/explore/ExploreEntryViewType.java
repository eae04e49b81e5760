/*
 * The two view kinds an explore entry can take: a banner or a pager.
 */
package com.raldalin.i8birdies.explore;

public enum ExploreEntryViewType {
    BANNER,
    PAGER,
}
