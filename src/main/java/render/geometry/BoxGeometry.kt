/*
 * Builds a Filament renderable box mesh from a size and a center. The Builder's build generates 24
 * vertices, four per face, and fills the inherited vertex and index fields. It then hands the
 * buffers created by Geometry's buildGeometry to the private constructor, which also records the
 * size and center. The shared face index table splits each face's four vertices into two
 * triangles, so the vertex order inside each face must match it.
 */
package render.geometry

import app.vector.Vector2
import app.vector.Vector3
import com.google.android.filament.Box
import com.google.android.filament.Engine
import com.google.android.filament.IndexBuffer
import com.google.android.filament.RenderableManager
import com.google.android.filament.VertexBuffer

class BoxGeometry private constructor(primitiveType: RenderableManager.PrimitiveType, vertices: List<Geometry.Vertex>, vertexBuffer: VertexBuffer, primitivesIndices: List<List<Int>>, indexBuffer: IndexBuffer, primitivesOffsets: List<IntRange>, boundingBox: Box, private var size: Vector3, private var center: Vector3) : Geometry(primitiveType, vertices, vertexBuffer, primitivesIndices, indexBuffer, primitivesOffsets, boundingBox) {
    companion object {
        val defaultSize = Vector3(1f)
        val defaultCenter = Vector3(0f)
        /**
         * Six faces, each two triangles over its own block of four vertices. Face i uses offset
         * 4*i, so the front face (i = 2) covers vertices 8..11 and yields indices 11, 9, 8, 11,
         * 10, 9, giving 36 indices in total.
         */
        val faceIndices: List<List<Int>> = List<List<Int>>(6) { i ->
            val vertexIndexOffset = 4 * i
            listOf(
                    vertexIndexOffset + 3,
                    vertexIndexOffset + 1,
                    vertexIndexOffset + 0,
                    vertexIndexOffset + 3,
                    vertexIndexOffset + 2,
                    vertexIndexOffset + 1)
        }

        const val VERTICES_PER_BOX = 8

        /**
         * Computes the eight corners as the center plus or minus half the size on each axis. It
         * then emits each face's corners separately with that face's outward normal and UVs, so
         * normals don't blend across edges. For size (2, 4, 6) at the origin, halfSize is (1, 2,
         * 3) and v0 is (-1, -2, 3).
         */
        fun createVertices(size: Vector3, center: Vector3): List<Vertex> {
            val vertices = mutableListOf<Vertex>()
            val halfSize = size * 0.5f

            // v0 to v3 lie on the bottom plane (y = -half), v4 to v7 on the top, in the same order
            // around the y axis.
            val v0 = center + Vector3(-halfSize.x, -halfSize.y, halfSize.z)
            val v1 = center + Vector3(halfSize.x, -halfSize.y, halfSize.z)
            val v2 = center + Vector3(halfSize.x, -halfSize.y, -halfSize.z)
            val v3 = center + Vector3(-halfSize.x, -halfSize.y, -halfSize.z)
            val v4 = center + Vector3(-halfSize.x, halfSize.y, halfSize.z)
            val v5 = center + Vector3(halfSize.x, halfSize.y, halfSize.z)
            val v6 = center + Vector3(halfSize.x, halfSize.y, -halfSize.z)
            val v7 = center + Vector3(-halfSize.x, halfSize.y, -halfSize.z)

            val up = Vector3(y = 1f)
            val down = Vector3(y = -1f)
            val back = Vector3(z = -1f)
            val front = Vector3(z = 1f)
            val left = Vector3(x = -1f)
            val right = Vector3(x = 1f)

            val uvBottomLeft = Vector2(0f, 0f)
            val uvBottomRight = Vector2(1f, 0f)
            val uvTopLeft = Vector2(0f, 1f)
            val uvTopRight = Vector2(1f, 1f)

            // bottom
            vertices.addAll(
                    listOf(
                            Vertex(v0, down, uvTopLeft),
                            Vertex(v1, down, uvTopRight),
                            Vertex(v2, down, uvBottomRight),
                            Vertex(v3, down, uvBottomLeft)
                    )
            )

            // left
            vertices.addAll(
                    listOf(
                            Vertex(v7, left, uvTopLeft),
                            Vertex(v4, left, uvTopRight),
                            Vertex(v0, left, uvBottomRight),
                            Vertex(v3, left, uvBottomLeft)
                    )
            )

            // front
            vertices.addAll(
                    listOf(
                            Vertex(v4, front, uvTopLeft),
                            Vertex(v5, front, uvTopRight),
                            Vertex(v1, front, uvBottomRight),
                            Vertex(v0, front, uvBottomLeft)
                    )
            )

            // back
            vertices.addAll(
                    listOf(
                            Vertex(v6, back, uvTopLeft),
                            Vertex(v7, back, uvTopRight),
                            Vertex(v3, back, uvBottomRight),
                            Vertex(v2, back, uvBottomLeft)
                    )
            )

            // right
            vertices.addAll(
                    listOf(
                            Vertex(v5, right, uvTopLeft),
                            Vertex(v6, right, uvTopRight),
                            Vertex(v2, right, uvBottomRight),
                            Vertex(v1, right, uvBottomLeft)
                    )
            )

            // top
            vertices.addAll(
                    listOf(
                            Vertex(v7, up, uvTopLeft),
                            Vertex(v6, up, uvTopRight),
                            Vertex(v5, up, uvBottomRight),
                            Vertex(v4, up, uvBottomLeft)
                    )
            )

            // The face order here fixes which slice of the index table draws which face: bottom,
            // left, front, back, right, top.
            return vertices.toList()
        }
    }

    class Builder : Geometry.Builder(RenderableManager.PrimitiveType.TRIANGLES) {
        /**
         * The defaults are a unit cube centered on the origin.
         */
        private var size: Vector3 = defaultSize
        private var center: Vector3 = defaultCenter

        fun setSize(size: Vector3): Builder = apply { this.size = size }
        fun setCenter(center: Vector3): Builder = apply { this.center = center }

        /**
         * Each call regenerates the vertices from the current size and center and reuses the
         * shared index table. The primitive type is fixed to triangles by the superclass
         * constructor call.
         */
        fun build(engine: Engine): BoxGeometry {
            vertices = createVertices(this.size, this.center)
            primitivesIndices = faceIndices
            return buildGeometry(engine, builder = { vertexBuffer, indexBuffer, primitivesOffsets, boundingBox ->
                BoxGeometry(primitiveType, vertices, vertexBuffer, primitivesIndices, indexBuffer, primitivesOffsets, boundingBox, size, center)
            })
        }
    }
}
