package com.raldalin.i8birdies.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text: drawn in the colour written in the colour string, with the paint flags added,
 * and opening the url string's address when tapped.
 */
public class LinkSpan extends ClickableSpan {

    private final Context context;
    private final int textRes;
    private final int color;
    private final int flags;
    private final int urlRes;

    public LinkSpan(Context context, int textRes, int colorRes, int flags, int urlRes) {
        this.context = context;
        this.textRes = textRes;
        this.color = Color.parseColor(context.getString(colorRes));
        this.flags = flags;
        this.urlRes = urlRes;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setFlags(ds.getFlags() | flags);
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(urlRes)));
        context.startActivity(Intent.createChooser(intent, context.getString(textRes)));
    }
}
