package app.resources;

import com.raldalin.i8birdies.R;

/** Drawables of the progress markers. */
public final class MarkerResourceIds {

    public static int reachedMarker = R.drawable.reachedMarker;

    public static int pendingMarker = R.drawable.pendingMarker;
}
