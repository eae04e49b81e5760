package product

import com.raldalin.i8birdies.premium.view.ProductMetaGroup

/** The yearly, monthly and weekly subscription products offered together, with the group they come from. */
data class ProductGroup(
    val metaGroup: ProductMetaGroup,
    val yearlyProductId: String,
    val monthlyProductId: String,
    val weeklyProductId: String
)
