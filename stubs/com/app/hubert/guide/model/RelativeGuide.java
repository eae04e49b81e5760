// A replacement for NewbieGuide's relative hint (see HighlightOptions): a layout shown on one side
// of a lit area (Gravity.LEFT, TOP, RIGHT or BOTTOM), the given padding away from it. Subclasses
// may bind the inflated hint in onLayoutInflated and move it in offsetMargin once it is measured.
// A hint above (left of) the area is held by its bottom (right) margin, as the library does.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.core.Controller;

public class RelativeGuide {
    public final int layout;
    public final int gravity;
    public final int padding;

    public RelativeGuide(int layout, int gravity) {
        this(layout, gravity, 0);
    }

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Inflates the hint layout into the overlay {@code viewGroup} (not attached) and hands it to onLayoutInflated. */
    public final View getGuideLayout(ViewGroup viewGroup, Controller controller) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        onLayoutInflated(view, controller);
        return view;
    }

    /** Called once the hint layout is inflated, with the controller of the guide showing it. */
    protected void onLayoutInflated(View view, Controller controller) {
    }

    /** Called with the computed margins, before the hint is placed; subclasses may change them. */
    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
    }

    /** Where the measured hint {@code guideView} goes for the lit area {@code rect}. */
    public MarginInfo place(RectF rect, View guideView, ViewGroup parent) {
        MarginInfo margin = new MarginInfo();
        switch (gravity) {
            case Gravity.LEFT:
                margin.gravity = Gravity.RIGHT;
                margin.rightMargin = Math.round(parent.getWidth() - rect.left + padding);
                margin.topMargin = Math.round(rect.top);
                break;
            case Gravity.RIGHT:
                margin.leftMargin = Math.round(rect.right + padding);
                margin.topMargin = Math.round(rect.top);
                break;
            case Gravity.TOP:
                margin.gravity = Gravity.BOTTOM;
                margin.leftMargin = Math.round(rect.left);
                margin.bottomMargin = Math.round(parent.getHeight() - rect.top + padding);
                break;
            default:
                margin.leftMargin = Math.round(rect.left);
                margin.topMargin = Math.round(rect.bottom + padding);
                break;
        }
        offsetMargin(margin, parent, guideView);
        return margin;
    }

    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;
    }
}
