/*
 * Request payload holding a list of vendor ids. It is tagged with the AES_USER_OR_COMMON
 * encryption type and Since(5). Its only rule is in validate, which hands the list to the
 * validator's non-empty collection check. The list is stored and returned as given, with no copy.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.vendor.VendorId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER_OR_COMMON)
@Since(5)
public class GetVendorUsersRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private List<VendorId> vendorIds;

    public GetVendorUsersRequestData(List<VendorId> vendorIds) {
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
