/*
 * Extends a request manager so that the requests it hands out are AppRequestBuilder instances and
 * the options stored through D are AppRequestOptions. i constructs the builders, and the typed
 * load methods cast what the superclass returns. D converts incoming options before storing them.
 */
package com.selvoza.framework;

import N2.h_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;

public class AppRequestManager extends g_2 {
    /**
     * Passes all four arguments to the superclass unchanged; the fields a and c that i reads are
     * inherited from it.
     */
    public AppRequestManager(
            @NonNull Glide glide,
                             @NonNull h_2 lifecycle,
                             @NonNull N2.n_2 treeNode,
                             @NonNull Context context) {
        super(glide, lifecycle,  treeNode,  context);
    }

    @Override
    protected void D(@NonNull com.bumptech.glide.request.g_2 toSet) {
        if (toSet instanceof AppRequestOptions) {
            // Already the right type, so it is stored as is without copying.
            super.D(toSet);
        } else {
            // wrap foreign options so the stored options are always AppRequestOptions
            super.D(new AppRequestOptions().b(toSet));
        }
    }

    /**
     * Returns a new {@link AppRequestBuilder} that will load the given resource class.
     *
     * @param resourceClass The type of resource to load.
     * @param <ResourceType> The type of resource to load.
     */

    @NonNull
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> i(@NonNull Class<ResourceType> resourceClass) {
        // Combines the inherited fields a and c with this manager, so each builder is bound to the
        // manager that created it. A new builder is made on every call.
        return new AppRequestBuilder<>(a, this, resourceClass, c);
    }

    @NonNull
    @Override
    public AppRequestBuilder<Bitmap> j() {
        // This cast and those below hold only if the superclass builds its result through i above.
        // In that case each call yields a fresh builder, and changes made to one chain do not
        // reach another.
        return (AppRequestBuilder<Bitmap>) super.j();
    }

    @NonNull
    @Override
    public AppRequestBuilder<Drawable> m() {
        return (AppRequestBuilder<Drawable>) super.m();
    }

    @NonNull
    @Override
    public AppRequestBuilder<GifDrawable> n() {
        return (AppRequestBuilder<GifDrawable>) super.n();
    }

    @NonNull
    @Override
    public AppRequestBuilder<File> q() {
        return (AppRequestBuilder<File>) super.q();
    }

    @NonNull
    @Override
    public AppRequestBuilder<Drawable> u(Uri uri) {
        return (AppRequestBuilder<Drawable>) super.u(uri);
    }

    @NonNull
    @Override
    public AppRequestBuilder<Drawable> v(File file) {
        return (AppRequestBuilder<Drawable>) super.v(file);
    }

    @NonNull
    @Override
    public AppRequestBuilder<Drawable> w(Object model) {
        return (AppRequestBuilder<Drawable>) super.w(model);
    }

    @NonNull
    @Override
    public AppRequestBuilder<Drawable> x(String string) {
        return (AppRequestBuilder<Drawable>) super.x(string);
    }

    @NonNull
    @Override
    public synchronized AppRequestManager C(@NonNull com.bumptech.glide.request.g_2 requestOptions) {
        return (AppRequestManager) super.C(requestOptions);
    }

}
