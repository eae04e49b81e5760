/*
 * A club link held by an enterprise account, made of the club id, the time of linking and an
 * optional list of competitor clubs. Equality and hashing use only the club id, so a new instance
 * built from an id works as a lookup key in lists of linked clubs.
 */
package com.selvoza.golf.common.bean.domain.enterprise.product;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;

import java.util.List;
import java.util.Objects;

import app.util2.Clock;

public class ConnectedClub {
    @Index(unique = true)
    private ClubId clubId;
    private long connectedTimestamp;
    private List<ClubId> competitors;
    /**
     * Club brief for display, marked to be left out of persistence.
     */
    @NoPersistence
    private ClubBrief2 clubBrief;

    public ConnectedClub(ClubId clubId) {
        Preconditions.checkNotNull(clubId);
        this.clubId = clubId;
        // The link time comes from the clock at construction and has no setter.
        this.connectedTimestamp = Clock.now();
    }

    /**
     * Compares only club ids, so two links to the same club are equal even if their timestamps or
     * competitors differ; hashCode matches this.
     */
    @Override
    public boolean equals(Object another) {
        if (another == null) return false;
        if (getClass() != another.getClass()) return false;
        return Objects.equals(clubId, ((ConnectedClub) another).clubId);
    }

    public ClubBrief2 getClubBrief() {
        return clubBrief;
    }

    public void setClubBrief(ClubBrief2 clubBrief) {
        this.clubBrief = clubBrief;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public List<ClubId> getCompetitors() {
        return competitors;
    }

    public void setCompetitors(List<ClubId> competitors) {
        this.competitors = competitors;
    }

    public long getConnectedTimestamp() {
        return connectedTimestamp;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(clubId);
    }
}
