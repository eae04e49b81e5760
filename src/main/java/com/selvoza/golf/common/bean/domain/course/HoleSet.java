/*
 * Names a set of holes belonging to a club, keyed by a HoleSetId the constructor requires to be
 * non-null; club and name are set afterwards and may stay null.
 */
package com.selvoza.golf.common.bean.domain.course;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.bean.domain.WithId;

public class HoleSet implements WithId<HoleSetId> {
    private HoleSetId id;

    private ClubId clubId;

    private String name;

    public HoleSet(HoleSetId id) {
        checkNotNull(id);
        this.id = id;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public String getName() {
        return name;
    }

    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public HoleSetId getId() {
        return id;
    }
}
