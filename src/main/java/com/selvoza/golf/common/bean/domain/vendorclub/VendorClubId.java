/*
 * Identifier of the form VENDOR:clubId for vendor clubs, kept as one string in BaseId. The vendor
 * and club parts sit in transient fields that parse() fills on first use, and the isVendor helpers
 * compare the parsed vendor with a ClubVendor constant.
 */
package com.selvoza.golf.common.bean.domain.vendorclub;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

import app.util2.Joiners;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public class VendorClubId extends BaseId implements Comparable<VendorClubId> {
    private static final long serialVersionUID = 1L;

    private transient ClubVendor vendor;
    private transient String clubId;

    public VendorClubId(String id) {
        super(id);
    }

    /**
     * vendor == null marks the not-yet-parsed state. For example, "EZ_LINK:42" gives EZ_LINK and
     * "42". "EZ:42" fails ClubVendor.valueOf, because valueOf matches enum names, not
     * abbreviations.
     */
    private void parse() {
        if (vendor == null) {
            String[] parts = getId().split(":");
            Preconditions.checkArgument(parts.length == 2);
            vendor = ClubVendor.valueOf(parts[0]);
            clubId = parts[1];
        }
    }

    public String getClubId() {
        parse();
        return clubId;
    }

    public ClubVendor getVendor() {
        parse();
        return vendor;
    }

    public boolean isEZLinkVendor() {
        return isVendor(ClubVendor.EZ_LINK);
    }

    public boolean isGolfNowVendor() {
        return isVendor(ClubVendor.GOLF_NOW);
    }

    /**
     * Calls parse() through getVendor(), so a malformed id fails here instead of returning false.
     */
    public boolean isVendor(ClubVendor vendor) {
        return getVendor() == vendor;
    }

    public VendorClubId(ClubVendor vendor, String clubId) {
        // Java requires the super call first, so the id string is joined before Preconditions.checkNotNull runs.
        super(Joiners.colonJoiner.join(vendor, clubId));
        Preconditions.checkNotNull(vendor);
        Preconditions.checkNotNull(clubId);
        this.vendor = vendor;
        this.clubId = clubId;
    }

    @Override
    public int compareTo(VendorClubId vendorClubId) {
        return super.compareTo(vendorClubId);
    }
}
