/*
 * Holds one postal address for a user: recipient name and phone, a country id, and a region and
 * city given either as ids or as free text, plus street, zip code and default shipping or billing
 * flags. The two constructors reject null or empty required fields, while most setters store
 * whatever they get. validate() trims and rechecks the fields a form fills in, then stamps the
 * update time. isInUS, isRegion and the display string read the stored fields.
 */
package com.selvoza.golf.common.bean.domain.user;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CityId;
import com.selvoza.golf.common.bean.domain.course.Country;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.course.RegionId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Clock;
import app.util2.StringUtils;
import app.util2.Validator;

@Entity(database = "user")
@Since(clientVersion = ClientVersion.VERSION_6_7)
public class Address implements Serializable, Validatable {

	private static final long serialVersionUID = 1L;

	/**
	 * Text constants kept next to the matching id constants below; in the code shown only
	 * USA_COUNTRY_ID is read, by isInUS.
	 */
	public static final String USA = "USA";

	public static final String HAWAII = "Hawaii";

	public static final String ALASKA = "Alaska";

	public static final CountryId USA_COUNTRY_ID = new CountryId("4");

	public static final RegionId HAWAII_REGION_ID = new RegionId("150");

	public static final RegionId ALASKA_REGION_ID = new RegionId("134");

	/**
	 * Not checked by either constructor, so it may be null until setAddressId, which refuses null,
	 * stores one.
	 */
	@Primary private AddressId addressId;

	/**
	 * userId and updateTimestamp share one index group, with userId at order 0 and updateTimestamp
	 * at order 1.
	 */
	@Index(group = "userId and updateTimestamp",order = 0)
	private UserId userId;

	private String firstName;

	private String lastName;

	private String phone;

	private CountryId countryId;

	private RegionId regionId;

	private CityId cityId;

	private String address;

	private String zipCode;

	private boolean defaultShippingAddress;

	private boolean defaultBillingAddress;

	@Index(group = "userId and updateTimestamp",order = 1)
	private long updateTimestamp;

	@NoPersistence private Country country;

	private String region;

	private String city;

	@NoPersistence
	private boolean reachable;

	/**
	 * Id-based constructor: region and city text stay null, so getCountryRegionCityForDisplay
	 * shows only the zip code unless setRegion or setCity are called later.
	 */
	public Address(AddressId addressId, UserId userId, String firstName,
			String lastName, String phone, CountryId countryId, RegionId regionId,
			CityId cityId, String address, String zipCode,
			boolean defaultShippingAddress, boolean defaultBillingAddress,
			long updateTimestamp, Country country) {
		checkNotNull(userId);
		checkNotNull(firstName);
		checkNotNull(lastName);
		checkNotNull(phone);
		checkNotNull(countryId);
		checkNotNull(regionId);
		checkNotNull(cityId);
		checkArgument(!Strings.isNullOrEmpty(address));
		checkArgument(!Strings.isNullOrEmpty(zipCode));
		// A zero or negative time fails here, so callers need a real timestamp, such as
		// Clock.now(), before they build the object.
		checkArgument(updateTimestamp > 0);
		this.addressId = addressId;
		this.userId = userId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.phone = phone;
		this.countryId = countryId;
		this.regionId = regionId;
		this.cityId = cityId;
		this.address = address;
		this.zipCode = zipCode;
		this.defaultShippingAddress = defaultShippingAddress;
		this.defaultBillingAddress = defaultBillingAddress;
		this.updateTimestamp = updateTimestamp;
		this.country = country;
	}

	/**
	 * Text-based constructor: regionId and cityId stay null, so isRegion returns false for any id
	 * unless setRegionId is called later.
	 */
	public Address(AddressId addressId, UserId userId, String firstName,
				   String lastName, String phone, CountryId countryId,
				   String region, String city,
				   String address, String zipCode,
				   boolean defaultShippingAddress, boolean defaultBillingAddress,
				   long updateTimestamp, Country country) {
		checkNotNull(userId);
		checkNotNull(firstName);
		checkNotNull(lastName);
		checkNotNull(phone);
		checkNotNull(countryId);
		checkArgument(!Strings.isNullOrEmpty(region));
		checkArgument(!Strings.isNullOrEmpty(city));
		checkArgument(!Strings.isNullOrEmpty(address));
		checkArgument(!Strings.isNullOrEmpty(zipCode));
		checkArgument(updateTimestamp > 0);
		this.addressId = addressId;
		this.userId = userId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.phone = phone;
		this.countryId = countryId;
		this.region = region;
		this.city = city;
		this.address = address;
		this.zipCode = zipCode;
		this.defaultShippingAddress = defaultShippingAddress;
		this.defaultBillingAddress = defaultBillingAddress;
		this.updateTimestamp = updateTimestamp;
		this.country = country;
	}

	public String getAddress() {
		return address;
	}

	public AddressId getAddressId() {
		return addressId;
	}

	public String getCity() {
		return city;
	}

	public CityId getCityId() {
		return cityId;
	}

	public Country getCountry() {
		return country;
	}

	public CountryId getCountryId() {
		return countryId;
	}

	/**
	 * Despite the name, it joins city, region and zip code, not the country, adding ", " before
	 * region and zip. City "Austin", region "Texas", zip "78701" gives "Austin, Texas, 78701";
	 * with a null city the same data gives ", Texas, 78701".
	 */
	public String getCountryRegionCityForDisplay() {
		String text = "";
		if (city != null) {
			text += city;
		}
		if (region != null) {
			text += ", " + region;
		}
		if (zipCode != null) {
			text += ", " + zipCode;
		}
		return text;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getPhone() {
		return phone;
	}

	public String getRegion() {
		return region;
	}

	public RegionId getRegionId() {
		return regionId;
	}

	/**
	 * Returns the same address field as getAddress.
	 */
	public String getStreetAddress() {
		return address;
	}

	public long getUpdateTimestamp() {
		return updateTimestamp;
	}

	public UserId getUserId() {
		return userId;
	}

	public String getZipCode() {
		return zipCode;
	}

	public boolean isDefaultBillingAddress() {
		return defaultBillingAddress;
	}

	public boolean isDefaultShippingAddress() {
		return defaultShippingAddress;
	}

	/**
	 * Compares only the country id, so a null countryId gives false.
	 */
	public boolean isInUS() {
		return Address.USA_COUNTRY_ID.equals(countryId);
	}

	public boolean isReachable() {
		return reachable;
	}

	/**
	 * The argument is checked and put on the left of equals, so a stored null regionId never
	 * causes an exception here.
	 */
	public boolean isRegion(RegionId regionId) {
		checkNotNull(regionId);
		return regionId.equals(getRegionId());
	}

	@Client
	public void setAddress(String address) {
		this.address = address;
	}

	@Server
	public void setAddressId(AddressId addressId) {
		checkNotNull(addressId);
		this.addressId = addressId;
	}

	@Client
	public void setCity(String city) {
		this.city = city;
	}

	@Client
	public void setCityId(CityId cityId) {
		this.cityId = cityId;
	}

	@Server
	public void setCountry(Country country) {
		checkNotNull(country);
		this.country = country;
	}

	@Client
	public void setCountryId(CountryId countryId) {
		this.countryId = countryId;
	}

	@Client
	public void setDefaultBillingAddress(boolean defaultBillingAddress) {
		this.defaultBillingAddress = defaultBillingAddress;
	}

	@Client
	public void setDefaultShippingAddress(boolean defaultShippingAddress) {
		this.defaultShippingAddress = defaultShippingAddress;
	}

	@Client
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	@Client
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@Client
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setReachable(boolean reachable) {
		this.reachable = reachable;
	}

	@Client
	public void setRegion(String region) {
		this.region = region;
	}

	@Client
	public void setRegionId(RegionId regionId) {
		this.regionId = regionId;
	}

	@Client
	public void setUpdateTimestamp(long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}

	@Client
	public void setUserId(UserId userId) {
		this.userId = userId;
	}

	@Client
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	/**
	 * Trims first name, last name and phone before their emptiness checks, so the checks see the
	 * trimmed values. Address and zip code are checked without trimming. Region and city, as ids
	 * or text, are not checked.
	 */
	@Override
	public void validate() {
		this.firstName = StringUtils.trimmed(this.firstName);
		this.lastName = StringUtils.trimmed(this.lastName);
		this.phone = StringUtils.trimmed(this.phone);
		Validator.checkArgument("firstName should not be empty", !Strings.isNullOrEmpty(this.firstName));
		Validator.checkArgument("lastName should not be empty", !Strings.isNullOrEmpty(this.lastName));
		Validator.checkIdNotEmpty("userId", userId);
		Validator.checkArgument("phone should not be empty", !Strings.isNullOrEmpty(this.phone));
		Validator.checkIdNotEmpty("countryId", countryId);
		Validator.checkArgument("address should not be empty", !Strings.isNullOrEmpty(this.address));
		Validator.checkArgument("zipCode should not be empty", !Strings.isNullOrEmpty(this.zipCode));
		// Written last, after every check, so the stored update time is the time of the latest
		// validation.
		this.updateTimestamp = Clock.now();
	}
}
