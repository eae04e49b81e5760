package tc

/** How Blur blurs a bitmap: size of the result, blur radius in pixels, down-sampling and tint. */
class BlurOptions {
    var width = 0
    var height = 0
    var radius = 25
    var sampling = 1
    /** A colour drawn over the picture before blurring; 0 for none. */
    var color = 0
}
