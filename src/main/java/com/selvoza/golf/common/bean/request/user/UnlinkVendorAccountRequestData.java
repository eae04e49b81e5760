/*
 * Names the vendor whose account link should be removed, marked for AES_USER encryption from
 * client version 8.2. The vendor is checked for null twice: by Preconditions in the constructor,
 * which throws NullPointerException, and again by Validator in validate.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.vendor.Vendor;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_2)
public class UnlinkVendorAccountRequestData extends ApiRequestData {
    private Vendor vendor;

    public UnlinkVendorAccountRequestData(Vendor vendor) {
        Preconditions.checkNotNull(vendor);
        this.vendor = vendor;
    }

    public Vendor getVendor() {
        return vendor;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("vendor", vendor);
    }
}
