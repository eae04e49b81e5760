// A stand-in for the AWS SDK's region names.
package com.amazonaws.regions;

public enum Regions {
    CN_NORTH_1("cn-north-1"),
    CN_NORTHWEST_1("cn-northwest-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
