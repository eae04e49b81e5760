package com.raldalin.i8birdies.manager

/** The user's scoring goal, which is the global target set on the goal screen. */
object GoalManager {

    @JvmField
    val instance: GoalManager = this

    /** The user has set a goal. */
    fun hasGoal(): Boolean = UserTargetManager.getGlobalSelfTarget() != null
}
