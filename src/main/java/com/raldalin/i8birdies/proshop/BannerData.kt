/*
 * One banner's image, logged title, button text and link resource ids.
 */
package com.raldalin.i8birdies.proshop

data class BannerData(
    val imageRes: Int,
    val titleLog: String,
    val buttonRes: Int,
    val linkRes: Int,
)
