/*
 * Identifier of the form VENDOR:accountId, kept as one string in BaseId. The vendor and account
 * parts are transient, so after deserialization or construction from a string they are rebuilt
 * lazily by parse() on first access.
 */
package com.selvoza.golf.common.bean.domain.vendor;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.BaseId;

import app.util2.Joiners;

public class VendorId extends BaseId implements Comparable<VendorId> {
    private static final long serialVersionUID = 1L;

    private transient Vendor vendor;
    private transient String accountId;

    public VendorId(String id) {
        super(id);
    }

    /**
     * vendor == null is the not-yet-parsed flag. For example, "GOOGLE:abc" gives GOOGLE and "abc".
     * A string with no colon or two colons fails the length check, and an unknown name fails
     * Vendor.valueOf.
     */
    private void parse() {
        if (vendor == null) {
            String[] parts = getId().split(":");
            Preconditions.checkArgument(parts.length == 2);
            vendor = Vendor.valueOf(parts[0]);
            accountId = parts[1];
        }
    }

    public String getAccountId() {
        parse();
        return accountId;
    }

    public Vendor getVendor() {
        parse();
        return vendor;
    }

    public VendorId(Vendor vendor, String accountId) {
        // The id string is built before Preconditions.checkNotNull runs on either argument.
        super(Joiners.colonJoiner.join(vendor, accountId));
        Preconditions.checkNotNull(vendor);
        Preconditions.checkNotNull(accountId);
        this.vendor = vendor;
        this.accountId = accountId;
    }

    @Override
    public int compareTo(VendorId vendorId) {
        return super.compareTo(vendorId);
    }
}
