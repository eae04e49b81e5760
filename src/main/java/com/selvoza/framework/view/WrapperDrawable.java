/*
 * Drawable that forwards drawing, sizing, state, tint and the other settings to one wrapped
 * drawable. It is also the wrapped drawable's callback, so invalidate and schedule requests from
 * inside are passed on as its own, to whatever holds the wrapper. Replacing the wrapped drawable
 * detaches the callback from the old one first. RemoteImageView's UrlDrawable extends it to carry
 * a url.
 */
package com.selvoza.framework.view;

import androidx.core.graphics.drawable.DrawableCompat;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class WrapperDrawable extends Drawable implements Drawable.Callback {

    private Drawable wrappedDrawable;

    public WrapperDrawable(Drawable wrappedDrawable) {
        setWrappedDrawable(wrappedDrawable);
    }

    public void setWrappedDrawable(Drawable wrappedDrawable) {
        if (this.wrappedDrawable != null) {
            // Detached so the old drawable can no longer invalidate or schedule through this
            // wrapper.
            this.wrappedDrawable.setCallback(null);
        }
        // null is accepted here, but the forwarding methods then throw NullPointerException until
        // a drawable is set.
        this.wrappedDrawable = wrappedDrawable;
        if (wrappedDrawable != null) {
            wrappedDrawable.setCallback(this);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        wrappedDrawable.draw(canvas);
    }

    @Override
    public int getChangingConfigurations() {
        return wrappedDrawable.getChangingConfigurations();
    }

    @NonNull
    @Override
    public Drawable getCurrent() {
        return wrappedDrawable.getCurrent();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrappedDrawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrappedDrawable.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return wrappedDrawable.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return wrappedDrawable.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        return wrappedDrawable.getOpacity();
    }

    @Override
    public boolean getPadding(@NonNull Rect padding) {
        return wrappedDrawable.getPadding(padding);
    }

    @NonNull
    @Override
    public int[] getState() {
        return wrappedDrawable.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return wrappedDrawable.getTransparentRegion();
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        // invalidateSelf passes the request to this wrapper's own callback, such as the view
        // showing it, which redraws the wrapper.
        invalidateSelf();
    }

    @Override
    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(wrappedDrawable);
    }

    @Override
    public boolean isStateful() {
        return wrappedDrawable.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        DrawableCompat.jumpToCurrentState(wrappedDrawable);
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        // The wrapped drawable draws in exactly the wrapper's bounds.
        wrappedDrawable.setBounds(bounds);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // The wrapped drawable's answer tells the caller whether the level change needs a redraw.
        return wrappedDrawable.setLevel(level);
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        // The task is scheduled in the wrapper's name, so the host sees the wrapper, not the inner
        // drawable.
        scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        wrappedDrawable.setAlpha(alpha);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        DrawableCompat.setAutoMirrored(wrappedDrawable, mirrored);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        wrappedDrawable.setChangingConfigurations(configs);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wrappedDrawable.setColorFilter(colorFilter);
    }

    @Override
    public void setDither(boolean dither) {
        wrappedDrawable.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        wrappedDrawable.setFilterBitmap(filter);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(wrappedDrawable, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(wrappedDrawable, left, top, right, bottom);
    }

    @Override
    public boolean setState(@NonNull int[] stateSet) {
        return wrappedDrawable.setState(stateSet);
    }

    @Override
    public void setTint(int tintColor) {
        DrawableCompat.setTint(wrappedDrawable, tintColor);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(wrappedDrawable, tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(wrappedDrawable, tintMode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The non-short-circuit | makes sure both calls run; the result is true if either
        // visibility changed.
        return super.setVisible(visible, restart) | wrappedDrawable.setVisible(visible, restart);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        // Mirrors scheduleDrawable, removing the task under the wrapper's name.
        unscheduleSelf(what);
    }
}
