// A replacement for NewbieGuide's guide page (see com.app.hubert.guide.NewbieGuide): the lit
// areas of one step, the dimming colour and whether a tap anywhere moves on.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private static final int DEFAULT_BACKGROUND = 0xB2000000;

    private final List<HighLight> highLights = new ArrayList<>();
    private boolean everywhereCancelable = true;
    private int backgroundColor = DEFAULT_BACKGROUND;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, RelativeGuide relativeGuide) {
        HighlightOptions options = new HighlightOptions.Builder().setRelativeGuide(relativeGuide).build();
        highLights.add(new HighLight(view, null, shape, round, 0, options));
        return this;
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, HighlightOptions options) {
        highLights.add(new HighLight(view, null, shape, round, padding, options));
        return this;
    }

    public GuidePage addHighLight(RectF rectF, HighLight.Shape shape, int round, HighlightOptions options) {
        highLights.add(new HighLight(null, rectF, shape, round, 0, options));
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
