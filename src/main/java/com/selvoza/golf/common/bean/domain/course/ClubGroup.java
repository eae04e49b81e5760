/*
 * Names a set of clubs by id. The group id is required at construction, while the club list is
 * attached later through setClubIds and can be null until then.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;

import java.util.List;

/**
 * A named set of clubs. Only the id goes through Preconditions.checkNotNull on construction.
 */
@Entity(database = "course", replicaSet = "course")
@Since(9)
public class ClubGroup implements WithId<ClubGroupId> {

    @Primary
    private ClubGroupId id;
    @NotNull
    private String name;
    /**
     * Starts null and is only set by setClubIds; getClubIds returns the same list reference that
     * was stored, so changes made through either side show up in this group.
     */
    private List<ClubId> clubIds;

    public ClubGroup(ClubGroupId id, String name) {
        Preconditions.checkNotNull(id);
        this.id = id;
        // name is stored as given; only the id is checked above.
        this.name = name;
    }

    public List<ClubId> getClubIds() {
        return clubIds;
    }

    public String getName() {
        return name;
    }

    public void setClubIds(List<ClubId> clubIds) {
        this.clubIds = clubIds;
    }

    @Override
    public ClubGroupId getId() {
        return id;
    }
}
