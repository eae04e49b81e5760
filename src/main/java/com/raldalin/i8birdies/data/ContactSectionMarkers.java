package com.raldalin.i8birdies.data;

import com.selvoza.golf.common.bean.domain.tournament.Tournament;

/**
 * The header rows the contact lists put before the contacts that can only be invited: to the
 * app, to a group, or to a tournament.
 */
public enum ContactSectionMarkers {
    INVITE,
    GROUP_INVITE,
    TOURNAMENT_INVITE;

    /** The invite header of a contact list opened for the tournament, if any. */
    public static ContactSectionMarkers createSection(Tournament tournament) {
        return tournament != null ? TOURNAMENT_INVITE : INVITE;
    }
}
