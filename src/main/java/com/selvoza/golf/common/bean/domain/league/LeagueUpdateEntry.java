/*
 * Gathers the values for updating a league: name, description, location ids, banner and logo
 * images, contact info, manager ids and a LeagueSetting. It is filled once through the constructor
 * and only read afterwards, because it has no setters. validate() checks only that leagueSetting
 * is present, so every other field may be null, and the nested setting's own validate() is not
 * called from here. Unlike the other league beans here, it does not implement Serializable.
 */
package com.selvoza.golf.common.bean.domain.league;

import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.bean.domain.common.ContactInfo;
import com.selvoza.golf.common.bean.domain.course.CityId;
import com.selvoza.golf.common.bean.domain.course.RegionId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseUserId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.util.List;

import app.util2.Validator;

@Server
public class LeagueUpdateEntry implements Validatable {
    private String name;
    private String desc;
    private RegionId regionId;
    private CityId cityId;
    /**
     * Banner image ids; leagueBannerCoverImageId is a separate field and is not checked against
     * this list.
     */
    private List<ImageId> leagueBannerImageIds;
    private ImageId leagueBannerCoverImageId;
    private ImageId leagueLogoImageId;
    private ContactInfo contactInfo;
    /**
     * Enterprise user ids of the league managers, stored as given.
     */
    private List<EnterpriseUserId> leagueManagers;
    private LeagueSetting leagueSetting;
    /**
     * @return the cityId
     */
    public CityId getCityId() {
        return cityId;
    }
    /**
     * @return the contactInfo
     */
    public ContactInfo getContactInfo() {
        return contactInfo;
    }
    /**
     * @return the desc
     */
    public String getDesc() {
        return desc;
    }
    /**
     * @return the leagueBannerCoverImageId
     */
    public ImageId getLeagueBannerCoverImageId() {
        return leagueBannerCoverImageId;
    }
    /**
     * @return the leagueBannerImageIds
     */
    public List<ImageId> getLeagueBannerImageIds() {
        // Returns the same list that was passed to the constructor, so changes made through it
        // show up in this entry.
        return leagueBannerImageIds;
    }

    public ImageId getLeagueLogoImageId() {
        return leagueLogoImageId;
    }
    /**
     * @return the leagueManagers
     */
    public List<EnterpriseUserId> getLeagueManagers() {
        return leagueManagers;
    }
    /**
     * @return the leagueSetting
     */
    public LeagueSetting getLeagueSetting() {
        return leagueSetting;
    }
    /**
     * @return the name
     */
    public String getName() {
        return name;
    }
    /**
     * @return the regionId
     */
    public RegionId getRegionId() {
        return regionId;
    }
    @Override
    public void validate() {
        Validator.checkNotNull("leagueSetting", leagueSetting);
    }

    public LeagueUpdateEntry(String name, String desc, RegionId regionId,
            CityId cityId, List<ImageId> leagueBannerImageIds,
            ImageId leagueBannerCoverImageId, ImageId leagueLogoImageId,
            ContactInfo contactInfo,
            List<EnterpriseUserId> leagueManagers,
            LeagueSetting leagueSetting) {
        // Stores every argument as is, including list references and nulls; no checks run until
        // validate().
        this.name = name;
        this.desc = desc;
        this.regionId = regionId;
        this.cityId = cityId;
        this.leagueBannerImageIds = leagueBannerImageIds;
        this.leagueBannerCoverImageId = leagueBannerCoverImageId;
        this.leagueLogoImageId = leagueLogoImageId;
        this.contactInfo = contactInfo;
        this.leagueManagers = leagueManagers;
        this.leagueSetting = leagueSetting;
    }

}
