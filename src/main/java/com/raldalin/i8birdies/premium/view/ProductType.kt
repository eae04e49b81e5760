/*
 * Subscription periods a purchase button can show, each paired with a lowercase text name.
 */
package com.raldalin.i8birdies.premium.view

enum class ProductType(
    val text: String
) {
    Yearly("yearly"),
    Monthly("monthly"),
    Weekly("weekly")
}
