/*
 * Defines fixed list marker entries that are never real clubs. Each one is a ClubCard wrapping a
 * ClubBrief2 whose ClubId is a constant label, so it can sit in the same list as ordinary club
 * cards.
 */
package com.raldalin.i8birdies.data;

import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard;

public class ClubBriefSeparator extends ClubCard {

    private static final long serialVersionUID = 1L;

    public static final ClubBriefSeparator SEPARATOR_NEARESTS = new ClubBriefSeparator(new ClubId("SEPARATOR_NEARESTS"));

    /** Heads the clubs a search found. */
    public static final ClubBriefSeparator SEPARATOR_FOUNDS = new ClubBriefSeparator(new ClubId("SEPARATOR_FOUNDS"));

    public static final ClubBriefSeparator SEPARATOR_PLAYED = new ClubBriefSeparator(new ClubId("SEPARATOR_PLAYED"));

    public static final ClubBriefSeparator SEPARATOR_FOLLOWINGS = new ClubBriefSeparator(
            new ClubId("SEPARATOR_FOLLOWINGS"));

    /**
     * The constructor is private, so the four constants above are the only instances.
     */
    private ClubBriefSeparator(ClubId clubId) {
        super(new ClubBrief2(clubId));
    }
}
