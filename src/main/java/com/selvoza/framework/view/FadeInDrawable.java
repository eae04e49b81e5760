package com.selvoza.framework.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * Shows a loaded bitmap by cross-fading it in over the drawable shown before it.
 */
public final class FadeInDrawable extends TransitionDrawable {

    private static final int FADE_DURATION_MS = 200;

    public FadeInDrawable(Resources resources, Bitmap bitmap, Drawable previous) {
        super(new Drawable[]{previous, new BitmapDrawable(resources, bitmap)});
        setCrossFadeEnabled(true);
        startTransition(FADE_DURATION_MS);
    }
}
