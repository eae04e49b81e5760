/*
 * Offer groups that PurchaseButton.configure switches on to choose labels, prices and icons.
 */
package com.raldalin.i8birdies.premium.view

enum class ProductMetaGroup {
    Normal, WinBack, Partner
}
