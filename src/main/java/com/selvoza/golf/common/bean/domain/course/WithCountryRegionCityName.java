/*
 * Lets an implementer expose country, region and city ids, clear them, and take names for those
 * three levels.
 */
package com.selvoza.golf.common.bean.domain.course;

public interface WithCountryRegionCityName {

	public void clearCountryRegionCityIds();
	
	public CityId getCityId();

	public CountryId getCountryId();

	public RegionId getRegionId();

	public void setCityName(String city);

	public void setCountryName(String country);

	public void setRegionName(String region);

}
