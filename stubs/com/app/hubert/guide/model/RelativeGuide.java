// A replacement for NewbieGuide's relative hint (see HighlightOptions): a layout shown on one side
// of a lit area (Gravity.LEFT, TOP, RIGHT or BOTTOM), the given padding away from it. Subclasses
// may move it in offsetMargin once it is measured.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class RelativeGuide {
    public final int layout;
    public final int gravity;
    public final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Called with the computed margins, before the hint is placed; subclasses may change them. */
    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
    }

    /** Where the measured hint {@code guideView} goes for the lit area {@code rect}. */
    public MarginInfo place(RectF rect, View guideView, ViewGroup parent) {
        MarginInfo margin = new MarginInfo();
        margin.gravity = gravity;
        int width = guideView.getMeasuredWidth();
        int height = guideView.getMeasuredHeight();
        switch (gravity) {
            case Gravity.LEFT:
                margin.leftMargin = Math.round(rect.left - width - padding);
                margin.topMargin = Math.round(rect.top);
                break;
            case Gravity.RIGHT:
                margin.leftMargin = Math.round(rect.right + padding);
                margin.topMargin = Math.round(rect.top);
                break;
            case Gravity.TOP:
                margin.leftMargin = Math.round(rect.left);
                margin.topMargin = Math.round(rect.top - height - padding);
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
