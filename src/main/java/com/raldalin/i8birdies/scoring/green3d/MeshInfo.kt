/*
 * Serializable wrapper holding a mesh as a list of triangles.
 */
package com.raldalin.i8birdies.scoring.green3d

import java.io.Serializable

data class MeshInfo(val mesh: List<Triangle>) : Serializable
