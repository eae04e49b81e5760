/*
 * Describes a paged club search by one kind of criterion: a free address, a city, a country or a
 * zip code. Instances come from the four static factories, and each factory fills one criterion
 * plus the page. validate checks that some criterion is present and trims the address and zip
 * code, writing the trimmed values back. It also checks the zip code's form and rejects a negative
 * page.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CityId;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(3)
@Encryption(Encryption.Type.AES_USER_OR_COMMON)
public class SearchClub2sConditionalRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private String address;
    private CityId cityId;
    private CountryId countryId;
    private int page;
    private String zipCode;

    /**
     * Private so that callers must pick a factory; each factory leaves the other three criteria
     * null.
     */
    private SearchClub2sConditionalRequestData() {
    }

    public static SearchClub2sConditionalRequestData address(String address, int page) {
        SearchClub2sConditionalRequestData request = new SearchClub2sConditionalRequestData();
        request.address = address;
        request.page = page;
        return request;
    }

    public static SearchClub2sConditionalRequestData city(CityId cityId, int page) {
        SearchClub2sConditionalRequestData request = new SearchClub2sConditionalRequestData();
        request.cityId = cityId;
        request.page = page;
        return request;
    }

    public static SearchClub2sConditionalRequestData countryId(CountryId countryId, int page) {
        SearchClub2sConditionalRequestData request = new SearchClub2sConditionalRequestData();
        request.countryId = countryId;
        request.page = page;
        return request;
    }

    public static SearchClub2sConditionalRequestData zipCode(String zipcode, int page) {
        SearchClub2sConditionalRequestData request = new SearchClub2sConditionalRequestData();
        request.zipCode = zipcode;
        request.page = page;
        return request;
    }

    public String getAddress() {
        return address;
    }

    public CityId getCityId() {
        return cityId;
    }

    public CountryId getCountryId() {
        return countryId;
    }

    public int getPage() {
        return page;
    }

    public String getZipCode() {
        return zipCode;
    }

    @Override
    public void validate() {
        // Passes as soon as any one criterion is non-null. An empty address string counts as
        // present here and is caught by the address check below.
        Validator.checkAnyNotNull("address, countryId, cityId, zipCode shuold not be all empty.", address,
                countryId, cityId, zipCode
        );

        if (address != null) {
            // The assignment inside the call changes the field, so getAddress returns the trimmed
            // text afterwards. An address of only spaces trims to empty and fails.
            Validator.checkNotEmptyUntrimmed("address", address = address.trim());
        }

        if (zipCode != null) {
            // The zipCode is also trimmed and stored back. For example, " 94043 " becomes "94043"
            // and passes. Integer.valueOf accepts a sign, so the first character must also be a digit.
            Validator.checkArgument("zipCode's length must be 5.", (zipCode = zipCode.trim()).length() == 5);
            Validator.checkArgument("zipCode not number.", Character.isDigit(zipCode.charAt(0)));
            try {
                // Catches later non-digit characters: "9a043" has length 5 and a leading digit,
                // but it makes Integer.valueOf throw.
                Integer.valueOf(zipCode);
            } catch (Exception ex) {
                // Turns the parse exception into the same validation failure as the leading-digit
                // check.
                Validator.checkArgument("zipCode not number.", false);
            }
        }

        // Zero is accepted as a page.
        Validator.checkArgument("page is negative", page >= 0);
    }
}
