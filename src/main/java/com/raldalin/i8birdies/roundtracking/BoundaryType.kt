/*
 * Lists kinds of course geometry features, each paired with a fixed string value.
 */
package com.raldalin.i8birdies.roundtracking

/**
 * value differs from name() in casing, so BUNKER_TRACE holds BunkerTrace.
 */
enum class BoundaryType(val value: String) {
    BUNKER_TRACE("BunkerTrace"),
    CARTPATH_PATH("CartpathPath"),
    CARTPATH_TRACE("CartpathTrace"),
    FAIRWAY_TRACE("FairwayTrace"),
    GREEN_TRACE("GreenTrace"),
    HAZARD_PATH("HazardPath"),
    HOLE_BOUNDARY("HoleBoundary"),
    LEAFY_TREE("LeafyTree"),
    PALM_TREE("PalmTree"),
    PINE_TREE("PineTree"),
    SHRUB_TREE("ShrubTree"),
    TEEBOX_TRACE("TeeboxTrace"),
    VEGETATION_TRACE("VegetationTrace"),
    WATER_PATH("WaterPath")
}
