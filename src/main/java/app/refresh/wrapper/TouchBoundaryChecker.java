/*
 * Answers whether a view can scroll up or down. The question goes to an optional delegate checker
 * when one is set, otherwise to ScrollUtil with the stored touch point. The caller sets all three
 * fields directly.
 */
package app.refresh.wrapper;

import app.refresh.base.ScrollChecker;

import app.refresh.util.ScrollUtil;

import android.graphics.PointF;
import android.view.View;

public class TouchBoundaryChecker implements ScrollChecker {
    public PointF point;
    public boolean enabled =true;
    public ScrollChecker delegate;

    @Override
    public boolean canScrollDown(View scrollView) {
        if(delegate!=null)
            return delegate.canScrollDown(scrollView);
        else
            return ScrollUtil.canScrollDown(scrollView,point);
    }
    @Override
    public boolean canScrollUp(View scrollView) {
        if(delegate!=null)
            return delegate.canScrollUp(scrollView);
        else
            return ScrollUtil.canScrollUp(scrollView,point,enabled);
    }
}
