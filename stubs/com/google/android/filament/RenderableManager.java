// Stand-in for Filament's RenderableManager (the 3-D renderer is not served): only the kinds of
// primitive a geometry is made of.
package com.google.android.filament;

public class RenderableManager {
    private RenderableManager() {
    }

    public enum PrimitiveType {
        TRIANGLES
    }
}
