package animation

/** The platform view animation, under the name some listeners import. */
typealias Animation = android.view.animation.Animation
