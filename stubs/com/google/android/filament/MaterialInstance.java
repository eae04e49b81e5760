// Stand-in for Filament's MaterialInstance (the 3-D renderer is not served): the material a
// renderable is drawn with. Only the type; it holds nothing, since nothing is drawn.
package com.google.android.filament;

public class MaterialInstance {
    public MaterialInstance() {
    }
}
