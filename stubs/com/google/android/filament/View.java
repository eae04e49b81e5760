// Stand-in for Filament's View (the 3-D renderer is not served): the view a scene is rendered
// through. It has no camera and no viewport, since nothing is drawn.
package com.google.android.filament;

public class View {
    View() {
    }
}
