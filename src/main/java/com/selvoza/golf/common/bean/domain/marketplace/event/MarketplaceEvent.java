/*
 * Marketplace entity for an event tied to a single club, stored in the marketplace database with
 * indexes on the club, its location and the template id. It reports the EVENT type and fits its
 * one club into the parent's list-shaped getClubIds contract. Validation runs the parent's checks
 * first and then adds a club check. The template must not be null, and only its id is indexed
 * because its embedded indexes are skipped.
 */
package com.selvoza.golf.common.bean.domain.marketplace.event;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.SkipEmbeddedIndexes;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceType;
import com.selvoza.golf.common.bean.domain.marketplace.template.EventTemplate;

import java.io.Serializable;
import java.util.List;

import app.util2.Validator;

@Entity(database = "marketplace")
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class MarketplaceEvent extends MarketplaceEntity<MarketplaceEventId> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Indexed on its own and also first in the compound index it shares with geoPoint.
     */
    @Index
    @Index2(group = "geoPoint and clubId", order = 1)
    private ClubId clubId;
    @Index(group = "geoPoint and clubId")
    private GeoPoint geoPoint;

    @NotNull
    @SkipEmbeddedIndexes
    @Index(subfield = "id")
    private EventTemplate template;

    public ClubId getClubId() {
        return clubId;
    }

    @Override
    public List<ClubId> getClubIds() {
        // Returns a new one-element list when a club is set, and null rather than an empty list
        // when it is not, so callers must handle null.
        if (clubId != null) {
            return Lists.newArrayList(clubId);
        }
        return null;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    @Override
    public MarketplaceType getType() {
        return MarketplaceType.EVENT;
    }

    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setTemplate(EventTemplate template) {
        this.template = template;
    }

    @Override
    public void validate() {
        // A missing or empty club id fails here after the parent checks pass, so an event can
        // never validate without a club.
        super.validate();
        Validator.checkIdNotEmpty("clubId", clubId);
    }

    @Override
    public EventTemplate getTemplate() {
        return template;
    }
}
