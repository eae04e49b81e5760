package com.raldalin.i8birdies.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

/** An icon in a text in place of one character, drawn at a percentage of its own size. */
public class IconSpan extends ImageSpan {

    public IconSpan(Context context, int drawableRes, int sizePercent) {
        super(scaled(ContextCompat.getDrawable(context, drawableRes), sizePercent), ImageSpan.ALIGN_BASELINE);
    }

    private static Drawable scaled(Drawable drawable, int sizePercent) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * sizePercent / 100,
                drawable.getIntrinsicHeight() * sizePercent / 100);
        return drawable;
    }
}
