/*
 * Links a course to its club and to two hole sets, in and out. Only the id is required at
 * construction; the club, the name and both hole sets start null and are filled in through
 * setters, which apply no checks.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.WithId;

import java.io.Serializable;

public class Course implements WithId<CourseId> , Serializable{
    
    private static final long serialVersionUID = 1L;

    private CourseId id;

    private ClubId clubId;

    private String name;

    /**
     * Both start null and are set independently, so either getter can return null while the other
     * returns a value.
     */
    private HoleSetId in;
    private HoleSetId out;

    /**
     * The id goes through Preconditions.checkNotNull; nothing else is set here.
     */
    public Course(CourseId id) {
        Preconditions.checkNotNull(id);
        this.id = id;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public HoleSetId getIn() {
        return in;
    }

    public String getName() {
        return name;
    }

    public HoleSetId getOut() {
        return out;
    }

    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    public void setIn(HoleSetId in) {
        this.in = in;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOut(HoleSetId out) {
        this.out = out;
    }

    @Override
    public CourseId getId() {
        return id;
    }
}
