/*
 * Lets any type expose the VendorClubId it refers to.
 */
package com.selvoza.golf.common.bean.domain.vendorclub;

public interface WithVendorClubId {
    public VendorClubId getVendorClubId();
}
