/*
 * Response payload pairing vendor ids with name cards. Each VendorUserEntry exposes its vendor id
 * through getId, so entries can be handled through WithId like other id-keyed items. The outer
 * list is stored and returned as given.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.vendor.VendorId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(5)
public class GetVendorUsersResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<VendorUserEntry> vendorUserEntries;

    public GetVendorUsersResponseData(List<VendorUserEntry> vendorUserEntries) {
        this.vendorUserEntries = vendorUserEntries;
    }

    public List<VendorUserEntry> getVendorUserEntries() {
        return vendorUserEntries;
    }

    /**
     * Immutable pair of a vendor id and a name card. Both fields are public final and are set only
     * here. Neither is null-checked by the constructor.
     */
    public static class VendorUserEntry implements WithId<VendorId> {

        public final VendorId vendorId;
        public final NameCard nameCard;

        public VendorUserEntry(VendorId vendorId, NameCard nameCard) {
            this.vendorId = vendorId;
            this.nameCard = nameCard;
        }

        @Override
        public VendorId getId() {
            return vendorId;
        }

    }

}
