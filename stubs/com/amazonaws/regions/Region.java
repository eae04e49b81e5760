// A stand-in for the AWS SDK's region.
package com.amazonaws.regions;

public final class Region {
    private final Regions regions;

    private Region(Regions regions) {
        this.regions = regions;
    }

    public static Region getRegion(Regions regions) {
        return new Region(regions);
    }

    public String getName() {
        return regions.getName();
    }
}
