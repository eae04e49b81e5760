/*
 * Narrows the return type of the inherited chained setters so that a chain started on this builder
 * keeps AppRequestBuilder as its static type. Each override passes its arguments unchanged to the
 * superclass and casts what comes back, and the class adds no state of its own.
 * AppRequestManager.i creates these builders and passes itself in as the owning manager. The
 * manager's other load methods hand back the same builders.
 */
package com.selvoza.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.j_2;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

public class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.f_2<TranscodeType> implements Cloneable {
    /**
     * Package-private, so only code in com.selvoza.framework, such as AppRequestManager.i, can
     * create one. All four arguments go to the superclass untouched, with no check beyond the
     * annotations.
     */
    AppRequestBuilder(
            @NonNull Glide glide, @NonNull g_2 requestManager, @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context
    ) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> v0(float sizeMultiplier) {
        // Every override below follows the same pattern: the superclass result is cast back to
        // this class. The cast succeeds only when the superclass returns this builder or another
        // AppRequestBuilder, and otherwise throws ClassCastException at the call site.
        // sizeMultiplier is not range-checked here.
        return (AppRequestBuilder<TranscodeType>) super.v0(sizeMultiplier);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> w0(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.w0(flag);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> Y0(com.bumptech.glide.f_2<TranscodeType> thumbnailRequest) {
        return (AppRequestBuilder<TranscodeType>) super.Y0(thumbnailRequest);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> z0(@NonNull z2.g_2<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.z0(transformation);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> B0(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.B0(flag);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> C0(com.bumptech.glide.request.f_2<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.C0(requestListener);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> b(@NonNull com.bumptech.glide.request.a_2<?> requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.b(requestOptions);
    }
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }
    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> f(@NonNull Class<?> clazz) {
        return (AppRequestBuilder<TranscodeType>) super.f(clazz);
    }
    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> g(@NonNull j_2 strategy) {
        return (AppRequestBuilder<TranscodeType>) super.g(strategy);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> l() {
        return (AppRequestBuilder<TranscodeType>) super.l();
    }
    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> m() {
        return (AppRequestBuilder<TranscodeType>) super.m();
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> n(@NonNull DownsampleStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.n(strategy);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> o(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.o(resourceId);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> p(Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.p(drawable);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> q(@NonNull DecodeFormat format) {
        return (AppRequestBuilder<TranscodeType>) super.q(format);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> r(long frameTimeMicros) {
        return (AppRequestBuilder<TranscodeType>) super.r(frameTimeMicros);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> P0(com.bumptech.glide.request.f_2<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.P0(requestListener);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> Q0(Uri uri) {
        return (AppRequestBuilder<TranscodeType>) super.Q0(uri);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> R0(File file) {
        return (AppRequestBuilder<TranscodeType>) super.R0(file);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> S0(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.S0(model);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> T0(String string) {
        return (AppRequestBuilder<TranscodeType>) super.T0(string);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> b0(boolean skip) {
        return (AppRequestBuilder<TranscodeType>) super.b0(skip);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> c0() {
        return (AppRequestBuilder<TranscodeType>) super.c0();
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> e0() {
        return (AppRequestBuilder<TranscodeType>) super.e0();
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> f0() {
        return (AppRequestBuilder<TranscodeType>) super.f0();
    }


    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> i0(int width, int height) {
        return (AppRequestBuilder<TranscodeType>) super.i0(width, height);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> j0(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.j0(resourceId);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> k0(Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.k0(drawable);
    }


    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> l0(@NonNull Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.l0(priority);
    }


    @Override
    @NonNull
    public <Y> AppRequestBuilder<TranscodeType> s0(@NonNull z2.c_2<Y> option,
                                       @NonNull Y value) {
        return (AppRequestBuilder<TranscodeType>) super.s0(option, value);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> u0(@NonNull z2.b_2 transformation) {
        return (AppRequestBuilder<TranscodeType>) super.u0(transformation);
    }
}
