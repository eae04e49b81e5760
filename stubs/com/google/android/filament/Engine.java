// Stand-in for Filament's Engine (the 3-D renderer is not served): the handle that renderer objects
// are made from. Nothing native is created and nothing is drawn.
package com.google.android.filament;

public class Engine {
    private Engine() {
    }

    public static Engine create() {
        return new Engine();
    }

    public View createView() {
        return new View();
    }
}
