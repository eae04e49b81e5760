/*
 * Pairs a listing type with its club cards, both fixed at construction, and an optional search
 * condition that can be attached afterwards through its setter.
 */
package com.selvoza.golf.common.bean.domain.course.listing;

import com.google.common.base.MoreObjects;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.listing.refine.ClubSearchCondition;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_6_9)
public final class ClubListing implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ClubListingType type;
    private final List<ClubCard> clubCards;

    private ClubSearchCondition clubSearchCondition;

    public ClubListing(ClubListingType type, List<ClubCard> clubCards) {
        this.type = type;
        this.clubCards = clubCards;
    }

    public List<ClubCard> getClubCards() {
        return clubCards;
    }

    public ClubSearchCondition getClubSearchCondition() {
        return clubSearchCondition;
    }

    public ClubListingType getType() {
        return type;
    }

    public void setClubSearchCondition(ClubSearchCondition clubSearchCondition) {
        this.clubSearchCondition = clubSearchCondition;
    }

    @Override
    public String toString() {
        // omitNullValues drops a null type or card list from the text. clubSearchCondition is
        // never included, so two listings that differ only in their condition print the same.
        return MoreObjects
                .toStringHelper(this)
                .omitNullValues()
                .add("type", type)
                .add("clubCards", clubCards)
                .toString();
    }
}
