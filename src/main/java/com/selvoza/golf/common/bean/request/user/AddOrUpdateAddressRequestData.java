/*
 * Request to save an address, marked for AES_USER encryption. The constructor rejects null with
 * NullPointerException. validate checks for null again, then requires a city id when the city name
 * is null or empty, and a region id when the region name is null or empty. Last, it hands off to
 * the Address's own validate.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.Address;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_7)
public class AddOrUpdateAddressRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private Address address;

    public AddOrUpdateAddressRequestData(Address address) {
        Preconditions.checkNotNull(address);

        this.address = address;
    }

    public Address getAddress() {
        return address;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("address", address);

        // when the city or region name is missing, its ID is required
        if (Strings.isNullOrEmpty(address.getCity())) {
            Validator.checkIdNotEmpty("cityId", address.getCityId());
        }
        if (Strings.isNullOrEmpty(address.getRegion())) {
            Validator.checkIdNotEmpty("regionId", address.getRegionId());
        }

        // Runs after the name and id checks, so a missing city or region id is reported before any
        // check that Address.validate performs.
        address.validate();
    }
}
