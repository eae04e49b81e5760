package app.elevation

// Elevations from 9.99999998E8 upwards mark missing data.
fun isValidElevation(elevation: Double): Boolean {
    // Strict less-than, so the 9.99999999E8 marker is never valid.
    return elevation < 9.99999998E8
}
