// Stand-in for Filament's VertexBuffer (the 3-D renderer is not served): only the type a geometry
// keeps its vertex buffer under. No buffer is uploaded anywhere.
package com.google.android.filament;

public class VertexBuffer {
}
