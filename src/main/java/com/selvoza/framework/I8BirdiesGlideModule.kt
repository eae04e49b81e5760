/*
 * Glide's app module, which installs ImageDiskCache as the factory Glide uses to build its disk
 * cache.
 */
package com.selvoza.framework

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class I8BirdiesGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDiskCache(ImageDiskCache)
    }
}
