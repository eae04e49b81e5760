/*
 * Holds one serializable triangle as three Vertex corners.
 */
package com.raldalin.i8birdies.scoring.green3d

import java.io.Serializable

data class Triangle(val v0: Vertex, val v1: Vertex, val v2: Vertex) : Serializable
