package com.raldalin.i8birdies.util

/** Switches of the app: experiments run through Statsig and the user's settings. */
object FeatureFlags {

    /** The user is in the experiment's trial group (B); the control group (A) and users out of it are not. */
    @JvmStatic
    fun isEnabled(experiment: String): Boolean = StatsigUtil.isInGroupB(experiment)

    /** Distances are shown in meters. */
    @JvmStatic
    fun isMetricUnits(): Boolean = UnitConversions.isMetricUnits()
}
