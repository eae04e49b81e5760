@file:JvmName("ProductTypes")

package product

import com.raldalin.i8birdies.premium.view.ProductType

/** A subscription product id names its period ("yearly", "monthly", "weekly") among its parts. */
fun String?.isProductType(type: ProductType): Boolean =
    this != null && split('.').any { it.startsWith(type.text) }

fun isProductOfType(productId: String?, type: ProductType): Boolean = productId.isProductType(type)
