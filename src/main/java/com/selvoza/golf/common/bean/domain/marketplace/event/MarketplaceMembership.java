/*
 * Marketplace entity for a membership that may cover several clubs. Club data lives in two places:
 * the deprecated single clubId and geoPoint fields, and the newer clubLocations list. validate
 * converts a lone clubId into a one-item list, and doCompatibleLogicForMembership copies the first
 * location back into the single fields. The membership's length comes from durationSetting, and
 * processDurationForMembership turns a purchase time into a concrete time range when the setting
 * starts at purchase.
 */
package com.selvoza.golf.common.bean.domain.marketplace.event;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.IndexEmbeddedListFieldIndexes;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.SkipEmbeddedIndexes;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceType;
import com.selvoza.golf.common.bean.domain.marketplace.MembershipDurationSetting;
import com.selvoza.golf.common.bean.domain.marketplace.MembershipSchedule;
import com.selvoza.golf.common.bean.domain.marketplace.template.MembershipTemplate;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;
import app.util2.Validator;
import app.util2.CollectionUtils;

@Entity(database = "marketplace")
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class MarketplaceMembership extends MarketplaceEntity<MarketplaceMembershipId> implements Serializable {

    private static final long serialVersionUID = 1L;

    @Index
    @Index2(group = "geoPoint and clubId", order = 1)
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_2)
    @Deprecated
    private ClubId clubId;

    @NotNull
    @Since(clientVersion = ClientVersion.VERSION_8_14)
    private MembershipDurationSetting durationSetting;
    @Index(group = "geoPoint and clubId")
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_2)
    @Deprecated
    private GeoPoint geoPoint;

    /**
     * Newer multi-club form of clubId and geoPoint; validate allows 1 to 5 entries.
     */
    @IndexEmbeddedListFieldIndexes
    private List<ClubLocation> clubLocations;

    @NotNull
    @SkipEmbeddedIndexes
    @Index(subfield = "id")
    private MembershipTemplate template;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_14)
    @Deprecated
    private MembershipSchedule membershipSchedule;

    public void doCompatibleLogicForMembership() {
        // Copies the first location's club and point into the deprecated single fields so code
        // reading those fields still finds a value. A null or empty list leaves them unchanged,
        // and locations after the first are ignored.
        List<ClubLocation> clubLocations = getClubLocations();
        if(!CollectionUtils.isEmpty(clubLocations)){
            ClubLocation firstClubLocation = clubLocations.get(0);
            ClubId firstClubId = firstClubLocation.getClubId();
            GeoPoint geoPoint = firstClubLocation.getGeoPoint();
            setClubId(firstClubId);
            setGeoPoint(geoPoint);
        }
    }

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_2)
    @Deprecated
    public ClubId getClubId() {
        return clubId;
    }

    @Override
    public List<ClubId> getClubIds() {
        // The location list takes precedence over the single clubId whenever it has entries, and
        // each club id is copied in list order. With neither set, null is returned rather than an
        // empty list.
        if(!CollectionUtils.isEmpty(clubLocations)){
            List<ClubId> clubIds = Lists.newArrayList();
            for(ClubLocation clubLocation : clubLocations){
                clubIds.add(clubLocation.getClubId());
            }
            return clubIds;
        } else {
            if(clubId != null){
                return Lists.newArrayList(clubId);
            }
        }
        return null;
    }

    public List<ClubLocation> getClubLocations() {
        return clubLocations;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public MembershipDurationSetting getMembershipDurationSetting() {
        return durationSetting;
    }

    public MembershipSchedule getMembershipSchedule() {
        return membershipSchedule;
    }

    @Override
    public MarketplaceType getType() {
        return MarketplaceType.MEMBERSHIP;
    }

    /**
     * Starts the duration at the given purchase time when the duration setting starts by the user's purchase date.
     */
    public void processDurationForMembership(long paidAt) {
        // A zero or negative paid time is ignored and leaves any existing duration unchanged.
        if (paidAt <= 0) {
            return;
        }
        if (durationSetting != null && durationSetting.isStartByUserPurchaseDate()) {
            // The range starts at paidAt and runs for the configured number of days. A setting
            // that does not start at purchase keeps whatever duration was set before.
            setDuration(TimeRange.of(paidAt, paidAt + Clock.daysToMillis(durationSetting.getDurationInDays())));
        }
    }
    
    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    public void setClubLocations(List<ClubLocation> clubLocations) {
        this.clubLocations = clubLocations;
    }

    public void setDurationSetting(MembershipDurationSetting durationSetting) {
        this.durationSetting = durationSetting;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setMembershipSchedule(MembershipSchedule membershipSchedule) {
        this.membershipSchedule = membershipSchedule;
    }

    public void setTemplate(MembershipTemplate template) {
        this.template = template;
    }

    @Override
    public void validate() {
        super.validate();
        // durationSetting is required and is validated before any club data is checked.
        Validator.checkNotNull("durationSetting", durationSetting);
        durationSetting.validate();
        if (!CollectionUtils.isEmpty(clubLocations))      {
            // A non-empty list must hold at most 5 locations, so 6 fails; the lower bound of 1 is
            // already met because the list is not empty.
            Validator.requireInRange("clubLocations length is invalid: " + clubLocations.size(),
                    1L, 5L, clubLocations.size());
            List<ClubId> clubIds = Lists.newArrayList();
            for(ClubLocation clubLocation : clubLocations){
                clubIds.add(clubLocation.getClubId());
            }
            Validator.checkNotEmptyCollection("clubLocation.clubIds", clubIds);
            // Returns before the legacy path, so a non-empty location list is never overwritten.
            return;
        }

        // Legacy path: with no locations, a single clubId is required and is wrapped into a
        // one-item location list with no point, so validation also moves the data to the newer
        // field.
        Validator.checkIdNotEmpty("clubId", clubId);
        clubLocations = Lists.newArrayList(new ClubLocation(clubId, null));
    }

    @Override
    public MembershipTemplate getTemplate() {
        return template;
    }
}
