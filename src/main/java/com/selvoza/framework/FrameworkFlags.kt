package com.selvoza.framework

/** Switches of the framework's screens. */
object FrameworkFlags {

    /** A screen shows its loading indicator while it fetches a link's preview; on unless turned off. */
    @JvmStatic
    var isEnabled: Boolean = true
}
