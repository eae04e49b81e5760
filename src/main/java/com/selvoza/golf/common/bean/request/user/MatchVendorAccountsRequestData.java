/*
 * Request carrying a list of vendor ids, tagged AES_USER and Since(11). Its shape and validation
 * match GetVendorUsersRequestData, differing only in encryption type and version tag. The list
 * field is final and is set once by the constructor, and validate applies the validator's
 * non-empty collection check to it.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.vendor.VendorId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(11)
public class MatchVendorAccountsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private final List<VendorId> vendorIds;

    public MatchVendorAccountsRequestData(List<VendorId> vendorIds) {
        this.vendorIds = vendorIds;
    }

    public List<VendorId> getVendorIds() {
        return vendorIds;
    }

    @Override
    public void validate() {
        Validator.checkNotEmptyCollection("vendorIds", vendorIds);
    }

}
