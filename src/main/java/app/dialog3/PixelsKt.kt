package app.dialog3

/** This many dp in pixels, as [toPixels] gives them, for callers reading it as a property. */
val Int.toPixels: Int
    get() = toPixels()
