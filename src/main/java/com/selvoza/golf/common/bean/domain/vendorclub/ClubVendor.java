/*
 * Lists the club booking vendors. Each has a short abbreviation and a flag that VendorClub.unlink
 * reads to decide whether to reset the stored time zone to 0.
 */
package com.selvoza.golf.common.bean.domain.vendorclub;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public enum ClubVendor {
    UNKNOWN("unknown", false),
    GOLF_NOW("GN", false),
    @Since(clientVersion = ClientVersion.VERSION_8_6) EZ_LINK("EZ", true);

    private String abbreviation;
    private boolean needFixTimeZoneUponLink;

    ClubVendor(String abbreviation, boolean needFixTimeZoneUponLink) {
        this.abbreviation = abbreviation;
        this.needFixTimeZoneUponLink = needFixTimeZoneUponLink;
    }

    /**
     * Returns a new mutable list of the vendors other than UNKNOWN, so callers can change it
     * without touching the enum.
     */
    public static List<ClubVendor> getAllVendors() {
        return Lists.newArrayList(new ClubVendor[]{ClubVendor.GOLF_NOW, ClubVendor.EZ_LINK});
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public boolean isNeedFixTimeZoneUponLink() {
        return needFixTimeZoneUponLink;
    }
}
