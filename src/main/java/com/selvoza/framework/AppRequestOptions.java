/*
 * An options holder that re-declares each inherited chained setter to return AppRequestOptions.
 * The subclass type survives a chain such as new AppRequestOptions().b(other).l0(priority). Each
 * method delegates to the superclass and casts the result, and the class adds no fields.
 * AppRequestManager.D relies on b to turn a foreign options object into this type before storing
 * it.
 */
package com.selvoza.framework;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.j_2;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.g_2;

/**
 * Declared final, so every AppRequestOptions instance is exactly this class and never a further
 * subclass.
 */
public final class AppRequestOptions extends g_2 implements Cloneable   {
    @Override
    @NonNull
    public AppRequestOptions b(@NonNull com.bumptech.glide.request.a_2<?> options) {
        // Accepts options with any type parameter, which lets AppRequestManager.D merge foreign
        // options into a fresh instance. The cast succeeds only if the superclass returns this
        // object or another AppRequestOptions.
        return (AppRequestOptions) super.b(options);
    }

    @Override
    @NonNull
    public AppRequestOptions c() {
        return (AppRequestOptions) super.c();
    }

    @Override
    @NonNull
    public AppRequestOptions d() {
        return (AppRequestOptions) super.d();
    }

    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    @NonNull
    public AppRequestOptions f(@NonNull Class<?> clazz) {
        return (AppRequestOptions) super.f(clazz);
    }

    @Override
    @NonNull
    public AppRequestOptions g(@NonNull j_2 diskCacheStrategy) {
        return (AppRequestOptions) super.g(diskCacheStrategy);
    }

    @Override
    @NonNull
    public AppRequestOptions m() {
        return (AppRequestOptions) super.m();
    }

    @Override
    @NonNull
    public AppRequestOptions n(@NonNull DownsampleStrategy strategy) {
        return (AppRequestOptions) super.n(strategy);
    }

    @Override
    @NonNull
    public AppRequestOptions o(int id) {
        // o and j0 take a resource id, and p and k0 take a Drawable. None are checked here, so 0
        // or an invalid id is passed straight on.
        return (AppRequestOptions) super.o(id);
    }

    @Override
    @NonNull
    public AppRequestOptions p(Drawable drawable) {
        return (AppRequestOptions) super.p(drawable);
    }

    @Override
    @NonNull
    public AppRequestOptions r(long value) {
        return (AppRequestOptions) super.r(value);
    }

    @Override
    @NonNull
    public AppRequestOptions a0() {
        return (AppRequestOptions) super.a0();
    }

    @Override
    @NonNull
    public AppRequestOptions b0(boolean skip) {
        return (AppRequestOptions) super.b0(skip);
    }

    @Override
    @NonNull
    public AppRequestOptions c0() {
        return (AppRequestOptions) super.c0();
    }

    @Override
    @NonNull
    public AppRequestOptions e0() {
        return (AppRequestOptions) super.e0();
    }

    @Override
    @NonNull
    public AppRequestOptions f0() {
        return (AppRequestOptions) super.f0();
    }

    @Override
    @NonNull
    public AppRequestOptions i0(int width, int height) {
        // width and height reach the superclass unchecked.
        return (AppRequestOptions) super.i0(width, height);
    }

    @Override
    @NonNull
    public AppRequestOptions j0(int id) {
        return (AppRequestOptions) super.j0(id);
    }

    @Override
    @NonNull
    public AppRequestOptions k0(Drawable drawable) {
        return (AppRequestOptions) super.k0(drawable);
    }

    @Override
    @NonNull
    public AppRequestOptions l0(@NonNull Priority priority) {
        return (AppRequestOptions) super.l0(priority);
    }

    @Override
    @NonNull
    public <Y> AppRequestOptions s0(@NonNull z2.c_2<Y> option, @NonNull Y value) {
        return (AppRequestOptions) super.s0(option, value);
    }

    @Override
    @NonNull
    public AppRequestOptions u0(@NonNull z2.b_2 transformation) {
        return (AppRequestOptions) super.u0(transformation);
    }

    @Override
    @NonNull
    public AppRequestOptions v0(float sizeMultiplier) {
        // sizeMultiplier is passed on without a range check.
        return (AppRequestOptions) super.v0(sizeMultiplier);
    }

    @Override
    @NonNull
    public AppRequestOptions w0(boolean flag) {
        return (AppRequestOptions) super.w0(flag);
    }

    @Override
    @NonNull
    public AppRequestOptions z0(@NonNull z2.g_2<Bitmap> transformation) {
        return (AppRequestOptions) super.z0(transformation);
    }

    @Override
    @NonNull
    public AppRequestOptions B0(boolean flag) {
        return (AppRequestOptions) super.B0(flag);
    }

}
