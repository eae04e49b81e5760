/*
 * Serializable pair linking a club id to a geo point; the constructor and setters store whatever
 * values they are given.
 */
package com.selvoza.golf.common.bean.domain.marketplace.event;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

import java.io.Serializable;

/**
 * Maps a club to a geo point.
 */
@Since(clientVersion = ClientVersion.VERSION_8_2)
public class ClubLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    @NotNull
    @Index
    private ClubId clubId;

    @Index
    private GeoPoint geoPoint;

    public ClubLocation(ClubId clubId, GeoPoint geoPoint) {
        this.clubId = clubId;
        this.geoPoint = geoPoint;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }
}
