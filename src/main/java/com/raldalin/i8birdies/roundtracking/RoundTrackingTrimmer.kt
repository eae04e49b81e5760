/*
 * Builds a new RoundRoute keeping only routes, play areas and high-speed stay areas whose
 * timestamp is at or after the cutoff; isActive is copied unchanged.
 */
package com.raldalin.i8birdies.roundtracking

fun trimBefore(route: RoundRoute, after: Long): RoundRoute {
    return route.copyAfter(after)
}

private fun RoundRoute.copyAfter(after: Long): RoundRoute {
    return RoundRoute(
        routes = routes.filter { it.timestamp >= after }.toMutableList(),
        playAreas = playAreas.filter { it.timestamp >= after }.toMutableList(),
        highSpeedStayAreas = highSpeedStayAreas.filter { it.timestamp >= after }.toMutableList(),
        isActive = isActive
    )
}
